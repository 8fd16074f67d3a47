/*
 * Tests MainService's external-service interface after ServiceTestBase has bound it and said
 * hello. The tests cover the protocol version agreement, invoke returning values or exception
 * details, calls and events carried through Parcels as if across processes, disposal on unbind,
 * and the vibration function. Functions are named by string and take JSON-array arguments. call()
 * asserts that there is no exception and unwraps element 0 of the result array, while direct
 * service.invoke calls inspect the exception fields.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Vibrator;

import java.security.Permission;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalService;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalServiceClientCallback;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.HelloRequest;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.HelloResult;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.InvokeResult;

import org.json.JSONObject;
import org.junit.Test;

public class ExternalServiceTest extends ServiceTestBase {

    @Test
    public void helloAgreesTheVersionAndRegistersTheFunctions() throws Exception {
        // The base's hello offered only version 1, so the agreed version and the service's range
        // are all 1.
        assertEquals(1, helloResult.usingProtocolVersion);
        assertEquals(1, helloResult.minServiceProtocolVersion);
        assertEquals(1, helloResult.maxServiceProtocolVersion);
        assertEquals(MainService.class.getName(), helloResult.serviceName);
        // The extraJSON array that the base's hello sent reaches the stub as its hello params.
        assertEquals("hello", stub.getHelloParams().getString(0));
        // A registered function answers, here with -1.
        assertEquals(-1, call("getUserDefineKey", 3));
    }

    @Test
    public void helloWithoutACommonVersionGivesZero() throws Exception {
        // A client range of 2 to 5 has no overlap with the service's 1 to 1, so the agreed version
        // is 0, and the stub keeps 0 as its using version.
        assertEquals(0, hello(service, 2, 5, null).usingProtocolVersion);
        assertEquals(0, stub.getUsingProtocolVersion());
    }

    @Test
    public void invokeReturnsResultsAndErrors() throws Exception {
        // systemReboot gives no value, which comes back as JSONObject.NULL.
        assertEquals(false, call("setUserDefineKey", 1, 2));
        assertEquals(JSONObject.NULL, call("systemReboot"));

        // An unknown function name is not thrown. It comes back in the result as an
        // IllegalArgumentException whose message holds the name.
        InvokeResult unknown = service.invoke("noSuchFunction", "[]");
        assertEquals(IllegalArgumentException.class.getName(), unknown.exceptionClassName);
        assertTrue(unknown.exceptionMessage.contains("noSuchFunction"));

        // Malformed argument JSON ("[1" has no closing bracket) is thrown out of invoke. A
        // well-formed array with a wrongly typed argument instead comes back in the result as a
        // JSONException.
        assertThrows(RuntimeException.class, () -> service.invoke("getUserDefineKey", "[1"));
        assertEquals("org.json.JSONException", service.invoke("getUserDefineKey", "[\"one\"]").exceptionClassName);

        // a function's own exception comes back with its class and message
        InvokeResult thrown = service.invoke("setReadMode", "[3]");
        assertEquals(RuntimeException.class.getName(), thrown.exceptionClassName);
        assertEquals(application.getString(R.string.ERR001), thrown.exceptionMessage);
        // The stack trace string shows the method that threw.
        assertTrue(thrown.exceptionStackTrace.contains("ScanController.setReadMode"));
    }

    @Test
    public void callsAndEventsCrossThroughParcels() throws Exception {
        // remote(stub) forces the proxy path, so every argument and result is marshalled through
        // Parcels. The client callback is wrapped the same way.
        IExternalService remote = IExternalService.Stub.asInterface(remote(stub));
        HelloRequest request = new HelloRequest();
        request.minClientProtocolVersion = 1;
        request.maxClientProtocolVersion = 3;
        HelloResult result = new HelloResult();
        remote.hello(IExternalServiceClientCallback.Stub.asInterface(remote(callback().asBinder())), request, result);
        assertEquals(1, result.usingProtocolVersion);
        assertEquals(MainService.class.getName(), result.serviceName);

        // resultJSON is the raw JSON array, here [-1].
        assertEquals("[-1]", remote.invoke("getUserDefineKey", "[0]").resultJSON);
        InvokeResult thrown = remote.invoke("getNotificationBuzzer", "[9]");
        assertEquals(application.getString(R.string.ERR001), thrown.exceptionMessage);
        assertTrue(thrown.exceptionStackTrace.contains("getNotificationBuzzer"));

        // postEvent returns true while a client callback is held, and the event crosses the parcel
        // path into events.
        assertTrue(stub.postEvent(new EventInfo("ReadBarcode", "{\"type\":\"1\"}")));
        assertEquals("ReadBarcode", events.get(0).eventName);
        assertEquals("{\"type\":\"1\"}", events.get(0).eventJSON);
    }

    @Test
    public void unbindDisposesEverythingAndEndsTheProcess() {
        // the process's end is caught, so that the test run goes on
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> mainService.onUnbind(new Intent())).getMessage());
        } finally {
            // Removed in finally, so the rest of the run keeps the normal exit behaviour.
            System.setSecurityManager(null);
        }
        // Idling runs the unbinding queued on the main looper. After it, one service connection is
        // unbound, events are no longer posted and the using version is 0 again.
        idle();
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
        assertFalse(stub.postEvent(new EventInfo("ReadBarcode", "{}")));
        assertEquals(0, stub.getUsingProtocolVersion());
    }

    @Test
    public void startVibrationVibrates() throws Exception {
        // startVibration(300) vibrates for 300 ms, and a duration of 0 is rejected with an
        // IllegalArgumentException in the result.
        assertEquals(JSONObject.NULL, call("startVibration", 300));
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        assertEquals(IllegalArgumentException.class.getName(), service.invoke("startVibration", "[0]").exceptionClassName);
    }

    /** A binder that a client in another process would hold: calls go through Parcels. */
    static IBinder remote(IBinder target) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Returning null makes Stub.asInterface build a proxy instead of handing back the
                // local object.
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passes the parcelled call to the target's own transact, which unmarshals it and
                // writes the reply.
                return target.transact(code, data, reply, flags);
            }
        };
    }
}
