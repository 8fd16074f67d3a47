package com.eltevio.scannersdk.scanner.usb;

/**
 * Told of the USB reader's connection and of the text it sends. UsbService calls it on the thread
 * that created the service.
 */
public interface IBarcodeReaderObserver {

    void connected();

    void connectFailed();

    void connectionLost();

    /** Text the reader sent, decoded with UsbService's charset. */
    void receive(String data);
}
