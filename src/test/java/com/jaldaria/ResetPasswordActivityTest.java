/*
 * Checks ResetPasswordActivity: an empty form is refused with a toast; a filled form for a
 * registered account resets it and finishes the screen; an unknown address gets "no such account"
 * and the screen stays open. The first test registers the account and opens MainActivity from the
 * launcher's intent beforehand, because MainActivity shows the account afterwards.
 */
package com.jaldaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.host.MainActivity;
import com.syterio.DeeplinkActivity;

import app.lifecycle.core.ui.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void checksFieldsThenResetsTheStoredAccount() throws Exception {
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Registering with code 1234 creates the account that the form names later; the
        // registration callback's outcome is ignored.
        AccountManager.getInstance().register("reset@host", "old", "1234", "nick", (code, message, extra) -> { });

        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        activity.submitButton.performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
        // No progress dialog means the empty fields stopped the request before it started.
        assertNull(activity.progressDialog);

        type(activity, R.id.email_input, "reset@host");
        type(activity, R.id.new_password_input, "new");
        type(activity, R.id.confirm_password_input, "new");
        type(activity, R.id.code_input, "1234");
        activity.submitButton.performClick();
        // The reset completes asynchronously, so each round sleeps 10 ms and runs 500 ms of looper
        // time, for at most 200 rounds.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(activity.isFinishing());
        assertEquals("reset@host", ((TextView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void unknownAccountIsRefusedAndTheScreenStays() throws Exception {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.email_input, "nobody@host");
        type(activity, R.id.new_password_input, "new");
        type(activity, R.id.confirm_password_input, "new");
        type(activity, R.id.code_input, "1234");
        activity.submitButton.performClick();
        // Waits for the refusal toast, running the main looper between 10 ms sleeps, for at most
        // 200 rounds.
        for (int i = 0; i < 200 && !"no such account".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no such account", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static void type(ResetPasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
