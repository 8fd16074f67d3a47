/*
 * Runs MainService in the same process and calls it through its binder interface. It builds the
 * service under Robolectric, says hello with a callback that prints each posted event, then calls
 * invoke by name with JSON-array parameters and prints each result. ScannerServiceStandIn is
 * created before MainService is built, and its present method supplies the codes that are read.
 * Each call is followed by idle so the work queued on the main looper runs. The blocking one-shot
 * scan runs on a separate thread while the test thread drains the looper, presents a code and
 * waits for the result.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eltevio.scannersdk.scanner.CodeId;
import com.eltevio.scannerservice.ScannerServiceStandIn;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalService;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalServiceClientCallback;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.HelloRequest;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.HelloResult;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.InvokeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A client of the service, with Robolectric as the Android host and the scanner service stand-in
 * on the terminal. Run it with: mvn -B -ntp test -Dtest=ScannerClientExample
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerClientExample {

    /**
     * Assigned in run from the binder that MainService returns; invoke uses it, so run must set it
     * before the first invoke.
     */
    private IExternalService service;

    @Test
    public void run() throws Exception {
        ScannerServiceStandIn scanner = new ScannerServiceStandIn(RuntimeEnvironment.getApplication(), ScannerServiceStandIn.NEWEST_VERSION);
        MainService mainService = Robolectric.buildService(MainService.class).create().get();
        // onBind is called directly with an empty Intent, and asInterface wraps the returned
        // binder for the calls below.
        service = IExternalService.Stub.asInterface(mainService.onBind(new Intent()));

        HelloRequest request = new HelloRequest();
        request.clientName = "example";
        // Setting min and max both to 1 offers protocol version 1 only; hello fills the
        // HelloResult that is printed on the next lines.
        request.minClientProtocolVersion = 1;
        request.maxClientProtocolVersion = 1;
        HelloResult hello = new HelloResult();
        // Every event the service posts to this client after hello arrives here and is printed
        // with its name and JSON.
        service.hello(new IExternalServiceClientCallback.Stub() {
            @Override
            public void postEvent(EventInfo event) {
                System.out.println("event " + event.eventName + " " + event.eventJSON);
            }
        }, request, hello);
        System.out.println("hello: " + hello.serviceName + ", protocol version " + hello.usingProtocolVersion);
        idle();

        // Parameters are JSON arrays of positional arguments; "[2]" passes the single value 2 and
        // "[]" passes none.
        invoke("setIllumination", "[2]");
        invoke("getIllumination", "[]");
        invoke("setCharsetEncoding", "[\"Shift_JIS\"]");
        invoke("getCharsetEncoding", "[]");

        // the one-shot scan blocks until a code is read, so it runs on a client thread
        ExecutorService client = Executors.newSingleThreadExecutor();
        // The lambda calls invoke on the client thread and blocks there, and the Future receives
        // its InvokeResult.
        Future<InvokeResult> scan = client.submit(() -> service.invoke("startScanBarcode", "[5000]"));
        // Drains the looper until the scanner reports a scan in progress; presenting earlier would
        // reach the scanner before the scan has started.
        while (!scanner.isScanning()) {
            idle();
        }
        // The read carries ASCII bytes tagged with CodeId.EAN_13.
        scanner.present("4901234567894".getBytes(StandardCharsets.US_ASCII), CodeId.EAN_13);
        // Keeps draining the looper until the blocked call returns, so scan.get below returns at
        // once.
        while (!scan.isDone()) {
            idle();
        }
        print("startScanBarcode", "[5000]", scan.get());
        // Lets the executor's single thread end now that its only task is finished.
        client.shutdown();

        invoke("startScanBarcodeContinuous", "[0]");
        scanner.present("ABC-123".getBytes(StandardCharsets.US_ASCII), CodeId.CODE_39);
        // Encodes with Shift_JIS, the same charset that setCharsetEncoding named above.
        scanner.present("テスト".getBytes("Shift_JIS"), CodeId.QR_CODE);
        invoke("stopScanBarcode", "[]");
    }

    /**
     * Calls the service synchronously, prints the outcome, then drains the looper so anything the
     * call queued runs before the next step.
     */
    private void invoke(String name, String parameterJSON) throws Exception {
        print(name, parameterJSON, service.invoke(name, parameterJSON));
        idle();
    }

    /**
     * A null exceptionClassName marks success and prints the trimmed resultJSON; otherwise
     * exceptionToString is printed after the arrow, as in "getIllumination[] -> ...".
     */
    private static void print(String name, String parameterJSON, InvokeResult result) {
        System.out.println(name + parameterJSON + " -> "
                + (result.exceptionClassName == null ? result.resultJSON.trim() : result.exceptionToString));
    }

    /**
     * Runs the tasks queued on the main looper until the queue is empty; the test thread holds
     * that looper, so queued work would otherwise wait.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
