/*
 * Stand-in for the terminal's scanner service app (package com.eltevio.scannerservice), a device's
 * service that is not rebuilt here. It runs under Robolectric in the app's process and speaks the
 * small protocol of the SDK: requests come as broadcasts, replies go to the Messenger each client
 * registered with ADD_CLIENTS, every reply's Bundle copied through a Parcel as a cross-process
 * Messenger would. Its "camera" reads what the caller presents: only while a scan is on, and only a
 * symbology its settings enable.
 */
package com.eltevio.scannerservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import com.eltevio.scannersdk.scanner.CodeId;
import com.eltevio.scannersdk.scanner.softwarescanner.BroadcastToScannerService;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.codeoption.CodeOption;
import com.eltevio.settings.readoption.ReadOption;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScannerServiceStandIn {

    /** The newest service version: newer than every version the SDK lists. */
    public static final String NEWEST_VERSION = "1.3.1_2023.05.31";

    static final String PACKAGE = BroadcastToScannerService.PACKAGE;
    static final String ACTION_BIND = PACKAGE + ".ACTION_BIND";

    // the what codes of the SDK's messages
    static final int ADD_CLIENTS = 100;
    static final int REMOVE_CLIENTS = 101;
    static final int READ_DATA = 200;
    static final int TIMEOUT = 202;
    static final int IMAGE_DATA = 300;
    static final int SETTINGS = 400;

    /** The camera sees every presented code in the middle of its 640x480 picture. */
    private static final int[] SYMBOL_AREA_X = {220, 420, 420, 220};
    private static final int[] SYMBOL_AREA_Y = {200, 200, 280, 280};
    /** The camera's picture goes out in chunks of this many bytes. */
    private static final int PICTURE_CHUNK = 1024;

    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private final Messenger messenger = new Messenger(handler);
    private final List<Messenger> clients = new ArrayList<>();
    private final Runnable timeout = this::readTimedOut;

    private ScannerSettings settings = new ScannerSettings();
    private boolean scanning = false;

    /**
     * Installs the service's package with that version name, answers the SDK's broadcasts and
     * lets the SDK's bind intent reach the service.
     */
    public ScannerServiceStandIn(Application application, String versionName) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.versionName = versionName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;
        shadowOf(application.getPackageManager()).installPackage(packageInfo);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastToScannerService.ACTION_START_SCAN);
        filter.addAction(BroadcastToScannerService.ACTION_STOP_SCAN);
        filter.addAction(BroadcastToScannerService.ACTION_TAKE_SNAPSHOT);
        filter.addAction(BroadcastToScannerService.ACTION_GET_ALL_SETTINGS);
        filter.addAction(BroadcastToScannerService.ACTION_SET_SETTINGS);
        filter.addAction(BroadcastToScannerService.ACTION_RESET_SETTINGS);
        filter.addAction(BroadcastToScannerService.ACTION_SEND_COMMAND);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRequest(intent);
            }
        }, filter);

        // as on a device, unbinding does not call the client's onServiceDisconnected
        shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION_BIND).setPackage(PACKAGE),
                new ComponentName(PACKAGE, PACKAGE + ".ScannerService"),
                messenger.getBinder());
    }

    /** A copy of the settings the service holds. */
    public ScannerSettings getSettings() {
        return copy(settings);
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Puts a code in front of the camera.
     * @return whether it was read
     */
    public boolean present(byte[] content, CodeId codeId) {
        if (!scanning || !isEnabled(codeId)) {
            return false;
        }
        Bundle data = new Bundle();
        data.putString("ReadData", new String(content, charset()));
        data.putByteArray("RawData", content);
        data.putByte("EltevioId", codeId.getCode());
        // ]X0: the AIM identifier of a symbology that it does not name
        data.putByteArray("AimId", new byte[] {']', 'X', '0'});
        data.putIntArray("SymbolAreaX", SYMBOL_AREA_X);
        data.putIntArray("SymbolAreaY", SYMBOL_AREA_Y);
        sendToClients(READ_DATA, data);

        handler.removeCallbacks(timeout);
        if (settings.readOption.readMode == ReadOption.ReadMode.SINGLE) {
            scanning = false;
        } else {
            startTimeout();
        }
        return true;
    }

    private void onRequest(Intent intent) {
        String action = intent.getAction();
        if (BroadcastToScannerService.ACTION_START_SCAN.equals(action)) {
            scanning = true;
            handler.removeCallbacks(timeout);
            startTimeout();
            return;
        }
        if (BroadcastToScannerService.ACTION_STOP_SCAN.equals(action)) {
            scanning = false;
            handler.removeCallbacks(timeout);
            return;
        }
        if (BroadcastToScannerService.ACTION_TAKE_SNAPSHOT.equals(action)) {
            sendPicture();
            return;
        }
        if (BroadcastToScannerService.ACTION_SET_SETTINGS.equals(action)) {
            settings = copy(intent.getParcelableExtra(BroadcastToScannerService.EXTRA_SETTINGS));
        } else if (BroadcastToScannerService.ACTION_RESET_SETTINGS.equals(action)) {
            settings = new ScannerSettings();
        } else if (BroadcastToScannerService.ACTION_SEND_COMMAND.equals(action)) {
            String command = intent.getStringExtra(BroadcastToScannerService.EXTRA_COMMAND);
            boolean append = intent.getBooleanExtra(BroadcastToScannerService.EXTRA_APPEND, false);
            settings.readOption.decodeCommand = append ? settings.readOption.decodeCommand + command : command;
        }
        // ACTION_GET_ALL_SETTINGS and each change above are answered with the settings
        for (Messenger client : new ArrayList<>(clients)) {
            sendSettings(client);
        }
    }

    private boolean handleMessage(Message msg) {
        if (msg.what == ADD_CLIENTS) {
            clients.add(msg.replyTo);
            sendSettings(msg.replyTo);
        } else if (msg.what == REMOVE_CLIENTS) {
            clients.remove(msg.replyTo);
        }
        return true;
    }

    private void startTimeout() {
        if (settings.readOption.readTime > 0) {
            handler.postDelayed(timeout, settings.readOption.readTime * 1000L);
        }
    }

    private void readTimedOut() {
        scanning = false;
        sendToClients(TIMEOUT, new Bundle());
    }

    /** Sends a picture of the camera, a white page, in unfinished chunks, then the finishing message. */
    private void sendPicture() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The picture is always the same blank white 640x480 JPEG, unlike a real camera's picture,
        // which shows what is in front of the lens, so tests get no image content from it.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] image = jpeg.toByteArray();
        // the pass that starts past the picture sends the finishing message
        for (int offset = 0; offset < image.length + PICTURE_CHUNK; offset += PICTURE_CHUNK) {
            boolean finished = offset >= image.length;
            Bundle chunk = new Bundle();
            chunk.putByteArray("ImageBuffer", finished ? new byte[0]
                    : Arrays.copyOfRange(image, offset, Math.min(offset + PICTURE_CHUNK, image.length)));
            chunk.putInt("ImageFormat", 1);
            chunk.putInt("ImageLength", image.length);
            chunk.putBoolean("finished", finished);
            sendToClients(IMAGE_DATA, chunk);
        }
    }

    private void sendSettings(Messenger client) {
        Bundle data = new Bundle();
        data.putParcelable("settings", settings);
        send(client, SETTINGS, data);
    }

    private void sendToClients(int what, Bundle data) {
        for (Messenger client : new ArrayList<>(clients)) {
            send(client, what, data);
        }
    }

    private void send(Messenger client, int what, Bundle data) {
        Parcel parcel = Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Message msg = Message.obtain(null, what);
            msg.setData(Bundle.CREATOR.createFromParcel(parcel));
            client.send(msg);
        } catch (RemoteException e) {
            clients.remove(client);
        } finally {
            parcel.recycle();
        }
    }

    private static ScannerSettings copy(ScannerSettings source) {
        Parcel parcel = Parcel.obtain();
        try {
            source.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return ScannerSettings.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private Charset charset() {
        switch (settings.format.encodingSet) {
            case Cp1252:
                return Charset.forName("windows-1252");
            case Big5:
                return Charset.forName("Big5");
            case GBK:
                return Charset.forName("GBK");
            case Shift_JIS:
                return Charset.forName("Shift_JIS");
            default:
                return Charset.forName("UTF-8");
        }
    }

    private boolean isEnabled(CodeId codeId) {
        CodeOption option = settings.codeOption;
        switch (codeId) {
            case EAN_13: case EAN_13_ADDON2: case EAN_13_ADDON5:
                return option.ean13.enabled;
            case EAN_8: case EAN_8_ADDON2: case EAN_8_ADDON5:
                return option.ean8.enabled;
            case UPC_E: case UPC_E_ADDON2: case UPC_E_ADDON5:
                return option.upcE.enabled;
            case UPC_A: case UPC_A_ADDON2: case UPC_A_ADDON5:
                return option.upcA.enabled;
            case AZTEC: case AZTEC_RUNE:
                return option.aztec.enabled;
            case JAPAN_POSTAL:
                return option.japanesePostal.enabled;
            case INTERLEAVED_2OF5:
                return option.interleaved2of5.enabled;
            case CODE_128:
                return option.code128.enabled;
            case CODE_93:
                return option.code93.enabled;
            case CODE_39:
                return option.code39.enabled;
            case CODABAR:
                return option.codabar.enabled;
            case MSI_PLESSEY:
                return option.msiPlessey.enabled;
            case QR_CODE:
                return option.qrCode.enabled;
            case MICRO_QR_CODE:
                return option.microQr.enabled;
            case GS1_DATABAR:
                return option.gs1Databar.enabled;
            case CODABLOCK_F:
                return option.codaBlockF.enabled;
            case MAXI_CODE:
                return option.maxiCode.enabled;
            case PDF_417:
                return option.pdf417.enabled;
            case DATAMATRIX:
                return option.dataMatrix.enabled;
            case MICRO_PDF_417:
                return option.microPdf417.enabled;
            case INDUSTRIAL_2OF5:
                return option.industrial2of5.enabled;
            default:
                return false;
        }
    }
}
