/*
 * Connects an app to a separate scanner service process and passes the service's events on to
 * registered barcode listeners. setContext registers a broadcast receiver and records the version
 * of the installed service. Binding happens in init or in the receiver's started callback, and the
 * connection callback then registers a Messenger so that the service's replies reach SdkHandler.
 * SdkHandler turns read, timeout, chunked image and settings messages into listener calls, while
 * commands go out as broadcasts through BroadcastToScannerService. Connection state is kept in
 * isBound and isGotIntent, and the setId and getId counters pair outgoing changes with incoming
 * settings replies.
 */
package com.eltevio.scannersdk.scanner.softwarescanner;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;

import com.google.gson.Gson;
import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.ReadDataExtra;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.scannersdk.scanner.ScannerInfo;
import com.eltevio.settings.ScannerSettings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Only one instance exists, obtained from getInstance. It is both the SDK-facing Scanner and the
 * callback target that ScannerServiceReceiver calls through IEltevioScannerService.
 */
public class SoftwareScanner_H35 implements Scanner, IEltevioScannerService {

    final String TAG = "SoftwareScanner_H35";

    /**
     * Written to the log by each setContext call; it does not affect behaviour.
     */
    final String VERSION = "1.3.1_2023.05.31";

    /**
     * Actions of the intents that doBindService sends: RUN_SERVICE starts the service in the
     * foreground and BIND_SERVICE binds to it. Both intents target the scanner service package.
     */
    final String BIND_SERVICE = "com.eltevio.scannerservice.ACTION_BIND";
    final String RUN_SERVICE = "com.eltevio.scannerservice.ACTION_RUN";

    /**
     * Created by the first getInstance call and then kept; later calls reuse it with the new
     * arguments.
     */
    private static SoftwareScanner_H35 INSTANCE = null;

    /**
     * Version name of the installed scanner service package, refreshed by every setContext call;
     * it stays empty when the package is not installed.
     */
    private static String verScannerService = "";


    private Context context;
    private ScannerInfo info;

    private BroadcastToScannerService broadcastToScannerService;
    private ScannerServiceReceiver scannerServiceReceiver;

    private ScannerSettings scannerSettings;

    /**
     * True from a successful bindService call until unbinding or a service disconnect; it gates
     * settings replies and onConnect.
     */
    private boolean isBound = false;

    /**
     * Set by the first settings reply after binding and cleared by doUnbindService; isConnected
     * and getSettings depend on it.
     */
    private boolean isGotIntent = false;

    /**
     * setId counts settings changes and commands sent, and getId counts settings replies;
     * onGetAllSettings resets both when they meet.
     */
    private int setId = 0;
    private int getId = 0;

    //RECEIVE
    final int READ_DATA = 200;
    final int READ_DATA_EX = 201;
    final int TIMEOUT = 202;
    final int START_SCAN = 203;
    final int STOP_SCAN = 204;
    final int IMAGE_DATA = 300;
    final int SETTINGS = 400;

    //SEND
    final int ADD_CLIENTS = 100;
    final int REMOVE_CLIENTS = 101;

    /**
     * The service's replies arrive here, because this Messenger is passed as replyTo with
     * ADD_CLIENTS and REMOVE_CLIENTS. Its handler uses the looper of the thread that constructs
     * this instance, so messages are handled on that thread.
     */
    final Messenger mMessenger = new Messenger(new SdkHandler());

    /**
     * Set from the binder in onServiceConnected and cleared on disconnect; doUnbindService sends
     * REMOVE_CLIENTS only when it is set.
     */
    Messenger mService = null;

