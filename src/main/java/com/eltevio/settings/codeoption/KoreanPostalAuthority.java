/*
 * Keeps one on/off option, off by default, that can be copied and sent between processes. Its
 * Parcel form is a single boolean: writeToParcel writes it and CREATOR rebuilds the object through
 * the private Parcel constructor.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class KoreanPostalAuthority implements Cloneable, Parcelable {
    public boolean enabled;
    public KoreanPostalAuthority() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    @Override
    protected KoreanPostalAuthority clone() throws CloneNotSupportedException {
        // A shallow copy is already complete, since the only state is a primitive.
        return (KoreanPostalAuthority) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private KoreanPostalAuthority(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used; there is nothing nested to pass it to.
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KoreanPostalAuthority> CREATOR = new Creator<KoreanPostalAuthority>() {
        @Override
        public KoreanPostalAuthority createFromParcel(Parcel in) {
            return new KoreanPostalAuthority(in);
        }

        @Override
        public KoreanPostalAuthority[] newArray(int size) {
            return new KoreanPostalAuthority[size];
        }
    };
}
