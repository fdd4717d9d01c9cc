/*
 * Checks, under Robolectric, that the device-id getters give empty results when no permission has
 * been granted. It also checks that the storage figures come out in whole units once StatFs
 * figures are registered for the external storage directory.
 */
package com.xiaomi.onetrack.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void idsNeedThePhonePermissionAndStorageIsScaled() {
        Context context = RuntimeEnvironment.getApplication();
        // With no permission, the list getters give null and the string getters give "". The
        // encoded list comes back empty rather than null.
        assertNull(DeviceUtil.getImeiListWithFallback(context));
        assertEquals("", DeviceUtil.getHashedImei(context));
        assertNull(DeviceUtil.getSubscriberIdList(context));
        assertEquals("", DeviceUtil.getSerialNumber(context));
        assertTrue(DeviceUtil.getEncodedImeiList(context).isEmpty());

        // 1,000,000 blocks of 4096 bytes: 3 whole GiB; 250,000 free: 1.024e9 bytes, scaled down three times
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 250_000, 250_000);
        assertEquals(3, DeviceUtil.getExternalStorageTotalGb());
        assertEquals(1, DeviceUtil.getExternalStorageAvailable());
        // 850 comes back unchanged, while 900,000 comes back as 900, one division by 1000.
        assertEquals(850, DeviceUtil.scaleDownSize(850));
        assertEquals(900, DeviceUtil.scaleDownSize(900_000));
    }
}
