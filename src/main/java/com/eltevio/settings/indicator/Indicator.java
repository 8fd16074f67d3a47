/*
 * Groups five indicator settings objects and copies or parcels them as one unit. setDefault, run
 * by the public constructor, replaces every part with a new instance holding its own defaults.
 * clone deep-copies by cloning each part, and writeToParcel nests each part with writeParcelable
 * in a fixed order that the private Parcel constructor, reached through CREATOR, reads back.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notification settings for a good read and for a read timeout: LED, audio and vibrator.
 */
public class Indicator implements Cloneable, Parcelable {

    public GoodReadLed goodReadLed;
    public GoodReadAudio goodReadAudio;
    public ReadTimeoutAudio readTimeoutAudio;
    public GoodReadVibrator goodReadVibrator;
    public ReadTimeoutVibrator readTimeoutVibrator;

    public Indicator() {
        setDefault();
    }

    /**
     * Assigns new objects rather than resetting the existing ones, so any reference to an old part
     * kept elsewhere keeps its old values.
     */
    public void setDefault() {
        goodReadLed = new GoodReadLed();
        goodReadAudio = new GoodReadAudio();
        readTimeoutAudio = new ReadTimeoutAudio();
        goodReadVibrator = new GoodReadVibrator();
        readTimeoutVibrator = new ReadTimeoutVibrator();
    }

    /**
     * Returns a deep copy: each held settings object is cloned too.
     */
    @Override
    public Indicator clone() throws CloneNotSupportedException {
        // super.clone copies only references, so each line below replaces a shared part with its
        // own copy; a null part would throw NullPointerException here.
        Indicator object = (Indicator) super.clone();
        object.goodReadLed = this.goodReadLed.clone();
        object.goodReadAudio = this.goodReadAudio.clone();
        object.readTimeoutAudio = this.readTimeoutAudio.clone();
        object.goodReadVibrator = this.goodReadVibrator.clone();
        object.readTimeoutVibrator = this.readTimeoutVibrator.clone();
        return object;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    private Indicator(Parcel in) {
        // writeParcelable stores each object's class name, so every read needs a class loader able
        // to find that class.
        this.goodReadLed = in.readParcelable(GoodReadLed.class.getClassLoader());
        this.goodReadAudio = in.readParcelable(GoodReadAudio.class.getClassLoader());
        this.readTimeoutAudio = in.readParcelable(ReadTimeoutAudio.class.getClassLoader());
        this.goodReadVibrator = in.readParcelable(GoodReadVibrator.class.getClassLoader());
        this.readTimeoutVibrator = in.readParcelable(ReadTimeoutVibrator.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // flags is passed down to each part's writeToParcel.
        out.writeParcelable(goodReadLed, flags);
        out.writeParcelable(goodReadAudio, flags);
        out.writeParcelable(readTimeoutAudio, flags);
        out.writeParcelable(goodReadVibrator, flags);
        out.writeParcelable(readTimeoutVibrator, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Indicator> CREATOR = new Parcelable.Creator<Indicator>() {

        @Override
        public Indicator createFromParcel(Parcel in) {
            return new Indicator(in);
        }

        @Override
        public Indicator[] newArray(int size) {
            return new Indicator[size];
        }
    };
}
