/*
 * Holds one set of code options: an enable flag, two length values, a length control mode, a check
 * digit calculation choice and a check digit transmit flag. setDefault sets the starting state and
 * is run by the public constructor. Instances are compared field by field and copied with a
 * shallow clone. writeToParcel and the private Parcel constructor form a pair that must keep the
 * same field order, with each enum stored as its integer id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Code11 implements Cloneable, Parcelable {
    /**
     * The Parcel form stores ids 0 to 3; the id, not the ordinal, ties a stored value back to a
     * constant.
     */
    public enum Code11CheckDigit implements Cloneable {
        NO_CALCULATE(0),
        CALCULATE_1CD(1),
        CALCULATE_2CD(2),
        CALCULATE_1CD_2CD(3);

        private final int id;

        Code11CheckDigit(int id) {
            this.id = id;
        }

        /**
         * Returns the constant whose id matches; for example 3 gives CALCULATE_1CD_2CD. Any
         * unknown id throws IllegalArgumentException instead of returning null, so a Parcel
         * holding a bad id fails while it is being read.
         */
        public static Code11CheckDigit valueOf(int id) {
            for (Code11CheckDigit item: Code11CheckDigit.values()) {
                if (item.getId() == id) {
                    return item;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        public int getId() {
            return id;
        }
    }

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public Code11CheckDigit checkDigitCalculate;
    public boolean checkDigitTransmitted;

    public Code11() {
        setDefault();
    }

    public void setDefault() {
        enabled = false;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        checkDigitCalculate = Code11CheckDigit.CALCULATE_1CD_2CD;
        checkDigitTransmitted = false;
    }

    /**
     * Short-circuit comparison of all six fields; a null argument throws NullPointerException.
     */
    public boolean equals(Code11 code11) {
        boolean ret = enabled == code11.enabled;

        if (ret) {
            ret = length1 == code11.length1;
        }
        if (ret) {
            ret = length2 == code11.length2;
        }
        if (ret) {
            ret = lengthControl == code11.lengthControl;
        }
        if (ret) {
            ret = checkDigitCalculate == code11.checkDigitCalculate;
        }
        if (ret) {
            ret = checkDigitTransmitted == code11.checkDigitTransmitted;
        }
        return ret;
    }

    @Override
    protected Code11 clone() throws CloneNotSupportedException {
        return (Code11) super.clone();
    }

    /**
     * The order must mirror writeToParcel: a boolean, two ints, two enum ids, then a boolean.
     */
    private Code11(Parcel parcel) {
        enabled = parcel.readBoolean();
        length1 = parcel.readInt();
        length2 = parcel.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(parcel.readInt());
        checkDigitCalculate = Code11CheckDigit.valueOf(parcel.readInt());
        checkDigitTransmitted = parcel.readBoolean();
    }

    /**
     * If either enum field is null, its getId call throws NullPointerException, so both must be
     * set before writing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBoolean(enabled);
        parcel.writeInt(length1);
        parcel.writeInt(length2);
        parcel.writeInt(lengthControl.getId());
        parcel.writeInt(checkDigitCalculate.getId());
        parcel.writeBoolean(checkDigitTransmitted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Code11> CREATOR
            = new Parcelable.Creator<Code11>() {
        public Code11 createFromParcel(Parcel in) {
            return new Code11(in);
        }

        public Code11[] newArray(int size) {
            return new Code11[size];
        }
    };
}
