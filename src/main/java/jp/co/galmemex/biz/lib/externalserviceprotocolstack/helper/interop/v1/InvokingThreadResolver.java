package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

import android.os.Handler;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.InvokingThread;

/**
 * Gives the Handler of the thread that an InvokingThread names.
 */
public interface InvokingThreadResolver {
	Handler getInvokingThreadHandler(InvokingThread thread);
}
