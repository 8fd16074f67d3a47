/*
 * Records whether the ChineseSensibleCode option is on, false for a new instance. The flag can be
 * cloned and written to or read from a Parcel as one boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class ChineseSensibleCode implements Cloneable, Parcelable {
    public boolean enabled;
    public ChineseSensibleCode() { setDefault(); }
    public void setDefault() {
        // false until a caller turns the option on.
        this.enabled = false;
    }

    @Override
    protected ChineseSensibleCode clone() throws CloneNotSupportedException {
        // A field-by-field copy is enough for a single primitive.
        return (ChineseSensibleCode) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private ChineseSensibleCode(Parcel in) {
        // Takes the one value that writeToParcel put in; anything more written there would also
        // have to be read here, in the same order.
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    public static final Creator<ChineseSensibleCode> CREATOR = new Creator<ChineseSensibleCode>() {
        @Override
        public ChineseSensibleCode createFromParcel(Parcel in) {
            return new ChineseSensibleCode(in);
        }

        @Override
        public ChineseSensibleCode[] newArray(int size) {
            return new ChineseSensibleCode[size];
        }
    };
}
