/*
 * Checks, for each of two button ids, that AdDialogActivity's window fills the width, wraps its
 * height and is centred, that the back key leaves it open, and that clicking the button finishes
 * it. Each pass builds a fresh activity, because the previous one is already finishing.
 */
package com.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDialogActivityTest {

    @Test
    public void dialogSizedWindowIgnoresBackAndEitherButtonFinishes() {
        for (int button : new int[]{2131296725, 2131296727}) {
            AdDialogActivity activity = Robolectric.buildActivity(AdDialogActivity.class).setup().get();
            WindowManager.LayoutParams window = activity.getWindow().getAttributes();
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.width);
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, window.height);
            assertEquals(Gravity.CENTER, window.gravity);

            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            activity.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
