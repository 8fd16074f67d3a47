package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.scan;

import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.readoption.ReadOption;

/**
 *Preservation and restoration of scan options and values
 */
public class ScanOptionRestorer
{

	/**
	 * Scanning mode
	 */
	private ReadOption.ReadMode mReadMode;

	/**
	 * Time to automatically end scan (sec)
	 */
	private int mReadTime;

	/**
	 * Duration of multi-scan
	 */
	private int mMultipleReadResetTime;
	
	/**
	 * Ctor
	 */
	private ScanOptionRestorer(){}

	/**
	 * Save scan options and values
	 *<br>
	 * @param settings Scanner settings object
	 * @return     Instances of saved scan options and values
	 */
	public static ScanOptionRestorer save(ScannerSettings settings)
	{
		ScanOptionRestorer restorer = new ScanOptionRestorer();

		// Only these three read options are kept; any other setting changed during a scan is not
		// restored.
		restorer.mReadMode = settings.readOption.readMode;
		// Stored in seconds, as the scanner holds it, not the milliseconds that start accepts.
		restorer.mReadTime = settings.readOption.readTime;
		restorer.mMultipleReadResetTime = settings.readOption.multipleReadResetTime;
		
		return restorer;
	}

	/**
	 * Restore saved scan options and values
	 *
	 * @param settings Scanner settings object
	 */
	public void restore(ScannerSettings settings)
	{
		// Writes into the given object only; the caller must pass it to setSettings for it to take
		// effect.
		settings.readOption.readMode = mReadMode;
		settings.readOption.readTime = mReadTime;
		settings.readOption.multipleReadResetTime = mMultipleReadResetTime;
	}
}
