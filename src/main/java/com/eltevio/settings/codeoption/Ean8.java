/*
 * Holds five boolean switches for the Ean8 symbology. setDefault turns on the enable flag and
 * checkDigitTransmitted and leaves all three addon flags off. equals compares the switches one by
 * one, clone copies them, and the Parcel constructor and writeToParcel carry them as five booleans
 * in declaration order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Ean8 implements Cloneable, Parcelable {

    // ***** variables *****
    public boolean enabled;
    public boolean checkDigitTransmitted;
    public boolean addon2Enabled;
    public boolean addon5Enabled;
    public boolean forcedAddonEnabled;

    // ***** methods *****
    public Ean8() {
        setDefault();
    }

    public void setDefault() {
        enabled = true;
        checkDigitTransmitted = true;
        addon2Enabled = false;
        addon5Enabled = false;
        forcedAddonEnabled = false;
    }

    /**
     * Returns false at the first flag that differs and true only when all five agree. A null
     * argument throws NullPointerException.
     */
    public boolean equals(Ean8 ean) {
        if ((this.enabled != ean.enabled)
                || (this.checkDigitTransmitted != ean.checkDigitTransmitted)
                || (this.addon2Enabled != ean.addon2Enabled)
                || (this.addon5Enabled != ean.addon5Enabled)
                || (this.forcedAddonEnabled != ean.forcedAddonEnabled)) {

            return false;
        }

        return true;
    }

    @Override
    protected Ean8 clone() throws CloneNotSupportedException {
        // Every field is a primitive, so super.clone already yields a fully independent copy.
        return (Ean8) super.clone();
    }

    // ***** parcelable *****
    private Ean8(Parcel in) {
        // Reading in any order other than writeToParcel's would silently swap flags. Every value
        // is a boolean, so nothing in the parcel tells them apart.
        this.enabled = in.readBoolean();
        this.checkDigitTransmitted = in.readBoolean();
        this.addon2Enabled = in.readBoolean();
        this.addon5Enabled = in.readBoolean();
        this.forcedAddonEnabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(enabled);
        out.writeBoolean(checkDigitTransmitted);
        out.writeBoolean(addon2Enabled);
        out.writeBoolean(addon5Enabled);
        out.writeBoolean(forcedAddonEnabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Ean8> CREATOR = new Parcelable.Creator<Ean8>() {

        @Override
        public Ean8 createFromParcel(Parcel in) {
            return new Ean8(in);
        }

        @Override
        public Ean8[] newArray(int size) {
            return new Ean8[size];
        }
    };
}
