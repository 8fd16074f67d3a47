/*
 * Holds the UPC-E read settings as six public boolean flags, with defaults applied by setDefault
 * from the no-argument constructor. The settings travel between processes as a Parcel.
 * writeToParcel writes the six flags and the private Parcel constructor reads them back in exactly
 * the same order, because Parcel data carries no field names. clone is a plain field copy, which
 * yields an independent object because every field is a primitive.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class UpcE implements Cloneable, Parcelable {
    public boolean enabled = true;
    public boolean leadingZeroEnabled = false;
    public boolean checkDigitTransmitted = true;

    public boolean addon2Enabled = false;
    public boolean addon5Enabled = false;
    public boolean forcedAddonEnabled = false;

    public UpcE() {
        setDefault();
    }

    public void setDefault() {
        enabled = true;
        leadingZeroEnabled = false;
        checkDigitTransmitted = true;

        addon2Enabled = false;
        addon5Enabled = false;
        forcedAddonEnabled = false;
    }

    /**
     * Compares all six flags pairwise and is true only if each matches. It takes a UpcE parameter,
     * so it overloads rather than overrides Object.equals and is picked only when the argument's
     * static type is UpcE. A null argument throws NullPointerException on the first field access.
     */
    public boolean equals(UpcE o) {
        boolean result = true;

        result = result && (enabled == o.enabled);
        result = result && (leadingZeroEnabled == o.leadingZeroEnabled);
        result = result && (checkDigitTransmitted == o.checkDigitTransmitted);

        result = result && (addon2Enabled == o.addon2Enabled);
        result = result && (addon5Enabled == o.addon5Enabled);
        result = result && (forcedAddonEnabled == o.forcedAddonEnabled);

        return result;
    }

    @Override
    protected UpcE clone() throws CloneNotSupportedException {
        return (UpcE)super.clone();
    }

    /** Parcelable **/
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<UpcE> CREATOR = new Parcelable.Creator<UpcE>() {
        @Override
        public UpcE createFromParcel(Parcel source) {
            return new UpcE(source);
        }

        @Override
        public UpcE[] newArray(int size) {
            return new UpcE[size];
        }
    };

    /**
     * Reads in the same order as writeToParcel: the three base flags first, then the three add-on
     * flags. Reordering either side alone shifts every later value into the wrong field.
     */
    private UpcE(Parcel in) {
        enabled = in.readBoolean();
        leadingZeroEnabled = in.readBoolean();
        checkDigitTransmitted = in.readBoolean();

        addon2Enabled = in.readBoolean();
        addon5Enabled = in.readBoolean();
        forcedAddonEnabled = in.readBoolean();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeBoolean(leadingZeroEnabled);
        dest.writeBoolean(checkDigitTransmitted);


        dest.writeBoolean(addon2Enabled);
        dest.writeBoolean(addon5Enabled);
        dest.writeBoolean(forcedAddonEnabled);

    }
}
