/*
 * Holds one on/off flag and supports comparison, cloning and Android Parcel transfer. Unlike most
 * flag-only siblings, setDefault turns it on. writeToParcel and the private Parcel constructor
 * handle just that boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Trioptic implements Cloneable, Parcelable {
    public boolean enabled;
    public Trioptic() { setDefault(); }
    public void setDefault() {
        this.enabled = true;
    }

    /**
     * Overloads equals for a Trioptic argument only; a null argument throws NullPointerException.
     */
    public boolean equals(Trioptic input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        return same;
    }

    @Override
    protected Trioptic clone() throws CloneNotSupportedException {
        return (Trioptic) super.clone();
    }

    /**
     * Reads back the single boolean written by writeToParcel.
     */
    private Trioptic(Parcel in) {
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

    public static final Creator<Trioptic> CREATOR = new Creator<Trioptic>() {
        @Override
        public Trioptic createFromParcel(Parcel in) {
            return new Trioptic(in);
        }

        @Override
        public Trioptic[] newArray(int size) {
            return new Trioptic[size];
        }
    };
}
