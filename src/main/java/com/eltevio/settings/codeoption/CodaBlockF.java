/*
 * Holds one set of code options: an enable flag, two length values and a length control mode. The
 * public constructor runs setDefault, so a new instance and a reset one hold the same values.
 * Instances are compared field by field, copied with a shallow clone, and carried through an
 * Android Parcel. The private Parcel constructor reads each value back in the exact order
 * writeToParcel writes it, with the enum stored as its integer id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class CodaBlockF implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public CodaBlockF() {
        setDefault();
    }

    public void setDefault() {
        enabled = false;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
    }

    /**
     * Compares the four fields in declaration order and stops at the first mismatch; a null
     * argument throws NullPointerException. This overloads rather than overrides Object.equals, so
     * a call through an Object reference still uses identity.
     */
    public boolean equals(CodaBlockF codaBlockF) {
        boolean ret = enabled == codaBlockF.enabled;

        if (ret) {
            ret = length1 == codaBlockF.length1;
        }
        if (ret) {
            ret = length2 == codaBlockF.length2;
        }
        if (ret) {
            ret = lengthControl == codaBlockF.lengthControl;
        }
        return ret;
    }

    @Override
    protected CodaBlockF clone() throws CloneNotSupportedException {
        return (CodaBlockF) super.clone();
    }

    /**
     * Reads a boolean, two ints and an enum id, in the order writeToParcel writes them.
     */
    private CodaBlockF(Parcel parcel) {
        enabled = parcel.readBoolean();
        length1 = parcel.readInt();
        length2 = parcel.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBoolean(enabled);
        parcel.writeInt(length1);
        parcel.writeInt(length2);
        parcel.writeInt(lengthControl.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CodaBlockF> CREATOR
            = new Parcelable.Creator<CodaBlockF>() {
        public CodaBlockF createFromParcel(Parcel in) {
            return new CodaBlockF(in);
        }

        public CodaBlockF[] newArray(int size) {
            return new CodaBlockF[size];
        }
    };
}
