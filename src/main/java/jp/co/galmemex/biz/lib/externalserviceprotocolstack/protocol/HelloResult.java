/*
 * Holds the service's reply to hello: its name, its supported protocol version range and the
 * version chosen for use. The fields cross a Parcel as one string and three ints, and
 * readFromParcel must read them in writeToParcel's order.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * hello の応答。AIDL の out 引数なので、呼出側が空で作り、サービス側が値を書き込む。
 */
public class HelloResult implements Parcelable {

	/** サービス名 */
	public String serviceName = "";
	/** サービスがサポートするプロトコルバージョンの下限 */
	public int minServiceProtocolVersion = 0;
	/** サービスがサポートするプロトコルバージョンの上限 */
	public int maxServiceProtocolVersion = 0;
	/** 使用するプロトコルバージョン（合意できなければ0） */
	public int usingProtocolVersion = 0;

	/**
	 * コンストラクター
	 */
	public HelloResult() {
	}

	/**
	 * 内部用のコンストラクター
	 */
	protected HelloResult(Parcel src) {
		// Parcel values replace the field initializers' empty defaults.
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
		// Public because, for an out argument, AIDL-generated code reads the reply into the
		// caller's existing object rather than creating a new one.
		serviceName = src.readString();
		minServiceProtocolVersion = src.readInt();
		maxServiceProtocolVersion = src.readInt();
		usingProtocolVersion = src.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serviceName);
		dest.writeInt(minServiceProtocolVersion);
		dest.writeInt(maxServiceProtocolVersion);
		dest.writeInt(usingProtocolVersion);
	}

	public static final Parcelable.Creator<HelloResult> CREATOR = new Creator<HelloResult>() {
		@Override
		public HelloResult createFromParcel(Parcel source) {
			return new HelloResult(source);
		}
		@Override
		public HelloResult[] newArray(int size) {
			return new HelloResult[size];
		}
	};
}
