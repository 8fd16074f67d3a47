/*
 * Holds the settings for handing scan results to other apps through an Intent: whether it is sent,
 * how it is delivered, and the action, category, extra key names and target package. It takes its
 * defaults from setDefault and copies with a plain clone. It parcels a boolean, the delivery-mode
 * id and five strings in one fixed order, shared by writeToParcel and the private Parcel
 * constructor.
 */
package com.eltevio.settings.softwarescanner;

import android.os.Parcel;
import android.os.Parcelable;

public class Wedge implements Cloneable, Parcelable {

	/**
	 * Delivery mechanism for the Intent; the int id, not the ordinal, is what goes into the
	 * Parcel.
	 */
	public enum IntentDeliveryMode {

		START_ACTIVITY(0),
		START_SERVICE(1),
		BROADCAST_INTENT(2);

		private final int id;

		private IntentDeliveryMode(int id) {
			this.id = id;
		}

		/**
		 * Maps a parcelled id back to its constant by scanning all values; an unknown id throws
		 * IllegalArgumentException.
		 */
		public static IntentDeliveryMode valueOf(int id) {
			for (IntentDeliveryMode t : IntentDeliveryMode.values()) {
				if (t.getId() == id) return t;
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}

		public int getId() {
			return id;
		}
	}

	public boolean intentIsEnable;

	public IntentDeliveryMode intentDeliveryMode;

	public String intentAction;
	public String intentCategory;
	public String intentBarcodeType;
	public String intentBarcodeData;
	public String intentPackageName;

	public Wedge() {
		super();
		setDefault();
	}

	public void setDefault() {
		this.intentIsEnable = false;
		this.intentDeliveryMode = IntentDeliveryMode.BROADCAST_INTENT;
		this.intentAction = "com.eltevio.decode.action";
		this.intentCategory = "com.eltevio.decode.category";
		this.intentBarcodeType = "com.eltevio.decode.barcode_type";
		this.intentBarcodeData = "com.eltevio.decode.barcode_data";
		this.intentPackageName = "";
	}

	@Override
	protected Wedge clone() throws CloneNotSupportedException {
		// A shallow copy is enough because every field is a primitive, an enum constant or an
		// immutable String.
		return (Wedge)super.clone();
	}

	private Wedge(Parcel source) {
		this.intentIsEnable = source.readBoolean();
		// Reads must keep the order of writeToParcel; swapping two string reads would silently
		// exchange their values without any error.
		this.intentDeliveryMode = IntentDeliveryMode.valueOf(source.readInt());
		this.intentAction = source.readString();
		this.intentCategory = source.readString();
		this.intentBarcodeType = source.readString();
		this.intentBarcodeData = source.readString();
		this.intentPackageName = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBoolean(this.intentIsEnable);
		dest.writeInt(this.intentDeliveryMode.getId());
		dest.writeString(this.intentAction);
		dest.writeString(this.intentCategory);
		dest.writeString(this.intentBarcodeType);
		dest.writeString(this.intentBarcodeData);
		dest.writeString(this.intentPackageName);
	}

	public static final Parcelable.Creator<Wedge> CREATOR = new Parcelable.Creator<Wedge>() {

		@Override
		public Wedge createFromParcel(Parcel source) {
			return new Wedge(source);
		}

		@Override
		public Wedge[] newArray(int size) {
			return new Wedge[size];
		}

	};

}
