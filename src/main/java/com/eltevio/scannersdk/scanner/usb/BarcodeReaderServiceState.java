package com.eltevio.scannersdk.scanner.usb;

/**
 * The connection state of UsbService.
 */
public enum BarcodeReaderServiceState {
    none,
    listen,
    connecting,
    connected
}
