/*
 * Runs the app's start path under Robolectric with native graphics. The launcher DeeplinkActivity
 * copies its launch data into DeeplinkParams, finishes and starts MainActivity; MainActivity is
 * then built from that recorded Intent, registers with SdkBridge and reaches RESUMED. The first
 * test draws the front screen into target/start.png. The second covers a relaunch brought to front
 * and a denied permission answer. Both tests read the shared DeeplinkParams and
 * MobclickAgent.calls singletons, which is why the call list is cleared before its check.
 */
package host.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.host.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.syterio.DeeplinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import app.hook.lifecycle.LifecycleDelegate;
import app.sdk.bridge.DeeplinkParams;
import app.sdk.bridge.SdkBridge;
import app.sdk.core.loader.registry.Services;

/** The start: run alone, it is the program's start command (README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheMainActivityWithItsLaunchData() throws Exception {
        // Checks the application class Robolectric created, and that Services.lifecycle holds a
        // LifecycleDelegate by the time the test runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SdkApplication);
        assertTrue(Services.lifecycle instanceof LifecycleDelegate);

        Intent launch = new Intent(Intent.ACTION_MAIN, Uri.parse("game://open?level=3"))
                .setClass(RuntimeEnvironment.getApplication(), DeeplinkActivity.class)
                .putExtra("from", "push").putExtra("uid", 12L).putExtra("vip", true);
        // setup() drives create, start, post-create, resume and visible, and the launcher must
        // already be finishing by then.
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launch).setup().get();
        assertTrue(launcher.isFinishing());
        assertEquals("push", DeeplinkParams.getInstance().deeplinkParams.get("from"));
        // Extras of any type land as strings: the long 12 becomes "12" and the boolean true
        // becomes "true".
        assertEquals("12", DeeplinkParams.getInstance().deeplinkParams.get("uid"));
        assertEquals("true", DeeplinkParams.getInstance().deeplinkParams.get("vip"));

        // Robolectric records started Activities instead of launching them, so the recorded Intent
        // is replayed into MainActivity by hand.
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        Activity front = controller.get();
        System.out.println("In front: " + front.getClass().getName());
        assertSame(front, SdkBridge.getInstance().activity);
        // The data URI's query value level=3 is expected in DeeplinkParams once MainActivity is
        // up.
        assertEquals("3", DeeplinkParams.getInstance().deeplinkParams.get("level"));
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());

        View screen = front.getWindow().getDecorView();
        // The decor view has a size only because setup() made it visible; a zero width or height
        // would make createBitmap throw. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must exist or
        // FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    @Test
    public void broughtToFrontIntentIsHandedOverAndPermissionResultOpensTheMainActivity() {
        Intent again = new Intent(RuntimeEnvironment.getApplication(), DeeplinkActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT, the launcher finishes without starting any
        // Activity.
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, again).setup().get();
        assertTrue(launcher.isFinishing());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());

        launcher = Robolectric.buildActivity(DeeplinkActivity.class).setup().get();
        // Drains the start made during setup, so the later read sees only what the permission
        // result starts.
        Shadows.shadowOf(launcher).getNextStartedActivity();
        MobclickAgent.calls.clear();
        // A denied answer for request code 1 logs an analytics event and still leads on to
        // MainActivity.
        launcher.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("onEventObject", MobclickAgent.calls.get(MobclickAgent.calls.size() - 1)[0]);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
