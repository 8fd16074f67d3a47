/*
 * Holds one set of code options: an enable flag, two length values, a length control mode and a
 * concatenation flag. The public constructor runs setDefault for the starting values. Instances
 * are compared field by field, copied with a shallow clone, and sent through an Android Parcel.
 * The private constructor reads the five values back in the order writeToParcel writes them.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Code128 implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public boolean concatenated;

    public Code128() {
        setDefault();
    }

    public void setDefault() {
        enabled = true;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        concatenated = false;
    }

    /**
     * Returns false at the first differing field, checking concatenated last; a null argument
     * throws NullPointerException.
     */
    public boolean equals(Code128 code128) {
        boolean ret = enabled == code128.enabled;

        if (ret) {
            ret = length1 == code128.length1;
        }
        if (ret) {
            ret = length2 == code128.length2;
        }
        if (ret) {
            ret = lengthControl == code128.lengthControl;
        }
        if (ret) {
            ret = concatenated == code128.concatenated;
        }

        return ret;
    }

    @Override
    protected Code128 clone() throws CloneNotSupportedException {
        return (Code128) super.clone();
    }

    /**
     * Field order here and in writeToParcel must stay identical, so a new field has to be written
     * and read at the same position in both.
     */
    private Code128(Parcel parcel) {
        enabled = parcel.readBoolean();
        length1 = parcel.readInt();
        length2 = parcel.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(parcel.readInt());
        concatenated = parcel.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBoolean(enabled);
        parcel.writeInt(length1);
        parcel.writeInt(length2);
        parcel.writeInt(lengthControl.getId());
        parcel.writeBoolean(concatenated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework finds CREATOR by reflection when unparceling, so it looks unused to
     * the compiler.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Code128> CREATOR
            = new Parcelable.Creator<Code128>() {
        public Code128 createFromParcel(Parcel in) {
            return new Code128(in);
        }

        public Code128[] newArray(int size) {
            return new Code128[size];
        }
    };
}
