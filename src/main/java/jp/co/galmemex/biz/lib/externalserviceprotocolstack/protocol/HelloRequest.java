/*
 * Bundles a client's name, the lowest and highest protocol versions it supports, and optional JSON
 * parameters so they can be sent in a Parcel. A new instance holds an empty name, versions 0 and
 * 0, and null extra parameters. The fields cross as string, int, int, string; readFromParcel, used
 * by the constructor that CREATOR calls, must follow that order.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * クライアントが hello で送る接続要求
 */
public class HelloRequest implements Parcelable {

	/** クライアント名 */
	public String clientName = "";
	/** クライアントがサポートするプロトコルバージョンの下限 */
	public int minClientProtocolVersion = 0;
	/** クライアントがサポートするプロトコルバージョンの上限 */
	public int maxClientProtocolVersion = 0;
	/** Helloパラメータ（JSON配列の文字列） */
	public String extraJSON = null;

	/**
	 * コンストラクター
	 */
	public HelloRequest() {
	}

	/**
	 * 内部用のコンストラクター
	 */
	protected HelloRequest(Parcel src) {
		readFromParcel(src);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them.
	 */
	public void readFromParcel(Parcel src) {
		clientName = src.readString();
		minClientProtocolVersion = src.readInt();
		maxClientProtocolVersion = src.readInt();
		extraJSON = src.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(clientName);
		dest.writeInt(minClientProtocolVersion);
		dest.writeInt(maxClientProtocolVersion);
		// extraJSON may be null, which writeString and readString carry through as null.
		dest.writeString(extraJSON);
	}

	public static final Parcelable.Creator<HelloRequest> CREATOR = new Creator<HelloRequest>() {
		@Override
		public HelloRequest createFromParcel(Parcel source) {
			return new HelloRequest(source);
		}
		@Override
		public HelloRequest[] newArray(int size) {
			return new HelloRequest[size];
		}
	};
}
