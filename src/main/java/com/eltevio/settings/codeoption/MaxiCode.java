/*
 * Holds an on/off flag, two integer lengths and a length-control value, with defaults of false, 1,
 * 8000 and RANGE, and moves them through an Android Parcel. writeToParcel and the private Parcel
 * constructor must keep one field order: boolean, length1, length2, then the length-control id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class MaxiCode implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public MaxiCode() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
    }

    /**
     * Compares all four fields and stops at the first mismatch. It overloads equals with a
     * MaxiCode parameter, so a call made through Object uses Object.equals, and a null input
     * throws NullPointerException.
     */
    public boolean equals(MaxiCode input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        same = same && (this.length1 == input.length1);
        same = same && (this.length2 == input.length2);
        same = same && (this.lengthControl == input.lengthControl);
        return same;
    }

    @Override
    protected MaxiCode clone() throws CloneNotSupportedException {
        return (MaxiCode) super.clone();
    }

    private MaxiCode(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        // The length-control value travels as its integer id from getId and is mapped back with
        // CodeOption.LengthControl.valueOf.
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MaxiCode> CREATOR = new Creator<MaxiCode>() {
        @Override
        public MaxiCode createFromParcel(Parcel in) {
            return new MaxiCode(in);
        }

        @Override
        public MaxiCode[] newArray(int size) {
            return new MaxiCode[size];
        }
    };
}
