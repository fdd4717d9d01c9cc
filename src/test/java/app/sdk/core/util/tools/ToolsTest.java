/*
 * Tests three helpers in the Robolectric application's own directories and resources: the
 * Base64Text round trip, DataCleaner.clearAll emptying the files and cache directories plus any
 * extra paths it is given, and RawBitmapLoader decoding a drawable.
 */
package app.sdk.core.util.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void codecRoundTripsTextAndRefusesNonBase64() {
        String encoded = Base64Text.encode("{\"url\":\"a\"}");
        // The 11-character JSON text encodes to 16 characters with one padding sign, and decoding
        // text that is not Base64 gives an empty string rather than throwing.
        assertEquals("eyJ1cmwiOiJhIn0=", encoded);
        assertEquals("{\"url\":\"a\"}", Base64Text.decode(encoded));
        assertEquals("", Base64Text.decode("%%%"));
    }

    @Test
    public void clearAllWipesFilesCacheAndGivenPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File nested = new File(app.getFilesDir(), "a/b");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "c.txt").createNewFile());
        assertTrue(new File(app.getCacheDir(), "d.tmp").createNewFile());
        // extra lies outside the files and cache directories, so its removal, together with its
        // subdirectory, shows that the path passed in is deleted as well.
        File extra = new File(app.getDataDir(), "extra");
        assertTrue(new File(extra, "e").mkdirs());

        DataCleaner.clearAll(app, extra.getPath());

        assertFalse(new File(app.getFilesDir(), "a").exists());
        assertFalse(new File(app.getCacheDir(), "d.tmp").exists());
        assertFalse(extra.exists());
    }

    @Test
    public void loadRawBitmapDecodesAResourceOrGivesNull() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = RawBitmapLoader.loadRawBitmap(app.getResources(), android.R.drawable.star_on);
        assertNotNull(bitmap);
        assertTrue(bitmap.getWidth() > 0);
        // Resource id 0 is not a valid resource, and the loader answers it with null.
        assertNull(RawBitmapLoader.loadRawBitmap(app.getResources(), 0));
    }
}
