/*
 * Holds the scanner's read settings: several enum modes, timing and count integers, a decode
 * command string and a nested DataEditProgramming object. Each enum has fixed integer ids that are
 * written to the Parcel in place of ordinals. The Parcel layout depends on
 * SoftwareScanner_H35.getVerScannerService(): when it reports the VER_1 name,
 * fastMultipleReadEnable, decodeEndEnable and decodeTimeout are neither written nor read. Data
 * therefore only reads back correctly when the writer and the reader see the same version. clone
 * copies the fields and then clones the nested object, so a copy never shares it with its source.
 */
package com.eltevio.settings.readoption;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.scannersdk.scanner.softwarescanner.SoftwareScanner_H35;

/**
 * ReadOption
 *
 * 의도된 구조체 순서로 유지되어야 합니다
 */
public class ReadOption implements Cloneable, Parcelable {
    public CentralReading centralReading = CentralReading.DISABLE;
    public boolean aimerEnabled = true;

    public CameraIllumination cameraIllumination = CameraIllumination.TURN_ON;
    public ReadMode readMode = ReadMode.SINGLE;

    /**
     * readTime and the three count and time values below are plain ints; nothing here checks their
     * ranges.
     */
    public int readTime = 0;
    public MarginCheck marginCheck = MarginCheck.NORMAL;
    public Redundancy redundancy = Redundancy.REDUNDANCY_3;
    public PositiveNegative positiveNegative = PositiveNegative.POSITIVE_ONLY;
    public boolean triggerRepeatEnabled = false;
    public String decodeCommand = "";

    public int maxUniqueRead = 20;
    public int multipleReadResetTime = 700;
    public boolean fastMultipleReadEnable = true;
    public boolean decodeEndEnable = true;
    public int decodeTimeout = 700;

    /**
     * Not initialised at declaration; setDefault assigns it. After construction from a Parcel it
     * holds whatever was written, which can be null.
     */
    public DataEditProgramming dataEditProgramming;

    public ReadOption() {
        setDefault();
    }

    public void setDefault() {
        centralReading = CentralReading.DISABLE;
        aimerEnabled = true;

        cameraIllumination = CameraIllumination.TURN_ON;
        readMode = ReadMode.SINGLE;

        readTime = 0;
        marginCheck = MarginCheck.NORMAL;
        redundancy = Redundancy.REDUNDANCY_3;

        positiveNegative = PositiveNegative.POSITIVE_ONLY;
        triggerRepeatEnabled = false;
        decodeCommand = "";

        maxUniqueRead = 20;
        multipleReadResetTime = 700;
        fastMultipleReadEnable = true;
        decodeEndEnable = true;
        decodeTimeout = 700;

        // A fresh instance on every reset, so resetting never touches a DataEditProgramming object
        // that a clone or another caller still holds.
        dataEditProgramming = new DataEditProgramming();
    }

    /**
     * The ids start at 0, while CameraIllumination and PositiveNegative start at 1. In each of
     * these enums, valueOf(int) scans values() and throws IllegalArgumentException for any id not
     * listed, for example CentralReading.valueOf(4).
     */
    public enum CentralReading {
        //TODO :: DO NOT CHANGE ORDER AND ID VALUE
        DISABLE (0),
        SMALL_AREA (1),
        REGULAR_AREA (2),
        LARGE_AREA (3),
        ;

        private final int id;

