package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Environment;
import android.util.Log;

import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.scannersdk.scanner.ScannerInfo;
import com.eltevio.scannersdk.scanner.ScannerManager;
import com.eltevio.scannersdk.scanner.ScannerType;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.readoption.ReadOption;

import java.io.File;
import java.io.IOException;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VibrateFunctions;
import jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.R;

/**
 * This class is a wrapper for the functions of the scanner
 */
public class ScanController implements Disposable, BarcodeEventListener
{

	/**
	 * Application context
	 */
	private final Context mContext;

	/**
	 * Stub for external service
	 */
	private final ExternalServiceStub mStub;

	
	/**
	 * Synchronization lock for listener access
	 */
	private final Object mListenerMutex = new Object();
	
	/**
	 * Scan data listener
	 */
	private OnDataListener mListener = null;

	/**
	 * Sound function
	 */
	private ToneGenerator mSound;

	/**
	 * Vibrate function
	 */
	private VibrateFunctions mVibrate;	
	
	/**
	 * Backup of scan settings and value
	 */
	private ScanOptionRestorer mSavedOptions = null;

	private ScannerManager mScannerManager;
	private Scanner mScanner;
	
	//Save Path
	public final String mBasePath;

	//Flag audio
	private boolean mTimeoutSound = false;

	//Flag vibrator
	private boolean mTimeoutVibrate = false;
	
	/**
	 * Constructs an instance
	 *
	 * @param stub Stub for external service
	 */
	public ScanController(ExternalServiceStub stub)
	{
		mStub = stub;
		mContext = stub.getContext();
		
		// Timeout feedback plays on the alarm stream at full volume, so it does not follow the
		// media volume.
		mSound = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
		mVibrate = new VibrateFunctions(mContext);
		
		mScannerManager = ScannerManager.getInstance(mContext);

		//// CUSTOMIZE PART /////////////////////////////////////////////
		for (ScannerInfo info : mScannerManager.getScannerInfoList())
		{
			if (info.getType() == ScannerType.SOFTWARE_SCANNER)
			{
				mScanner = mScannerManager.getScanner(info);
				break;
			} 		
		}
		//// END CUSTOMIZE PART /////////////////////////////////////////
		
		mScanner.addBarcodeEventListener(this);
		mScanner.init();

		// Files are stored in the app's external Documents folder, for example
		// .../Documents/settings/name.
		mBasePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/settings";
		createSettingsDir();
	}


	/**
	 * Creating a Directory
	 */
	public void createSettingsDir(){
		File dir = new File(mBasePath);
		if (!dir.exists()) {
			dir.mkdir();
		} else {
			int i = 1;	//start counting directories from 1
			// When the path is taken by something that is not a directory, this probes settings_1,
			// settings_2, ... and stops at the first name that is free or is already a directory.
			while (dir.exists() && !dir.isDirectory()) {
				String path = mBasePath + "_" + i;
				dir = new File(path);
				i++;
			}
			// Reached with an existing directory only when the probe stopped on one, so mkdir runs
			// only for a free name.
			if (!dir.exists())
				dir.mkdir();
		}
	}

	/**
	 * Dispose the controller
	 */
	@Override
	public void dispose()
	{
		// Stops the scan and writes the backed-up read options back while the scanner is still
		// initialized; only then is it deinitialized and the listener removed.
		stop();
		mScanner.deinit();
		mScanner.removeBarcodeEventListener();
		mSound.release();
	}

	/**
	 * On received scanned data
	 * @param readData Scanned data
	 */
	@Override
	public void onReadData(ReadData readData)
	{
		Log.d("DeviceControl_Extension", "ScanController : onReadData");
		// Null when the read has no raw bytes, so an empty read reaches the listener the same way
		// as a timeout.
		final ScanResult scandata = ScanResult.fromBarcodeData(readData);
		
		// The listener is called while holding the mutex, so setOnDataListener waits until a
		// running callback returns.
		synchronized (mListenerMutex)
		{
			if (mListener != null)
				mListener.onData(scandata);
		}
	}

	/**
	 * On timeout scanned
	 */
	@Override
	public void onTimeout() 
	{
		Log.d("DeviceControl_Extension", "ScanController : onTimeout");
		
		// Timeout, decode stop and disconnect all deliver null, so the listener cannot tell these
		// cases apart.
		synchronized (mListenerMutex)
		{
			if (mListener != null)
				mListener.onData(null);
		}
	}
	
