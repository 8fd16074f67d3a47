package com.eltevio.scannersdk.scanner;

/**
 * One code read by a scanner: the decoded text, the symbology's code and the bytes as read.
 */
public class ReadData {

    private final String text;
    private final byte codeId;
    private final byte[] rawData;

    public ReadData(String text, byte codeId, byte[] rawData) {
        this.text = text;
        this.codeId = codeId;
        this.rawData = rawData;
    }

    public String getText() {
        return text;
    }

    /**
     * @return the symbology's code, as CodeId gives it
     */
    public byte getCodeID() {
        return codeId;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
