/*
 * Calls ActivityLauncher.launch with the application context and reads the next started intent
 * from Robolectric's shadow application. The test checks that the intent targets EntryActivity and
 * carries FLAG_ACTIVITY_NEW_TASK.
 */
package app.launch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.settings.ui.EntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    @Test
    public void launchOpensTheEntryScreenInANewTask() {
        Application app = RuntimeEnvironment.getApplication();

        ActivityLauncher.launch(app);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), intent.getComponent().getClassName());
        // Masking with the flag tests only that bit, so other flags on the intent don't fail the
        // check; Android requires this flag when an activity is started from a non-activity
        // context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
