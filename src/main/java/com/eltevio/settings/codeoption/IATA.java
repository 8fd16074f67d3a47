/*
 * Keeps the IATA settings: an enable flag, a length pair with its CodeOption.LengthControl mode,
 * an IATACheckDigit choice and a checkDigitTransmitted flag. setDefault, equals and clone cover
 * all six fields. The Parcel pair writes both enums as integer ids, which the matching
 * valueOf(int) turns back into constants.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class IATA implements Cloneable, Parcelable {

    // ***** variables *****
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public IATACheckDigit checkDigitCalculate;
    public boolean checkDigitTransmitted;

    // ***** methods *****
    public IATA() {
        setDefault();
    }

    public void setDefault() {
        // Defaults enable the symbology, use RANGE with length1 5 and length2 8000, and pick
        // NO_CALCULATE while keeping checkDigitTransmitted on.
        enabled = true;
        length1 = 5;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        checkDigitCalculate = IATACheckDigit.NO_CALCULATE;
        checkDigitTransmitted = true;
    }

    public boolean equals(IATA iata) {
        if ((enabled != iata.enabled)
                || (length1 != iata.length1)
                || (length2 != iata.length2)
                || (lengthControl != iata.lengthControl)
                || (checkDigitCalculate != iata.checkDigitCalculate)
                || (checkDigitTransmitted != iata.checkDigitTransmitted)) {

            return false;
        }

        return true;
    }

    @Override
    protected IATA clone() throws CloneNotSupportedException {
        // Only primitives and enum constants are copied, so the shallow clone shares nothing
        // mutable with the original.
        return (IATA) super.clone();
    }

    // ***** parcelable *****
    private IATA(Parcel in) {
        // Fields are read in the order writeToParcel writes them. checkDigitCalculate is rebuilt
        // from its stored id, so any value outside 0 to 3 throws IllegalArgumentException here.
        this.enabled = in.readBoolean();
        this.length1 = in.readInt();
        this.length2 = in.readInt();
        this.lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        this.checkDigitCalculate = IATA.IATACheckDigit.valueOf(in.readInt());
        this.checkDigitTransmitted = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(enabled);
        out.writeInt(length1);
        out.writeInt(length2);
        out.writeInt(lengthControl.getId());
        out.writeInt(checkDigitCalculate.getId());
        out.writeBoolean(checkDigitTransmitted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IATA> CREATOR = new Parcelable.Creator<IATA>() {

        @Override
        public IATA createFromParcel(Parcel in) {
            return new IATA(in);
        }

        @Override
        public IATA[] newArray(int size) {
            return new IATA[size];
        }
    };

    // ***** enum *****
    public enum IATACheckDigit implements Cloneable {

        /**
         * Ids 0 to 3 are what gets written to the parcel; the default NO_CALCULATE is stored as 0.
         */
        NO_CALCULATE(0x00),
        CALCULATE_FC_SN(0x01),
        CALCULATE_FC_CPN_SN(0x02),
        CALCULATE_FC_CPN_ACSN(0x03);

        private final int id;

        IATACheckDigit(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans values() for a matching id. For example, valueOf(2) returns CALCULATE_FC_CPN_SN,
         * and an unknown id falls through to the exception.
         */
        public static IATACheckDigit valueOf(int id) {
            for (IATA.IATACheckDigit checkDigit : values()) {
                if (checkDigit.getId() == id) {
                    return checkDigit;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
