/*
 * Checks DeviceUtils helpers on Robolectric's default device: division rounded to a number of
 * places, tablet detection and manifest metadata lookup.
 */
package app.sdk.base.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void deviceHelpersAnswerFromTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        // 2/3 to 2 places is 0.67 rather than 0.66, so divide rounds instead of truncating.
        assertEquals(0.33, DeviceUtils.divide(1, 3, 2), 0.0);
        assertEquals(0.67, DeviceUtils.divide(2, 3, 2), 0.0);
        assertFalse(DeviceUtils.isTablet(context));
        // A metadata key that isn't present yields an empty string, not null.
        assertEquals("", DeviceUtils.getMetaData(context, "absent"));
    }
}
