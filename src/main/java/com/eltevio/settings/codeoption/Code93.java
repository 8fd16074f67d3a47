/*
 * Holds the on/off flag for the Code93 option, true by default. The flag can be copied with clone
 * and passed through a Parcel as a single boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class Code93 implements Cloneable, Parcelable {
    public boolean enabled;
    public Code93() { setDefault(); }
    public void setDefault() {
        // true turns the option on for every new instance.
        this.enabled = true;
    }

    @Override
    protected Code93 clone() throws CloneNotSupportedException {
        // A shallow copy, which is complete because the only field is a boolean.
        return (Code93) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private Code93(Parcel in) {
        // Mirrors writeToParcel: one boolean in, one boolean out.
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
     * Used by readParcelable to rebuild a Code93 from its parcelled boolean.
     */
    public static final Creator<Code93> CREATOR = new Creator<Code93>() {
        @Override
        public Code93 createFromParcel(Parcel in) {
            return new Code93(in);
        }

        @Override
        public Code93[] newArray(int size) {
            return new Code93[size];
        }
    };
}
