/*
 * Keeps whether the DataMatrix option is on, true for a new instance. It offers clone for copies
 * and a Parcel form made of that one flag.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class DataMatrix implements Cloneable, Parcelable {
    public boolean enabled;
    public DataMatrix() { setDefault(); }
    public void setDefault() {
        // On by default; the private Parcel constructor skips this and takes the value from the
        // Parcel instead.
        this.enabled = true;
    }

    @Override
    protected DataMatrix clone() throws CloneNotSupportedException {
        // No deep copy is needed, since a boolean is copied by value.
        return (DataMatrix) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private DataMatrix(Parcel in) {
        // Reads the single boolean that writeToParcel wrote, in the same position.
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reaches this field by name when it unparcels a DataMatrix.
     */
    public static final Creator<DataMatrix> CREATOR = new Creator<DataMatrix>() {
        @Override
        public DataMatrix createFromParcel(Parcel in) {
            return new DataMatrix(in);
        }

        @Override
        public DataMatrix[] newArray(int size) {
            return new DataMatrix[size];
        }
    };
}
