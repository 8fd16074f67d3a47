package com.eltevio.settings.softwarescanner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the software scanners; it lives beside H35 because H35's clone is protected.
 */
public class SoftwareScanner implements Cloneable, Parcelable {

    public H35 h35;

    public SoftwareScanner() {
        setDefault();
    }

    public void setDefault() {
        h35 = new H35();
    }

    /**
     * Returns a deep copy: each held settings object is cloned too.
     */
    @Override
    public SoftwareScanner clone() throws CloneNotSupportedException {
        SoftwareScanner object = (SoftwareScanner) super.clone();
        object.h35 = this.h35.clone();
        return object;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    private SoftwareScanner(Parcel in) {
        this.h35 = in.readParcelable(H35.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(h35, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SoftwareScanner> CREATOR = new Parcelable.Creator<SoftwareScanner>() {

        @Override
        public SoftwareScanner createFromParcel(Parcel in) {
            return new SoftwareScanner(in);
        }

        @Override
        public SoftwareScanner[] newArray(int size) {
            return new SoftwareScanner[size];
        }
    };
}
