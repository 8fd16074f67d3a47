/*
 * Keeps one on/off switch for the AustralianPostal option, off for a new instance. The switch can
 * be duplicated with clone and carried through a Parcel as a single boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class AustralianPostal implements Cloneable, Parcelable {
    public boolean enabled;
    public AustralianPostal() { setDefault(); }
    public void setDefault() {
        // false leaves this option off until a caller sets it.
        this.enabled = false;
    }

    @Override
    protected AustralianPostal clone() throws CloneNotSupportedException {
        // The field copy of Object.clone is a full copy here, since the only state is a primitive.
        return (AustralianPostal) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private AustralianPostal(Parcel in) {
        // Parcel.readBoolean and writeBoolean exist from Android API level 29.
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

    public static final Creator<AustralianPostal> CREATOR = new Creator<AustralianPostal>() {
        @Override
        public AustralianPostal createFromParcel(Parcel in) {
            return new AustralianPostal(in);
        }

        @Override
        public AustralianPostal[] newArray(int size) {
            return new AustralianPostal[size];
        }
    };
}
