/*
 * Holds whether the Gs1Databar option is on, true for a new instance. The flag can be copied and
 * passed through a Parcel as a single boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class Gs1Databar implements Cloneable, Parcelable {
    public boolean enabled;
    public Gs1Databar() { setDefault(); }
    public void setDefault() {
        // Starts enabled, and the private Parcel constructor replaces this with the value sent.
        this.enabled = true;
    }

    @Override
    protected Gs1Databar clone() throws CloneNotSupportedException {
        return (Gs1Databar) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private Gs1Databar(Parcel in) {
        // Reads back exactly the one boolean that writeToParcel writes; the two methods must stay
        // in step.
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
     * createFromParcel calls the private constructor; newArray only allocates the array.
     */
    public static final Creator<Gs1Databar> CREATOR = new Creator<Gs1Databar>() {
        @Override
        public Gs1Databar createFromParcel(Parcel in) {
            return new Gs1Databar(in);
        }

        @Override
        public Gs1Databar[] newArray(int size) {
            return new Gs1Databar[size];
        }
    };
}
