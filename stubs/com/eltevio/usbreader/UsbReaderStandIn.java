// Stand-in for the USB barcode reader (vendor 0x0656, product 0xa002), a device, not rebuilt here.
// The reader is a real UsbDevice attached through Robolectric's ShadowUsbManager. Two shadows play
// the rest: UsbSystem answers UsbManager.requestPermission as the system does once the user taps OK,
// and Cable is the reader's end of an open UsbDeviceConnection.
package com.eltevio.usbreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

public final class UsbReaderStandIn {
    /** The reader answers the version query ESC Z3 CR with this line. */
    public static final String Z3_REPLY = "Z3:1.0\r";
    private static final byte[] Z3 = "\u001BZ3\r".getBytes(StandardCharsets.US_ASCII);
    private static final int INTR_PACKET = 8;
    private static final int BULK_PACKET = 64;
    private static volatile UsbReaderStandIn current;

    public final UsbDevice device;
    private final ArrayDeque<Byte> toHost = new ArrayDeque<>();
    private final ByteArrayOutputStream fromHost = new ByteArrayOutputStream();
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private volatile boolean attached = true;

    private UsbReaderStandIn() {
        UsbInterface intf = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        intf.setEndpoints(new UsbEndpoint[] {
            new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, INTR_PACKET, 10),
            new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, BULK_PACKET, 0),
            new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, BULK_PACKET, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0x80, 50);
        config.setInterfaces(new UsbInterface[] {intf});
        IUsbSerialReader serial = new IUsbSerialReader.Stub() {
            @Override public String getSerial(String pkg) { return "0001"; }
        };
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0656, 0xa002, 0, 0, 0, "Eltevio",
                "Barcode reader", "1.00", new UsbConfiguration[] {config}, "0001",
                false, false, false, false, false).build(serial);
    }

    /** Plugs the reader in. The app still has to ask for permission. */
    public static UsbReaderStandIn attach() {
        UsbReaderStandIn reader = new UsbReaderStandIn();
        current = reader;
        shadowOf(usbManager()).addOrUpdateUsbDevice(reader.device, false);
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, reader.device);
        return reader;
    }

    /** Unplugs the reader: transfers fail from now on and the system announces the detach. */
    public void detach() {
        attached = false;
        synchronized (this) { notifyAll(); }
        shadowOf(usbManager()).removeUsbDevice(device);
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, device);
    }

    /** The reader reads a code and sends these bytes to the host. */
    public synchronized void scan(byte[] data) {
        for (byte b : data) toHost.add(b);
        notifyAll();
    }

    /** Everything the host wrote to the reader so far. */
    public synchronized byte[] received() {
        return fromHost.toByteArray();
    }

    /** Bulk IN: up to len queued bytes, or -1 when nothing came within the timeout. */
    private synchronized int read(byte[] buf, int off, int len, int timeoutMs) {
        long deadline = System.currentTimeMillis() + Math.max(timeoutMs, 1);
        for (long left; attached && toHost.isEmpty()
                && (left = deadline - System.currentTimeMillis()) > 0; ) {
            try { wait(left); } catch (InterruptedException e) { return -1; }
        }
        if (!attached || toHost.isEmpty()) return -1;
        int n = Math.min(len, toHost.size());
        for (int i = 0; i < n; i++) buf[off + i] = toHost.poll();
        return n;
    }

    /** Bulk OUT: keeps the bytes and answers each command ended by CR that it knows. */
    private synchronized int write(byte[] buf, int off, int len) {
        if (!attached) return -1;
        fromHost.write(buf, off, len);
        for (int i = off; i < off + len; i++) {
            command.write(buf[i]);
            if (buf[i] != '\r') continue;
            if (Arrays.equals(command.toByteArray(), Z3)) scan(Z3_REPLY.getBytes(StandardCharsets.US_ASCII));
            command.reset();
        }
        return len;
    }

    private static UsbManager usbManager() {
        return RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
    }

    private static void broadcast(String action, UsbDevice device) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /** The system side of requestPermission: the user taps OK, the app's PendingIntent is sent. */
    @Implements(UsbManager.class)
    public static class UsbSystem extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) {
            grantPermission(device);
            Intent answer = new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    pi.send(RuntimeEnvironment.getApplication(), 0, answer);
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** The reader's end of an open connection. */
    @Implements(UsbDeviceConnection.class)
    public static class Cable extends ShadowUsbDeviceConnection {
        private volatile boolean closed;

        @Implementation @Override
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            return !closed;
        }

        @Implementation @Override
        protected int bulkTransfer(UsbEndpoint ep, byte[] buf, int off, int len, int timeout) {
            UsbReaderStandIn reader = current;
            if (closed || reader == null) return -1;
            return ep.getDirection() == UsbConstants.USB_DIR_IN
                    ? reader.read(buf, off, len, timeout) : reader.write(buf, off, len);
        }

        @Implementation @Override
        protected int bulkTransfer(UsbEndpoint ep, byte[] buf, int len, int timeout) {
            return bulkTransfer(ep, buf, 0, len, timeout);
        }

        /** A request that completes on a closed connection failed: null, as on a device. */
        @Implementation @Override
        protected UsbRequest requestWait() {
            return closed ? null : super.requestWait();
        }

        /** Closing ends pending requests; Robolectric's UsbRequest.queue waits for a packet. */
        @Implementation
        protected void close() {
            closed = true;
            try {
                writeIncomingData(new byte[INTR_PACKET]);
            } catch (IllegalStateException nothingPending) {
            }
        }
    }
}