	/**
	 * On Start decoding
	 */
	@Override
	public void onDecodeStart()
	{
		//NOP
		Log.d("DeviceControl_Extension", "ScanController : onStart");
	}
	
	/**
	 * On Stop decoding
	 */
	@Override
	public void onDecodeStop()
	{
		//end without data
		Log.d("DeviceControl_Extension", "ScanController : onStop");

		synchronized (mListenerMutex)
		{
			if (mListener != null)
				mListener.onData(null);
		}
	}

	/**
	 * On Connect to Scan reader
	 */
	@Override
	public void onConnect() 
	{
		//NOP
		Log.d("DeviceControl_Extension", "ScanController : onConnect");
	}

	/**
	 * On Disconnect to Scan reader
	 */
	@Override
	public void onDisconnect()
	{
		Log.d("DeviceControl_Extension", "ScanController : onDisconnect");
		
		synchronized (mListenerMutex)
		{
			if (mListener != null)
				mListener.onData(null);
		}
	}

	@Override
	public void onImageData(Bitmap image, byte[] data, int length)
	{
		// Image data scanned
		Log.d("DeviceControl_Extension", "ScanController : onImgBuffer");
	}

	/**
	 * Set scan data listener
	 *
	 * @param listener Scan data listener
	 */
	public void setOnDataListener(OnDataListener listener)
	{
		// Passing null stops delivery; events that arrive afterwards are dropped.
		synchronized (mListenerMutex)
		{
			mListener = listener;
		}
	}
	
	/**
	 * Play timeout sound and vibration if enabled
	 */
	public void timeoutScan() {
		// Follows the flag taken from the indicator settings at start, or the last
		// setNotificationBuzzer call for read timeout.
		if (mTimeoutSound==true){
			mSound.startTone(ToneGenerator.TONE_PROP_ACK, 1000);
		}
		if (mTimeoutVibrate==true){
			// Vibrates for 500 ms.
			mVibrate.startVibration(500);
		}
	}


	/**
	 * Start scan barcode data, reading data only once
	 *
	 * @param autoStopMSec Time to automatically end the scan (msec)
	 */
	public void start(int autoStopMSec)
	{
		// A negative interval selects single-read mode.
		start(-1, autoStopMSec);
	}

	/**
	 * Start scan barcode data
	 *
	 * @param duplicationInterval Duplicate detection period (if less than 0 read data only once,
	 *                            if 0 multiple data validated as it is, if greater than 0
	 *                            multiple data had a time interval)
	 * @param autoStopMSec        Time to automatically end the scan (msec)
	 */
	public void start(int duplicationInterval, int autoStopMSec)
	{
		Log.d("DeviceControl_Extension", "ScanController : start - sameInterval=" + duplicationInterval);
		
		// GetSettings
		ScannerSettings settings = mScanner.getSettings();

		// Backup SavedOptions, unless a scan that has not been restored yet already holds the
		// user's options
		if (mSavedOptions == null)
			mSavedOptions = ScanOptionRestorer.save(settings);
		
		// Configuration
		if (duplicationInterval < 0)
			settings.readOption.readMode = ReadOption.ReadMode.SINGLE;
		else if (duplicationInterval == 0)
			settings.readOption.readMode = ReadOption.ReadMode.MULTIPLE;
		else
			settings.readOption.readMode = ReadOption.ReadMode.CONTINUOUS;

		// Negative intervals are stored as 0, because a negative value only means single-read
		// mode.
		int duplicationTime = duplicationInterval <= 0 ? 0 : duplicationInterval;
		// Converted to whole seconds by integer division: 2500 ms gives 2, and anything under 1000
		// ms gives 0.
		settings.readOption.readTime = autoStopMSec / 1000;
		settings.readOption.multipleReadResetTime = duplicationTime;

		//Buzzer and Vibrator at read timeout
		mTimeoutSound = settings.indicator.readTimeoutAudio.enabled;
		mTimeoutVibrate = settings.indicator.readTimeoutVibrator.enabled;
		
		// The modified read options stay on the scanner until stop or restoreSettings writes the
		// backup back.
		mScanner.setSettings(settings);
		mScanner.startScan();
	}

