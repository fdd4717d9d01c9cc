/*
 * Drives SignupActivity through its terms link, its agreement dialog, its field checks and a full
 * registration, and checks the nickname warning. The first test starts the launcher and
 * MainActivity first, because MainActivity later shows the registered account. Registration
 * completes asynchronously, so the test sleeps and advances the main looper until the activity
 * finishes.
 */
package com.dravivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.host.MainActivity;
import com.melmerio.WebViewActivity;
import com.syterio.DeeplinkActivity;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Test
    public void agreementThenFieldChecksThenRegisters() throws Exception {
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class).setup().get();
        // The intent the launcher started is used to build MainActivity, so it runs as the app
        // would open it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();

        // the terms link opens the web page screen with its address
        Spanned agreement = (Spanned) activity.agreementText.getText();
        agreement.getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(activity.agreementText);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address travels in the extra whose name is the empty string.
        assertEquals("about:blank", page.getStringExtra(""));

        // not agreed yet: the dialog asks, agreeing submits, and the empty account stops it
        activity.submitButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted. After that the box is checked, and the
        // empty phone field has stopped the submission with a toast and no progress dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.agreeCheckBox.isChecked());
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(activity.progressDialog);

        type(activity, R.id.et_phone, "signup@host");
        type(activity, R.id.et_password, "secret");
        type(activity, R.id.et_password_again, "secret");
        type(activity, R.id.et_captcha, "1234");
        type(activity, R.id.et_nickname, "Nick");
        activity.submitButton.performClick();
        // Waits up to 200 rounds, each a 10 ms sleep plus 500 ms of looper time, for the
        // registration to finish the screen.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(activity.isFinishing());
        // MainActivity's first content child shows the account name, so the registration result
        // reached it.
        assertEquals("signup@host", ((TextView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void badNicknameIsWarnedAndStopsTheSignUp() {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        activity.agreeCheckBox.setChecked(true);
        type(activity, R.id.et_phone, "nick@host");
        type(activity, R.id.et_password, "secret");
        type(activity, R.id.et_password_again, "secret");
        type(activity, R.id.et_captcha, "1234");
        type(activity, R.id.et_nickname, "a b");
        // Three seconds of looper time let the nickname check run after typing; its warning is
        // kept in nicknameStatus and shown as a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.nicknameStatus, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.nicknameStatus.isEmpty());

        // Resetting the toasts means the next assertion can only pass if submitting shows the
        // warning again.
        ShadowToast.reset();
        activity.submitButton.performClick();
        assertEquals(activity.nicknameStatus, ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
    }

    private static void type(SignupActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
