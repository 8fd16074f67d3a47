/*
 * Keeps one on/off flag, false by default, that can be compared, cloned and passed through an
 * Android Parcel. The Parcel constructor and writeToParcel handle just that boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Planet implements Cloneable, Parcelable {
    public boolean enabled;
    public Planet() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    /**
     * Overloads equals for a Planet argument only; null input throws NullPointerException.
     */
    public boolean equals(Planet input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        return same;
    }

    @Override
    protected Planet clone() throws CloneNotSupportedException {
        return (Planet) super.clone();
    }

    /**
     * Must stay in step with writeToParcel.
     */
    private Planet(Parcel in) {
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

    public static final Creator<Planet> CREATOR = new Creator<Planet>() {
        @Override
        public Planet createFromParcel(Parcel in) {
            return new Planet(in);
        }

        @Override
        public Planet[] newArray(int size) {
            return new Planet[size];
        }
    };
}
