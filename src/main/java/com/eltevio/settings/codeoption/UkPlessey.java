/*
 * A single boolean option, off by default, made cloneable and parcelable. Parcelling writes only
 * that boolean; CREATOR hands the Parcel to the private constructor to read it back, so adding a
 * field means changing both sides in the same order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class UkPlessey implements Cloneable, Parcelable {
    public boolean enabled;
    public UkPlessey() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    @Override
    protected UkPlessey clone() throws CloneNotSupportedException {
        // Shallow copy is enough: enabled is a primitive.
        return (UkPlessey) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private UkPlessey(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        // Returns 0: no special objects such as file descriptors are written.
        return 0;
    }

    public static final Creator<UkPlessey> CREATOR = new Creator<UkPlessey>() {
        @Override
        public UkPlessey createFromParcel(Parcel in) {
            return new UkPlessey(in);
        }

        @Override
        public UkPlessey[] newArray(int size) {
            return new UkPlessey[size];
        }
    };
}