	/**
	 * Stop reading
	 */
	public void stop()
	{
		Log.d("DeviceControl_Extension", "ScanController : stop");
		try
		{
			// A failure to stop is only logged, so the settings are still restored.
			mScanner.stopScan();
		}
		catch (Exception ex)
		{
			Log.w("ScanController : stop - stopDecode failed", ex);
		}
		
		// Runs after stopScan so the scan is not still running under the read options that start
		// set.
		restoreSettings();
	}

	/**
	 * Restore settings
	 */
	public void restoreSettings()
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();
		
		try
		{
			// Pauses 100 ms between stopping and writing settings back; if interrupted, the trace
			// is printed and the restore still goes ahead.
			Thread.sleep(100);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		if (mSavedOptions != null)
		{
			mSavedOptions.restore(settings);
			mScanner.setSettings(settings);
			// Cleared so a second stop or dispose does not apply the same backup again.
			mSavedOptions = null;
		}
	}

	/**
	 * Load Settings
	 *
	 */
	public void loadSettingsFile(String schemaFileName)
	{
		// An invalid file name fails here with ERR001 before any file access.
		String filePath = settingsFilePath(schemaFileName);
		ScannerSettings settings = mScanner.readFileSettings(filePath);
		// Throws ERR002 if the file cannot be read or the scanner rejects its settings.
		if (settings == null || !mScanner.setSettings(settings))
		{
			throw new RuntimeException(mContext.getString(R.string.ERR002));
		}
	}

	/**
	 * Save Settings
	 *
	 */
	public void saveSettingsFile(String schemaFileName)
	{
		String filePath = settingsFilePath(schemaFileName);

		// Saves the settings as they are now, so a save during a scan stores the read options that
		// start set, not the backup.
		if (!mScanner.saveFileSettings(filePath, mScanner.getSettings()))
		{
			throw new RuntimeException(mContext.getString(R.string.ERR002));		
		}
	}

	/**
	 * Build the path of a settings file inside the settings folder
	 */
	private String settingsFilePath(String schemaFileName)
	{
		String filePath = mBasePath + "/" + schemaFileName;
		try
		{
			// Both paths are made canonical so that ".." parts and symbolic links are resolved
			// before the check.
			String base = new File(mBasePath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			// The target must lie strictly inside the base: "../x" is rejected, and an empty name
			// is rejected because it resolves to the base itself, which has no trailing separator.
			if (!target.startsWith(base + File.separator))
			{
				throw new RuntimeException(mContext.getString(R.string.ERR001));
			}
		}
		catch (IOException e)
		{
			// A path that cannot be made canonical is treated the same as an invalid name.
			throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
		return filePath;
	}

	
	/**
	 * Setting Read Mode
	 *
	 * @param readMode 0: Single, 
	 *                 1: Continuous, 
	 *                 2: Multiple
	 */
	public void setReadMode(int readMode)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();
		
		//Check
		if( (readMode < 0) || ( readMode > 2)) {
				// Values are checked before the switch, so its default branch is never reached.
				throw new RuntimeException(mContext.getString(R.string.ERR001));
		}

		//Configuration
		switch (readMode) {
		case 0:
			settings.readOption.readMode = ReadOption.ReadMode.SINGLE;
			break;
		case 1:
			settings.readOption.readMode = ReadOption.ReadMode.CONTINUOUS;
			break;
		case 2:
			settings.readOption.readMode = ReadOption.ReadMode.MULTIPLE;
			break;
		default:
			break;
		}
		
		mScanner.setSettings(settings);
	}

	/**
	 * Getting Scanning Mode
	 *
	 * @return scanning mode (0: Single, 1: Continuous, 2: Multiple)
	 */
	public int getReadMode()
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		// Uses the same 0/1/2 codes as setReadMode; any other mode returns -1.
		switch (settings.readOption.readMode)
		{
			case SINGLE:
				return 0;
			case CONTINUOUS:
				return 1;
			case MULTIPLE:
				return 2;
			default:
				return -1;
		}
	}


	/**
	 * Illumination light setting mode
	 *
	 * @param illumMode  (0:TurnOn, 1:TurnOff, 2:Alternative, 3:MirrorReflection)
	 */
	public void setIllumination(int illumMode)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		//Check
		if ((illumMode < 0) || (illumMode > 3))
		{
			// Out-of-range values throw before any setting changes, so the default branch is never
			// reached.
			throw new RuntimeException(mContext.getString(R.string.ERR001));
		}

