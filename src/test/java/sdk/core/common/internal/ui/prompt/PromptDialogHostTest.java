/*
 * Tests the update prompt host. PromptController's Config carries a code and a message,
 * PromptDialogHost.run() decides from them whether to show a dialog, and PromptState's static
 * dismiss flag marks when the prompt is done. Code 0 shows nothing and sets the flag at once. Code
 * 2 shows a prompt whose cancel button reports an event, passes the ad source's key to the owner's
 * listener and closes. Code 1 shows a prompt whose buttons start a DownloadManager request or
 * finish the Activity. PromptStore holds the download address and the loading state.
 */
package sdk.core.common.internal.ui.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdk.core.common.internal.state.PromptState;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogHostTest {

    @Test
    public void offeredUpdateShowsItsMessageAndLaterClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptStore store = new PromptStore("http://127.0.0.1:8080/game.apk", true);

        // code 0: no prompt, the start goes on
        PromptState.getDismissFlag().set(false);
        // The flag is static and shared across tests, so it is reset first. With code 0, run()
        // sets it back to true and no dialog exists afterwards.
        new PromptDialogHost(new PromptController(new PromptController.Config("0", "")), true, activity, store).run();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(PromptState.getDismissFlag().get());

        PromptState.getDismissFlag().set(false);
        PromptDialogHost host =
                new PromptDialogHost(new PromptController(new PromptController.Config("2", "New version")), true, activity, store);
        // Replaces the host's ad source. Its key "update" is what the cancel path later hands to
        // the listener.
        host.adSource = new PromptDialogHost.AdSource() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public String getKey() {
                return "update";
            }
        };
        List<String> loaded = new ArrayList<>();
        // Collects each key the owner is told about.
        host.owner.listener = loaded::add;
        host.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version", ((TextView) dialog.findViewById(2131297185)).getText().toString());
        // Showing the prompt alone does not put the store into loading.
        assertFalse(store.isLoading());
        Object[] event = MobclickAgent.calls.get(MobclickAgent.calls.size() - 1);
        // The last event's third argument is a map whose single value is 2, the same as this
        // Config's code.
        assertEquals(Map.of("", 2), event[2]);

        // later: the cancel button reports its event with the position, tells the owner and closes the prompt
        int reported = MobclickAgent.calls.size();
        dialog.findViewById(2131297203).performClick();
        // The click's effects are posted to the main looper, so the listener, dialog state and
        // flag are checked only after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one new event is logged, carrying the same map as the show event.
        assertEquals(reported + 1, MobclickAgent.calls.size());
        assertEquals(Map.of("", 2), MobclickAgent.calls.get(reported)[2]);
        assertEquals(List.of("update"), loaded);
        assertFalse(dialog.isShowing());
        assertTrue(PromptState.getDismissFlag().get());
    }

    @Test
    public void requiredUpdateDownloadsOrLeavesTheGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptStore store = new PromptStore("http://127.0.0.1:8080/game.apk", false);
        new PromptDialogHost(new PromptController(new PromptController.Config("1", "Update")), true, activity, store).run();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // This button starts the download: the store turns to loading and one request reaches the
        // shadow DownloadManager.
        dialog.findViewById(2131297188).performClick();
        assertTrue(store.isLoading());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Here the cancel button finishes the Activity itself.
        dialog.findViewById(2131297203).performClick();
        assertTrue(activity.isFinishing());

        // not shown: the prompt counts as done two seconds later
        PromptState.getDismissFlag().set(false);
        // A null controller with false shows no dialog. The flag is set by work delayed two
        // seconds on the main looper, so it stays false until idleFor advances the clock.
        new PromptDialogHost(null, false, activity, store).run();
        assertFalse(PromptState.getDismissFlag().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(PromptState.getDismissFlag().get());
    }
}
