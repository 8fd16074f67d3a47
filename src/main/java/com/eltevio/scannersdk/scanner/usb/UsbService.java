/*
 * Finds a USB barcode reader through Android's UsbManager, gets permission to use it, opens it,
 * and then reads from and writes to its bulk endpoints. start() registers this object for USB
 * broadcasts and starts an AcceptThread that polls the device list every 500 ms. A granted
 * permission leads to setDevice, which opens the device, records its endpoints and calls
 * connected(). connected() starts a ConnectedThread that gathers incoming bytes until a read comes
 * back empty, then decodes them with the shared charset and posts the text to observers; it also
 * starts a thread running run() on the interrupt endpoint. sendZ3 pauses the reader, writes a
 * command and lets a Z3Thread take one reply. mState, the endpoints and the thread fields are
 * shared by these threads and mostly changed in synchronized methods.
 */
package com.eltevio.scannersdk.scanner.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UsbService extends BroadcastReceiver implements Runnable {
    /**
     * Static, so every instance shares it. The default is Shift_JIS, and setCharSet replaces it
     * for all instances. convertCharSet reads it each time a message is decoded, so a change
     * affects the next message.
     */
    protected static Charset mCharSet = Charset.forName("Shift_JIS");
    /**
     * Post codes passed to postObserver(int, Object...) and dispatched by the switch in
     * postObserver(observer, ...).
     */
    protected final int POST_CONNECTED = 1;
    protected final int POST_CONNECT_FAILED = 2;
    protected final int POST_CONNECTION_LOST = 3;
    protected final int POST_RECEIVE = 4;
    /**
     * addObserver keeps this list free of duplicates, as judged by equals. Each post walks it on
     * the handler's thread.
     */
    protected List<IBarcodeReaderObserver> observers = new ArrayList<>();
    /**
     * executeCallback removes an entry after it has run, and stop() empties the list.
     */
    protected List<IBarcodeReaderCallback<?>> callbackList = new ArrayList<>();
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so observers and
     * callbacks run on that thread. Building it on a thread without a Looper throws.
     */
    Handler handler = new Handler();

    protected void addCallback(IBarcodeReaderCallback<?> callback) {
        if(callbackList.contains(callback) == false) {
            callbackList.add(callback);
        }
    }

    protected void removeCallback(IBarcodeReaderCallback<?> callback) {
        callbackList.remove(callback);
    }

    public void clearCallback() {
        callbackList.clear();
    }

    /**
     * Holds the reply reader most recently started by sendZ3.
     */
    Z3Thread z3Thread;
    // Member fields
    private static final String TAG = "USB_SERVICE";
    private static final boolean D = true;
    /**
     * Bulk transfer timeout in milliseconds, used only by write. receiveData and receiveZ3 take
     * their own timeout parameter, which hides this field.
     */
    private static final int timeout = 100;

    /**
     * The AcceptThread's PendingIntent and the filter registered in start() both use this action,
     * so the permission answer comes back to onReceive.
     */
    private static final String ACTION_USB_PERMISSION = "com.eltevio.usb.USB_PERMISSION";

    /**
     * The interrupt-polling thread. run() loops only while this field still refers to the running
     * thread, so nulling or replacing it ends that loop after the current wait.
     */
    private Thread thread = null;

    // Member fields
    private BarcodeReaderServiceState mState;
    private UsbManager mUsbManager;
    private AcceptThread mAcceptThread = null;
    private ConnectedThread mConnectedThread = null;
    private UsbDevice mDevice = null;
    private UsbDeviceConnection mConnection = null;
    /**
     * The endpoint fields are filled by setDevice. For each kind, the last matching endpoint found
     * wins. close() does not clear them.
     */
    private UsbEndpoint mEndpointIntr = null;
    private UsbEndpoint mEndpointIn = null;
    private UsbEndpoint mEndpointOut = null;

    private final Context mContext;

    /**
     * Only sets state none. No thread runs and no receiver is registered until start().
     */
    public UsbService(Context context) {
        mContext = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mState = BarcodeReaderServiceState.none;
    }

    public void addObserver(IBarcodeReaderObserver observer) {
        if(observers.contains(observer) == false) {
            observers.add(observer);
        }
    }

    public void removeObserver(IBarcodeReaderObserver observer) {
        observers.remove(observer);
    }

    public static Charset getCharSet() {
        return mCharSet;
    }

    public static void setCharSet(String charSetName) {
        mCharSet = Charset.forName(charSetName);
    }

    /**
     * AcceptThread sets this as soon as a matching device is listed, so it can be non-null before
     * permission is granted or a connection is open.
     */
    public UsbDevice getConnectedDevice() {
        return mDevice;
    }

    // connected: 1
    // connectFailed: 2
    // connectionLost: 3
    // receive: 4
    protected void postObserver(final int postType, final Object... obj) {
        // Posts one Runnable that, when it runs, notifies every observer then in the list, in list
        // order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for(IBarcodeReaderObserver observer : observers) {
                    postObserver(observer, postType, obj);
                }
            }
        });
    }

    /**
     * Returns false for a null callback or when canExecute rejects the parameter. Otherwise it
     * returns true at once, before execute runs. The posted Runnable calls execute and then
     * removes the callback, so a callback added once fires at most once through this path.
     */
    protected <T> boolean executeCallback(final IBarcodeReaderCallback<T> callback, final T parameter) {
        if(callback == null) {
            return false;
        }
        if(callback.canExecute(parameter)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("call callback " + callback.toString());
                    callback.execute(parameter);
                    removeCallback(callback);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Codes other than the POST_ constants are ignored. POST_RECEIVE requires obj[0] to be a
     * String.
     */
    protected void postObserver(IBarcodeReaderObserver observer, final int postType, final Object[] obj) {
        // For POST_RECEIVE, obj[0] is the decoded String built by convertCharSet in receiveData or
        // receiveZ3.
        switch (postType) {
            case POST_CONNECTED:
                observer.connected();
                break;
            case POST_CONNECT_FAILED:
                observer.connectFailed();
                break;
            case POST_CONNECTION_LOST:
                observer.connectionLost();
                break;
            case POST_RECEIVE:
                receive(observer,(String)obj[0]);
                break;
        }
    }

    private void receive(IBarcodeReaderObserver observer, String obj) {
        observer.receive(obj);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The answer to the permission request made by AcceptThread.
        if (ACTION_USB_PERMISSION.equals(action)) {
            // Locks the same monitor as the synchronized methods, so setDevice and connected()
            // cannot interleave with start, stop or write.
            synchronized (this) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                // On denial, only a log line is written. The state stays listen, and
                // AcceptThread's first flag is already 0, so no new request is made until that
                // flag is reset.
                if(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)){
                    if(D) Log.d(TAG, "ACTION_USB_PERMISSION " + device);
                    setDevice(device);
                }
                else{
                    if(D) Log.d(TAG, "permission denied for device " + device);
                }
            }
        } else if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)){
            // Only logged. A newly attached device is picked up by AcceptThread's next poll.
            if(D) Log.d(TAG, "ACTION_USB_DEVICE_ATTACHED");

        } else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)){
            // close() ends in stop(), which sets state none, unregisters this receiver and posts
            // POST_CONNECTION_LOST. connectionLost() then only clears mDevice. No USB broadcast
            // arrives again until start() is called.
            if(D) Log.d(TAG, "ACTION_USB_DEVICE_DETACHED close()");

            close(); // Close the connection with the clean-up when USB detaches
            connectionLost();                // Notify UI connection was lost
        }
    }

    @Override
    public void run() {
        try {
            // Wait for UsbConnection open completion
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }

        // One request is reused for every pass and released in the finally block.
        UsbRequest request = new UsbRequest();
        try {
            request.initialize(mConnection, mEndpointIntr);
            byte status = -1;

            // Sized to the interrupt endpoint's maximum packet, which is also the length queued
            // each pass.
            ByteBuffer buffer = ByteBuffer.allocate(mEndpointIntr.getMaxPacketSize());

            // The loop ends once connected() or stop() nulls or replaces the thread field, checked
            // after each wait.
            do {
                request.queue(buffer, mEndpointIntr.getMaxPacketSize());

                // A local copy, so a close() that nulls mConnection after the check cannot leave a
                // null reference at requestWait.
                UsbDeviceConnection connection = mConnection;
                if( connection != null) {
                    // requestWait blocks until any queued request on the connection completes.
                    // Byte 0 is read only when it is this request.
                    if (connection.requestWait() == request) {
                        byte value = buffer.get(0);

                        request.getClientData();
                        // status keeps the last differing value of byte 0. It starts at -1, so the
                        // first packet always updates it.
                        if(value != status){
                            status = value;
                        }
                    }
                }else{
                    // maybe this state cannnot hold
                    try {
                        // With no connection, it sleeps 100 ms before queuing again instead of
                        // spinning.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }

            }while(thread == Thread.currentThread());

        }catch (Exception e){
            // Any exception ends the loop. The request is still closed by the finally block.
            Log.e(TAG, "Runnable Exception", e);
        }finally {
            request.close();
        }
    }

    /**
     * Return the current connection state. */
    public synchronized BarcodeReaderServiceState getState() {
        // Synchronized, so callers on other threads see the value stored by setState.
        return mState;
    }

    /**
     * Callers inside AcceptThread already hold this lock. The monitor is reentrant, so there is no
     * deadlock.
     */
    private synchronized void setState(BarcodeReaderServiceState state) {
        if(D) Log.d(TAG, "setState() " + mState + " -> " + state);
        mState = state;
    }


    /**
     * Start the UsbService. Specifically start AcceptThread to begin a
     * session in listening (server) mode. */
    public synchronized void start() {
        // Calling start again cancels the previous reader and accept threads before starting fresh
        // ones.
        if(D) Log.d(TAG, "start");

        // Cancel any thread attempting to make a connection
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        // Nulling the field ends the old AcceptThread, whose loop requires mAcceptThread == this.
        if (mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}

        mAcceptThread = new AcceptThread(mContext);
        mAcceptThread.start();

        // The same receiver is registered under three filters. The single unregisterReceiver in
        // stop() removes all of them.
        mContext.registerReceiver(this, new IntentFilter(ACTION_USB_PERMISSION));
        mContext.registerReceiver(this, new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        mContext.registerReceiver(this, new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED));

        // The new AcceptThread may run before this line, see state none and set listen itself.
        // Either way it reaches listen with first == 1.
        setState(BarcodeReaderServiceState.listen);
    }

    /**
     * Stop all threads
     */
    public synchronized void stop() {
        if(D) Log.d(TAG, "stop");

        // cancel only sets a flag. The reader stops after its current receiveData call returns.
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        if (mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}

        // Nulling or replacing this field is what ends the interrupt polling loop in run().
        if (thread != null) thread = null;

        // Pending callbacks are dropped. Ones already posted to the handler still run.
        callbackList.clear();

        // unregisterReceiver throws when this receiver is not registered, for example on a second
        // stop or close. The exception is swallowed.
        try{
            mContext.unregisterReceiver(this);
        }catch (Exception e){

        }
        setState(BarcodeReaderServiceState.none);

        if(D) Log.d(TAG, "Call ConnectionLost");
        // Observers are told the connection was lost on every stop, even if no connection was ever
        // made.
        postObserver(POST_CONNECTION_LOST);
    }

    /**
     * Indicate that the connection attempt failed and notify the UI Activity.
     */
    private void connectionFailed() {
        // The state is left unchanged. When called from setDevice(null), AcceptThread keeps
        // polling but does not request permission again, because first is still 0.
        Log.v(TAG, "connectionFailed mDevice=null");
        mDevice = null;

        // Send a failure message back to the Activity
        postObserver(POST_CONNECT_FAILED);
    }

    /**
     * Indicate that the connection was lost and notify the UI Activity. The callers run close()
     * first, whose stop() has already set the state to none and notified the observers; then only
     * the lost device is forgotten.
     */
    private synchronized void connectionLost() {
        Log.v(TAG, "connectionLost");
        mDevice = null;
        Log.v(TAG, "mDevice=null");

        // Returning here keeps observers from getting a second lost notice after stop() has
        // already sent one.
        if (mState == BarcodeReaderServiceState.none) {
            return;
        }
        setState(BarcodeReaderServiceState.none);

        // Send a failure message back to the Activity
        postObserver(POST_CONNECTION_LOST);
    }

    /**
     * Reached from setDevice inside onReceive's synchronized block. Threads are started before the
     * state becomes connected, but write cannot run until the lock is released, so it sees
     * connected.
     */
    private synchronized void connected() {
        // Cancel any thread currently running a connection
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        // Cancel the accept thread because we only want to connect to one device
        if (mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}

        // Nulling ends any previous interrupt loop before the new thread is assigned.
        if (thread != null) thread = null;

        // Start the thread to manage the connection and perform transmissions
        mConnectedThread = new ConnectedThread();
        // mConnectedThread is set before start, so the new reader's receiveData finds it non-null.
        mConnectedThread.start();

        // The field is assigned before start, so run()'s loop condition holds from its first
        // check.
        thread = new Thread(this);
        thread.start();

        // Send the connected device back to the UI Activity
        postObserver(POST_CONNECTED, mDevice);

        // Besides reporting connected, this lets write send. AcceptThread was already cancelled
        // above.
        setState(BarcodeReaderServiceState.connected);

        if(D) Log.d(TAG, "connected");
    }

    /**
     * Write to the connected device.
     * @param out The string to write
     * @return 0 on success, -1 if not connected or no out endpoint, -2 if sending failed
     */
    public synchronized int write(final String out) {
        // Returns -1 for any state other than connected, including listen while a device is still
        // being found.
        if(mState != BarcodeReaderServiceState.connected){
            if(D) Log.d(TAG, "write mState=" + mState + " close()");
            return -1;
        }

        // Wait a little for the out endpoint to become available
        int retry = 3;
        // Checks up to four times with 10 ms sleeps: retry goes 3, 2, 1, 0, and the fourth sleep
        // with retry at 0 returns -1, about 40 ms in all. An interrupt also returns -1.
        while( mEndpointOut == null ){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return -1;
            }
            if(retry <= 0){
                if(D) Log.d(TAG, "send mEndpointOut = null");
                return -1;
            }
            retry--;
        }

        // An empty string, a missing connection or a failed transfer returns -2.
        if(out.length() > 0 && mConnection != null){
            // getBytes() uses the platform default charset, not mCharSet.
            byte[] bytes = out.getBytes();

            // claimInterface with force true is attempted before each transfer. Because of
            // short-circuiting, a failed claim skips the transfer. bulkTransfer returns a byte
            // count or a negative value on error.
            if( mConnection.claimInterface(getUsbInterface(mEndpointOut), true) && mConnection.bulkTransfer(mEndpointOut, bytes, bytes.length, timeout) >= 0 ){
                return 0;
            }
        }

        if(D) Log.d(TAG, "It failed in sending command.");
        return -2;
    }

    /**
     * Matches endpoints by reference against the current device's interfaces. Returns null when
     * there is no device or no interface holds the endpoint.
     */
    UsbInterface getUsbInterface(UsbEndpoint endpoint){
        if( mDevice == null)
            return null;

        for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
            UsbInterface usbInterface = mDevice.getInterface(i);
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                if(usbInterface.getEndpoint(j) == endpoint)
                    return usbInterface;
            }
        }

        return null;
    }

    /**
     * Returns the byte count copied into buf at offset; 0 when nothing arrived, after posting any
     * accumulated message; or -1 when there is no connection or an exception occurred. A read that
     * would run past the end of buf throws inside the try, which closes the connection and returns
     * -1.
     */
    protected synchronized int receiveData(int timeout, byte[] buf, int offset){
        // With a connection but no device or reader thread, it returns 0 and the caller keeps
        // polling. Only a missing connection returns -1.
        if(mDevice == null || mConnection == null || mConnectedThread == null){
            if(mConnection == null){
                if(D) Log.d(TAG, "receiveData mConnection = null");
                return -1;
            }
            return 0;
        }

        if(mEndpointIn == null)
            return 0;

        synchronized (this) {
            try {
                int maxPacketSize = mEndpointIn.getMaxPacketSize();
                byte[] byteArray = new byte[maxPacketSize];

                if(mConnection.claimInterface(getUsbInterface(mEndpointIn), true)){
                    // timeout is the caller's value, 100 ms while idle and 10 ms once data is
                    // flowing, not the static field.
                    int size = mConnection.bulkTransfer(mEndpointIn, byteArray, byteArray.length, timeout);
                    // For example, a 64-byte packet and then a 12-byte one bring offset to 76. The
                    // next empty read decodes buf[0..76) and posts it as one message.
                    if(size > 0){
                        System.arraycopy(byteArray, 0, buf, offset, size);
                        return size;
                    }else{// the output print to UI
                        if(offset > 0){
                            postObserver(POST_RECEIVE, convertCharSet(buf, offset));
                        }
                        return 0;
                    }
                }
            }catch (Exception e){
                Log.e(TAG, "Receive Exception close()", e);

                // Closes first, so stop() sends the single lost notice, and then connectionLost()
                // only clears mDevice.
                close(); // Close the connection with the clean-up when USB detaches
                connectionLost();                // Notify UI connection was lost
                return -1;
            }
        }
        // Reached when claimInterface fails. The caller treats this as an empty read.
        return 0;
    }

    /**
     * Decodes the first offset bytes of buf with the shared charset.
     */
    protected String convertCharSet(byte[] buf, int offset){
        return judgeCharSet(buf, offset, getCharSet().name());
    }

    /**
     * If decoding throws (the charset name unsupported), the error is logged and an empty string
     * is posted.
     */
    private String judgeCharSet(byte[] buf, int offset, String charSet){
        String outString = "";
        try {
            outString = new String(buf, 0,offset, charSet);
        } catch (IOException exception) {
            Log.e(TAG, "judgeCharSet Exception", exception);
        }
        return outString;
    }

    /**
     * Close the connection and stop all threads
     */
    public synchronized void close() {
        // The connection is closed before stop(), which leaves mConnection alone. run() and the
        // readers then see null and wind down.
        if (mConnection != null) {
            mConnection.close();
            mConnection = null;
        }

        stop();
    }

    /**
     * This thread runs while listening for incoming connections. It behaves
     * like a server-side client. It runs until a connection is accepted
     * (or until cancelled).
     */
    private class AcceptThread extends Thread {
        /**
         * 1 means permission may be requested. It is set to 0 after one request and reset to 1 by
         * cancel() or when a pass finds state none.
         */
        int first = 1;
        Context context;

        public AcceptThread(Context context) {
            this.context = context;
        }

        public void run() {
            // The device list is polled every 500 ms. The loop ends once connected or when
            // mAcceptThread no longer points at this thread after start(), stop() or connected().
            while (mState != BarcodeReaderServiceState.connected && mAcceptThread == this) {
                // An empty or null list skips straight to the 500 ms sleep.
                HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
                if(deviceList != null && deviceList.size() > 0){
                    // Holding the service lock keeps mState and mDevice steady during the pass.
                    synchronized (UsbService.this) {
                        switch (mState) {
                            case listen:
                            case connecting:
                                Intent intent = new Intent(ACTION_USB_PERMISSION);
                                // The broadcast is delivered to the receiver registered in
                                // start().
                                PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

                                Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
                                while (deviceIterator.hasNext()) {
                                    UsbDevice usbDevice = deviceIterator.next();
                                    // The last matching device in iteration order wins. If none
                                    // match on this pass, an earlier mDevice is kept.
                                    if (usbDevice.getVendorId() == 0x0656 && (usbDevice.getProductId() == 0xa002 || usbDevice.getProductId() == 9)) {
                                        mDevice = usbDevice;
                                    }
                                }
                                // Permission is requested once per first cycle. Later passes only
                                // refresh mDevice.
                                if (mDevice != null && first == 1) {
                                    first = 0;
                                    if(D) Log.d(TAG, "AcceptThread requestPermission");
                                    mUsbManager.requestPermission(mDevice, permissionIntent);
                                }
                                break;
                            // From none it moves to listen. The permission request then happens on
                            // a later pass, at least 500 ms after.
                            case none:
                                if(D) Log.d(TAG, "AcceptThread run " + mState);
                                first = 1;
                                setState(BarcodeReaderServiceState.listen);
                                break;
                        }
                    }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * This does not stop the thread by itself; the loop ends because the caller nulls or
         * replaces mAcceptThread.
         */
        public void cancel() {
            // Only resets first. The loop ends because the caller nulls or replaces mAcceptThread.
            if(D) Log.d(TAG, "AcceptThread canceled");
            first = 1;
        }
    }

    /**
     * Called from onReceive after permission is granted, with the service lock held.
     */
    private void setDevice(UsbDevice device) {
        // A grant without a device extra clears the connection and reports failure.
        if( device == null ){
            mConnection = null;
            connectionFailed();
            return;
        }

        mDevice = device;
        if (device != null) {
            // openDevice returns null when the device cannot be opened.
            UsbDeviceConnection connection = mUsbManager.openDevice(device);
            if (connection != null) {
                if(D) Log.d(TAG, "open SUCCESS");
                mConnection = connection;

                // Every endpoint of every interface is visited. Bulk endpoints are sorted by
                // direction, and later ones replace earlier ones.
                for (int i = 0; i < device.getInterfaceCount(); i++) {
                    UsbInterface usbInterface = device.getInterface(i);

                    for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                        UsbEndpoint endpoint = usbInterface.getEndpoint(j);

                        switch (endpoint.getType()) {
                            case UsbConstants.USB_ENDPOINT_XFER_BULK:
                                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                    mEndpointIn = endpoint;
                                } else {
                                    mEndpointOut = endpoint;
                                }
                                break;

                            // A connection counts as made only when an interrupt endpoint's
                            // interface is claimed. With several such endpoints, connected() runs
                            // for each and restarts the threads. Endpoints visited after this
                            // point are recorded only after connected() has run.
                            case UsbConstants.USB_ENDPOINT_XFER_INT:
                                mEndpointIntr = endpoint;
                                if( connection.claimInterface(usbInterface, true)) {
                                    connected();
                                }
                                break;
                        }
                    }
                }
            } else {
                // close() ends in stop(), so the state becomes none and observers get a lost
                // notice before this failure notice.
                if(D) Log.d(TAG, "open FAIL close()");
                close(); // Close the connection with the clean-up
                connectionFailed();                // Notify UI the connection failed
            }
        }
    }

    /**
     * This thread runs during a connection with a remote device.
     * It handles all incoming transmissions.
     */
    private class ConnectedThread extends Thread {
        /**
         * volatile so that a cancel from another thread is seen by the loop without locking.
         */
        private volatile boolean canceled = false;

        public ConnectedThread() {

        }

        public void run() {
            if(D) Log.d(TAG, "ConnectedThread run start");
            // Holds one message as it arrives. The bytes of one message must fit within 8192.
            byte[] buf = new byte[8192];
            int offset = 0;
            // 100 ms while idle. After data arrives it drops to 10 ms, so the end of a message is
            // detected soon after the last packet.
            int receiveTimeout = 100;
            while(!canceled){
                int size = receiveData(receiveTimeout, buf, offset);
                if(size > 0){
                    receiveTimeout = 10;
                    offset += size;
                }else if(size < 0){
                    // -1 means the connection is gone, and the thread ends. sendZ3's join also
                    // returns here or after the cancel flag is seen.
                    break;
                }else if( offset > 0 ){
                    offset = 0;
                    receiveTimeout = 100;
                }
                try {
                    // The sleep paces polling between transfers.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
            if(D) Log.d(TAG, "ConnectedThread run end");
        }

        public void cancel() {
            canceled = true;
        }
    }

    /**
     * The result is write's return code. Normal reception stops until Z3Thread has handed the
     * reply on.
     */
    public int sendZ3(){
        // With no connection there is no reader thread, and write gives -1.
        if (mConnectedThread == null) {
            // With no reader thread, the Z3 reply thread is not started.
            return write("\u001BZ3\r");
        }
        // Waits until the reader's current receiveData returns and its loop ends, so no two
        // threads read the IN endpoint at once.
        mConnectedThread.cancel();
        try {
            mConnectedThread.join();
        } catch (InterruptedException e) {
        }
        // The Z3 thread is started whatever write returns, including -1 or -2.
        int writesize = write("\u001BZ3\r");

        z3Thread = new Z3Thread();
        z3Thread.start();

        return writesize;
    }

    /**
     * Mirrors receiveData. mConnectedThread still refers to the cancelled reader during a Z3
     * exchange, so the null check passes while the connection exists.
     */
    protected synchronized int receiveZ3(int timeout, byte[] buf, int offset){
        if(mDevice == null || mConnection == null || mConnectedThread == null){
            if(mConnection == null){
                if(D) Log.d(TAG, "receiveData mConnection = null");
                return -1;
            }
            return 0;
        }

        if(mEndpointIn == null)
            return 0;

        synchronized (this) {
            try {
                int maxPacketSize = mEndpointIn.getMaxPacketSize();
                byte[] byteArray = new byte[maxPacketSize];

                if(mConnection.claimInterface(getUsbInterface(mEndpointIn), true)){
                    int size = mConnection.bulkTransfer(mEndpointIn, byteArray, byteArray.length, timeout);
                    if(size > 0){
                        System.arraycopy(byteArray, 0, buf, offset, size);
                        return size;
                    }else{// the output print to UI
                        if(offset > 0){
                            postObserver(POST_RECEIVE, convertCharSet(buf, offset));
                        }
                        return 0;
                    }
                }
            }catch (Exception e){
                Log.e(TAG, "Receive Exception close()", e);

                close(); // Close the connection with the clean-up when USB detaches
                connectionLost();                // Notify UI connection was lost
                return -1;
            }
        }
        return 0;
    }

    private class Z3Thread extends Thread {

        public Z3Thread() {

        }

        public void run() {
            if (D) Log.d(TAG, "Z3Thread run start");
            byte[] buf = new byte[8192];
            int offset = 0;
            int receiveTimeout = 100;
            int size = 0;
            // Keep polling until the reply has been handed on
            while (true) {
                // The loop stays at offset 0 while nothing arrives, so it waits without limit for
                // the reply to begin.
                size = receiveZ3(receiveTimeout, buf, offset);
                if (size > 0) {
                    receiveTimeout = 10;
                    offset += size;
                } else if (size < 0) {
                    break;
                } else if (offset > 0) {
                    // The first empty read after data means receiveZ3 has just posted the reply,
                    // so one reply is taken.
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
            // A new reader starts however the loop ended. After a -1, its first receiveData also
            // returns -1 and it stops.
            mConnectedThread = new ConnectedThread();
            mConnectedThread.start();
            if (D) Log.d(TAG, "Z3Thread run end");
        }

        public void cancel() {

        }
    }
}
