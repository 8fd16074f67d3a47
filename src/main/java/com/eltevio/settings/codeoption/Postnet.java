/*
 * Keeps one on/off flag, false by default, and supports comparison, cloning and Android Parcel
 * transfer. writeToParcel writes the boolean and the private constructor reads it back.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Postnet implements Cloneable, Parcelable {
    public boolean enabled;
    public Postnet() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    /**
     * An overload with a Postnet parameter, not an override of Object.equals; it throws
     * NullPointerException for null.
     */
    public boolean equals(Postnet input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        return same;
    }

    @Override
    protected Postnet clone() throws CloneNotSupportedException {
        return (Postnet) super.clone();
    }

    /**
     * Reads the one boolean written by writeToParcel.
     */
    private Postnet(Parcel in) {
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

    public static final Creator<Postnet> CREATOR = new Creator<Postnet>() {
        @Override
        public Postnet createFromParcel(Parcel in) {
            return new Postnet(in);
        }

        @Override
        public Postnet[] newArray(int size) {
            return new Postnet[size];
        }
    };
}
