/*
 * Serves the binder side of a versioned external-service protocol. A client first calls hello to
 * negotiate a protocol version and register its callback, then calls invoke to run named functions
 * held in a FunctionStore, and the service can push events back with postEvent. Instances come
 * only from Builder.build, which starts a main and a sub worker HandlerThread and wires a resolver
 * mapping each InvokingThread to the main-looper, worker or sub-worker Handler. mClientCallback
 * doubles as the connected flag; dispose clears it and the version after disposing the function
 * store and quitting both threads.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.ExecutionException;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalService;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalServiceClientCallback;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.InvokingThread;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Caller;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.HelloRequest;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.HelloResult;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.InvokeResult;

import org.json.JSONArray;
import org.json.JSONException;

public final class ExternalServiceStub extends IExternalService.Stub implements Disposable {

	public static final String TAG = "ExternalService.v1";

	/**
	 * サポートするプロトコルバージョンの上限
	 */
	public static final int SUPPORTED_PROTOCOL_VERSION_MAX = 1;

	/**
	 * サポートするプロトコルバージョンの下限
	 */
	public static final int SUPPORTED_PROTOCOL_VERSION_MIN = 1;

	/**
	 * Setters write straight into the single stub made by the constructor; because build returns
	 * that same object, a setter called after build still changes it.
	 */
	public static final class Builder {

		private ExternalServiceStub instance;

		public Builder(Context context) {
			instance = new ExternalServiceStub(context);
		}

		public Builder setServiceName(String serviceName) {
			instance.mServiceName = serviceName;
			return this;
		}

		public Builder setOnHandshakingListener(OnHandshakingListener listener) {
			instance.mOnHandshakingListener = listener;
			return this;
		}

		public Builder setOnHandshakingListener(OnHandshakingListener listener, InvokingThread thread) {
			instance.mOnHandshakingListener = listener;
			instance.mOnHandshakingListenerThread = thread;
			return this;
		}

		/**
		 * Both threads are started before their loopers are requested, since
		 * HandlerThread.getLooper returns null for a thread that was never started. Calling build
		 * again on the same Builder starts another pair of threads and replaces the earlier ones
		 * on the same stub.
		 */
		public ExternalServiceStub build() {
			instance.mMainWorkerHandlerThread = new HandlerThread("FunctionStore : main worker thread");
			instance.mMainWorkerHandlerThread.start();
			instance.mSubWorkerHandlerThread = new HandlerThread("FunctionStore : sub worker thread");
			instance.mSubWorkerHandlerThread.start();

			Handler mainHandler = new Handler(instance.mContext.getMainLooper()); // メインスレッド用
			Handler workerHandler = new Handler(instance.mMainWorkerHandlerThread.getLooper()); // メインワーカースレッド用
			Handler subWorkerHandler = new Handler(instance.mSubWorkerHandlerThread.getLooper()); // サブワーカースレッド用
			// Resolves an InvokingThread to one of the three handlers; the same resolver is passed
			// to FunctionStore, so both dispatch onto the same threads.
			instance.mThreadResolver = t -> {
				switch (t) {
					case Main:
						return mainHandler;
					case Worker:
						return workerHandler;
					case SubWorker:
						return subWorkerHandler;
					default:
						throw new IllegalArgumentException("不正なデフォルトスレッド指定です");
				}
			};

			instance.mFunctionStore = new FunctionStore(instance.mContext, instance.mThreadResolver);

			return instance;
		}

	}

	private final Context mContext;

	private String mServiceName = "ExternalService";
	private FunctionStore mFunctionStore;

	private HandlerThread mMainWorkerHandlerThread;
	private HandlerThread mSubWorkerHandlerThread;
	private InvokingThreadResolver mThreadResolver;

	private OnHandshakingListener mOnHandshakingListener;
	/**
	 * Thread the handshaking listener runs on, Worker unless set through the two-argument builder
	 * method; dispose also uses it to reach the function store.
	 */
	private InvokingThread mOnHandshakingListenerThread = InvokingThread.Worker;

	private int mUsingProtocolVersion = 0;

	/**
	 * 接続中はClient側に紐づく。
	 * 切断時にdisposeされる。
	 */
	private IExternalServiceClientCallback mClientCallback; // Skeletonとの接続に伴う接続完了状態の保持にも利用する

	/**
	 * HelloRequest時にセットされる。
	 */
	private JSONArray mHelloParams = new JSONArray();

	private ExternalServiceStub(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public FunctionStore getFunctionStore() {
		return mFunctionStore;
	}

	/**
	 * @return メインワーカースレッドの Looper オブジェクト
	 * 
	 * @see #getSubWorkerThreadLooper()
	 */
	public Looper getWorkerThreadLooper() {
		return mMainWorkerHandlerThread.getLooper();
	}

	/**
	 * @return サブワーカースレッドのLooper
	 */
	public Looper getSubWorkerThreadLooper() {
		return mSubWorkerHandlerThread.getLooper();
	}

	/**
	 * 接続中はバージョンが保持される。
	 * 切断時にdisposeされる。
	 * Skeletonがサポートしていないバージョンへの接続で保持された場合は、0が返る。
	 * 
	 * @return 使用プロトコルのバージョン、未接続の場合は0
	 */
	public int getUsingProtocolVersion() {
		return mUsingProtocolVersion;
	}

	/**
	 * @return hello時に受け取ったパラメータ
	 */
	public JSONArray getHelloParams() {
		return mHelloParams;
	}

	/**
	 * クライアントコールバックにイベントを送信する。
	 * @return 実際に送信できたかどうか
	 */
	public boolean postEvent(EventInfo eventInfo) {
		// Reading the field once into a local stops a concurrent dispose that nulls it from
		// causing a NullPointerException between the check and the call. Returns false before any
		// hello and after dispose.
		IExternalServiceClientCallback clientCallback = mClientCallback;
		if (clientCallback == null) {
			return false;
		}

		try {
			clientCallback.postEvent(eventInfo);
			return true;
		} catch (RemoteException e) {
			Log.i(TAG, "postEvent is failed : " + e.toString());
			return false;
		}
	}

	@Override
	public void hello(IExternalServiceClientCallback callback,
					  HelloRequest request,
					  HelloResult result) throws RemoteException {
		Log.i(TAG, "ClientHello : Received from " + request.clientName);
		Log.d(TAG, String.format("- min=%d, max=%d", request.minClientProtocolVersion, request.maxClientProtocolVersion));

		// 可能サポートバージョンの両端同士の関係に基づいて、利用バージョンの決定
		int minVersion = Math.max(SUPPORTED_PROTOCOL_VERSION_MIN, request.minClientProtocolVersion); // 最小バージョンを新しい側の最小に合わせる
		int maxVersion = Math.min(SUPPORTED_PROTOCOL_VERSION_MAX, request.maxClientProtocolVersion); // 最大バージョンを小さい側の最大に合わせる
		int usingProtocolVersion;
		// Picks the highest version inside the overlap of the two ranges. With this side fixed at
		// 1..1, a client offering 1..3 gives min 1 and max 1, so 1 is used; a client offering 2..3
		// gives min 2 and max 1, no overlap, so 0.
		if (minVersion <= maxVersion) {
			usingProtocolVersion = maxVersion; // 範囲が重なる場合、重なる部分の最大値 = 両者の最大値の小さい方が合わせ先
		} else {
			usingProtocolVersion = 0; // 未接続時のバージョン値
		}
		Log.d(TAG, String.format("- using protocol version=%d", usingProtocolVersion));

		// ReplyにSkeletonが把握するバージョンの情報をセット
		result.serviceName = mServiceName;
		result.minServiceProtocolVersion = SUPPORTED_PROTOCOL_VERSION_MIN;
		result.maxServiceProtocolVersion = SUPPORTED_PROTOCOL_VERSION_MAX;
		result.usingProtocolVersion = usingProtocolVersion;

		// フィールドに保持
		mUsingProtocolVersion = usingProtocolVersion;
		// The callback is stored before the extra JSON is parsed, so a malformed extraJSON throws
		// RuntimeException while the stub already counts as connected with the negotiated version.
		mClientCallback = callback; // ここまで来たら接続完了状態に

		// Helloパラメータ
		if (request.extraJSON != null && !request.extraJSON.isEmpty()) {
			// A null or empty extraJSON leaves mHelloParams unchanged, which is an empty array
			// until a hello supplies one.
			try {
				mHelloParams = new JSONArray(request.extraJSON);
			} catch (JSONException e) {
				throw new RuntimeException("invalid hello request parameter JSON format.");
			}
		}

		// Helloイベント用
		if (mOnHandshakingListener != null) {
			try {
				// The listener runs on the handler chosen for mOnHandshakingListenerThread; any
				// exception from Caller.call is logged and reported to the client as a
				// RemoteException.
				Caller.call(mThreadResolver.getInvokingThreadHandler(mOnHandshakingListenerThread), () -> {
					Log.d(TAG, "- onHandshaking");
					mOnHandshakingListener.onHandshaking();
					return null;
				});
			} catch (Exception e) {
				Log.e(TAG, "- onHandshaking call failed", e);
				throw new RemoteException("onHandshaking call failed.");
			}
		}

	}

	@Override
	public InvokeResult invoke(String functionName, String parameterJSON) {
		// A null name is rejected before parsing, and the parameters must form a JSON array;
		// either failure throws a RuntimeException instead of returning an InvokeResult.
		if (functionName == null) throw new RuntimeException("invalid function name.");
		Log.i(TAG, "invoke : " + functionName);
		Log.d(TAG, parameterJSON);

		JSONArray params;
		try {
			params = new JSONArray(parameterJSON);
		} catch (JSONException e) {
			throw new RuntimeException("invalid parameter JSON format.");
		}

		FunctionStore functionStore = mFunctionStore;
		InvokeResult invokeResult;
		if (functionStore != null) {
			// Failures from the function become part of the InvokeResult rather than being thrown:
			// an ExecutionException is unwrapped to its cause, and any other exception is passed
			// on whole.
			try {
				String resultJSON = functionStore.invoke(functionName, params);
				Log.d(TAG, "- invoke OK");
				invokeResult = new InvokeResult(resultJSON);
			} catch (ExecutionException e) {
				Log.e(TAG, "- invoke failed", e);
				invokeResult = new InvokeResult(e.getCause()); // UserExceptionをSkeletonに転送
			} catch (Exception e) {
				Log.e(TAG, "- invoke failed", e);
				invokeResult = new InvokeResult(e); // 転送対象外の例外はNormalExceptionとして扱う
			}
		} else {
			// 基本的にはあり得ない想定
			Log.e(TAG, "- invoke failed : function is not defined");
			invokeResult = new InvokeResult(new RuntimeException("function '" + functionName + "' is not defined."));
		}

		return invokeResult;
	}

	@Override
	public void dispose() {
		Log.i(TAG, "disposing");

		// functionStore
		try {
			// Disposes the function store on the handshaking listener's thread before either
			// worker thread is quit, so a Worker or SubWorker handler can still run it. Failures
			// are only logged, so the threads still shut down.
			Caller.call(mThreadResolver.getInvokingThreadHandler(mOnHandshakingListenerThread), () -> {
				Log.d(TAG, "disposing - functionStore");
				mFunctionStore.dispose();
				return null;
			});
		} catch (Exception e) {
			Log.e(TAG, "disposing failed(functionStore)", e);
		}

		// sub worker thread
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			mSubWorkerHandlerThread.quitSafely();
		}
		else {
			mSubWorkerHandlerThread.quit();
		}

		// main worker thread
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			mMainWorkerHandlerThread.quitSafely();
		}
		else {
			mMainWorkerHandlerThread.quit();
		}

		// Resetting these last makes getUsingProtocolVersion return 0 and postEvent return false.
		mUsingProtocolVersion = 0; // 状態"未接続"に

		mClientCallback = null; // 切断時 に"接続完了状態"から"未接続"に状態復帰

		Log.d(TAG, "Stub : disposing OK");
	}

}