        CentralReading(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static CentralReading valueOf(int id) {
            for (CentralReading item : values()) {
                if (item.getId() == id) return item;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    public enum CameraIllumination {
        //TODO :: DO NOT CHANGE ORDER AND ID VALUE
        TURN_ON (1),
        TURN_OFF (2),
        ALTERNATIVE (3),
        MIRROR_REFLECTION (4),
        ;

        private final int id;

        CameraIllumination(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static CameraIllumination valueOf(int id) {
            for (CameraIllumination item : values()) {
                if (item.getId() == id) return item;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    public enum ReadMode {
        //TODO :: DO NOT CHANGE ORDER AND ID VALUE
        SINGLE (0),
        MULTIPLE (1),
        CONTINUOUS (2),
        ;

        private final int id;

        ReadMode(int id) {
            this.id = id;
        }

        public static ReadMode valueOf(int id) {
            for (ReadMode item : values()) {
                if (item.getId() == id) return item;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        public int getId() {
            return id;
        }
    }

    /**
     * NORMAL has the highest id, 7, and is the default chosen in setDefault.
     */
    public enum MarginCheck {
        //TODO :: DO NOT CHANGE ORDER AND ID VALUE
        NO_CHECK (0),
        LEVEL1 (1),
        LEVEL2 (2),
        LEVEL3 (3),
        LEVEL4 (4),
        LEVEL5 (5),
        LEVEL6 (6),
        NORMAL (7),
        ;

        private final int id;

        MarginCheck(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static MarginCheck valueOf(int id) {
            for (MarginCheck item : values()) {
                if (item.getId() == id) return item;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    public enum Redundancy {
        //TODO :: DO NOT CHANGE ORDER AND ID VALUE
        REDUNDANCY_0 (0),
        REDUNDANCY_1 (1),
        REDUNDANCY_2 (2),
        REDUNDANCY_3 (3),
        REDUNDANCY_4 (4),
        REDUNDANCY_5 (5),
        REDUNDANCY_6 (6),
        REDUNDANCY_7 (7),
        REDUNDANCY_8 (8),
        ;

        private final int id;

        Redundancy(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static Redundancy valueOf(int id) {
            for (Redundancy item : values()) {
                if (item.getId() == id) return item;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    public enum PositiveNegative {
        //TODO :: DO NOT CHANGE ORDER AND ID VALUE
        POSITIVE_ONLY (1),
        NEGATIVE_ONLY (2),
        POSITIVE_NEGATIVE (3),
        ;

        private final int id;

        PositiveNegative(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static PositiveNegative valueOf(int id) {
            for (PositiveNegative item : values()) {
                if (item.getId() == id) return item;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    /**
     * super.clone copies every field, so the copy initially shares dataEditProgramming. If the
     * source's nested object is null, it is first filled on the source itself, which mutates the
     * original. The copy then gets its own clone, so edits to either object's nested settings stay
     * separate.
     */
    @Override
    public ReadOption clone() throws CloneNotSupportedException {
        ReadOption option = (ReadOption)super.clone();

        if (dataEditProgramming == null) {
            dataEditProgramming = new DataEditProgramming();
        }

        option.dataEditProgramming = dataEditProgramming.clone();
        return option;
    }

    /** Parcelable **/
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ReadOption> CREATOR = new Parcelable.Creator<ReadOption>() {
        @Override
        public ReadOption createFromParcel(Parcel source) {
            return new ReadOption(source);
        }

        @Override
        public ReadOption[] newArray(int size) {
            return new ReadOption[size];
        }
    };

    /**
     * The field order here must match writeToParcel step for step, including the version-dependent
     * block. Each enum read throws IllegalArgumentException on an unknown id.
     */
    private ReadOption(Parcel in) {
        centralReading = CentralReading.valueOf(in.readInt());
        aimerEnabled = in.readBoolean();

        cameraIllumination = CameraIllumination.valueOf(in.readInt());
        readMode = ReadMode.valueOf(in.readInt());

        readTime = in.readInt();
        marginCheck = MarginCheck.valueOf(in.readInt());
        redundancy = Redundancy.valueOf(in.readInt());

        positiveNegative = PositiveNegative.valueOf(in.readInt());
        triggerRepeatEnabled = in.readBoolean();
        decodeCommand = in.readString();

        maxUniqueRead = in.readInt();
        multipleReadResetTime = in.readInt();

        // The VER_1 scanner service does not carry these three fields
        if (!SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_1.verName)) {
            // This branch must agree with the one taken when the Parcel was written. If it does
            // not, the boolean pair and int are read from the wrong bytes, and dataEditProgramming
            // is then read from a shifted position.
            fastMultipleReadEnable = in.readBoolean();
            decodeEndEnable = in.readBoolean();
            decodeTimeout = in.readInt();
        } else {
            // Under VER_1 these fields take fixed values; decodeTimeout becomes 2000 here, not the
            // 700 that setDefault assigns.
            fastMultipleReadEnable = true; // N/A
            decodeEndEnable = true; // N/A
            decodeTimeout = 2000; // N/A
        }

        // The DataEditProgramming class loader is passed so that the nested Parcelable's class can
        // be resolved. A null written on the other side comes back as null.
        dataEditProgramming = in.readParcelable(DataEditProgramming.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order: enums as their ids, booleans and ints directly, the
     * command string, then the nested object last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(centralReading.getId());
        dest.writeBoolean(aimerEnabled);

        dest.writeInt(cameraIllumination.getId());
        dest.writeInt(readMode.getId());

        dest.writeInt(readTime);
        dest.writeInt(marginCheck.getId());
        dest.writeInt(redundancy.getId());

        dest.writeInt(positiveNegative.getId());
        dest.writeBoolean(triggerRepeatEnabled);
        dest.writeString(decodeCommand);

        dest.writeInt(maxUniqueRead);
        dest.writeInt(multipleReadResetTime);

        // This is the same version test as in the reading constructor. Under VER_1 the three
        // fields are skipped even if they were changed, so those values do not survive a round
        // trip.
        if (!SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_1.verName)) {
            dest.writeBoolean(fastMultipleReadEnable);
            dest.writeBoolean(decodeEndEnable);
            dest.writeInt(decodeTimeout);
        }

        // writeParcelable records the nested object's class name before its contents, and it
        // accepts null.
        dest.writeParcelable(dataEditProgramming, flags);
    }
}
