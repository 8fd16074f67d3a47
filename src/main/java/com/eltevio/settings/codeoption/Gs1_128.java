/*
 * Stores the on/off state of the Gs1_128 option, true by default, with clone for copies and a
 * one-boolean Parcel form.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class Gs1_128 implements Cloneable, Parcelable {
    /**
     * Public, so the settings code can change it directly.
     */
    public boolean enabled;
    public Gs1_128() { setDefault(); }
    public void setDefault() {
        // On for every instance built with the public constructor.
        this.enabled = true;
    }

    @Override
    protected Gs1_128 clone() throws CloneNotSupportedException {
        return (Gs1_128) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private Gs1_128(Parcel in) {
        // Matches writeToParcel exactly: the Parcel holds nothing but this boolean.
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

    public static final Creator<Gs1_128> CREATOR = new Creator<Gs1_128>() {
        @Override
        public Gs1_128 createFromParcel(Parcel in) {
            return new Gs1_128(in);
        }

        @Override
        public Gs1_128[] newArray(int size) {
            return new Gs1_128[size];
        }
    };
}
