/*
 * Bundles six groups of scanner settings into one object that can be reset, deep-copied and sent
 * through a Parcel. Each group is Cloneable and Parcelable on its own. clone, the Parcel
 * constructor and writeToParcel all walk the same six fields in the same order, so a new group has
 * to be added to setDefault, clone and both Parcel methods alike.
 */
package com.eltevio.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.settings.codeoption.CodeOption;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.indicator.Indicator;
import com.eltevio.settings.ocr.Ocr;
import com.eltevio.settings.readoption.ReadOption;
import com.eltevio.settings.softwarescanner.SoftwareScanner;

/**
 * All the settings of the scanner. The scanner service sends them through a Parcel, and the
 * settings file holds them as Gson writes the public fields.
 */
public class ScannerSettings implements Cloneable, Parcelable {

    /**
     * The public constructor fills all six groups through setDefault; the Parcel constructor takes
     * them from the Parcel instead.
     */
    public ReadOption readOption;
    public CodeOption codeOption;
    public Format format;
    public Indicator indicator;
    public SoftwareScanner softwareScanner;
    public Ocr ocr;

    public ScannerSettings() {
        setDefault();
    }

    /**
     * Replaces each group with a new object, so a reference a caller kept to an old group no
     * longer belongs to these settings.
     */
    public void setDefault() {
        readOption = new ReadOption();
        codeOption = new CodeOption();
        format = new Format();
        indicator = new Indicator();
        softwareScanner = new SoftwareScanner();
        ocr = new Ocr();
    }

    /**
     * Returns a deep copy: each held settings object is cloned too.
     */
    @Override
    public ScannerSettings clone() throws CloneNotSupportedException {
        // super.clone copies only the references; the lines below replace each one with its own
        // clone, so changes to the copy leave this object unchanged.
        ScannerSettings object = (ScannerSettings) super.clone();
        object.readOption = this.readOption.clone();
        object.codeOption = this.codeOption.clone();
        object.format = this.format.clone();
        object.indicator = this.indicator.clone();
        object.softwareScanner = this.softwareScanner.clone();
        object.ocr = this.ocr.clone();
        return object;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    private ScannerSettings(Parcel in) {
        // Each readParcelable gets the group's own class loader to find its CREATOR; reading two
        // lines in swapped order would misread the Parcel.
        this.readOption = in.readParcelable(ReadOption.class.getClassLoader());
        this.codeOption = in.readParcelable(CodeOption.class.getClassLoader());
        this.format = in.readParcelable(Format.class.getClassLoader());
        this.indicator = in.readParcelable(Indicator.class.getClassLoader());
        this.softwareScanner = in.readParcelable(SoftwareScanner.class.getClassLoader());
        this.ocr = in.readParcelable(Ocr.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable writes each object's class name before its data, and readParcelable uses
        // that name to choose the CREATOR. The order of these lines must match the Parcel
        // constructor.
        out.writeParcelable(readOption, flags);
        out.writeParcelable(codeOption, flags);
        out.writeParcelable(format, flags);
        out.writeParcelable(indicator, flags);
        out.writeParcelable(softwareScanner, flags);
        out.writeParcelable(ocr, flags);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the contents.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild ScannerSettings from a Parcel, such as
     * the settings extra of a broadcast.
     */
    public static final Parcelable.Creator<ScannerSettings> CREATOR = new Parcelable.Creator<ScannerSettings>() {

        @Override
        public ScannerSettings createFromParcel(Parcel in) {
            return new ScannerSettings(in);
        }

        @Override
        public ScannerSettings[] newArray(int size) {
            return new ScannerSettings[size];
        }
    };
}