    /* このハンドラでIPCを受けてメッセージのswitch文を渡す */
    class SdkHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            Log.d(TAG, "msg.what:" + msg.what);
            switch (msg.what) {
                case READ_DATA:
                    Log.d(TAG, "onReadData");
                    // A read is delivered only when at least one listener is registered; otherwise
                    // the whole message, including any decode image, is ignored.
                    if (barcodeEventListenerArrayList.size() != 0) {
                        byte[] aim = msg.getData().getByteArray("AimId");
                        // Joins the decimal values of the first three bytes, so the bytes 93, 69
                        // and 48 give "936948".
                        String aimId = "" + aim[0] + aim[1] + aim[2];
                        Bitmap decodeImg = null;
                        ContentResolver cr = context.getContentResolver();
                        String[] projection = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns._ID};

                        Cursor cursor = null;
                        try {
                            // The comparison is a string sort, so the query returns every image
                            // whose display name sorts at or after the decode image's name. The
                            // first row is checked for an exact match and, if it fails, the
                            // remaining rows are scanned; when no rows come back, decodeImg stays
                            // null.
                            String selection = MediaStore.MediaColumns.DISPLAY_NAME + " >= ?";
                            String[] selectionArgs = new String[]{"DECODE_IMAGE.jpg"};
                            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                            Log.d(TAG,"Image count:"+cursor.getCount());
                            if (cursor.getCount()!=0) {
                                cursor.moveToFirst();
                                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                                int displayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                                Log.d(TAG, "image count:start roop");
                                long id = cursor.getLong(idIndex);
                                String displayName = cursor.getString(displayNameIndex);
                                if (displayName.equals("DECODE_IMAGE.jpg")) {
                                    Uri contentUri = Uri.withAppendedPath(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                                    InputStream ins = context.getContentResolver().openInputStream(contentUri);
                                    BufferedInputStream bf = new BufferedInputStream(ins);
                                    decodeImg = BitmapFactory.decodeStream(bf);
                                    bf.close();
                                    Log.d(TAG, "image db /create bitmap:" + displayName);
                                }
                                else{
                                    // Continues from the second row and stops at the first exact
                                    // name match, so at most one image is decoded.
                                    while (cursor.moveToNext()) {
                                        id = cursor.getLong(idIndex);
                                        displayName = cursor.getString(displayNameIndex);
                                        Log.d(TAG, "image db /display name:" + displayName);
                                        if (displayName.equals("DECODE_IMAGE.jpg")) {
                                            Uri contentUri = Uri.withAppendedPath(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                                            InputStream ins = context.getContentResolver().openInputStream(contentUri);
                                            BufferedInputStream bf = new BufferedInputStream(ins);
                                            decodeImg = BitmapFactory.decodeStream(bf);
                                            bf.close();
                                            Log.d(TAG, "image db /create bitmap:" + displayName);
                                            break;
                                        }
                                    }
                                }
                            }
                            else{
                                Log.d(TAG,"no decoded image");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Stored for getReadDataExtra before the listeners run, so a listener that
                        // calls it during onReadData sees this read's symbol area, AIM id and
                        // image.
                        mReadDataExtra = new ReadDataExtra(msg.getData().getIntArray("SymbolAreaX"),
                                msg.getData().getIntArray("SymbolAreaY"),
                                msg.getData().getByte("EltevioId"),
                                aimId, 1, decodeImg);

                        String data = msg.getData().getString("ReadData");
                        byte[] rawData = msg.getData().getByteArray("RawData");
                        byte eltevioId = msg.getData().getByte("EltevioId");
                        for (BarcodeEventListener barcodeEventListener : barcodeEventListenerArrayList) {
                            barcodeEventListener.onReadData(new ReadData(data, eltevioId, rawData));
                        }
                    }
                    break;
                // Only logged; no listener is called.
                case READ_DATA_EX:
                    Log.d(TAG, "onReadDataEx");
                    break;
                case TIMEOUT:
                    Log.d(TAG, "onTimeout");
                    if (barcodeEventListenerArrayList != null) {
                        for (BarcodeEventListener barcodeEventListener : barcodeEventListenerArrayList) {
                            barcodeEventListener.onTimeout();
                        }
                    }
                    break;
                case IMAGE_DATA:
                    int length;
                    int imageFormat = 1;
                    byte[] rawData;
                    boolean done;
                    if(barcodeEventListenerArrayList!=null) {
                        done = msg.getData().getBoolean("finished");
                        rawData = msg.getData().getByteArray("ImageBuffer");
                        imageFormat = msg.getData().getInt("ImageFormat");
                        length = msg.getData().getInt("ImageLength");

                        // Image data arrives in chunks. The first unfinished chunk allocates a
                        // buffer of ImageLength bytes and must not be longer than it. Each chunk is
                        // buffered once, whatever the number of listeners.
                        if(!done) {
                            if (!buffering) {
                                Log.d(TAG, "buffer reset");
                                buffering = true;
                                bufferCount = 0;
                                buffer = new byte[length];
                                System.arraycopy(rawData,0,buffer,0,rawData.length);
                                bufferCount = bufferCount + rawData.length;
                            } else {
                                // Later chunks are clipped to the remaining space. With length
                                // 1000 and 400-byte chunks, the third chunk copies only 200
                                // bytes and completes the image.
                                int size = rawData.length;
                                if(buffer.length < bufferCount + rawData.length){
                                    size = buffer.length -bufferCount;
                                }
                                System.arraycopy(rawData, 0, buffer, bufferCount, size);
                                bufferCount = bufferCount + size;
                                if (bufferCount >= buffer.length) {
                                    Log.e(TAG, "onImageData/length:" + length);
                                    for (BarcodeEventListener barcodeEventListener : barcodeEventListenerArrayList) {
                                        barcodeEventListener.onImageData(
                                                createBitmap(buffer, imageFormat), rawData, imageFormat);
                                    }
                                }
                            }
                        }
                        else{
                            Log.e(TAG, "onImageData/done");
                            Log.e(TAG, "onImageData/length:" + length);
                            // A finished message renders whatever the buffer holds, unless the
                            // chunks filled it and the image went out already. Clearing
                            // buffering makes the next unfinished chunk start a fresh buffer.
                            if (bufferCount < buffer.length) {
                                for (BarcodeEventListener barcodeEventListener : barcodeEventListenerArrayList) {
                                    barcodeEventListener.onImageData(createBitmap(buffer, imageFormat), rawData, imageFormat);
                                }
                            }
                            buffering = false;
                        }
                    }

                    break;
                case SETTINGS:

                    Bundle bundle = msg.getData();
                    // The bundle must use this app's class loader before the Parcelable settings
                    // can be unmarshalled. Replies that arrive while unbound are dropped.
                    bundle.setClassLoader(context.getClassLoader());
                    if(isBound){
                        onGetAllSettings(bundle.getParcelable("settings"));
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }



    /**
     * Reassembly state for chunked IMAGE_DATA messages: whether an image is in progress, its
     * buffer, and how many bytes have been filled.
     */
    boolean buffering = false;
    byte buffer[];
    int bufferCount;

    private ServiceConnection connection = new ServiceConnection() {
        // Registers mMessenger with the service through ADD_CLIENTS; until this message is sent,
        // the service has no Messenger through which to reply to this instance.
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Log.d(TAG, "onServiceConnected");
            mService = new Messenger(binder);
            try {
                Message msg = Message.obtain(null, ADD_CLIENTS);
                msg.replyTo = mMessenger;
                mService.send(msg);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Runs when the service process goes away. Listeners get onDisconnect, then the binding is
        // released and isBound cleared, so a later doBindService binds again.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            Log.d(TAG, "onDisconnect:ScannerService crash");
            if(barcodeEventListenerArrayList!=null) {
                for (BarcodeEventListener listener : barcodeEventListenerArrayList) {
                    listener.onDisconnect();
                }
            }
            context.unbindService(connection);
            isBound =false;
        }
    };

    /**
     * Private, so that instances come only from getInstance. The listener list is created once
     * here and survives later setContext calls.
     */
    private SoftwareScanner_H35(Context context, ScannerInfo info) {
        barcodeEventListenerArrayList = new ArrayList<>();
        setContext(context, info);
    }

    /**
     * Later calls pass the new context and info to setContext, which registers the receiver again
     * on the new context.
     */
    public static SoftwareScanner_H35 getInstance(Context context, ScannerInfo info) {
        if (INSTANCE == null) {
            INSTANCE = new SoftwareScanner_H35(context, info);
        } else {
            INSTANCE.setContext(context, info);
        }
        return INSTANCE;
    }




    /**
     * Must run before any scan, settings or bind call, because it creates the broadcast sender and
     * the receiver that those calls use.
     */
    public void setContext(Context context, ScannerInfo info) {
        if(context == null) {
            this.context = context;
        }
        this.info = info;

        Log.d(TAG, "SDK ver:" + VERSION);

        // The receiver registered by an earlier call is released before a new one replaces it.
        // Its context may have dropped it already, as a destroyed service's context does.
        if (this.scannerServiceReceiver != null) {
            try {
                this.context.unregisterReceiver(this.scannerServiceReceiver);
            } catch (Exception e) {
                Log.e(TAG, "unregisterReceiver", e);
            }
        }

        this.context = context;

        // Settings are reset to a fresh object, which getSettings returns until a service reply
        // replaces it.
        scannerSettings = new ScannerSettings();

        this.broadcastToScannerService = new BroadcastToScannerService(context);
        // The receiver calls back into this instance. setFilter fills the empty filter with the
        // actions the receiver handles before it is registered.
        this.scannerServiceReceiver = new ScannerServiceReceiver();
        this.scannerServiceReceiver.registerCallback_data_result(this);
        IntentFilter filter = new IntentFilter();
        this.scannerServiceReceiver.setFilter(filter);
        context.registerReceiver(this.scannerServiceReceiver, filter);


        PackageManager pm = context.getPackageManager();
        verScannerService = "";

        try {
            // A missing package throws NameNotFoundException, which is logged and leaves the
            // version empty.
            PackageInfo packageInfo = pm.getPackageInfo("com.eltevio.scannerservice", PackageManager.GET_META_DATA);
            verScannerService = packageInfo.versionName;
            Log.d("TEST", "Scanner ver:" + verScannerService);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    public static String getVerScannerService() {
        return verScannerService;
    }


    /**
     * The receiver's started callback; it binds so that the service can be reached.
     */
    @Override
    public void onStartedService() {

        doBindService();
    }


    /**
     * SdkHandler calls this for each SETTINGS message. Every reply raises getId, and both counters
     * return to zero when getId reaches setId or when this is the first reply with no pending
     * change. With two setSettings calls, setId is 2: the first reply makes getId 1 and leaves
     * both, and the second makes getId 2 and resets both. The first reply after binding also sets
     * isGotIntent and fires onConnect once.
     */
    @Override
    public void onGetAllSettings(ScannerSettings settings) {
        // A reply while unbound changes nothing: it neither advances the counters nor fires
        // onConnect.
        if (!isBound) {
            return;
        }
        getId++;
        try {
            Log.d(TAG, "onGetSettings()+++");
            scannerSettings = settings.clone();

            if (setId == getId) {
                scannerSettings = settings.clone();
                Log.d(TAG, "onGetAllSettings(" + getId + ")/decodeImageIsEnable:" + scannerSettings.softwareScanner.h35.decodeImageIsEnable);
                setId = 0;
                getId = 0;
            }
            else if(setId==0 && getId==1){
                scannerSettings = settings.clone();
                Log.d(TAG, "onGetAllSettings(" + getId + ")/decodeImageIsEnable:" + scannerSettings.softwareScanner.h35.decodeImageIsEnable);
                setId = 0;
                getId = 0;
            }
            Log.d(TAG, "isGotIntent:" + isGotIntent);
            if (!isGotIntent) {
                isGotIntent = true;

                if (isBound) {
                    if(barcodeEventListenerArrayList!=null) {
                        for (BarcodeEventListener listener : barcodeEventListenerArrayList) {
                            Log.d(TAG, "onConnect");
                            listener.onConnect();
                        }
                    }
                }
            }

            Log.d(TAG, "onGetSettings()---");
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bitmap's pixels into a byte array of getByteCount bytes and passes the bitmap and
     * the array to each listener with format 1.
     */
    @Override
    public void onGetImageData(Bitmap image) {
        Log.d(TAG, "onImageData");
        decodeImage = image;
        ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(byteBuffer);

        byte[] array = byteBuffer.array();

        if (barcodeEventListenerArrayList != null) {
            for (BarcodeEventListener listener : barcodeEventListenerArrayList) {
                listener.onImageData(decodeImage, array, 1);
            }
        }
    }

    private Bitmap decodeImage;

    /**
     * Replaces the extra data that getReadDataExtra returns.
     */
    @Override
    public void onGetReadDataExtra(ReadDataExtra readDataExtra) {
        this.mReadDataExtra = readDataExtra;
    }

    @Override
    public ScannerInfo getScannerInfo() {
        return info;
    }


    /**
     * True only after binding has succeeded and the first settings reply has arrived.
     */
    @Override
    public boolean isConnected() {
        return isBound && isGotIntent;
    }

    /**
     * Sends the broadcast and tells listeners onDecodeStart without waiting for the service; it
     * always returns true.
     */
    @Override
    public boolean startScan() {

        broadcastToScannerService.startScanIntent();
        if (barcodeEventListenerArrayList != null) {
            for (BarcodeEventListener listener : barcodeEventListenerArrayList) {
                listener.onDecodeStart();
            }
        }
        return true;
    }

    @Override
    public boolean stopScan() {
        broadcastToScannerService.stopScanIntent();
        if (barcodeEventListenerArrayList != null) {
            for (BarcodeEventListener listener : barcodeEventListenerArrayList) {
                listener.onDecodeStop();
            }
        }
        return true;
    }

    /**
     * Requests a snapshot by broadcast and returns true at once; image results reach listeners
     * through IMAGE_DATA messages or onGetImageData.
     */
    @Override
    public boolean takePicture(int timeout) {
        broadcastToScannerService.takeSnapshot();
        return true;
    }

    /**
     * Runs setContext again with the stored context and info, binds, requests all settings and
     * then sleeps 100 ms. The result is the bind result, which is false when already bound.
     */
    @Override
    public boolean init() {
        Log.d(TAG, "init");
        setContext(context, info);
        boolean result = doBindService();
        broadcastToScannerService.getAllSettings();
        waitSettingsUpdate();
        return result;
    }

    /**
     * stopScan runs first, so listeners get onDecodeStop before onDisconnect.
     */
    @Override
    public boolean deinit() {
        Log.d(TAG, "deinit");
        stopScan();
        doUnbindService();
        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private ArrayList<BarcodeEventListener> barcodeEventListenerArrayList;

    @Override
    public boolean addBarcodeEventListener(BarcodeEventListener barcodeEventListener) {
        Log.d(TAG, "addBarcodeEventListener");
        barcodeEventListenerArrayList.add(barcodeEventListener);

        Log.d(TAG, "addBarcodeEventListener size:" + barcodeEventListenerArrayList.size());
        return true;
    }

    /**
     * Removes the most recently added listener rather than a chosen one; an empty list is left
     * unchanged.
     */
    @Override
    public boolean removeBarcodeEventListener() {
        if(barcodeEventListenerArrayList.size()!=0) {
            barcodeEventListenerArrayList.remove(barcodeEventListenerArrayList.size() - 1);
        }
        Log.d(TAG, "removeBarcodeEventListener size:" + barcodeEventListenerArrayList.size());
        return true;
    }

    /**
     * Returns null until the first settings reply after binding. After that it returns the last
     * settings held, which a later reply or readFileSettings replaces.
     */
    @Override
    public ScannerSettings getSettings() {

        if (isGotIntent) {
            Log.d(TAG, "getSettings()+++");
            Log.d(TAG, "getSettings()---");
            return scannerSettings;
        }
        else{
        return null;
        }


    }

    /**
     * Raises setId so that onGetAllSettings can match the service's reply to this change, then
     * sends the settings and sleeps 100 ms. It does not wait for the reply and always returns
     * true.
     */
    @Override
    public boolean setSettings(ScannerSettings settings) {

        setId++;
        Log.d(TAG, "setSettings()+++");
        Log.d(TAG, "setSettings(" + setId + ")/decodeImageIsEnable:" + settings.softwareScanner.h35.decodeImageIsEnable);
        broadcastToScannerService.setSettings(settings);
        waitSettingsUpdate();
        Log.d(TAG, "setSettings()---");
        return true;
    }


    @Override
    public boolean setDefaultSettings() {
        broadcastToScannerService.resetSettings();
        waitSettingsUpdate();
        return true;
    }

    /**
     * Also raises setId, so a command counts as a pending change. Every occurrence of "APPEND" is
     * removed and the command is sent with the flag true, so "XAPPEND" goes out as "X"; other
     * commands go with false.
     */
    @Override
    public boolean sendCommand(String command) {

        setId++;
        Log.d(TAG, "setCommand(" + setId + ")/decodeImageIsEnable:" + scannerSettings.softwareScanner.h35.decodeImageIsEnable);
        if (command.contains("APPEND")) {
            command = command.replace("APPEND", "");
            broadcastToScannerService.sendCommandIntent(command, true);
        } else {

            broadcastToScannerService.sendCommandIntent(command, false);
        }
        return true;
    }

    public ReadDataExtra mReadDataExtra;

    @Override
    public ReadDataExtra getReadDataExtra() {
        return mReadDataExtra;
    }

    /**
     * Writes the settings as one compact JSON line, replacing any existing content; it returns
     * false when writing fails.
     */
    @Override
    public boolean saveFileSettings(String filePath, ScannerSettings settings) {

        File file = new File(filePath);
        Log.d(TAG, "saveFileSettings:" + file.getPath());
        Gson gson = new Gson();

        try (FileWriter fileWriter = new FileWriter(file)) {

            fileWriter.write(gson.toJson(settings));
            Log.d(TAG, "saveFileSettings:true");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "saveFileSettings:false");
        return false;
    }

    /**
     * Reads only the first line as JSON, which matches what saveFileSettings writes. A missing,
     * empty or unreadable file returns null and changes nothing; otherwise the settings become
     * current and are sent to the service without waiting.
     */
    @Override
    public ScannerSettings readFileSettings(String filePath) {

        File file = new File(filePath);
        Log.d(TAG, "readFileSettings:" + file.getPath());
        String data = "";
        if (file.exists()) {

            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                data = br.readLine();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (data != null && !data.equals("")) {

            Gson gson = new Gson();
            ScannerSettings scannerSettings = gson.fromJson(data, ScannerSettings.class);

            this.scannerSettings = scannerSettings;

            broadcastToScannerService.setSettings(scannerSettings);
            Log.d(TAG, "readFileSettings:success");
            return scannerSettings;
        } else {
            Log.d(TAG, "readFileSettings:null");
            return null;
        }
    }


    /**
     * Starts the service in the foreground on every call, even when already bound, but binds only
     * once. It returns false when already bound and otherwise returns the bindService result,
     * which also becomes isBound.
     */
    boolean doBindService() {

        Intent run = new Intent();
        run.setAction(RUN_SERVICE);
        run.setPackage("com.eltevio.scannerservice");
        context.startForegroundService(run);

        Log.d(TAG, "doBind");
        if (isBound) {
            Log.d(TAG, "isBound:true");
            return false;
        }
        Intent bind = new Intent(BIND_SERVICE);
        bind.setPackage("com.eltevio.scannerservice");
        boolean result = context.bindService(bind, connection, Context.BIND_AUTO_CREATE);
        isBound = result;
        Log.d(TAG, "bind service:" + result);

        return result;
    }

    /**
     * Does nothing when not bound. Otherwise it unregisters from the service, tells listeners,
     * unbinds and clears both flags; a failure in unbindService is logged, so the flags are still
     * cleared.
     */
    void doUnbindService() {
        Log.d(TAG, "doUnbind");
        if (isBound) {
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, REMOVE_CLIENTS);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "onDisconnect:Unbind");
            if(barcodeEventListenerArrayList!=null) {
                for (BarcodeEventListener listener : barcodeEventListenerArrayList) {
                    listener.onDisconnect();
                }
            }
            try {
                context.unbindService(connection);
            }catch (Exception e){
                Log.e(TAG, e.getMessage());
            }

            isBound = false;
            isGotIntent = false;

            Log.d(TAG, "inGotIntent change:" + isGotIntent);
        }
    }

    /**
     * Formats 1 and 3 are decoded as compressed image data and format 0 as raw data; any other
     * format returns null.
     */
    Bitmap createBitmap(byte[] rawData, int imageFormat) {
        Bitmap decodeImg = null;
        switch (imageFormat) {
            case 1:
            case 3:
                decodeImg = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
                break;
            case 0:
                // uncompressed data: keep every second byte as a 640x480 alpha plane
                // 614400 input bytes give 307200 = 640*480 plane bytes. Shorter input leaves too
                // few bytes for copyPixelsFromBuffer.
                byte[] newRawData = new byte[rawData.length / 2];
                int count = 0;
                for (int i = 0; i < rawData.length; i++) {
                    if (i % 2 == 1) {
                        // Each kept byte is negated in byte arithmetic, so 10 becomes -10 and -128
                        // stays -128.
                        newRawData[count++] = (byte) (rawData[i] * -1);
                    }
                }
                decodeImg = Bitmap.createBitmap(640, 480, Bitmap.Config.ALPHA_8);
                decodeImg.copyPixelsFromBuffer(ByteBuffer.wrap(newRawData));
                break;
        }
        return decodeImg;
    }


    /**
     * Pauses the calling thread for a fixed 100 ms after a request. It does not check that
     * settings arrived and always returns true.
     */
    private boolean waitSettingsUpdate() {

        try {
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Pairs a numeric index with a version name; verIndex numbers the entries from 1 to 3.
     */
    public enum ScannerServiceVersion {

        VER_1(1, "1.2.1_2022.07.11"),
        VER_2(2, "1.2.2_2022.10.04"),
        VER_3(3, "1.3.0_2023.01.20");

        public int verIndex;
        public String verName;

        ScannerServiceVersion(int verIndex, String verName) {
            this.verIndex = verIndex;
            this.verName = verName;
        }
    }
}
