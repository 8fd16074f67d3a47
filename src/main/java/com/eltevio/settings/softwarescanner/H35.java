/*
 * Holds the software-scanner settings for the H35 and carries them across process boundaries as a
 * Parcelable. The constructor applies defaults through setDefault, and clone copies the nested
 * Wedge so the two objects do not share it. The private Parcel constructor reads fields in exactly
 * the order writeToParcel writes them: three booleans, the key-event type id, the Wedge, then
 * decodeImageIsEnable. Both directions turn CLIPBOARD into INPUT_METHOD_SERVICE when the scanner
 * service reports one of its first three version names.
 */
package com.eltevio.settings.softwarescanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.scannersdk.scanner.softwarescanner.SoftwareScanner_H35;

public class H35 implements Cloneable, Parcelable {

	/**
	 * Ways the scanner can deliver decoded data; each constant carries the int id that is written
	 * to a Parcel in place of the ordinal.
	 */
	public enum KeyEventType {
		INPUT_METHOD_SERVICE(0),

		INPUT_EVENT(1),

		CLIPBOARD(2);

		private final int id;

		KeyEventType(int id) {
			this.id = id;
		}

		/**
		 * Linear lookup from a parcelled id back to its constant; this overloads the built-in
		 * valueOf(String). An id with no constant, such as 3, throws IllegalArgumentException.
		 */
		public static KeyEventType valueOf(int id) {
			for (KeyEventType t : KeyEventType.values()) {
				if (t.getId() == id) return t;
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}

		public int getId() {
			return id;
		}
	}

	public boolean scanKeyIsEnable;

	public boolean keyEventIsEnable;

	public boolean toastMessageIsEnable;

	public KeyEventType keyEventType;

	public Wedge wedge;

	public boolean decodeImageIsEnable;

	public H35() {
		super();
		setDefault();
	}

	/**
	 * Resets every field, including a fresh Wedge with its own defaults, so no Wedge is shared
	 * with an earlier state.
	 */
	public void setDefault() {
		this.scanKeyIsEnable = true;
		this.keyEventIsEnable = true;
		this.toastMessageIsEnable = false;
		this.keyEventType = KeyEventType.INPUT_METHOD_SERVICE;
		this.wedge = new Wedge();
		this.decodeImageIsEnable = false;
	}

	@Override
	protected H35 clone() throws CloneNotSupportedException {
		H35 instance = (H35)super.clone();
		// super.clone copies only the Wedge reference; cloning it here keeps edits to the copy's
		// wedge from reaching this object.
		instance.wedge = wedge.clone();
		return instance;
	}

	private H35(Parcel source) {
		this.scanKeyIsEnable = source.readBoolean();
		this.keyEventIsEnable = source.readBoolean();
		this.toastMessageIsEnable = source.readBoolean();

		int evtValue = source.readInt();
		// The raw id is checked before conversion: for the three listed service versions a
		// parcelled CLIPBOARD is read as INPUT_METHOD_SERVICE, while any other id goes through
		// valueOf and throws if unknown.
		if ( evtValue == KeyEventType.CLIPBOARD.getId()) {
			if( SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_1.verName) ||
					SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_2.verName) ||
					SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_3.verName))
				this.keyEventType = KeyEventType.INPUT_METHOD_SERVICE;
			else
				this.keyEventType = KeyEventType.valueOf(evtValue);
		}else {
			this.keyEventType = KeyEventType.valueOf(evtValue);
		}
		// Must follow the int and come before the final boolean to mirror writeToParcel.
		this.wedge = source.readParcelable(Wedge.class.getClassLoader());
		this.decodeImageIsEnable = source.readBoolean();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBoolean(this.scanKeyIsEnable);
		dest.writeBoolean(this.keyEventIsEnable); 
		dest.writeBoolean(this.toastMessageIsEnable);

		// Applies the same version rule as the reader, but also overwrites this object's
		// keyEventType, so after a write under those versions the field stays
		// INPUT_METHOD_SERVICE.
		if(this.keyEventType.getId() == KeyEventType.CLIPBOARD.getId()) {
			if( SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_1.verName) ||
					SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_2.verName) ||
					SoftwareScanner_H35.getVerScannerService().equals(SoftwareScanner_H35.ScannerServiceVersion.VER_3.verName)) {
				this.keyEventType = KeyEventType.INPUT_METHOD_SERVICE;
				dest.writeInt(this.keyEventType.getId());
			}
			else
				dest.writeInt(this.keyEventType.getId());
		}else {
			dest.writeInt(this.keyEventType.getId());
		}
		dest.writeParcelable(this.wedge, flags);
		dest.writeBoolean(this.decodeImageIsEnable);
	}

	public static final Parcelable.Creator<H35> CREATOR = new Parcelable.Creator<H35>() {

		@Override
		public H35 createFromParcel(Parcel source) {
			return new H35(source);
		}

		@Override
		public H35[] newArray(int size) {
			return new H35[size];
		}

	};

}
