/*
 * Tests the scanning functions end to end. Calls through the external interface drive the SDK's
 * scanner, ScannerServiceStandIn.present plays a code read by the scanner service, and the tests
 * check the invoke result or the posted ReadBarcode events. A one-shot startScanBarcode waits
 * until a code arrives or the scan times out. startOneShot therefore runs it on the client thread
 * through callLater, and finish idles until the future is done. Other tests cover continuous
 * scanning, the setters and getters, settings files and SDK calls that the app itself does not
 * make.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;

import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.CodeId;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.ReadDataExtra;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.scannersdk.scanner.ScannerManager;
import com.eltevio.scannersdk.scanner.softwarescanner.ScannerServiceReceiver;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.readoption.ReadOption;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Caller;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.InvokeResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

public class ScanTest extends ServiceTestBase {

    private static final byte[] EAN13 = "4901234567894".getBytes(StandardCharsets.US_ASCII);

    /** Starts a one-shot scan and waits until the scanner service scans. */
    private Future<InvokeResult> startOneShot(int timeout) throws Exception {
        Future<InvokeResult> scan = callLater("startScanBarcode", timeout);
        // A step of Duration.ZERO runs only what is due now. The sleep between checks gives the
        // client thread time to reach the scanner service.
        idleUntil(scannerService::isScanning, Duration.ZERO);
        return scan;
    }

    /** The SDK's scanner, as a caller of the SDK gets it. */
    private Scanner scanner() {
        // Gets the manager for mainService's context and uses the first scanner in its list.
        ScannerManager manager = ScannerManager.getInstance(mainService);
        return manager.getScanner(manager.getScannerInfoList().get(0));
    }

    private static JSONArray finish(Future<InvokeResult> scan, Duration step) throws Exception {
        // Idles by the given step until the invoke finishes, then unwraps the result. Element 0 is
        // the array of read codes, one JSON object for each code.
        idleUntil(scan::isDone, step);
        return new JSONArray(scan.get().resultJSON).getJSONArray(0);
    }

    @Test
    public void oneShotScanReturnsThePresentedCode() throws Exception {
        // After setReadMode(1), CONTINUOUS is the mode held once the scan ends, while the one-shot
        // scan holds SINGLE as it runs.
        call("setReadMode", 1);
        Future<InvokeResult> scan = startOneShot(5000);
        assertEquals(ReadOption.ReadMode.SINGLE, scannerService.getSettings().readOption.readMode);
        // present returns true when the scan takes the code.
        assertTrue(scannerService.present(EAN13, CodeId.EAN_13));

        JSONObject code = finish(scan, Duration.ZERO).getJSONObject(0);
        // type is the code's type number as a string ("1" for this EAN-13), data is the decoded
        // text and rawdata holds the bytes in Base64.
        assertEquals("1", code.getString("type"));
        assertEquals("4901234567894", code.getString("data"));
        assertArrayEquals(EAN13, Base64.decode(code.getString("rawdata"), Base64.DEFAULT));
        // SINGLE mode ended the scan, and the read mode that the scan changed is back
        assertFalse(scannerService.isScanning());
        assertEquals(ReadOption.ReadMode.CONTINUOUS, scannerService.getSettings().readOption.readMode);
    }

    @Test
    public void oneShotScanTimesOutWithTheTimeoutBuzzerAndVibrator() throws Exception {
        // Index 2 of the buzzer and vibrator settings is switched on for this test. The 100 ms
        // steps move the main looper's clock past the 1000 ms timeout, so the scan ends with an
        // empty code array.
        call("setNotificationBuzzer", 2, true);
        call("setNotificationVibrator", 2, true);
        assertEquals(0, finish(startOneShot(1000), Duration.ofMillis(100)).length());

        // The timeout notification played a tone of type 25 and vibrated for 500 ms.
        assertEquals(25, ShadowToneGenerator.getPlayedTones().get(0).type());
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void onlyEnabledSymbologiesAreReadInTheSetCharset() throws Exception {
        // Type 1, the EAN-13 type seen above, is turned off, so the EAN-13 code is refused. The
        // Micro QR code, type 17, is read and decoded with the shift-jis charset.
        call("setBarcodeEnabled", 1, false);
        call("setCharsetEncoding", "shift-jis");
        Future<InvokeResult> scan = startOneShot(5000);
        assertFalse(scannerService.present(EAN13, CodeId.EAN_13));
        assertTrue(scannerService.present("読取テスト".getBytes("Shift_JIS"), CodeId.MICRO_QR_CODE));

        JSONObject code = finish(scan, Duration.ZERO).getJSONObject(0);
        assertEquals("17", code.getString("type"));
        assertEquals("読取テスト", code.getString("data"));
    }

    @Test
    public void oneShotScanThatCannotStartLeavesReadsPostedAsEvents() throws Exception {
        Scanner scanner = scanner();
        // With the scanner deinitialized, startScanBarcode cannot start. It returns
        // JSONObject.NULL at once instead of waiting.
        scanner.deinit();
        assertEquals(JSONObject.NULL, call("startScanBarcode", 1000));
        scanner.init();
        idle();
        // a scan that the trigger key starts
        scanner.startScan();
        idle();
        // A scan that the trigger key starts, with no one-shot call waiting, delivers its read as
        // one posted event.
        assertTrue(scannerService.present(EAN13, CodeId.EAN_13));
        idleUntil(() -> events.size() == 1, Duration.ZERO);
        assertEquals(1, events.size());
    }

    @Test
    public void continuousScanPostsEachCodeUntilStopped() throws Exception {
        // An argument of 51 is rejected with ERR001. After startScanBarcodeContinuous(0),
        // startScanBarcode returns NULL at once, and each presented code becomes a ReadBarcode
        // event.
        assertEquals(application.getString(R.string.ERR001), error("startScanBarcodeContinuous", 51));
        call("startScanBarcodeContinuous", 0);
        assertEquals(JSONObject.NULL, call("startScanBarcode", 1000));
        assertTrue(scannerService.present(EAN13, CodeId.EAN_13));
        assertTrue(scannerService.present("CODE-128".getBytes(StandardCharsets.US_ASCII), CodeId.CODE_128));
        idleUntil(() -> events.size() == 2, Duration.ZERO);

        assertEquals("ReadBarcode", events.get(0).eventName);
        assertEquals("4901234567894", new JSONObject(events.get(0).eventJSON).getString("data"));
        // The CODE_128 read has type 11.
        assertEquals("11", new JSONObject(events.get(1).eventJSON).getString("type"));

        // After stopScanBarcode, a presented code is refused and the held read mode is SINGLE.
        call("stopScanBarcode");
        assertFalse(scannerService.present(EAN13, CodeId.EAN_13));
        assertEquals(ReadOption.ReadMode.SINGLE, scannerService.getSettings().readOption.readMode);
    }

    @Test
    public void settingFunctionsGoThroughTheScannerService() throws Exception {
        // Each setter maps onto held fields. Read mode 2 is MULTIPLE, illumination 3 is
        // MIRROR_REFLECTION, type 17 turns off both qrCode and microQr, and latin1 becomes Cp1252.
        call("setReadMode", 2);
        call("setIllumination", 3);
        call("setAimerMode", false);
        call("setBarcodeEnabled", 17, false);
        call("setScanKeyOutput", false);
        call("setTriggerKeyEnable", false);
        call("setCharsetEncoding", "latin1");
        call("setNotificationBuzzer", 1, false);
        call("setNotificationVibrator", 1, true);

        ScannerSettings held = scannerService.getSettings();
        assertEquals(ReadOption.ReadMode.MULTIPLE, held.readOption.readMode);
        assertEquals(ReadOption.CameraIllumination.MIRROR_REFLECTION, held.readOption.cameraIllumination);
        assertFalse(held.readOption.aimerEnabled);
        assertFalse(held.codeOption.qrCode.enabled);
        assertFalse(held.codeOption.microQr.enabled);
        assertFalse(held.softwareScanner.h35.keyEventIsEnable);
        assertFalse(held.softwareScanner.h35.scanKeyIsEnable);
        assertEquals(Format.EncodingSet.Cp1252, held.format.encodingSet);
        assertFalse(held.indicator.goodReadAudio.enabled);
        assertTrue(held.indicator.goodReadVibrator.enabled);

        // The getters give back the same numbers. The charset comes back under the Java name
        // ISO-8859-1, and GBK comes back as GB18030.
        assertEquals(2, call("getReadMode"));
        assertEquals(3, call("getIllumination"));
        assertEquals(false, call("getAimerMode"));
        assertEquals(false, call("isBarcodeEnabled", 17));
        assertEquals(false, call("getScanKeyOutput"));
        assertEquals(false, call("getTriggerKeyEnable"));
        assertEquals("ISO-8859-1", call("getCharsetEncoding"));
        assertEquals(false, call("getNotificationBuzzer", 1));
        assertEquals(true, call("getNotificationVibrator", 1));
        call("setCharsetEncoding", "GBK");
        assertEquals("GB18030", call("getCharsetEncoding"));

        String err001 = application.getString(R.string.ERR001);
        // Each invalid value gives ERR001 and changes nothing: after the failed EBCDIC set the
        // charset is still GB18030.
        assertEquals(err001, error("setIllumination", 4));
        assertEquals(err001, error("setBarcodeEnabled", 7, true));
        assertEquals(err001, error("isBarcodeEnabled", 10));
        assertEquals(err001, error("setCharsetEncoding", "EBCDIC"));
        assertEquals(err001, error("setNotificationVibrator", 3, true));
        assertEquals("GB18030", call("getCharsetEncoding"));
    }

    @Test
    public void settingsFilesAreSavedAndLoaded() throws Exception {
        // A file saved with mode 2 gives MULTIPLE again when it is loaded over mode 0.
        call("setReadMode", 2);
        call("saveSettingsFile", "mode.json");
        call("setReadMode", 0);
        call("loadSettingsFile", "mode.json");
        assertEquals(ReadOption.ReadMode.MULTIPLE, scannerService.getSettings().readOption.readMode);
        assertEquals(2, call("getReadMode"));

        // A name with a path part and an empty name give ERR001, and a name with no such file
        // gives ERR002.
        assertEquals(application.getString(R.string.ERR001), error("saveSettingsFile", "../x"));
        assertEquals(application.getString(R.string.ERR001), error("loadSettingsFile", ""));
        assertEquals(application.getString(R.string.ERR002), error("loadSettingsFile", "missing.json"));
    }

    @Test
    public void sdkCallsThatTheAppDoesNotUse() throws Exception {
        Scanner scanner = scanner();
        // registered again by getInstance, the SDK's receiver is there once
        assertEquals(1, shadowOf(application).getReceiversForIntent(
                new Intent(ScannerServiceReceiver.ACTION_SERVICE_STARTED)).size());
        // A CopyOnWriteArrayList, because the listener adds images on the SDK's thread while the
        // test thread reads the list.
        List<Bitmap> images = new CopyOnWriteArrayList<>();
        // added on the SDK's thread, as the app's controller adds its own, not while it runs the list
        Caller.call(new Handler(stub.getWorkerThreadLooper()), () -> scanner.addBarcodeEventListener(new BarcodeEventListener() {
            public void onReadData(ReadData readData) { }
            public void onTimeout() { }
            public void onDecodeStart() { }
            public void onDecodeStop() { }
            public void onConnect() { }
            public void onDisconnect() { }
            public void onImageData(Bitmap bitmap, byte[] data, int length) {
                images.add(bitmap);
            }
        }));
        // setDefaultSettings replaces the read mode 2 set just before, so getReadMode gives 0.
        call("setReadMode", 2);
        assertTrue(scanner.isConnected());
        scanner.setDefaultSettings();
        idle();
        assertEquals(0, call("getReadMode"));

        // A command ending in APPEND adds to the decode command, so X1 and then Y2APPEND leave
        // X1Y2 in the scanner service. The SDK's own settings show X1Y2 after the next function
        // call.
        scanner.sendCommand("X1");
        scanner.sendCommand("Y2APPEND");
        idle();
        assertEquals("X1Y2", scannerService.getSettings().readOption.decodeCommand);
        call("getReadMode");
        assertEquals("X1Y2", scanner.getSettings().readOption.decodeCommand);

        scanner.takePicture(1000);
        idle();
        idleUntil(() -> !images.isEmpty(), Duration.ZERO);
        // The worker looper is idled so that chunks still queued are handled before the images are
        // counted.
        shadowOf(stub.getWorkerThreadLooper()).idle();
        // the whole white picture, once, though two listeners take it in chunks
        assertEquals(1, images.size());
        // The pixel at 639,479 is white, so the delivered image reaches at least that far.
        assertEquals(Color.WHITE, images.get(0).getPixel(639, 479));

        call("startScanBarcodeContinuous", 0);
        scannerService.present(EAN13, CodeId.EAN_13);
        idleUntil(() -> events.size() == 1, Duration.ZERO);
        // After a continuous read, the extra data gives the EAN-13 code id and four symbol-area x
        // values. The AIM id is the decimal codes of ], X and 0 joined, "938848".
        ReadDataExtra extra = scanner.getReadDataExtra();
        assertEquals(CodeId.EAN_13.getCode(), extra.eltevioId);
        assertEquals("" + (int) ']' + (int) 'X' + (int) '0', extra.aimId);
        assertEquals(4, extra.symbolAreaX.length);
    }
}
