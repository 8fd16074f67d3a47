/*
 * Holds one on/off flag, false by default, and lets it be compared, copied and passed through an
 * Android Parcel. The private Parcel constructor reads back the single boolean that writeToParcel
 * writes.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class JapanesePostal implements Cloneable, Parcelable {
    public boolean enabled;
    public JapanesePostal() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    /**
     * Takes a JapanesePostal rather than Object, so it overloads equals and runs only when the
     * argument's static type matches. A null input throws NullPointerException.
     */
    public boolean equals(JapanesePostal input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        return same;
    }

    @Override
    protected JapanesePostal clone() throws CloneNotSupportedException {
        return (JapanesePostal) super.clone();
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    private JapanesePostal(Parcel in) {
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

    public static final Creator<JapanesePostal> CREATOR = new Creator<JapanesePostal>() {
        @Override
        public JapanesePostal createFromParcel(Parcel in) {
            return new JapanesePostal(in);
        }

        @Override
        public JapanesePostal[] newArray(int size) {
            return new JapanesePostal[size];
        }
    };
}
