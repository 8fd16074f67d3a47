/*
 * Carries one enable flag, on by default, that can be cloned and sent through a Parcel as one
 * boolean, with CREATOR rebuilding instances through the private Parcel constructor.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class UpcA implements Cloneable, Parcelable {
    public boolean enabled;
    public UpcA() { setDefault(); }
    public void setDefault() {
        // Starts enabled; calling setDefault again puts an existing instance back to true.
        this.enabled = true;
    }

    @Override
    protected UpcA clone() throws CloneNotSupportedException {
        return (UpcA) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private UpcA(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is unused; the single boolean needs no special handling.
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpcA> CREATOR = new Creator<UpcA>() {
        @Override
        public UpcA createFromParcel(Parcel in) {
            return new UpcA(in);
        }

        @Override
        public UpcA[] newArray(int size) {
            return new UpcA[size];
        }
    };
}
