package com.eltevio.settings.ocr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OCR settings; it lives beside FreeLineOcr because FreeLineOcr's clone is protected.
 */
public class Ocr implements Cloneable, Parcelable {

    public FreeLineOcr freeLineOcr;

    public Ocr() {
        setDefault();
    }

    public void setDefault() {
        freeLineOcr = new FreeLineOcr();
    }

    /**
     * Returns a deep copy: each held settings object is cloned too.
     */
    @Override
    public Ocr clone() throws CloneNotSupportedException {
        Ocr object = (Ocr) super.clone();
        object.freeLineOcr = this.freeLineOcr.clone();
        return object;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    private Ocr(Parcel in) {
        this.freeLineOcr = in.readParcelable(FreeLineOcr.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(freeLineOcr, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Ocr> CREATOR = new Parcelable.Creator<Ocr>() {

        @Override
        public Ocr createFromParcel(Parcel in) {
            return new Ocr(in);
        }

        @Override
        public Ocr[] newArray(int size) {
            return new Ocr[size];
        }
    };
}
