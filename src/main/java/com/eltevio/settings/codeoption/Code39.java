/*
 * Holds one set of code options: an enable flag, two length values and a length control mode, plus
 * a mode, two check digit flags, a start/stop transmit flag and a concatenation flag. Callers set
 * the public fields directly. setDefault, run by the public constructor, restores the starting
 * values. The mode enum keeps fixed integer ids for the Parcel form, and the private Parcel
 * constructor reads every value back in the order writeToParcel writes it.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Code39 implements Cloneable, Parcelable {
    /**
     * The Parcel form stores ids 0 to 4; lookups match on the id rather than the ordinal.
     */
    public enum Code39Mode implements Cloneable {
        NORMAL_CODE39(0),
        CODE39_FULLASCII(1),
        CODE39_FULLASCII_IF_POSSIBLE(2),
        ITALIAN_PHARM_ONLY(3),
        ITALIAN_PHARM_IF_POSSIBLE(4);

        private final int id;

        Code39Mode(int id) {
            this.id = id;
        }

        /**
         * Linear scan over values(); for example id 1 gives CODE39_FULLASCII, while id 5 throws
         * IllegalArgumentException.
         */
        public static Code39Mode valueOf(int id) {
            for (Code39Mode item: Code39Mode.values()) {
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
    public Code39Mode mode;
    public boolean checkDigitCalculated;
    public boolean checkDigitTransmitted;
    public boolean stSpTransmitted;
    public boolean concatenated;

    public Code39() {
        setDefault();
    }

    public void setDefault() {
        enabled = true;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        mode = Code39Mode.NORMAL_CODE39;
        checkDigitCalculated = false;
        checkDigitTransmitted = true;
        stSpTransmitted = false;
        concatenated = false;
    }

    /**
     * Compares all nine fields and stops at the first difference. This overloads rather than
     * overrides Object.equals, so a call through an Object reference still uses identity.
     */
    public boolean equals(Code39 code39) {
        boolean ret = enabled == code39.enabled;

        if (ret) {
            ret = length1 == code39.length1;
        }
        if (ret) {
            ret = length2 == code39.length2;
        }
        if (ret) {
            ret = lengthControl == code39.lengthControl;
        }
        if (ret) {
            ret = mode == code39.mode;
        }
        if (ret) {
            ret = checkDigitCalculated == code39.checkDigitCalculated;
        }
        if (ret) {
            ret = checkDigitTransmitted == code39.checkDigitTransmitted;
        }
        if (ret) {
            ret = stSpTransmitted == code39.stSpTransmitted;
        }
        if (ret) {
            ret = concatenated == code39.concatenated;
        }
        return ret;
    }

    /**
     * Unlike the other option classes here, this clone is public, so code outside the package can
     * copy an instance. The shallow copy is independent because no field holds a mutable object.
     */
    @Override
    public Code39 clone() throws CloneNotSupportedException {
        return (Code39) super.clone();
    }

    /**
     * concatenated is read right after mode, ahead of the check digit flags, to mirror
     * writeToParcel. Swapping two boolean reads on one side would not throw; it would silently
     * exchange their values.
     */
    private Code39(Parcel parcel) {
        enabled = parcel.readBoolean();
        length1 = parcel.readInt();
        length2 = parcel.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(parcel.readInt());
        mode = Code39Mode.valueOf(parcel.readInt());
        concatenated = parcel.readBoolean();
        checkDigitCalculated = parcel.readBoolean();
        checkDigitTransmitted = parcel.readBoolean();
        stSpTransmitted = parcel.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBoolean(enabled);
        parcel.writeInt(length1);
        parcel.writeInt(length2);
        parcel.writeInt(lengthControl.getId());
        parcel.writeInt(mode.getId());
        parcel.writeBoolean(concatenated);
        parcel.writeBoolean(checkDigitCalculated);
        parcel.writeBoolean(checkDigitTransmitted);
        parcel.writeBoolean(stSpTransmitted);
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
    public static final Parcelable.Creator<Code39> CREATOR
            = new Parcelable.Creator<Code39>() {
        public Code39 createFromParcel(Parcel in) {
            return new Code39(in);
        }

        public Code39[] newArray(int size) {
            return new Code39[size];
        }
    };
}
