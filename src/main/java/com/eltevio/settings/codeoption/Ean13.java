/*
 * Keeps the on/off state of the Ean13 option, true unless changed, and copies it with clone or
 * moves it through a Parcel as one boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class Ean13 implements Cloneable, Parcelable {
    public boolean enabled;
    public Ean13() { setDefault(); }
    public void setDefault() {
        // A new instance starts with the option on.
        this.enabled = true;
    }

    @Override
    protected Ean13 clone() throws CloneNotSupportedException {
        // The copy that super.clone makes already covers the single primitive field.
        return (Ean13) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private Ean13(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is the only value written, so the Parcel constructor reads just one boolean.
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readParcelable finds this field by name to rebuild an Ean13.
     */
    public static final Creator<Ean13> CREATOR = new Creator<Ean13>() {
        @Override
        public Ean13 createFromParcel(Parcel in) {
            return new Ean13(in);
        }

        @Override
        public Ean13[] newArray(int size) {
            return new Ean13[size];
        }
    };
}
