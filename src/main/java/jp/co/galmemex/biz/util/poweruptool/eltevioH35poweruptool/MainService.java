/*
 * Android service that hands each binding client an ExternalServiceStub built under this class
 * name, with itself as the handshake listener. When the stub reports a handshake, onHandshaking
 * fills the stub's function store with the function objects, so onBind must already have set
 * mStub. On unbind the stub is disposed and the process exits.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.OnHandshakingListener;
import jp.co.galmemex.biz.util.poweruptool.functions.android.PowerFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.SoundFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VersionInfoFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VibrateFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.WifiFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.deprecated.InputModeFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.deprecated.LEDFunctions;
import jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.functions.NotificationFunctions;
import jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.functions.PowerControlFunctions;
import jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.functions.ScanFunctions;
import jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.functions.UserDefineKeyFunctions;

public class MainService extends Service
		implements OnHandshakingListener {
	/** ログタグ */
	public static final String TAG = "DeviceControl_Extension";

	/** スタブ */
	private ExternalServiceStub mStub;

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind");
		// A new stub is built on every bind and replaces mStub.
		mStub = new ExternalServiceStub.Builder(this)
				.setServiceName(MainService.class.getName())
				.setOnHandshakingListener(this)
				.build();
		return mStub;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind");
		if (mStub != null) {
			mStub.dispose();
			mStub = null;
			// Ends the whole process after dispose, so every registered function object and its
			// state goes with it.
			System.exit(0);
		}
		// Returning false means onRebind is not called for later binds.
		return false;
	}

	@Override
    public void onHandshaking() {
		mStub.getFunctionStore()
				.add(new VersionInfoFunctions(this))
				.add(new WifiFunctions(this))
				.add(new SoundFunctions(this))
				.add(new VibrateFunctions(this))
				.add(new PowerFunctions(this))
				.add(new LEDFunctions(this))
				.add(new InputModeFunctions())
		;

		mStub.getFunctionStore()
				.add(new PowerControlFunctions())
				.add(new NotificationFunctions())
				.add(new UserDefineKeyFunctions())
				.add(new ScanFunctions(mStub));
    }
}
