/*
 * Checks how getNetType maps the active network to a OneTrack.NetType. A ContextWrapper hands the
 * Robolectric ConnectivityManager out under any service name, and typeOf installs a made-up
 * NetworkInfo as the active one before each query. Through the plain application context no
 * service is found, so the answer is UNKNOWN and isNetworkConnected is false.
 */
package com.xiaomi.onetrack.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void netTypeFollowsTheActiveNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // the service name is hidden (""): hand the real manager out under any name
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return cm;
            }
        };
        // Wi-Fi and Ethernet map by type alone; mobile uses the subtype to pick 2G, 3G, 4G or 5G
        // for 16, 12, 19 and 20.
        assertEquals(OneTrack.NetType.WIFI, typeOf(context, cm, ConnectivityManager.TYPE_WIFI, 0, true));
        assertEquals(OneTrack.NetType.MOBILE_2G, typeOf(context, cm, ConnectivityManager.TYPE_MOBILE, 16, true));
        assertEquals(OneTrack.NetType.MOBILE_3G, typeOf(context, cm, ConnectivityManager.TYPE_MOBILE, 12, true));
        assertEquals(OneTrack.NetType.MOBILE_4G, typeOf(context, cm, ConnectivityManager.TYPE_MOBILE, 19, true));
        assertEquals(OneTrack.NetType.MOBILE_5G, typeOf(context, cm, ConnectivityManager.TYPE_MOBILE, 20, true));
        assertEquals(OneTrack.NetType.ETHERNET, typeOf(context, cm, ConnectivityManager.TYPE_ETHERNET, 0, true));
        // A disconnected network gives NOT_CONNECTED, whatever its type.
        assertEquals(OneTrack.NetType.NOT_CONNECTED, typeOf(context, cm, ConnectivityManager.TYPE_WIFI, 0, false));
        // through the app's own context the hidden name finds no service
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetType(app));
        assertFalse(NetworkUtils.isNetworkConnected());
    }

    /**
     * Builds a NetworkInfo in the connected or disconnected state, makes it the manager's active
     * network and asks getNetType through the given context.
     */
    private static OneTrack.NetType typeOf(Context context, ConnectivityManager cm, int type, int subtype, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, subtype, true, connected);
        shadowOf(cm).setActiveNetworkInfo(info);
        return NetworkUtils.getNetType(context);
    }
}
