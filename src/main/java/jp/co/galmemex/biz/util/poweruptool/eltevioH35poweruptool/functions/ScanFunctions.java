/*
 * Exposes barcode scanning through a ScanController as @Invocable calls. Two modes share one
 * controller and its single data listener slot. In continuous scanning, each result is posted to
 * the stub as a ReadBarcode event. The blocking one-shot scan swaps in its own listener, waits for
 * the first result or the timeout, then puts the event listener back. mIsContinuousScanActive
 * keeps the modes apart, and the remaining methods pass settings straight to the controller.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.functions;

import android.os.ConditionVariable;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.InvokingThread;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.R;
import jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.scan.ScanController;
import jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.scan.ScanResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanFunctions implements Disposable {
	/** スタブ */
	private final ExternalServiceStub mStub;

	/** バーコード読取イベントのコールバックリスナー：モニタ用 */
	private ScanController.OnDataListener mReadBarcodeEventListener;

	/** モニタ起動 有効化フラグ */
	private boolean mIsContinuousScanActive = false;

	/** スキャン処理 */
	private final ScanController mController;

	/**
	 * コンストラクタ
	 */
	public ScanFunctions(ExternalServiceStub stub) {
		mStub = stub;

		mController = new ScanController(stub);

		// バーコード読取イベントのコールバックリスナーを定義する：モニタ用
		mReadBarcodeEventListener = result -> {
            // 明示的にnullが設定されない限り、nullになることはない
            if (result == null) {
                return;
            }

            // イベントを外部へ送信。
            JSONObject json = result.toJSON();
            // Each result becomes one event whose payload is the result's JSON as text.
            EventInfo info = new EventInfo("ReadBarcode", json.toString());
            mStub.postEvent(info);
		};
		// Installed at construction so that results go out as events by default; startScanBarcode
		// swaps it out only for the length of its wait.
		mController.setOnDataListener(mReadBarcodeEventListener);
	}

	@Override
	public void dispose() {
		mController.dispose();
	}

	/**
	 * バーコード読取を行う
	 * @param readTimeout 読取タイムアウト(ms)
	 * @return バーコード情報
	 */
	@Invocable(thread = InvokingThread.SubWorker)
	public JSONArray startScanBarcode(int readTimeout) {
		Log.d("DeviceControl_Extension", getClass().getSimpleName() + " : startScanBarcode begin");

		// 結果返却用のJSONArrayを構築する
		final JSONArray ret = new JSONArray();

		// モニタが動いている場合はnullを返す。
		if (mIsContinuousScanActive) {
			// Null here means busy; an empty array at the end means the wait ended with no read.
			return null;
		}

		// スキャンタイムアウト値の調整。指定されたtimeoutを適用する。
		if (readTimeout <= 0) {
			// The timeout is clamped in ms: 0 or -5 becomes 7000, 120000 becomes 90000, and 5000
			// stays 5000.
			readTimeout = 7000;
		} else {
            if (readTimeout >= 90000) {
                readTimeout = 90000;
            }
        }

		// 結果返却用のオブジェクトを作成する
		final AtomicReference<ScanResult> scanResultRef = new AtomicReference<>();

		// 排他制御用のオブジェクト
		final ConditionVariable lock = new ConditionVariable();

		// バーコード読取イベントのコールバックリスナーを定義する：一括読取用
		final ScanController.OnDataListener listener = result -> {
            // 明示的にnullが設定されない限り、nullになることはない
            if (result == null) {
                return;
            }

            // スキャン結果を保存して、排他制御を解除する。CAS処理のため、最初の１つのみ保存する。
            scanResultRef.compareAndSet(null, result);
            // Opening wakes the wait loop below; later results change nothing, because the CAS
            // fails and the condition is already open.
            lock.open();
        };

		try {
			// バーコード読取イベントのコールバックリスナーを設定する：一括読取用
			mController.setOnDataListener(listener);

			// スキャンを開始する
			mController.start(readTimeout);

		} catch (Exception e) {
			Log.e("DeviceControl_Extension", getClass().getSimpleName() + " : startScanBarcode failed.", e);

			// The monitor listener and the scanner settings are put back as after a scan.
			mController.setOnDataListener(mReadBarcodeEventListener);
			mController.restoreSettings();

			// エラーの場合はnullを返す
			return null;
		}

		// スキャンが完了するまで待機する
		long deadline = System.currentTimeMillis() + readTimeout;
		long rest;
		// block(rest) returns true once the listener opens the lock, which ends the loop; on
		// false, rest is recomputed and the next pass takes the timeout branch. The deadline is
		// counted from after start returns, so with readTimeout 7000, a read at 2000 ms returns
		// early, while no read waits the full 7000.
		do {
			rest = deadline - System.currentTimeMillis();

			// 残り時間ゼロ以下ならばタイムアウト
			if (rest <= 0) {
				// タイムアウトしたので停止コマンドを投げる
				mController.timeoutScan();
				// The data listener is still the local one until the swap below, so a result that
				// arrives in between is still stored and returned.
				break;
			}
			// タイムアウトしていないので継続する。
		} while (!lock.block(rest));

		try {
			// バーコード読取イベントのコールバックリスナーを元へ戻す
			mController.setOnDataListener(mReadBarcodeEventListener);

			// スキャンの解除を行う
			mController.restoreSettings();

		} catch (Exception e) {
			// A result that was already stored is dropped when this step fails.
			Log.e("DeviceControl_Extension", getClass().getSimpleName() + " : startScanBarcode failed.", e);

			// エラーの場合はnullを返す
			return null;
		}

		// 読取結果があれば返却用の配列に入れる
		if (scanResultRef.get() != null) {
			// Only the first result is kept, so the array holds zero or one element.
			ret.put(scanResultRef.get().toJSON());
		}

		return ret;
	}
	/**
	 * バーコード読取(連続)を開始する
	 * @param time 読取タイムアウト(0.1s単位) 0:無制限
	 * @exception RuntimeException 第1引数が不正
	 */
	@Invocable
	public void startScanBarcodeContinuous(int time) {
		// A second start while active returns silently and leaves the running scan unchanged.
		if (mIsContinuousScanActive) {
			return;
		}

		// パラメータチェック
		if (time < 0 || time > 50) {
			// The allowed range is 0 to 50 tenths of a second; the message text comes from the
			// string resource.
			throw new RuntimeException(mStub.getContext().getString(R.string.ERR001));
		}

		int timeout;
		// After the range check above, time is 0 to 50 here, so 50 gives 5000 ms and 0 gives 0.
		if (time >= 0) {
			// ミリ秒単位でスキャン時間を設定する
			timeout = time * 100;
		} else {
			// 負数の場合はスキャンのタイムアウトを0にする。
			timeout = 0;
		}

		// イベントリスナーを登録
		mController.setOnDataListener(mReadBarcodeEventListener);

		// スキャン開始のパラメータをセットする
		mIsContinuousScanActive = true;
		// The flag is set before start; while it is true, startScanBarcode returns null. It is
		// cleared again when start throws.
		try {
			mController.start(timeout, 0);
		} catch (RuntimeException e) {
			mIsContinuousScanActive = false;
			throw e;
		}

	}
	/**
	 * バーコード読取(連続)を中止する
	 */
	@Invocable
	public void stopScanBarcode() {
		// The flag is cleared after stop returns, whether or not continuous scanning was active;
		// if stop throws, the flag stays set.
		mController.stop();
		mIsContinuousScanActive = false;
	}

	@Invocable
	public void loadSettingsFile(String path) {
        // This method and the ones below forward their arguments unchanged to the controller, with
        // no checks or flag tests here.
        mController.loadSettingsFile(path);
	}
	@Invocable
	public void saveSettingsFile(String path) {
		mController.saveSettingsFile(path);
	}

	@Invocable
	public void setReadMode(int mode) {
		mController.setReadMode(mode);
	}
	@Invocable
	public int getReadMode() {
		return mController.getReadMode();
	}
	@Invocable
	public void setIllumination(int val) {
		mController.setIllumination(val);
	}
	@Invocable
	public int getIllumination() {
		return mController.getIllumination();
	}
	@Invocable
	public void setAimerMode(boolean val) {
		mController.setAimerMode(val);
	}
	@Invocable
	public boolean getAimerMode() {
		return mController.getAimerMode();
	}
	@Invocable
	public void setBarcodeEnabled(int type, boolean val) {
		mController.setBarcodeEnabled(type, val);
	}
	@Invocable
	public boolean isBarcodeEnabled(int type) {
		return mController.isBarcodeEnabled(type);
	}
	@Invocable
	public void setScanKeyOutput(boolean val) {
		mController.setScanKeyOutput(val);
	}
	@Invocable
	public boolean getScanKeyOutput() {
		return mController.getScanKeyOutput();
	}
	@Invocable
	public void setTriggerKeyEnable(boolean val) {
		mController.setTriggerKeyEnable(val);
	}
	@Invocable
	public boolean getTriggerKeyEnable() {
		return mController.getTriggerKeyEnable();
	}
	@Invocable
	public void setCharsetEncoding(String val) {
		mController.setCharsetEncoding(val);
	}
	@Invocable
	public String getCharsetEncoding() {
		return mController.getCharsetEncoding();
	}

	@Invocable
	public void setNotificationBuzzer(int idx, boolean val) {
		mController.setNotificationBuzzer(idx, val);
	}
	@Invocable
	public boolean getNotificationBuzzer(int idx) {
		return mController.getNotificationBuzzer(idx);
	}
	@Invocable
	public void setNotificationVibrator(int idx, boolean val) {
		mController.setNotificationVibrator(idx, val);
	}
	@Invocable
	public boolean getNotificationVibrator(int idx) {
		return mController.getNotificationVibrator(idx);
	}
}
