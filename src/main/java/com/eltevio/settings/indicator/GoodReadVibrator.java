/*
 * Holds one boolean, off by default, as the goodReadVibrator part of Indicator. Indicator's clone
 * calls this clone, and Indicator's Parcel form nests this object's single boolean, written here
 * and read back by the private constructor via CREATOR.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class GoodReadVibrator implements Cloneable, Parcelable {
    public boolean enabled;
    public GoodReadVibrator() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    @Override
    protected GoodReadVibrator clone() throws CloneNotSupportedException {
        // Shallow copy suffices; enabled is the only field and is primitive.
        return (GoodReadVibrator) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private GoodReadVibrator(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the boolean only; flags, passed down from Indicator, is ignored.
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodReadVibrator> CREATOR = new Creator<GoodReadVibrator>() {
        @Override
        public GoodReadVibrator createFromParcel(Parcel in) {
            return new GoodReadVibrator(in);
        }

        @Override
        public GoodReadVibrator[] newArray(int size) {
            return new GoodReadVibrator[size];
        }
    };
}
