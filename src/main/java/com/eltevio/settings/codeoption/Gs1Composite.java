/*
 * Keeps the Gs1Composite settings: two enable flags, a length pair with its
 * CodeOption.LengthControl mode, a link flag and a Gs1CompositeMode. setDefault, equals, clone and
 * the Parcel pair all cover the same seven fields. Both enums go into the parcel as integer ids,
 * which their valueOf(int) methods map back to constants.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Gs1Composite implements Cloneable, Parcelable {

    // ***** variables *****
    public boolean gs1CompositeEnabled;
    public boolean eanUpaCompositeEnabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public boolean linkFlagEnabled;
    public Gs1CompositeMode mode;

    // ***** methods *****
    public Gs1Composite() {
        setDefault();
    }

    /**
     * Defaults turn gs1CompositeEnabled on and eanUpaCompositeEnabled off, use RANGE with length1
     * 4 and length2 8000, turn the link flag on and select MODE_1D2D.
     */
    public void setDefault() {
        gs1CompositeEnabled = true;
        eanUpaCompositeEnabled = false;
        length1 = 4;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        linkFlagEnabled = true;
        mode = Gs1CompositeMode.MODE_1D2D;
    }

    /**
     * Compares all seven fields. The enums are compared with != by identity, which is exact
     * because each enum constant exists as a single instance.
     */
    public boolean equals(Gs1Composite c) {
        if ((gs1CompositeEnabled != c.gs1CompositeEnabled)
                || (eanUpaCompositeEnabled != c.eanUpaCompositeEnabled)
                || (length1 != c.length1)
                || (length2 != c.length2)
                || (lengthControl != c.lengthControl)
                || (linkFlagEnabled != c.linkFlagEnabled)
                || (mode != c.mode)) {

            return false;
        }

        return true;
    }

    @Override
    protected Gs1Composite clone() throws CloneNotSupportedException {
        return (Gs1Composite) super.clone();
    }

    // ***** parcelable *****
    private Gs1Composite(Parcel in) {
        // The parcel order is boolean, boolean, int, int, the LengthControl id, boolean, then the
        // mode id, and it must mirror writeToParcel exactly. An id missing from either enum's
        // table makes this constructor throw IllegalArgumentException.
        this.gs1CompositeEnabled = in.readBoolean();
        this.eanUpaCompositeEnabled = in.readBoolean();
        this.length1 = in.readInt();
        this.length2 = in.readInt();
        this.lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        this.linkFlagEnabled = in.readBoolean();
        this.mode = Gs1Composite.Gs1CompositeMode.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(gs1CompositeEnabled);
        out.writeBoolean(eanUpaCompositeEnabled);
        out.writeInt(length1);
        out.writeInt(length2);
        out.writeInt(lengthControl.getId());
        out.writeBoolean(linkFlagEnabled);
        out.writeInt(mode.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Gs1Composite> CREATOR = new Parcelable.Creator<Gs1Composite>() {

        @Override
        public Gs1Composite createFromParcel(Parcel in) {
            return new Gs1Composite(in);
        }

        @Override
        public Gs1Composite[] newArray(int size) {
            return new Gs1Composite[size];
        }
    };

    // ***** enum *****
    public enum Gs1CompositeMode {

        /**
         * These ids, 0, 1 and 2, are what the parcel stores; the default MODE_1D2D travels as 2.
         */
        MODE_1D(0x00),
        MODE_2D(0x01),
        MODE_1D2D(0x02);

        private final int id;

        Gs1CompositeMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Searches values() linearly by id. For example, valueOf(1) returns MODE_2D, and
         * valueOf(3) throws IllegalArgumentException.
         */
        public static Gs1CompositeMode valueOf(int id) {
            for (Gs1CompositeMode aMode : values()) {
                if (aMode.getId() == id) {
                    return aMode;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
