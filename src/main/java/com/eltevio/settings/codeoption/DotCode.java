/*
 * Stores the DotCode settings: an enable flag, two integer lengths and a CodeOption.LengthControl
 * mode. It provides defaults, a field-by-field comparison, a shallow clone and Parcel support that
 * writes the mode as its integer id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class DotCode implements Cloneable, Parcelable {

    // ***** variables *****
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    // ***** methods *****
    public DotCode() {
        setDefault();
    }

    public void setDefault() {
        // Defaults leave the symbology off and pair RANGE with length1 1 and length2 8000.
        enabled = false;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
    }

    public boolean equals(DotCode ts) {
        if ((this.enabled != ts.enabled)
                || (this.length1 != ts.length1)
                || (this.length2 != ts.length2)
                || (this.lengthControl != ts.lengthControl)) {

            return false;
        }

        return true;
    }

    @Override
    protected DotCode clone() throws CloneNotSupportedException {
        // A shallow copy is a full copy here because every field is either a primitive or an enum
        // constant.
        return (DotCode) super.clone();
    }

    // ***** parcelable *****
    private DotCode(Parcel in) {
        // The read order must match writeToParcel: a boolean, two ints, then the mode id.
        // valueOf(int) turns that id back into a constant, so a stored 3 becomes RANGE.
        this.enabled = in.readBoolean();
        this.length1 = in.readInt();
        this.length2 = in.readInt();
        this.lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(enabled);
        out.writeInt(length1);
        out.writeInt(length2);
        out.writeInt(lengthControl.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DotCode> CREATOR = new Parcelable.Creator<DotCode>() {

        @Override
        public DotCode createFromParcel(Parcel in) {
            return new DotCode(in);
        }

        @Override
        public DotCode[] newArray(int size) {
            return new DotCode[size];
        }
    };
}
