/*
 * Holds one set of code options: an enable flag, two length values and a length control mode, plus
 * a mode, two check digit flags, a start/stop transmit choice and a space insertion flag. Each
 * option is a public field that callers set directly, and setDefault, run by the public
 * constructor, restores the starting values. Both nested enums carry fixed integer ids, so the
 * Parcel form stores ids rather than names. The private Parcel constructor rebuilds an instance by
 * reading those values back in write order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Codabar implements Cloneable, Parcelable {
    /**
     * Each constant carries an explicit id that the Parcel form stores; ids 0 to 3 match
     * declaration order, but lookups go through the id, not the ordinal.
     */
    public enum CodabarMode {
        CODABAR_NORMAL(0),
        ABC_CODE_ONLY(1),
        CX_CODE_ONLY(2),
        CODABAR_ABC_CX(3);

        private final int id;

        CodabarMode(int id) {
            this.id = id;
        }

        /**
         * Linear scan over values(); for example valueOf(2) returns CX_CODE_ONLY, while an id
         * outside 0 to 3, such as 4, throws IllegalArgumentException rather than returning null.
         */
        public static CodabarMode valueOf(int id) {
            for (CodabarMode item: CodabarMode.values()) {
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

    /**
     * Ids 0 to 5 identify each choice in the Parcel form; names that differ only in letter case,
     * such as START_STOP_ABCD_ABCD and START_STOP_abcd_abcd, are separate constants.
     */
    public enum StSpTransmit {
        NO_START_STOP(0),
        START_STOP_ABCD_ABCD(1),
        START_STOP_abcd_abcd(2),
        START_STOP_ABCD_TN_E(3),
        START_STOP_abcd_tn_e(4),
        START_STOP_DC1_DC2_DC3_DC4(5);

        private final int id;

        StSpTransmit(int id) {
            this.id = id;
        }

        /**
         * Same lookup as CodabarMode.valueOf: id 5 gives START_STOP_DC1_DC2_DC3_DC4, and id 6
         * throws IllegalArgumentException.
         */
        public static StSpTransmit valueOf(int id) {
            for (StSpTransmit item: StSpTransmit.values()) {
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
    public CodabarMode mode;
    public boolean checkDigitCalculated;
    public boolean checkDigitTransmitted;
    public StSpTransmit stSpTransmit;
    public boolean spaceInsertion;

    public Codabar() {
        setDefault();
    }

    public void setDefault() {
        enabled = true;
        length1 = 2;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        mode = CodabarMode.CODABAR_NORMAL;
        checkDigitCalculated = false;
        checkDigitTransmitted = true;
        stSpTransmit = StSpTransmit.NO_START_STOP;
        spaceInsertion = false;
    }

    /**
     * Checks all nine fields one by one and returns false at the first difference. Enum fields
     * compare by reference, which is exact because each constant is a single instance. A null
     * argument throws NullPointerException.
     */
    public boolean equals(Codabar codabar) {
        boolean ret = enabled == codabar.enabled;

        if (ret) {
            ret = length1 == codabar.length1;
        }
        if (ret) {
            ret = length2 == codabar.length2;
        }
        if (ret) {
            ret = lengthControl == codabar.lengthControl;
        }
        if (ret) {
            ret = mode == codabar.mode;
        }
        if (ret) {
            ret = checkDigitCalculated == codabar.checkDigitCalculated;
        }
        if (ret) {
            ret = checkDigitTransmitted == codabar.checkDigitTransmitted;
        }
        if (ret) {
            ret = stSpTransmit == codabar.stSpTransmit;
        }
        if (ret) {
            ret = spaceInsertion == codabar.spaceInsertion;
        }

        return ret;
    }

    /**
     * super.clone copies every field, and the copy shares nothing mutable because each field is a
     * primitive or an enum constant. Being protected, it can only be called from this package or a
     * subclass.
     */
    @Override
    protected Codabar clone() throws CloneNotSupportedException {
        return (Codabar) super.clone();
    }

    /**
     * Reads spaceInsertion before the check digit flags, not in field declaration order, to match
     * writeToParcel. Moving a boolean on one side alone would not fail; it would silently swap
     * values between fields.
     */
    private Codabar(Parcel parcel) {
        enabled = parcel.readBoolean();
        length1 = parcel.readInt();
        length2 = parcel.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(parcel.readInt());
        mode = CodabarMode.valueOf(parcel.readInt());
        spaceInsertion = parcel.readBoolean();
        checkDigitCalculated = parcel.readBoolean();
        checkDigitTransmitted = parcel.readBoolean();
        stSpTransmit = StSpTransmit.valueOf(parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBoolean(enabled);
        parcel.writeInt(length1);
        parcel.writeInt(length2);
        parcel.writeInt(lengthControl.getId());
        parcel.writeInt(mode.getId());
        parcel.writeBoolean(spaceInsertion);
        parcel.writeBoolean(checkDigitCalculated);
        parcel.writeBoolean(checkDigitTransmitted);
        parcel.writeInt(stSpTransmit.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up CREATOR by reflection when unparceling, so the compiler sees
     * no use of it.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Codabar> CREATOR
            = new Parcelable.Creator<Codabar>() {
        public Codabar createFromParcel(Parcel in) {
            return new Codabar(in);
        }

        public Codabar[] newArray(int size) {
            return new Codabar[size];
        }
    };
}
