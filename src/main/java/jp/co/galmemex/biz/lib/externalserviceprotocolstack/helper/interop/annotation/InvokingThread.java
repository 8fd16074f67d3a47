package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation;

/**
 * 関数を実行するスレッド
 */
public enum InvokingThread {
	/** メインスレッド */
	Main,
	/** メインワーカースレッド */
	Worker,
	/** サブワーカースレッド */
	SubWorker
}
