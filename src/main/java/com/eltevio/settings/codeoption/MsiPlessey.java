/*
 * Holds an on/off flag, two lengths, a length-control value and two check-digit settings, and
 * moves them through an Android Parcel. Each enum setting is written as its integer id and read
 * back through that enum's valueOf(int). writeToParcel and the private Parcel constructor share
 * one fixed order of six values. setDefault gives false, 3, 8000, RANGE, CALCULATE_1CD_MOD10 and
 * TRANSMIT_1CD.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class MsiPlessey implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    /**
     * Selects how many check digits are computed and which modulus each one uses.
     */
    public MsiPlesseyCheckDigitCalculate checkDigitCalculate;
    /**
     * Selects how many check digits are sent along with the data.
     */
    public MsiPlesseyCheckDigitTransmit checkDigitTransmit;
    public MsiPlessey() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
        this.length1 = 3;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
        this.checkDigitCalculate = MsiPlesseyCheckDigitCalculate.CALCULATE_1CD_MOD10;
        this.checkDigitTransmit = MsiPlesseyCheckDigitTransmit.TRANSMIT_1CD;
    }

    /**
     * Compares all six fields. This overloads equals with an MsiPlessey parameter, so a call
     * through Object does not reach it, and a null input throws NullPointerException.
     */
    public boolean equals(MsiPlessey input) {
        boolean same = true;
        same = same && (this.enabled == input.enabled);
        same = same && (this.length1 == input.length1);
        same = same && (this.length2 == input.length2);
        same = same && (this.lengthControl == input.lengthControl);
        same = same && (this.checkDigitCalculate == input.checkDigitCalculate);
        same = same && (this.checkDigitTransmit == input.checkDigitTransmit);
        return same;
    }

    /**
     * Each constant carries a fixed id, from 0 to 5, that is the form stored in a Parcel.
     */
    public enum MsiPlesseyCheckDigitCalculate implements Cloneable {
        NO_CALCULATE(0x0), CALCULATE_1CD_MOD10(0x1), CALCULATE_2CD_MOD10_MOD10(0x2), CALCULATE_2CD_MOD10_MOD11(0x3), CALCULATE_2CD_MOD11_MOD10(0x4), CALCULATE_2CD_MOD11_MOD11(0x5);
        private final int id;

        MsiPlesseyCheckDigitCalculate(int id) { this.id = id; }
        /**
         * Scans values() for the matching id rather than indexing by ordinal. Reordering the
         * constants therefore keeps parcelled data readable as long as the ids stay the same. For
         * example, an id of 3 returns CALCULATE_2CD_MOD10_MOD11.
         */
        public static MsiPlesseyCheckDigitCalculate valueOf(int id) {
            for (MsiPlesseyCheckDigitCalculate type : values()) {
                if (type.getId() == id) return type;
            }
            // An id outside 0 to 5 ends the Parcel read with this exception.
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        public int getId() { return id; }
    }

    /**
     * Ids 0 to 2 are the values written to a Parcel for the transmit setting.
     */
    public enum MsiPlesseyCheckDigitTransmit implements Cloneable {
        NO_TRANSMIT(0x0), TRANSMIT_1CD(0x1), TRANSMIT_2CD(0x2);
        private final int id;

        MsiPlesseyCheckDigitTransmit(int id) { this.id = id; }
        /**
         * Finds the constant by its stored id; 2 gives TRANSMIT_2CD, and any id other than 0, 1 or
         * 2 throws IllegalArgumentException.
         */
        public static MsiPlesseyCheckDigitTransmit valueOf(int id) {
            for (MsiPlesseyCheckDigitTransmit type : values()) {
                if (type.getId() == id) return type;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        public int getId() { return id; }
    }

    @Override
    protected MsiPlessey clone() throws CloneNotSupportedException {
        return (MsiPlessey) super.clone();
    }

    /**
     * The read order must match writeToParcel exactly: boolean, two lengths, then the three enum
     * ids.
     */
    private MsiPlessey(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        checkDigitCalculate = MsiPlesseyCheckDigitCalculate.valueOf(in.readInt());
        checkDigitTransmit = MsiPlesseyCheckDigitTransmit.valueOf(in.readInt());
    }

    /**
     * Each enum field is written as its getId value, so a null enum field throws
     * NullPointerException here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        dest.writeInt(checkDigitCalculate.getId());
        dest.writeInt(checkDigitTransmit.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsiPlessey> CREATOR = new Creator<MsiPlessey>() {
        @Override
        public MsiPlessey createFromParcel(Parcel in) {
            return new MsiPlessey(in);
        }

        @Override
        public MsiPlessey[] newArray(int size) {
            return new MsiPlessey[size];
        }
    };
}
