/*
 * Carries the outcome of a server API call across a Parcel: either a JSON result string or four
 * strings describing a thrown exception. One constructor takes the JSON, one captures a Throwable,
 * and the protected one together with CREATOR rebuilds an instance from a Parcel. writeToParcel
 * writes an int flag, 1 when exceptionClassName is null, then only the fields of that branch;
 * readFromParcel reads the flag and then the same fields in the same order.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Server APIの実行完了後に返されるデータ
 */
public class InvokeResult implements Parcelable {

	/** 呼出結果（JSON文字列） */
	public String resultJSON = "";
	/** 例外時のクラス名 */
	public String exceptionClassName = null;
	/** 例外時のメッセージ */
	public String exceptionMessage = null;
	/** 例外時のtoString() */
	public String exceptionToString = null;
	/** 例外時のスタックトレース */
	public String exceptionStackTrace = null;

	/**
	 * 内部用のコンストラクター
	 */
	protected InvokeResult(Parcel src) {
		// Fields that are not read keep their initial values, so reading a success record leaves
		// the exception fields null.
		readFromParcel(src);
	}

	/**
	 * コンストラクター
	 * @param json 呼出結果（JSON文字列）
	 */
	public InvokeResult(String json) {
		resultJSON = json;
	}

	/**
	 * コンストラクター
	 */
	public InvokeResult(Throwable e) {
		// A non-null class name is what makes writeToParcel take the exception branch.
		exceptionClassName = e.getClass().getName();
		exceptionMessage = e.getMessage();
		exceptionToString = e.toString();

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		exceptionStackTrace = sw.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void readFromParcel(Parcel src) {
		boolean is_json_exist = (src.readInt() != 0);

		if (is_json_exist) {
			// 正常呼出
			resultJSON = src.readString();
		} else {
			// 例外発生
			exceptionClassName = src.readString();
			exceptionMessage = src.readString();
			exceptionToString = src.readString();
			exceptionStackTrace = src.readString();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		boolean is_json_exist = (exceptionClassName == null);
		dest.writeInt(is_json_exist ? 1 : 0);

		if (is_json_exist) {
			// 正常呼出
			dest.writeString(resultJSON);
		} else {
			// 例外発生
			dest.writeString(exceptionClassName);
			dest.writeString(exceptionMessage);
			dest.writeString(exceptionToString);
			dest.writeString(exceptionStackTrace);
		}
	}

	public static final Parcelable.Creator<InvokeResult> CREATOR = new Creator<InvokeResult>() {
		@Override
		public InvokeResult createFromParcel(Parcel source) {
			return new InvokeResult(source);
		}
		@Override
		public InvokeResult[] newArray(int size) {
			return new InvokeResult[size];
		}
	};
}
