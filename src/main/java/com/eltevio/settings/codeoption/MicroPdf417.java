/*
 * Stores whether the symbology is on, two integer lengths and a length-control value, and carries
 * them across an Android Parcel. setDefault, called by the public constructor, gives false, 1,
 * 8000 and RANGE. The Parcel constructor reads the four values in the same order writeToParcel
 * emits them.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroPdf417 implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public MicroPdf417() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
    }

    /**
     * True only when all four fields match. The parameter type is MicroPdf417, so this is an
     * overload and not an override of Object.equals. Passing null throws NullPointerException.
     */
    public boolean equals(MicroPdf417 input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        same = same && (this.length1 == input.length1);
        same = same && (this.length2 == input.length2);
        same = same && (this.lengthControl == input.lengthControl);
        return same;
    }

    /**
     * Shallow field copy from Object.clone. The class implements Cloneable, so the declared
     * exception is not raised here.
     */
    @Override
    protected MicroPdf417 clone() throws CloneNotSupportedException {
        return (MicroPdf417) super.clone();
    }

    /**
     * Any change to the field order here must be mirrored in writeToParcel, or values land in the
     * wrong fields.
     */
    private MicroPdf417(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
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

    public static final Creator<MicroPdf417> CREATOR = new Creator<MicroPdf417>() {
        @Override
        public MicroPdf417 createFromParcel(Parcel in) {
            return new MicroPdf417(in);
        }

        @Override
        public MicroPdf417[] newArray(int size) {
            return new MicroPdf417[size];
        }
    };
}
