/*
 * Holds free-line OCR settings: an enabled flag, two length values, a length-control mode taken
 * from CodeOption.LengthControl, and a font type. The no-argument constructor applies defaults
 * through setDefault. equals and hashCode both cover exactly the same five fields, so equal
 * objects always hash alike. Both enums cross the Parcel as their integer ids through getId and
 * valueOf(int), and writeToParcel and the private Parcel constructor must keep the same field
 * order.
 */
package com.eltevio.settings.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.settings.codeoption.CodeOption;

import java.util.Objects;

public class FreeLineOcr implements Cloneable, Parcelable {
    public boolean enabled = false;
    public int length1 = 0;
    public int length2 = 0;
    public CodeOption.LengthControl lengthControl = CodeOption.LengthControl.NO_CHECK;
    public FreeLineFontType fontType = FreeLineFontType.OCR_B;

    public FreeLineOcr() {
    	setDefault();
    }

    public void setDefault() {
    	enabled = false;
        length1 = 0;
        length2 = 0;
        lengthControl = CodeOption.LengthControl.NO_CHECK;
        fontType = FreeLineFontType.OCR_B;
    }

    /**
     * The getClass comparison requires an exact runtime class match, so an instance of a subclass
     * is never equal to a plain FreeLineOcr. Enum fields are compared with ==, which is valid
     * because enum constants are singletons.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FreeLineOcr that = (FreeLineOcr) o;
        return (
                enabled == that.enabled &&
                        length1 == that.length1 && length2 == that.length2 &&
                        lengthControl == that.lengthControl &&
                        fontType == that.fontType
        );
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, length1, length2, lengthControl, fontType);
    }

    /**
     * A shallow copy suffices because the fields are primitives and enum constants.
     */
    @Override
    protected FreeLineOcr clone() throws CloneNotSupportedException {
        return (FreeLineOcr)super.clone();
    }

    /**
     * The ids are not contiguous: 0, 1 and then 4. valueOf(4) returns MICR_E13B, while valueOf(2)
     * or valueOf(3) throws IllegalArgumentException.
     */
    public enum FreeLineFontType{
        OCR_B (0),
        OCR_A (1),
        MICR_E13B (4),
        ;

        private final int id;
        FreeLineFontType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static FreeLineFontType valueOf(int id) {
            for (FreeLineFontType item : values()) {
                if (item.getId() == id) return item;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    /** Parcelable **/
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<FreeLineOcr> CREATOR = new Parcelable.Creator<FreeLineOcr>() {
        @Override
        public FreeLineOcr createFromParcel(Parcel source) {
            return new FreeLineOcr(source);
        }

        @Override
        public FreeLineOcr[] newArray(int size) {
            return new FreeLineOcr[size];
        }
    };

    /**
     * Reads a boolean followed by four ints in writeToParcel's order. An unknown enum id in either
     * of the last two ints throws IllegalArgumentException and aborts construction.
     */
    private FreeLineOcr(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        fontType = FreeLineFontType.valueOf(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        dest.writeInt(fontType.getId());
    }
}
