package com.eltevio.scannersdk.scanner;

import android.graphics.Bitmap;

/**
 * What the scanner tells of the last read beside the data itself.
 */
public class ReadDataExtra {

    /** X coordinates of the code's corners in the picture */
    public final int[] symbolAreaX;

    /** Y coordinates of the code's corners in the picture */
    public final int[] symbolAreaY;

    /** The symbology's code, as CodeId gives it */
    public final byte eltevioId;

    /** The AIM symbology identifier */
    public final String aimId;

    /** Format of the decode image */
    public final int imageFormat;

    /** The picture the code was read from, or null */
    public final Bitmap decodeImage;

    public ReadDataExtra(int[] symbolAreaX, int[] symbolAreaY, byte eltevioId, String aimId, int imageFormat, Bitmap decodeImage) {
        this.symbolAreaX = symbolAreaX;
        this.symbolAreaY = symbolAreaY;
        this.eltevioId = eltevioId;
        this.aimId = aimId;
        this.imageFormat = imageFormat;
        this.decodeImage = decodeImage;
    }
}
