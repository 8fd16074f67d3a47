/*
 * Holds an on/off flag, two integer lengths, a length-control value and a character mode, and
 * moves them through an Android Parcel. setDefault gives false, 1, 8000, RANGE and
 * TELEPEN_MODE_NUMERIC. Both enum fields travel as integer ids. writeToParcel and the private
 * Parcel constructor use one order of five values, with the mode last.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Telepen implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    /**
     * Switches between numeric and ASCII reading for this symbology.
     */
    public TelepenMode mode;

    /**
     * Each constant carries a fixed id, 0 or 1, that is the form stored in a Parcel.
     */
    public enum TelepenMode {
        TELEPEN_MODE_NUMERIC(0x0), TELEPEN_MODE_ASCII(0x1);
        private final int id;

        TelepenMode(int id) { this.id = id; }
        /**
         * Scans values() for a matching id, so the Parcel form depends on the ids and not the
         * declaration order. An id of 1 gives TELEPEN_MODE_ASCII.
         */
        public static TelepenMode valueOf(int id) {
            for (TelepenMode type : values()) {
                if (type.getId() == id) return type;
            }
            // Any id other than 0 or 1 throws, which aborts a Parcel read.
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        public int getId() { return id; }
    }

    public Telepen() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
        this.mode = TelepenMode.TELEPEN_MODE_NUMERIC;
    }

    /**
     * Compares all five fields. It overloads equals with a Telepen parameter, so it is not used
     * through equals(Object), and a null input throws NullPointerException.
     */
    public boolean equals(Telepen input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        same = same && (this.length1 == input.length1);
        same = same && (this.length2 == input.length2);
        same = same && (this.lengthControl == input.lengthControl);
        same = same && (this.mode == input.mode);
        return same;
    }

    @Override
    protected Telepen clone() throws CloneNotSupportedException {
        return (Telepen) super.clone();
    }

    /**
     * Reads the five values in writeToParcel's order; reordering either method alone shifts every
     * later field.
     */
    private Telepen(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        mode = TelepenMode.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        // A null mode field throws NullPointerException here.
        dest.writeInt(mode.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Telepen> CREATOR = new Creator<Telepen>() {
        @Override
        public Telepen createFromParcel(Parcel in) {
            return new Telepen(in);
        }

        @Override
        public Telepen[] newArray(int size) {
            return new Telepen[size];
        }
    };
}
