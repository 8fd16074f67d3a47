package com.eltevio.scannersdk.scanner.softwarescanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the scanner service's broadcasts and hands them on to the SDK.
 */
public class ScannerServiceReceiver extends BroadcastReceiver {

    public static final String ACTION_SERVICE_STARTED = BroadcastToScannerService.PACKAGE + ".ACTION_SERVICE_STARTED";

    private IEltevioScannerService callback;

    /**
     * Adds the scanner service's actions to the filter.
     */
    public void setFilter(IntentFilter filter) {
        filter.addAction(ACTION_SERVICE_STARTED);
    }

    public void registerCallback_data_result(IEltevioScannerService callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null && ACTION_SERVICE_STARTED.equals(intent.getAction())) {
            callback.onStartedService();
        }
    }
}
