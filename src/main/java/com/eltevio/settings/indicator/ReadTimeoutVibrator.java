/*
 * An enable flag plus two int values, times and duration, defaulting to false, 2 and 100, packaged
 * so it can be cloned and carried in a Parcel inside Indicator. Field initializers and setDefault
 * both hold these defaults: the public constructor applies them twice, and the private Parcel
 * constructor gets them from the initializers before reading the Parcel.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Read-timeout settings, passed between processes as one boolean followed by two ints.
 */
public class ReadTimeoutVibrator implements Cloneable, Parcelable {
    public boolean enabled = false;
    public int times = 2;
    public int duration = 100;

    public ReadTimeoutVibrator() {
        setDefault();
    }

    public void setDefault() {
        enabled = false;
        times = 2;
        duration = 100;
    }

    @Override
    protected ReadTimeoutVibrator clone() throws CloneNotSupportedException {
        // Every field is primitive, so Object.clone's shallow copy is a full copy.
        return (ReadTimeoutVibrator)super.clone();
    }

    public static final Parcelable.Creator<ReadTimeoutVibrator> CREATOR = new Parcelable.Creator<ReadTimeoutVibrator>() {
        @Override
        public ReadTimeoutVibrator createFromParcel(Parcel source) {
            return new ReadTimeoutVibrator(source);
        }

        @Override
        public ReadTimeoutVibrator[] newArray(int size) {
            return new ReadTimeoutVibrator[size];
        }
    };

    /**
     * The order must match writeToParcel: enabled, times, duration.
     */
    private ReadTimeoutVibrator(Parcel in) {
        enabled = in.readBoolean();
        times = in.readInt();
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(times);
        dest.writeInt(duration);
    }
}
