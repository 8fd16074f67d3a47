/*
 * Holds output formatting settings: prefix and suffix strings, control-character flags, a
 * group-separator replacement character, two identifier flags and a character encoding choice. The
 * no-argument constructor applies defaults through setDefault. writeToParcel and the private
 * Parcel constructor carry the fields in one fixed order. The encoding crosses the Parcel as
 * EncodingSet's integer id, not its ordinal, so the numeric ids are the part that must stay
 * stable.
 */
package com.eltevio.settings.format;

import android.os.Parcel;
import android.os.Parcelable;

public class Format implements Cloneable, Parcelable {
    public String prefix = "";
    public String suffix = "";

    public boolean controlCharRemoved = false;
    public boolean controlCharReplaced = false;
    public boolean gsReplaceEnable = false;
    /**
     * 0x1D is the ASCII group separator (GS) control code; it is stored as a char and sent through
     * the Parcel as an int.
     */
    public char gsReplaceChar = 0x1D;
    public boolean eltevioIdEnabled = false;
    public boolean aimIdEnabled = false;
    public EncodingSet encodingSet = EncodingSet.UTF8;

    public Format() {
        setDefault();
    }

    public void setDefault() {
        prefix = "";
        suffix = "";
        controlCharRemoved = false;
        controlCharReplaced = false;
        gsReplaceEnable = false;
        gsReplaceChar = 0x1D;
        eltevioIdEnabled = false;
        aimIdEnabled = false;
        encodingSet = EncodingSet.UTF8;
    }

    /**
     * Each constant has a fixed integer id starting at 1, and Parcels carry that id. Changing an
     * id makes previously written data decode to a different encoding, or throw.
     */
    public enum EncodingSet {
        // TODO :: DO NOT CHANGE ORDER AND ID VALUE
        Cp1252 (1),
        UTF8 (2),
        Big5 (3),
        GBK (4),
        Shift_JIS (5),
        ;

        private final int id;

        EncodingSet(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Overloads the compiler-generated valueOf(String) with a lookup by id, using a linear
         * scan over values(). For example, valueOf(2) returns UTF8, while an id of 0 or 6 matches
         * nothing and throws IllegalArgumentException.
         */
        public static EncodingSet valueOf(int id) {
            for (EncodingSet item : values()) {
                if (item.getId() == id) return item;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    /** Parcelable **/
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Format> CREATOR = new Parcelable.Creator<Format>() {
        @Override
        public Format createFromParcel(Parcel source) {
            return new Format(source);
        }

        @Override
        public Format[] newArray(int size) {
            return new Format[size];
        }
    };

    /**
     * A shallow copy is enough here: the Strings are immutable and the enum constant is a shared
     * singleton, so changing a field on the copy never touches the original.
     */
    @Override
    public Format clone() throws CloneNotSupportedException {
        return (Format)super.clone();
    }

    private Format(Parcel in) {
        prefix = in.readString();
        suffix = in.readString();
        controlCharRemoved = in.readBoolean();

        controlCharReplaced = in.readBoolean();
        gsReplaceEnable = in.readBoolean();
        // The char was written widened to an int; casting back keeps the low 16 bits, so every
        // char value round-trips exactly.
        gsReplaceChar = (char)in.readInt();
        eltevioIdEnabled = in.readBoolean();

        aimIdEnabled = in.readBoolean();
        // An id with no matching constant throws IllegalArgumentException here, which aborts
        // construction from the Parcel.
        encodingSet = EncodingSet.valueOf(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prefix);
        dest.writeString(suffix);
        dest.writeBoolean(controlCharRemoved);

        dest.writeBoolean(controlCharReplaced);
        dest.writeBoolean(gsReplaceEnable);
        dest.writeInt(gsReplaceChar);
        dest.writeBoolean(eltevioIdEnabled);

        dest.writeBoolean(aimIdEnabled);
        dest.writeInt(encodingSet.getId());
    }
}
