/*
 * Exposes one callable function that vibrates the device once for a given number of milliseconds,
 * at the default amplitude.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

public class VibrateFunctions {

	private final Context mContext;

	public VibrateFunctions(Context context) {
		mContext = context;
	}

	/**
	 * 指定時間バイブレーションを行う
	 * @param milliseconds 振動時間(ms)、1以上
	 */
	@Invocable
	public void startVibration(int milliseconds) {
		Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		// A value of 0 or less makes createOneShot throw IllegalArgumentException, which
		// FunctionStore.invoke passes on as the cause of an ExecutionException.
		vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
	}
}
