package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eltevio.scannersdk.scanner.softwarescanner.SoftwareScanner_H35;
import com.eltevio.scannerservice.ScannerServiceStandIn;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalService;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalServiceClientCallback;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.HelloRequest;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.HelloResult;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.InvokeResult;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Binds MainService as a client does, with the scanner service stand-in installed, and says hello.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {

    protected Application application;
    protected ScannerServiceStandIn scannerService;
    protected MainService mainService;
    protected ExternalServiceStub stub;
    protected IExternalService service;
    protected HelloResult helloResult;
    protected final List<EventInfo> events = new CopyOnWriteArrayList<>();
    private final ExecutorService client = Executors.newSingleThreadExecutor();

    /** The version of the scanner service that the stand-in installs. */
    protected String scannerServiceVersion() {
        return ScannerServiceStandIn.NEWEST_VERSION;
    }

    @Before
    public void bindAndHello() throws Exception {
        // The SDK's scanner is a process-wide singleton; each test is a new process.
        ReflectionHelpers.setStaticField(SoftwareScanner_H35.class, "INSTANCE", null);
        application = RuntimeEnvironment.getApplication();
        scannerService = new ScannerServiceStandIn(application, scannerServiceVersion());
        mainService = Robolectric.buildService(MainService.class).create().get();
        stub = (ExternalServiceStub) mainService.onBind(new Intent());
        service = IExternalService.Stub.asInterface(stub);
        helloResult = hello(service, 1, 1, "[\"hello\"]");
        idle();
    }

    @After
    public void dispose() {
        client.shutdownNow();
        stub.dispose();
    }

    protected HelloResult hello(IExternalService service, int min, int max, String extraJSON) throws Exception {
        HelloRequest request = new HelloRequest();
        request.clientName = "test client";
        request.minClientProtocolVersion = min;
        request.maxClientProtocolVersion = max;
        request.extraJSON = extraJSON;
        HelloResult result = new HelloResult();
        service.hello(callback(), request, result);
        return result;
    }

    protected IExternalServiceClientCallback callback() {
        return new IExternalServiceClientCallback.Stub() {
            @Override
            public void postEvent(EventInfo eventInfo) {
                events.add(eventInfo);
            }
        };
    }

    /** Runs what the main looper holds now: broadcasts, service connections, the stand-in's work. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, step by step on its clock, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition, Duration step) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(5);
        }
    }

    /** Invokes a function and gives the value in its result, failing on an exception. */
    protected Object call(String name, Object... args) throws Exception {
        InvokeResult result = service.invoke(name, new JSONArray(args).toString());
        assertNull(result.exceptionToString, result.exceptionClassName);
        idle();
        return new JSONArray(result.resultJSON).get(0);
    }

    /** Invokes a function on a client thread, so that the main looper can be idled meanwhile. */
    protected Future<InvokeResult> callLater(String name, Object... args) {
        return client.submit(() -> service.invoke(name, new JSONArray(args).toString()));
    }

    /** Invokes a function that must fail and gives the exception's message. */
    protected String error(String name, Object... args) throws Exception {
        InvokeResult result = service.invoke(name, new JSONArray(args).toString());
        idle();
        return result.exceptionMessage;
    }
}
