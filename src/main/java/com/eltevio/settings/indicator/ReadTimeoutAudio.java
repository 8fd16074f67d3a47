/*
 * Holds an enable flag and two int settings, false, 2 and 100 by default, that can be cloned and
 * parcelled. The same defaults appear in the field initializers and in setDefault, so the public
 * constructor sets them twice, and the Parcel constructor, which skips setDefault, still starts
 * from them before overwriting all three.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Read-timeout settings, passed between processes as one boolean followed by two ints.
 */
public class ReadTimeoutAudio implements Cloneable, Parcelable {
    public boolean enabled = false;
    public int times = 2;
    public int duration = 100;

    public ReadTimeoutAudio() {
        setDefault();
    }

    public void setDefault() {
        enabled = false;
        times = 2;
        duration = 100;
    }

    @Override
    protected ReadTimeoutAudio clone() throws CloneNotSupportedException {
        return (ReadTimeoutAudio)super.clone();
    }

    public static final Parcelable.Creator<ReadTimeoutAudio> CREATOR = new Parcelable.Creator<ReadTimeoutAudio>() {
        @Override
        public ReadTimeoutAudio createFromParcel(Parcel source) {
            return new ReadTimeoutAudio(source);
        }

        @Override
        public ReadTimeoutAudio[] newArray(int size) {
            return new ReadTimeoutAudio[size];
        }
    };

    /**
     * The order must match writeToParcel: enabled, times, duration.
     */
    private ReadTimeoutAudio(Parcel in) {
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
        // With defaults this writes false, 2, 100; the Parcel constructor reads them back in that
        // order.
        dest.writeBoolean(enabled);
        dest.writeInt(times);
        dest.writeInt(duration);
    }
}
