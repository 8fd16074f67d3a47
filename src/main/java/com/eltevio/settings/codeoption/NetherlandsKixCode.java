/*
 * Holds a single enabled flag, false by default, and makes it comparable, copyable and parcelable
 * for Android. writeToParcel and the private Parcel constructor write and read that one boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class NetherlandsKixCode implements Cloneable, Parcelable {
    public boolean enabled;
    public NetherlandsKixCode() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    /**
     * An overload taking NetherlandsKixCode, not Object; it compares the flag and throws
     * NullPointerException on a null argument.
     */
    public boolean equals(NetherlandsKixCode input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        return same;
    }

    @Override
    protected NetherlandsKixCode clone() throws CloneNotSupportedException {
        return (NetherlandsKixCode) super.clone();
    }

    /**
     * Reads the one value that writeToParcel writes.
     */
    private NetherlandsKixCode(Parcel in) {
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

    public static final Creator<NetherlandsKixCode> CREATOR = new Creator<NetherlandsKixCode>() {
        @Override
        public NetherlandsKixCode createFromParcel(Parcel in) {
            return new NetherlandsKixCode(in);
        }

        @Override
        public NetherlandsKixCode[] newArray(int size) {
            // The returned array holds only nulls until the Parcel machinery fills it.
            return new NetherlandsKixCode[size];
        }
    };
}
