/*
 * Turns each SDK request into one broadcast Intent named by an action string, sometimes with a
 * settings or command extra. Every public method builds its Intent and passes it to send, which
 * addresses it to the scanner service package. Nothing comes back through this class; it only
 * sends.
 */
package com.eltevio.scannersdk.scanner.softwarescanner;

import android.content.Context;
import android.content.Intent;

import com.eltevio.settings.ScannerSettings;

/**
 * Sends the SDK's requests to the scanner service, one broadcast each. The service answers through
 * the Messenger that the SDK registered with it.
 */
public class BroadcastToScannerService {

    /**
     * Package that every broadcast is addressed to. It is also the prefix of each action, so
     * ACTION_START_SCAN is PACKAGE + ".ACTION_START_SCAN".
     */
    public static final String PACKAGE = "com.eltevio.scannerservice";
    public static final String ACTION_START_SCAN = PACKAGE + ".ACTION_START_SCAN";
    public static final String ACTION_STOP_SCAN = PACKAGE + ".ACTION_STOP_SCAN";
    public static final String ACTION_TAKE_SNAPSHOT = PACKAGE + ".ACTION_TAKE_SNAPSHOT";
    public static final String ACTION_GET_ALL_SETTINGS = PACKAGE + ".ACTION_GET_ALL_SETTINGS";
    public static final String ACTION_SET_SETTINGS = PACKAGE + ".ACTION_SET_SETTINGS";
    public static final String ACTION_RESET_SETTINGS = PACKAGE + ".ACTION_RESET_SETTINGS";
    public static final String ACTION_SEND_COMMAND = PACKAGE + ".ACTION_SEND_COMMAND";

    /**
     * The receiving side must read the extras under exactly these keys.
     */
    public static final String EXTRA_SETTINGS = "settings";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_APPEND = "append";

    private final Context context;

    public BroadcastToScannerService(Context context) {
        this.context = context;
    }

    private void send(Intent intent) {
        // setPackage limits delivery to receivers in PACKAGE, and sendBroadcast returns without
        // waiting for them to run.
        intent.setPackage(PACKAGE);
        context.sendBroadcast(intent);
    }

    public void startScanIntent() {
        send(new Intent(ACTION_START_SCAN));
    }

    public void stopScanIntent() {
        send(new Intent(ACTION_STOP_SCAN));
    }

    public void takeSnapshot() {
        send(new Intent(ACTION_TAKE_SNAPSHOT));
    }

    /**
     * Carries no extras and returns at once; any settings arrive later and separately.
     */
    public void getAllSettings() {
        send(new Intent(ACTION_GET_ALL_SETTINGS));
    }

    public void setSettings(ScannerSettings settings) {
        // The settings travel as a Parcelable extra, so the writeToParcel and CREATOR of
        // ScannerSettings decide how they arrive.
        send(new Intent(ACTION_SET_SETTINGS).putExtra(EXTRA_SETTINGS, settings));
    }

    public void resetSettings() {
        send(new Intent(ACTION_RESET_SETTINGS));
    }

    /**
     * @param append true: the command is added to the ones the service holds
     */
    public void sendCommandIntent(String command, boolean append) {
        // Both extras are always put, so the receiver sees append set to false when appending was
        // not asked for.
        send(new Intent(ACTION_SEND_COMMAND).putExtra(EXTRA_COMMAND, command).putExtra(EXTRA_APPEND, append));
    }
}
