/*
 * Holds one enable flag that starts on, and lets it be cloned and carried in a Parcel as a single
 * boolean. CREATOR calls the private Parcel constructor, which reads the value writeToParcel
 * wrote.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class MicroQr implements Cloneable, Parcelable {
    public boolean enabled;
    public MicroQr() { setDefault(); }
    public void setDefault() {
        // Default is on, so a freshly constructed instance has the option enabled.
        this.enabled = true;
    }

    @Override
    protected MicroQr clone() throws CloneNotSupportedException {
        // A field-by-field copy suffices, as the object holds only a primitive.
        return (MicroQr) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private MicroQr(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MicroQr> CREATOR = new Creator<MicroQr>() {
        @Override
        public MicroQr createFromParcel(Parcel in) {
            return new MicroQr(in);
        }

        @Override
        public MicroQr[] newArray(int size) {
            return new MicroQr[size];
        }
    };
}
