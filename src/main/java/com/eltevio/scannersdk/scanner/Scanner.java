package com.eltevio.scannersdk.scanner;

import com.eltevio.settings.ScannerSettings;

/**
 * A scanner. init binds it and fetches its settings; deinit releases it.
 */
public interface Scanner {

    ScannerInfo getScannerInfo();

    boolean isConnected();

    boolean init();

    boolean deinit();

    boolean startScan();

    boolean stopScan();

    /** Takes a picture, delivered to BarcodeEventListener.onImageData. */
    boolean takePicture(int timeout);

    boolean addBarcodeEventListener(BarcodeEventListener barcodeEventListener);

    /** Removes the listener added last. */
    boolean removeBarcodeEventListener();

    /** @return the settings last received from the scanner, or null before the first */
    ScannerSettings getSettings();

    boolean setSettings(ScannerSettings settings);

    boolean setDefaultSettings();

    /** Sends a command; the marker APPEND in it asks for the command to be appended. */
    boolean sendCommand(String command);

    /** @return what the scanner told of the last read beside the data */
    ReadDataExtra getReadDataExtra();

    boolean saveFileSettings(String filePath, ScannerSettings settings);

    /** @return the settings read from the file, or null */
    ScannerSettings readFileSettings(String filePath);
}
