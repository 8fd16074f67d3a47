/*
 * Carries an event name and its JSON text as two strings through a Parcel. writeToParcel writes
 * name then JSON, and readFromParcel, used by the protected constructor that CREATOR calls, reads
 * them in that order; readFromParcel is public, so an existing instance can also be refilled.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * サービスからクライアントへ送るイベント
 */
public class EventInfo implements Parcelable {

	/** イベント名 */
	public String eventName;
	/** イベントの内容（JSON文字列） */
	public String eventJSON;

	/**
	 * 内部用のコンストラクター
	 */
	protected EventInfo(Parcel src) {
		readFromParcel(src);
	}

	/**
	 * コンストラクター
	 * @param name イベント名
	 * @param json イベントの内容（JSON文字列）
	 */
	public EventInfo(String name, String json) {
		eventName = name;
		eventJSON = json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them.
	 */
	public void readFromParcel(Parcel src) {
		eventName = src.readString();
		eventJSON = src.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings are allowed: writeString records null and readString returns null.
		dest.writeString(eventName);
		dest.writeString(eventJSON);
	}

	public static final Parcelable.Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
		@Override
		public EventInfo createFromParcel(Parcel source) {
			return new EventInfo(source);
		}
		@Override
		public EventInfo[] newArray(int size) {
			return new EventInfo[size];
		}
	};
}