		//Configuration
		switch (illumMode)
		{
			case 0:
				settings.readOption.cameraIllumination = ReadOption.CameraIllumination.TURN_ON;
				break;
			case 1:
				settings.readOption.cameraIllumination = ReadOption.CameraIllumination.TURN_OFF;
				break;
			case 2:
				settings.readOption.cameraIllumination = ReadOption.CameraIllumination.ALTERNATIVE;
				break;
			case 3:
				settings.readOption.cameraIllumination = ReadOption.CameraIllumination.MIRROR_REFLECTION;
				break;
			default:
				break;
		}
		mScanner.setSettings(settings);
	}

	/**
	 * Getting instrumental light setting mode
	 *
	 * @return Illumination light setting mode (0:TurnOn, 1:TurnOff, 2:Alternative, 3:MirrorReflection)
	 */
	public int getIllumination()
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		// Uses the same 0..3 codes as setIllumination; any other value returns -1.
		switch (settings.readOption.cameraIllumination)
		{
			case TURN_ON:
				return 0;
			case TURN_OFF:
				return 1;
			case ALTERNATIVE:
				return 2;
			case MIRROR_REFLECTION:
				return 3;
			default:
				return -1;
		}
	}

	/**
	 * Marker Light Setting Mode
	 *
	 * @param aimerON  (True/False)
	 */
	public void setAimerMode(boolean aimerON)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		//Parameter
		settings.readOption.aimerEnabled = aimerON;
		
		mScanner.setSettings(settings);
	}

	/**
	 * Getting Marker Light Setting Mode
	 *
	 * @return marker light setting mode (True: Use, False: Unused)
	 */
	public boolean getAimerMode()
	{
		return mScanner.getSettings().readOption.aimerEnabled;
	}

	/**
	 * A barcode setting that can be scanned and read
	 *
	 * @param symbol  	Barcode symbol value
	 * @param enabled  	(True: Enable, False: Disabled)
	 */
	public void setBarcodeEnabled(int symbol, boolean enabled)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		//Configuration
		switch (symbol)
		{
			// Symbol numbers are the same codes that ScanResult.convertToBarcodeType returns.
			// Numbers not listed, such as 7, 8 or 10, throw ERR001.
			case 1:
				settings.codeOption.ean13.enabled = enabled;
				break;
			case 2:
				settings.codeOption.ean8.enabled = enabled;
				break;
			case 3:
				settings.codeOption.upcE.enabled = enabled;
				break;
			case 4:
				settings.codeOption.upcA.enabled = enabled;
				break;
			case 5:
				settings.codeOption.aztec.enabled = enabled;
				break;
			case 6:
				settings.codeOption.japanesePostal.enabled = enabled;
				break;
			case 9:
				settings.codeOption.interleaved2of5.enabled = enabled;
				break;
			case 11:
				settings.codeOption.code128.enabled = enabled;
				break;
			case 12:
				settings.codeOption.code93.enabled = enabled;
				break;
			case 13:
				settings.codeOption.code39.enabled = enabled;
				break;
			case 14:
				settings.codeOption.codabar.enabled = enabled;
				break;
			case 16:
				settings.codeOption.msiPlessey.enabled = enabled;
				break;
			case 17:
				// 17 turns QR and Micro QR on or off together.
				settings.codeOption.qrCode.enabled = enabled;
				settings.codeOption.microQr.enabled = enabled;
				break;
			case 18:
				settings.codeOption.gs1Databar.enabled = enabled;
				break;
			case 20:
				settings.codeOption.codaBlockF.enabled = enabled;
				break;
			case 24:
				settings.codeOption.maxiCode.enabled = enabled;
				break;
			case 25:
				settings.codeOption.pdf417.enabled = enabled;
				break;
			case 26:
				settings.codeOption.dataMatrix.enabled = enabled;
				break;
			case 27:
				settings.codeOption.microPdf417.enabled = enabled;
				break;
			case 29:
				settings.codeOption.industrial2of5.enabled = enabled;
				break;
			default:
				throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
		mScanner.setSettings(settings);
	}

	/**
	 * Getting a barcode setting that can be scanned and read
	 *
	 * @param symbol  	Barcode symbol value
	 * @return  symbol setting mode (True: Use)
	 */
	public boolean isBarcodeEnabled(int symbol)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		switch (symbol)
		{
			case 1:
				return settings.codeOption.ean13.enabled;
			case 2:
				return settings.codeOption.ean8.enabled;
			case 3:
				return settings.codeOption.upcE.enabled;
			case 4:
				return settings.codeOption.upcA.enabled;
			case 5:
				return settings.codeOption.aztec.enabled;
			case 6:
				return settings.codeOption.japanesePostal.enabled;
			case 9:
				return settings.codeOption.interleaved2of5.enabled;
			case 11:
				return settings.codeOption.code128.enabled;
			case 12:
				return settings.codeOption.code93.enabled;
			case 13:
				return settings.codeOption.code39.enabled;
			case 14:
				return settings.codeOption.codabar.enabled;
			case 16:
				return settings.codeOption.msiPlessey.enabled;
			case 17:
				// Reports only the QR flag, even though 17 sets Micro QR as well.
				return settings.codeOption.qrCode.enabled;
			case 18:
				return settings.codeOption.gs1Databar.enabled;
			case 20:
				return settings.codeOption.codaBlockF.enabled;
			case 24:
				return settings.codeOption.maxiCode.enabled;
			case 25:
				return settings.codeOption.pdf417.enabled;
			case 26:
				return settings.codeOption.dataMatrix.enabled;
			case 27:
				return settings.codeOption.microPdf417.enabled;
			case 29:
				return settings.codeOption.industrial2of5.enabled;
			default:
				throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
	}	

	/**
	 * Scan key output settings
	 *
	 * @param enable  	(True: Enabled, False: Disabled)
	 */
	public void setScanKeyOutput(boolean enable)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		//Parameter
		settings.softwareScanner.h35.keyEventIsEnable = enable;
		
		mScanner.setSettings(settings);
	}

	/**
	 * Getting Scan Key Output Settings
	 *
	 * @return Scan Key Output Settings (True: Use, False: Unused)
	 */
	public boolean getScanKeyOutput()
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();
		return settings.softwareScanner.h35.keyEventIsEnable;
	}

	/**
	 * Trigger Key Enable Settings
	 *
	 * @param enable  	Trigger Key Enable (True: Enabled, False: Disabled)
	 */
	public void setTriggerKeyEnable(boolean enable)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		//Parameter
		settings.softwareScanner.h35.scanKeyIsEnable = enable;

		mScanner.setSettings(settings);
	}

	/**
	 * Getting Trigger Key Enable Settings
	 *
	 * @return Trigger Key Enable Settings (True: Use, False: Unused)
	 */
	public boolean getTriggerKeyEnable()
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();
		return settings.softwareScanner.h35.scanKeyIsEnable;
	}


	/**
	* Character code settings
	 *
	 * @param charsetEncoding  Character code name
	 *                         (UTF-8, Shift-JIS, Big5, GBK etc)
	 */
	public void setCharsetEncoding(String charsetEncoding) {
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		//Parameter
//**Check character set
		if((charsetEncoding.equalsIgnoreCase("ISO-8859-1")) || (charsetEncoding.equalsIgnoreCase("latin1")) || (charsetEncoding.equalsIgnoreCase("cp1252"))) {
			settings.format.encodingSet = Format.EncodingSet.Cp1252;
		}
		else if((charsetEncoding.equalsIgnoreCase("SHIFTJIS")) || (charsetEncoding.equalsIgnoreCase("SHIFT_JIS")) || (charsetEncoding.equalsIgnoreCase("SHIFT-JIS"))) {
			settings.format.encodingSet = Format.EncodingSet.Shift_JIS;
		}
		else if((charsetEncoding.equalsIgnoreCase("GB18030")) || (charsetEncoding.equalsIgnoreCase("GBK"))) {
			// GB18030 and GBK are both stored as GBK.
			settings.format.encodingSet = Format.EncodingSet.GBK;
		}
		else if((charsetEncoding.equalsIgnoreCase("UTF8")) || (charsetEncoding.equalsIgnoreCase("UTF_8")) || (charsetEncoding.equalsIgnoreCase("UTF-8"))) {
			settings.format.encodingSet = Format.EncodingSet.UTF8;
		}
		else if((charsetEncoding.equalsIgnoreCase("Big5"))) {
			settings.format.encodingSet = Format.EncodingSet.Big5;
		}
		else {
			// An unknown name throws before setSettings, so the current encoding stays as it was.
			throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
		//Set
		mScanner.setSettings(settings);
	}

	/**
 * Getting Character code
 *
 * @return Character code name (ISO-8859-1, Shift_JIS, GB18030, UTF-8, Big5)
 */
public String getCharsetEncoding() {
	//GetSettings
	ScannerSettings settings = mScanner.getSettings();
	// Returns one fixed name for each encoding, so aliases do not survive a round trip: "latin1"
	// reads back as "ISO-8859-1", and "GBK" reads back as "GB18030".
	if (settings.format.encodingSet==Format.EncodingSet.Cp1252){
		return "ISO-8859-1";
	} else if (settings.format.encodingSet==Format.EncodingSet.Shift_JIS) {
		return "Shift_JIS";
	} else if (settings.format.encodingSet==Format.EncodingSet.GBK) {
		return "GB18030";
	} else if (settings.format.encodingSet==Format.EncodingSet.UTF8) {
		return "UTF-8";
	} else if (settings.format.encodingSet==Format.EncodingSet.Big5) {
		return "Big5";
	} else {
		// An empty string means the scanner holds an encoding this class does not map.
		return "";
	}
}

	/**
	 * Read portion Notification Buzzer settings
	 *
	 * @param select     (1: Good read, 2: Read timeout)
	 * @param enabled  	 (True: Enabled, False: Disabled)
	 */
	public void setNotificationBuzzer(int select, boolean enabled)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		//Parameter
		switch (select) {
			case 1:
				// A good-read change does not touch the timeout flag.
				settings.indicator.goodReadAudio.enabled = enabled;
				break;
			case 2:
				// Enabling or disabling timeout audio also sets 2 beeps of 100, and updates
				// mTimeoutSound so timeoutScan follows at once without a new start.
				settings.indicator.readTimeoutAudio.enabled = enabled;
				//Buzzer setting
				settings.indicator.readTimeoutAudio.times = 2;
				settings.indicator.readTimeoutAudio.duration =100 ;
				//Flag audio
				mTimeoutSound = enabled;
				break;
			default:
				throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
		mScanner.setSettings(settings);
	}

	/**
	 * Read portion Notification Buzzer Getting
	 *
	 * @param select     (1: Good read, 2: Read timeout)
	 * @return	Parameter (True: Enabled, False: Disabled)
	 */
	public boolean getNotificationBuzzer(int select)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		switch (select)
		{
			case 1:
				return settings.indicator.goodReadAudio.enabled ;
			case 2:
				return settings.indicator.readTimeoutAudio.enabled ;
			default:
				throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
	}

	/**
	 * Read portion Notification Vibrator Settings
	 *
	 * @param select     (1: Good read, 2: Read timeout)
	 * @param enabled  	 (True: Enabled, False: Disabled)
	 */
	public void setNotificationVibrator(int select, boolean enabled)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		//Parameter
		switch (select) {
			case 1:
				settings.indicator.goodReadVibrator.enabled = enabled;
				break;
			case 2:
				// Enabling or disabling timeout vibration also sets 2 pulses of 100, and updates
				// mTimeoutVibrate so timeoutScan follows at once.
				settings.indicator.readTimeoutVibrator.enabled = enabled;
				//バイブレータの設定
				settings.indicator.readTimeoutVibrator.times = 2;
				settings.indicator.readTimeoutVibrator.duration =100 ;
				//Flag vibrator
				mTimeoutVibrate = enabled;
				break;
			default:
				throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
		mScanner.setSettings(settings);
	}

	/**
	 * Read portion Notification Vibrator Getting
	 *
	 * @param select     (1: Good read, 2: Read timeout)
	 * @return	Parameter (True: Enabled, False: Disabled)
	 */
	public boolean getNotificationVibrator(int select)
	{
		//GetSettings
		ScannerSettings settings = mScanner.getSettings();

		switch (select)
		{
			case 1:
				return settings.indicator.goodReadVibrator.enabled ;
			case 2:
				return settings.indicator.readTimeoutVibrator.enabled ;
			default:
				throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
	}


	/**
	 * Interface to be notified of the completion of reading barcode data
	 */
	public interface OnDataListener
	{
		/**
		 * On receiving scanned barcode data
		 *
		 * @param data Barcode data (NULL if error)
		 */
		void onData(ScanResult data);
	}
	
}
