package com.eltevio.scannersdk.scanner;

import android.graphics.Bitmap;

/**
 * Events of a scanner. They are called on the thread that handles the scanner's replies.
 */
public interface BarcodeEventListener {

    /** A code was read. */
    void onReadData(ReadData readData);

    /** The read time passed without a read. */
    void onTimeout();

    /** A scan was started. */
    void onDecodeStart();

    /** A scan was stopped. */
    void onDecodeStop();

    /** The scanner became usable. */
    void onConnect();

    /** The scanner was released or lost. */
    void onDisconnect();

    /** A picture was taken. */
    void onImageData(Bitmap image, byte[] data, int length);
}
