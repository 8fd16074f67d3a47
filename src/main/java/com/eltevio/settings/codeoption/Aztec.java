/*
 * Holds whether the Aztec option is on, true for a new instance, and supports copying and Parcel
 * transfer of that flag.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class Aztec implements Cloneable, Parcelable {
    /**
     * Public, so the settings code reads and writes it without accessors.
     */
    public boolean enabled;
    public Aztec() { setDefault(); }
    public void setDefault() {
        this.enabled = true;
    }

    @Override
    protected Aztec clone() throws CloneNotSupportedException {
        // A shallow copy is already complete, because the only state is one boolean.
        return (Aztec) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private Aztec(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One boolean is the whole parcelled form, and the private constructor reads back exactly
        // that value.
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when a Parcel that holds an Aztec is read.
     */
    public static final Creator<Aztec> CREATOR = new Creator<Aztec>() {
        @Override
        public Aztec createFromParcel(Parcel in) {
            return new Aztec(in);
        }

        @Override
        public Aztec[] newArray(int size) {
            return new Aztec[size];
        }
    };
}
