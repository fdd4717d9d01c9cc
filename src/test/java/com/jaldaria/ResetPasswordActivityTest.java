package com.jaldaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.lifecycle.core.ui.SyncManager;
import app.lifecycle.ui.ToastActivity;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void checksFieldsThenResetsTheStoredAccount() throws Exception {
        List<String> reset = new ArrayList<>();
        ToastActivity.carrier = reset::add;
        SyncManager.removeFirstItem().register("reset@host", "old", "1234", "nick", (code, message, extra) -> { });

        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        activity.submitButton.performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(activity.adHandlers);

        type(activity, R.id.email_input, "reset@host");
        type(activity, R.id.new_password_input, "new");
        type(activity, R.id.confirm_password_input, "new");
        type(activity, R.id.code_input, "1234");
        activity.submitButton.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(List.of("reset@host"), reset);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownAccountIsRefusedAndTheScreenStays() throws Exception {
        List<String> reset = new ArrayList<>();
        ToastActivity.carrier = reset::add;
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.email_input, "nobody@host");
        type(activity, R.id.new_password_input, "new");
        type(activity, R.id.confirm_password_input, "new");
        type(activity, R.id.code_input, "1234");
        activity.submitButton.performClick();
        for (int i = 0; i < 200 && !"no such account".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no such account", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isEmpty());
        assertFalse(activity.isFinishing());
    }

    private static void type(ResetPasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
