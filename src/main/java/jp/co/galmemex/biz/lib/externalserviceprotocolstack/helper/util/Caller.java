package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs a callable on a Handler's thread and waits for its result.
 */
public final class Caller {

	private Caller() {
	}

	/**
	 * Runs the callable directly when already on the handler's thread. An exception thrown by the
	 * callable comes out as the cause of an ExecutionException.
	 */
	public static <T> T call(Handler handler, Callable<T> callable) throws ExecutionException, InterruptedException {
		FutureTask<T> task = new FutureTask<>(callable);
		if (handler.getLooper() == Looper.myLooper()) {
			task.run();
		} else if (!handler.post(task)) {
			throw new ExecutionException(new IllegalStateException("the handler's thread has ended."));
		}
		return task.get();
	}
}
