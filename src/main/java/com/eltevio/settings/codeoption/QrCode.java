/*
 * Holds an on/off flag, two integer lengths and a length-control value, and moves them through an
 * Android Parcel. setDefault turns it on with 1, 8000 and RANGE. The private Parcel constructor
 * reads fields in the same order writeToParcel writes them: boolean, length1, length2,
 * length-control id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCode implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public QrCode() { setDefault(); }
    public void setDefault() {
        this.enabled = true;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
    }

    /**
     * Compares all four fields. Its parameter is QrCode, so it overloads equals rather than
     * replacing equals(Object), and a null argument throws NullPointerException.
     */
    public boolean equals(QrCode input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        same = same && (this.length1 == input.length1);
        same = same && (this.length2 == input.length2);
        same = same && (this.lengthControl == input.lengthControl);
        return same;
    }

    /**
     * Returns a new QrCode with each field copied by Object.clone.
     */
    @Override
    protected QrCode clone() throws CloneNotSupportedException {
        return (QrCode) super.clone();
    }

    private QrCode(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        // The length-control value is stored as an integer id and mapped back through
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

    public static final Creator<QrCode> CREATOR = new Creator<QrCode>() {
        @Override
        public QrCode createFromParcel(Parcel in) {
            return new QrCode(in);
        }

        @Override
        public QrCode[] newArray(int size) {
            return new QrCode[size];
        }
    };
}
