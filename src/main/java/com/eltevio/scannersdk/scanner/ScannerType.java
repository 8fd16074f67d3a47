package com.eltevio.scannersdk.scanner;

/**
 * Kinds of scanner that ScannerManager lists.
 */
public enum ScannerType {
    /** The terminal's camera scanner, run by the scanner service */
    SOFTWARE_SCANNER
}
