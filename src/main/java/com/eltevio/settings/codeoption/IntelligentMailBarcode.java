/*
 * Wraps a single enable flag for the IntelligentMailBarcode symbology, which defaults to off. It
 * offers a comparison, a shallow clone and a Parcel form that consists of that one boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class IntelligentMailBarcode implements Cloneable, Parcelable {

    // ***** variables *****
    public boolean enabled;

    // ***** methods *****
    public IntelligentMailBarcode() {
        setDefault();
    }

    public void setDefault() {
        enabled = false;
    }

    public boolean equals(IntelligentMailBarcode barcode) {
        // Returns true exactly when both enable flags match. A null argument throws
        // NullPointerException.
        if (enabled != barcode.enabled) {

            return false;
        }

        return true;
    }

    @Override
    protected IntelligentMailBarcode clone() throws CloneNotSupportedException {
        return (IntelligentMailBarcode) super.clone();
    }

    // ***** parcelable *****
    private IntelligentMailBarcode(Parcel in) {
        // The parcel holds only this one boolean, written by writeToParcel and read back here with
        // nothing before or after it.
        this.enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IntelligentMailBarcode> CREATOR = new Parcelable.Creator<IntelligentMailBarcode>() {

        @Override
        public IntelligentMailBarcode createFromParcel(Parcel in) {
            return new IntelligentMailBarcode(in);
        }

        @Override
        public IntelligentMailBarcode[] newArray(int size) {
            return new IntelligentMailBarcode[size];
        }
    };
}
