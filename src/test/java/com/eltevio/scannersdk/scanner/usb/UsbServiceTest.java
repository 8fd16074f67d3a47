/*
 * Tests UsbService under Robolectric with the UsbReaderStandIn shadows. Each test attaches a
 * reader, builds the service on the application context and registers a counting observer.
 * connect() starts the service and waits for the connected callback. awaitUntil lets real time
 * pass for the service's own threads while it idles the main looper, which runs the broadcasts and
 * posts. The tests cover connecting, decoding scanned bytes with the static charset, writing
 * commands, the Z3 exchange and losing the connection on detach.
 */
package com.eltevio.scannersdk.scanner.usb;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.eltevio.usbreader.UsbReaderStandIn;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReaderStandIn.UsbSystem.class, UsbReaderStandIn.Cable.class})
public class UsbServiceTest {
    // Counts each callback and collects the received strings, which the test thread reads between
    // idles of the main looper.
    private final Observer observer = new Observer();
    private UsbReaderStandIn reader;
    private UsbService service;

    @Before
    public void setUp() {
        reader = UsbReaderStandIn.attach();
        service = new UsbService(RuntimeEnvironment.getApplication());
        service.addObserver(observer);
    }

    @After
    public void tearDown() {
        service.close();
        // The charset is static on UsbService, so it is put back here; otherwise one test's
        // setting would carry into the next.
        UsbService.setCharSet("Shift_JIS");
    }

    @Test
    public void startConnectsToTheAttachedReader() {
        connect();
        assertEquals(BarcodeReaderServiceState.connected, service.getState());
        // A successful start must not also report a failed connection.
        assertEquals(0, observer.failed);
    }

    @Test
    public void scannedTextIsDecodedWithTheCharsetSet() throws Exception {
        UsbService.setCharSet("Shift_JIS");
        connect();
        // 88 bytes: the message spans two 64-byte packets.
        String code = "商品コード：日本語バーコードの読み取りテスト用、二つのパケットにまたがる長い文字列です。";
        reader.scan(code.getBytes(Charset.forName("Shift_JIS")));
        // A single receive call shows that the service joined both packets into one message before
        // decoding. A split would give two strings or broken multibyte characters.
        awaitUntil("the scanned text", () -> observer.received.size() == 1);
        assertEquals(List.of(code), observer.received);
    }

    @Test
    public void writeSendsTheCommandToTheReader() {
        connect();
        // write returns 0 on success, and the reader receives exactly these ASCII bytes.
        assertEquals(0, service.write("\u001BS0\r"));
        assertArrayEquals("\u001BS0\r".getBytes(US_ASCII), reader.received());
    }

    @Test
    public void sendZ3DeliversTheReplyOnceAndReceptionGoesOn() {
        connect();
        assertEquals(0, service.sendZ3());
        // The Z3 reply reaches the observer as received data. The scan that follows still arrives,
        // so reception goes on after the command.
        awaitUntil("the Z3 reply", () -> observer.received.size() == 1);
        reader.scan("4901234567894".getBytes(US_ASCII));
        awaitUntil("the next code", () -> observer.received.size() == 2);
        assertEquals(Arrays.asList(UsbReaderStandIn.Z3_REPLY, "4901234567894"), observer.received);
        assertArrayEquals("\u001BZ3\r".getBytes(US_ASCII), reader.received());
    }

    @Test
    public void detachingLosesTheConnection() {
        connect();
        reader.detach();
        // After the detach the state falls back to none, and both write and sendZ3 return -1
        // instead of sending.
        awaitUntil("connectionLost", () -> observer.lost > 0);
        assertEquals(BarcodeReaderServiceState.none, service.getState());
        assertEquals(-1, service.write("\u001BS0\r"));
        assertEquals(-1, service.sendZ3());
    }

    private void connect() {
        service.start();
        // The wait is for exactly one connected callback, so a start that reported twice would
        // time out.
        awaitUntil("connected", () -> observer.connected == 1);
        assertEquals(BarcodeReaderServiceState.connected, service.getState());
    }

    /** Real time passes for the service threads; the main looper runs the broadcasts and posts. */
    private static void awaitUntil(String what, BooleanSupplier condition) {
        // 10_000_000_000 ns is a 10 second limit. Each pass idles the main looper, checks the
        // condition, then sleeps 10 ms so the service threads can run.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static class Observer implements IBarcodeReaderObserver {
        int connected, failed, lost;
        final List<String> received = new ArrayList<>();

        @Override public void connected() { connected++; }
        @Override public void connectFailed() { failed++; }
        @Override public void connectionLost() { lost++; }
        @Override public void receive(String data) { received.add(data); }
    }
}
