package app.sdk.base.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequest2Test {

    @Test
    public void deviceHelpersAnswerFromTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0.33, AdRequest2.divide(1, 3, 2), 0.0);
        assertEquals(0.67, AdRequest2.divide(2, 3, 2), 0.0);
        assertFalse(AdRequest2.isTablet(context));
        assertEquals("", AdRequest2.getMetaData(context, "absent"));
    }
}
