package com.eltevio.scannersdk.scanner;

/**
 * Describes one scanner of the terminal.
 */
public class ScannerInfo {

    private final ScannerType type;

    public ScannerInfo(ScannerType type) {
        this.type = type;
    }

    public ScannerType getType() {
        return type;
    }
}
