/*
 * Keeps the good-read audio on/off value, on by default, as one of the five parts held by
 * Indicator. Indicator clones it and writes it with writeParcelable, so this object's Parcel form,
 * a single boolean, is nested inside Indicator's.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class GoodReadAudio implements Cloneable, Parcelable {
    public boolean enabled;
    public GoodReadAudio() { setDefault(); }
    public void setDefault() {
        this.enabled = true;
    }

    @Override
    protected GoodReadAudio clone() throws CloneNotSupportedException {
        // Protected, yet Indicator can call it because both classes share a package.
        return (GoodReadAudio) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private GoodReadAudio(Parcel in) {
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

    public static final Creator<GoodReadAudio> CREATOR = new Creator<GoodReadAudio>() {
        @Override
        public GoodReadAudio createFromParcel(Parcel in) {
            return new GoodReadAudio(in);
        }

        @Override
        public GoodReadAudio[] newArray(int size) {
            return new GoodReadAudio[size];
        }
    };
}
