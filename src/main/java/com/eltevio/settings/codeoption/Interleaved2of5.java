/*
 * Keeps the on/off state of the Interleaved2of5 option, true for a new instance. The state can be
 * copied with clone and carried through a Parcel as a single boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class Interleaved2of5 implements Cloneable, Parcelable {
    public boolean enabled;
    public Interleaved2of5() { setDefault(); }
    public void setDefault() {
        // Enabled until a caller turns it off; the Parcel constructor takes the sent value
        // instead.
        this.enabled = true;
    }

    @Override
    protected Interleaved2of5 clone() throws CloneNotSupportedException {
        // super.clone copies the one boolean, so the copy shares nothing with this object.
        return (Interleaved2of5) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private Interleaved2of5(Parcel in) {
        // The single boolean read here is the whole parcelled form that writeToParcel writes.
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readParcelable reaches this field by name and passes the Parcel to the private constructor.
     */
    public static final Creator<Interleaved2of5> CREATOR = new Creator<Interleaved2of5>() {
        @Override
        public Interleaved2of5 createFromParcel(Parcel in) {
            return new Interleaved2of5(in);
        }

        @Override
        public Interleaved2of5[] newArray(int size) {
            return new Interleaved2of5[size];
        }
    };
}
