package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * Has no invocable members on this terminal, so registering it exposes no function.
 */
public class WifiFunctions {
	public WifiFunctions(Context context) {
	}
}
