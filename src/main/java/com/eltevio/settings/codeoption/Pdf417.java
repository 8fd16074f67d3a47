/*
 * Holds an on/off flag, two integer lengths and a length-control value, and carries them through
 * an Android Parcel. Unlike several sibling settings, setDefault turns it on, with 1, 8000 and
 * RANGE. Both Parcel methods keep the order boolean, length1, length2, length-control id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Pdf417 implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public Pdf417() { setDefault(); }
    public void setDefault() {
        this.enabled = true;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
    }

    /**
     * All four fields must match. The parameter is Pdf417, so this overloads equals and is not
     * used by code that calls equals(Object). A null argument throws NullPointerException.
     */
    public boolean equals(Pdf417 input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        same = same && (this.length1 == input.length1);
        same = same && (this.length2 == input.length2);
        same = same && (this.lengthControl == input.lengthControl);
        return same;
    }

    /**
     * Object.clone copies each field as-is into a new Pdf417.
     */
    @Override
    protected Pdf417 clone() throws CloneNotSupportedException {
        return (Pdf417) super.clone();
    }

    private Pdf417(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        // Rebuilds the length-control value from the integer id that writeToParcel stores.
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

    /**
     * Android looks up this static field by the name CREATOR to rebuild Pdf417 objects from a
     * Parcel.
     */
    public static final Creator<Pdf417> CREATOR = new Creator<Pdf417>() {
        @Override
        public Pdf417 createFromParcel(Parcel in) {
            return new Pdf417(in);
        }

        @Override
        public Pdf417[] newArray(int size) {
            return new Pdf417[size];
        }
    };
}
