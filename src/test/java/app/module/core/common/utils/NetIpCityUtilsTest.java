/*
 * Tests NetIpCityUtils with cleared preferences. A live lookup leaves the city name empty. The
 * lookup's response callback is then built by reflection and fed a JSON reply, whose city value
 * becomes cityName().
 */
package app.module.core.common.utils;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.module.core.common.net.HttpResponse;
import app.module.core.common.net.common.HttpCallback;
import app.sdk.base.common.util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class NetIpCityUtilsTest {

    // The lookup address is hidden (""): the request fails and nothing is stored; a reply's fields are stored.
    @Test
    public void failedLookupStoresNothingAndAReplyStoresTheCity() throws Exception {
        PreferenceStore.clear();
        NetIpCityUtils utils = NetIpCityUtils.getInstance();

        utils.loadNetIpCity();
        assertEquals("", utils.cityName());

        // NetIpCityUtils$1 is the binary name of the first anonymous class in NetIpCityUtils; its
        // first declared constructor is taken.
        Constructor<?> callback = Class.forName(NetIpCityUtils.class.getName() + "$1").getDeclaredConstructors()[0];
        callback.setAccessible(true);
        // An anonymous class created in an instance context takes the outer object as its
        // constructor argument, while one created in a static context takes none, so both shapes
        // are handled.
        Object[] outer = callback.getParameterCount() == 0 ? new Object[0] : new Object[]{utils};
        ((HttpCallback) callback.newInstance(outer)).onResponse(new HttpResponse("{\"\":\"Chengdu\"}"));
        assertEquals("Chengdu", utils.cityName());
    }
}
