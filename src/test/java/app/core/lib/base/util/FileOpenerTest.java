/*
 * Checks that FileOpener.openFile starts an activity for a file in app storage through a content
 * URI. The intent grants read permission and sets the new-task flag, which Android requires when
 * starting from an application context.
 */
package app.core.lib.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {

    @Test
    public void openFileHandsTheFileOnThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "update.apk");
        assertTrue(file.createNewFile());

        FileOpener.openFile(app, file);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("content://host.app/files/update.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
