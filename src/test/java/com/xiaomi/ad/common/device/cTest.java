package com.xiaomi.ad.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class cTest {

    // The provider class and property names are hidden (""): the lookup fails, its answer is stored and read as none.
    @Test
    public void adDeviceIdStoresTheFailedLookupAndAnswersNone() {
        Application app = RuntimeEnvironment.getApplication();
        d.g = null;

        assertFalse(c.a());
        assertNull(new c().a(app));
        assertEquals("", app.getSharedPreferences("", 0).getString("", null));
    }
}
