/*
 * Stores a single enable setting for this code option, false unless changed, that can be cloned
 * and parcelled. writeToParcel and the private Parcel constructor exchange exactly one boolean,
 * with CREATOR as the entry point for unparcelling.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single flag. Only the public constructor runs setDefault; unparcelling overwrites the
 * flag.
 */
public class MailMark4StatePostal implements Cloneable, Parcelable {
    public boolean enabled;
    public MailMark4StatePostal() { setDefault(); }
    public void setDefault() {
        this.enabled = false;
    }

    @Override
    protected MailMark4StatePostal clone() throws CloneNotSupportedException {
        // Object.clone copies the boolean, so the copy shares nothing with this instance.
        return (MailMark4StatePostal) super.clone();
    }

    /**
     * Must read in writeToParcel's order.
     */
    private MailMark4StatePostal(Parcel in) {
        enabled = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    public static final Creator<MailMark4StatePostal> CREATOR = new Creator<MailMark4StatePostal>() {
        @Override
        public MailMark4StatePostal createFromParcel(Parcel in) {
            return new MailMark4StatePostal(in);
        }

        @Override
        public MailMark4StatePostal[] newArray(int size) {
            return new MailMark4StatePostal[size];
        }
    };
}
