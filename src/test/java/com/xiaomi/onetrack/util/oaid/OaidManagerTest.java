/*
 * Tests the OAID lookup through a bound id service, with Robolectric's shadow application serving
 * the bind. The first test registers a Binder that answers any transaction with the string
 * "oaid-1". It shows that the lookup gives "" when called on the main thread and the service's
 * value when called from a worker thread. The second test checks how the generated proxy's
 * isSupported reads an int reply.
 */
package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    @Test
    public void readsTheOaidFromTheBoundIdServiceOffTheMainThreadOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the id service's action and package are hidden (""): serve that intent
        Binder idService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The reply is laid out as generated AIDL proxies read it: an exception header
                // first, then the result. Without writeNoException, the proxy's readException
                // would consume the bytes meant for the string.
                reply.writeNoException();
                reply.writeString("oaid-1");
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("").setPackage(""), new ComponentName("id", "IdService"), idService);
        // Robolectric normally posts onServiceConnected to the main looper. This makes bindService
        // deliver the connection during the bind call itself.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);

        // Called on the test's main thread, getOaid gives "" and not the service's value.
        assertEquals("", OaidManager.getInstance().getOaid(app));
        // Run on a single-thread executor, the same call returns the Binder's string. get() blocks
        // the test until the worker finishes.
        String oaid = Executors.newSingleThreadExecutor().submit(() -> OaidManager.getInstance().getOaid(app)).get();
        assertEquals("oaid-1", oaid);
    }

    @Test
    public void aNonzeroReplyMeansTheIdServiceIsSupported() {
        Binder idService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                // A nonzero int after the exception header is read as true. The Binder ignores
                // code and data, so every method call gets this same reply.
                reply.writeInt(1);
                return true;
            }
        };
        assertTrue(new IIdentifierService.Proxy(idService).isSupported());
    }
}
