package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.scan;

import android.util.Base64;

import com.eltevio.scannersdk.scanner.CodeId;
import com.eltevio.scannersdk.scanner.ReadData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scan data
 *
 */

public class ScanResult {
	
	/**
	 * Barcode scan data
	 */
	public final String barcodeData;

	/**
	 * Binary barcode scan data without modifications
	 */
	public final byte[] barcodeRawData;

	/**
	 * Barcode type of interest constants
	 */
	public final int barcodeType;

	public JSONObject toJSON()
	{
		try
		{
			JSONObject json = new JSONObject();
			// The type is written as a string, for example "11", not as a number.
			json.put("type", String.valueOf(this.barcodeType));
			// If the text is null, Android's JSONObject.put removes the key, so "data" is left
			// out.
			json.put("data", this.barcodeData);
			// Base64.DEFAULT inserts line breaks every 76 characters and adds a trailing newline.
			json.put("rawdata", Base64.encodeToString(this.barcodeRawData, Base64.DEFAULT));
			return json;
		}
		catch (JSONException ex)
		{
			// On a JSON error the caller gets an empty object, not an exception.
			return new JSONObject();
		}
	}

	/**
	 * private Ctor
	 *<br>
	 * @param data Barcode scan data
	 * @param raw  Binary barcode scan data
	 * @param type Barcode type
	 */
	private ScanResult(String data, byte[] raw, int type)
	{
		barcodeData = data;
		barcodeRawData = raw;
		barcodeType = type;
	}

	/**
	 * Generate ScanResult instance from ReadData
	 * 
	 * @param readData ReadData
	 * @return Scan data (NULL if readData is null or has no raw data)
	 */
	public static ScanResult fromBarcodeData(ReadData readData)
	{
		if (readData == null)
			return null;
		// An unmapped symbology still produces a result, with type -1.
		int barcodeType = convertToBarcodeType(CodeId.getSymbolName(readData.getCodeID()));
		byte[] rawBarcodeData = readData.getRawData();
		// Reads with no raw bytes yield null, which callers treat like a timeout.
		if (rawBarcodeData == null || rawBarcodeData.length == 0)
		{
			return null;
		}
		return new ScanResult(readData.getText(), rawBarcodeData, barcodeType);
	}

	/**
	 * Convert to barcode type of interest constants
	 *
	 * @param symbolName symbolName
	 * @return barcode type of interest constants. Match not found: -1.
	 */
	public static int convertToBarcodeType(String symbolName)
	{
		if (symbolName == null) return -1;

		// Add-on variants (2 or 5 digits) report the same code as their base symbology. These
		// codes are the symbol numbers used by ScanController.setBarcodeEnabled.
		if (symbolName.equals(CodeId.EAN_13.getSymbolName()) ||
				symbolName.equals(CodeId.EAN_13_ADDON2.getSymbolName()) ||
				symbolName.equals(CodeId.EAN_13_ADDON5.getSymbolName())) return 1;

		if (symbolName.equals(CodeId.EAN_8.getSymbolName()) ||
				symbolName.equals(CodeId.EAN_8_ADDON2.getSymbolName()) ||
				symbolName.equals(CodeId.EAN_8_ADDON5.getSymbolName())) return 2;

		if (symbolName.equals(CodeId.UPC_E.getSymbolName()) ||
				symbolName.equals(CodeId.UPC_E_ADDON2.getSymbolName()) ||
				symbolName.equals(CodeId.UPC_E_ADDON5.getSymbolName())) return 3;

		if (symbolName.equals(CodeId.UPC_A.getSymbolName()) ||
				symbolName.equals(CodeId.UPC_A_ADDON2.getSymbolName()) ||
				symbolName.equals(CodeId.UPC_A_ADDON5.getSymbolName())) return 4;

		// Aztec Runes reports the same code as Aztec.
		if (symbolName.equals(CodeId.AZTEC.getSymbolName()) || symbolName.equals(CodeId.AZTEC_RUNE.getSymbolName()))
			return 5;

		if (symbolName.equals(CodeId.JAPAN_POSTAL.getSymbolName())) return 6;

		if (symbolName.equals(CodeId.INTERLEAVED_2OF5.getSymbolName())) return 9;

		if (symbolName.equals(CodeId.CODE_128.getSymbolName())) return 11;

		if (symbolName.equals(CodeId.CODE_93.getSymbolName())) return 12;

		if (symbolName.equals(CodeId.CODE_39.getSymbolName())) return 13;

		if (symbolName.equals(CodeId.CODABAR.getSymbolName())) return 14;

		if (symbolName.equals(CodeId.MSI_PLESSEY.getSymbolName())) return 16;

		// Micro QR reports the same code as QR, in line with setBarcodeEnabled(17).
		if (symbolName.equals(CodeId.QR_CODE.getSymbolName()) || symbolName.equals(CodeId.MICRO_QR_CODE.getSymbolName()))
			return 17;

		if (symbolName.equals(CodeId.GS1_DATABAR.getSymbolName())) return 18;

		if (symbolName.equals(CodeId.CODABLOCK_F.getSymbolName())) return 20;

		if (symbolName.equals(CodeId.MAXI_CODE.getSymbolName())) return 24;

		if (symbolName.equals(CodeId.PDF_417.getSymbolName())) return 25;

		if (symbolName.equals(CodeId.DATAMATRIX.getSymbolName())) return 26;

		if (symbolName.equals(CodeId.MICRO_PDF_417.getSymbolName())) return 27;

		if (symbolName.equals(CodeId.INDUSTRIAL_2OF5.getSymbolName())) return 29; 

		// Returned for any symbol name not matched above; the codes are not a continuous range.
		return -1;
	}

	
}
