package com.eltevio.scannersdk.scanner.softwarescanner;

import android.graphics.Bitmap;

import com.eltevio.scannersdk.scanner.ReadDataExtra;
import com.eltevio.settings.ScannerSettings;

/**
 * What the scanner service tells the SDK.
 */
public interface IEltevioScannerService {

    /** The scanner service has started. */
    void onStartedService();

    /** The scanner service's settings, sent after every get, set, reset or command. */
    void onGetAllSettings(ScannerSettings settings);

    /** A picture taken by the scanner service. */
    void onGetImageData(Bitmap image);

    /** What the scanner service tells of the last read beside the data. */
    void onGetReadDataExtra(ReadDataExtra readDataExtra);
}
