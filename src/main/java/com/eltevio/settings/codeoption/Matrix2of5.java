/*
 * One boolean option, disabled by default, that can be cloned and passed in a Parcel. The Parcel
 * holds just that boolean, written by writeToParcel and read back by the private constructor that
 * CREATOR calls.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class Matrix2of5 implements Cloneable, Parcelable {
    public boolean enabled;
    public Matrix2of5() { setDefault(); }
    public void setDefault() {
        // New instances start disabled; setDefault can also be called later to reset an existing
        // one.
        this.enabled = false;
    }

    @Override
    protected Matrix2of5 clone() throws CloneNotSupportedException {
        return (Matrix2of5) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private Matrix2of5(Parcel in) {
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

    public static final Creator<Matrix2of5> CREATOR = new Creator<Matrix2of5>() {
        @Override
        public Matrix2of5 createFromParcel(Parcel in) {
            return new Matrix2of5(in);
        }

        @Override
        public Matrix2of5[] newArray(int size) {
            // Elements start as null.
            return new Matrix2of5[size];
        }
    };
}
