package com.eltevio.scannersdk.scanner.usb;

/**
 * A one-time callback of UsbService: execute runs once, if canExecute accepted the parameter.
 */
public interface IBarcodeReaderCallback<T> {

    boolean canExecute(T parameter);

    void execute(T parameter);
}
