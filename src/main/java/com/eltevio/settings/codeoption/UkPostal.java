/*
 * Holds one on/off flag, false by default, that can be compared, cloned and sent through an
 * Android Parcel. The private Parcel constructor reads back the one boolean written by
 * writeToParcel.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class UkPostal implements Cloneable, Parcelable {
    public boolean enabled;
    public UkPostal() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    /**
     * Takes a UkPostal, so it overloads equals rather than overriding it; null input throws
     * NullPointerException.
     */
    public boolean equals(UkPostal input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        return same;
    }

    @Override
    protected UkPostal clone() throws CloneNotSupportedException {
        return (UkPostal) super.clone();
    }

    /**
     * Must read what writeToParcel writes, in the same order.
     */
    private UkPostal(Parcel in) {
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

    public static final Creator<UkPostal> CREATOR = new Creator<UkPostal>() {
        @Override
        public UkPostal createFromParcel(Parcel in) {
            return new UkPostal(in);
        }

        @Override
        public UkPostal[] newArray(int size) {
            return new UkPostal[size];
        }
    };
}
