/*
 * Holds good-read LED settings: an enabled flag plus three ints named times, duration and
 * interval, which default to 1, 100 and 0. The no-argument constructor applies the defaults
 * through setDefault. writeToParcel and the private Parcel constructor move the four fields in the
 * same fixed order. clone is a field copy that yields an independent object because all fields are
 * primitives.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodReadLed implements Cloneable, Parcelable {
    public boolean enabled = true;
    public int times = 1;
    public int duration = 100;
    public int interval = 0;

    public GoodReadLed() {
        setDefault();
    }

    public void setDefault() {
        enabled = true;
        times = 1;
        duration = 100;
        interval = 0;
    }

    @Override
    protected GoodReadLed clone() throws CloneNotSupportedException {
        return (GoodReadLed)super.clone();
    }

    /** Parcelable **/
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<GoodReadLed> CREATOR = new Parcelable.Creator<GoodReadLed>() {
        @Override
        public GoodReadLed createFromParcel(Parcel source) {
            return new GoodReadLed(source);
        }

        @Override
        public GoodReadLed[] newArray(int size) {
            return new GoodReadLed[size];
        }
    };

    /**
     * The read order of the boolean followed by three ints must match writeToParcel; otherwise the
     * int values land in the wrong fields.
     */
    private GoodReadLed(Parcel in) {
        enabled = in.readBoolean();
        times = in.readInt();
        duration = in.readInt();
        interval = in.readInt();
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
        dest.writeInt(interval);
    }
}
