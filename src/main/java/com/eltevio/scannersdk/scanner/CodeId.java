/*
 * Lists the symbologies the scanner reads, each pairing a one-byte code with a display name, and
 * maps a code back to that name. The 30 constants take codes 0x01 to 0x1E in declaration order,
 * one each, so the code bytes in ReadData and ReadDataExtra can be resolved here.
 */
package com.eltevio.scannersdk.scanner;

/**
 * The symbologies the scanner service reads. Each has the one-byte code that the service sends as
 * EltevioId with a read.
 */
public enum CodeId {
    EAN_13((byte) 0x01, "EAN-13"),
    EAN_13_ADDON2((byte) 0x02, "EAN-13 Add-on 2"),
    EAN_13_ADDON5((byte) 0x03, "EAN-13 Add-on 5"),
    EAN_8((byte) 0x04, "EAN-8"),
    EAN_8_ADDON2((byte) 0x05, "EAN-8 Add-on 2"),
    EAN_8_ADDON5((byte) 0x06, "EAN-8 Add-on 5"),
    UPC_E((byte) 0x07, "UPC-E"),
    UPC_E_ADDON2((byte) 0x08, "UPC-E Add-on 2"),
    UPC_E_ADDON5((byte) 0x09, "UPC-E Add-on 5"),
    UPC_A((byte) 0x0A, "UPC-A"),
    UPC_A_ADDON2((byte) 0x0B, "UPC-A Add-on 2"),
    UPC_A_ADDON5((byte) 0x0C, "UPC-A Add-on 5"),
    AZTEC((byte) 0x0D, "Aztec"),
    AZTEC_RUNE((byte) 0x0E, "Aztec Runes"),
    JAPAN_POSTAL((byte) 0x0F, "Japanese Postal"),
    INTERLEAVED_2OF5((byte) 0x10, "Interleaved 2 of 5"),
    CODE_128((byte) 0x11, "Code 128"),
    CODE_93((byte) 0x12, "Code 93"),
    CODE_39((byte) 0x13, "Code 39"),
    CODABAR((byte) 0x14, "Codabar"),
    MSI_PLESSEY((byte) 0x15, "MSI Plessey"),
    QR_CODE((byte) 0x16, "QR Code"),
    MICRO_QR_CODE((byte) 0x17, "Micro QR Code"),
    GS1_DATABAR((byte) 0x18, "GS1 DataBar"),
    CODABLOCK_F((byte) 0x19, "Codablock F"),
    MAXI_CODE((byte) 0x1A, "MaxiCode"),
    PDF_417((byte) 0x1B, "PDF417"),
    DATAMATRIX((byte) 0x1C, "Data Matrix"),
    MICRO_PDF_417((byte) 0x1D, "MicroPDF417"),
    INDUSTRIAL_2OF5((byte) 0x1E, "Industrial 2 of 5");

    /**
     * The byte sent with a read. Each constant has a different one, so the lookup below matches at
     * most one constant.
     */
    private final byte code;
    /**
     * Display name for the symbology, for example "EAN-13" for code 0x01.
     */
    private final String symbolName;

    CodeId(byte code, String symbolName) {
        this.code = code;
        this.symbolName = symbolName;
    }

    public byte getCode() {
        return code;
    }

    public String getSymbolName() {
        return symbolName;
    }

    /**
     * @return the name of the symbology with that code, or null for an unknown code
     */
    public static String getSymbolName(byte code) {
        // Scans all constants in order, and values() builds a new array on each call. For example,
        // 0x16 matches QR_CODE and returns "QR Code"; 0x00 or 0x1F match nothing and give null.
        for (CodeId codeId : values()) {
            if (codeId.code == code) return codeId.symbolName;
        }
        return null;
    }
}
