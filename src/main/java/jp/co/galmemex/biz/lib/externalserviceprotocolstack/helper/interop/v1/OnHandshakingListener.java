package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

/**
 * Called once a client's hello has been accepted.
 */
public interface OnHandshakingListener {
	void onHandshaking();
}
