/*
 * Keeps one option flag, false by default, in a form that can be cloned and written to a Parcel.
 * Only that boolean crosses the Parcel: writeToParcel writes it, and CREATOR rebuilds the object
 * by passing the Parcel to the private constructor.
 */
package com.eltevio.settings.readoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class DataEditProgramming implements Cloneable, Parcelable {
    public boolean enabled;
    public DataEditProgramming() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    @Override
    protected DataEditProgramming clone() throws CloneNotSupportedException {
        // Object.clone copies the single primitive field, which is all the state there is.
        return (DataEditProgramming) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private DataEditProgramming(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        // Zero: nothing like a file descriptor is written.
        return 0;
    }

    public static final Creator<DataEditProgramming> CREATOR = new Creator<DataEditProgramming>() {
        @Override
        public DataEditProgramming createFromParcel(Parcel in) {
            return new DataEditProgramming(in);
        }

        @Override
        public DataEditProgramming[] newArray(int size) {
            return new DataEditProgramming[size];
        }
    };
}
