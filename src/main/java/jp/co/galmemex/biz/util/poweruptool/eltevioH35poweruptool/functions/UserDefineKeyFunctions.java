package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.functions;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

/**
 * Fixed replies: getUserDefineKey always returns -1 and setUserDefineKey always returns false,
 * whatever the arguments.
 */
public class UserDefineKeyFunctions {

	/**
	 * 任意キーの呼出キーコードを返す
	 * @param typecode キータイプ
	 * @return キーコード
	 */
	@Invocable
	public int getUserDefineKey(int typecode) {
		return -1;
	}

	/**
	 * 任意キーの呼出キーコードを設定する。
	 * @param typecode キータイプ
	 * @param keycode キーコード
	 * @return true：設定変更に成功 false：設定変更に失敗
	 */
	@Invocable
	public boolean setUserDefineKey(int typecode, int keycode) {
		return false;
	}
}
