/*
 * Starts the host MainActivity with an id extra and follows it through the SDK bridge. A
 * LocalAgent added to WxAgentManager sees the resume, SdkBridgeApi.state reads 4, SdkBridge holds
 * the activity, and the extra lands in DeeplinkParams. handleIntent then merges query parameters
 * and extras from deeplink intents, while a new intent aimed at DeeplinkActivity adds nothing.
 * Pausing, stopping and destroying move the host's lifecycle to CREATED and then DESTROYED.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import com.bi.qn.LocalAgent;
import com.host.MainActivity;
import com.n.wxagent.WxAgentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sdk.core.core.util.SdkBridgeApi;

@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {

    @Test
    public void hostLifecycleAndDeeplinksReachTheSdk() {
        LocalAgent agent = new LocalAgent();
        WxAgentManager.getAgents(WxAgentManager.getInstance()).add(agent);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 7);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity host = controller.get();
        assertEquals(Lifecycle.State.RESUMED, host.getLifecycle().getCurrentState());
        assertEquals(4, SdkBridgeApi.state);
        assertSame(host, agent.resumed);
        // The agent is removed right after its check, so it does not stay in the shared agent list
        // for later tests.
        WxAgentManager.getAgents(WxAgentManager.getInstance()).remove(agent);
        assertSame(host, SdkBridge.getInstance().activity);
        // The int extra 7 is stored as the string "7".
        assertEquals("7", DeeplinkParams.getInstance().deeplinkParams.get("id"));

        Intent link = new Intent(host, MainActivity.class).setData(Uri.parse("game://open?gift=9")).putExtra("k", true);
        ActivityDelegate.handleIntent(null, link);
        assertEquals("9", DeeplinkParams.getInstance().deeplinkParams.get("gift"));
        // The boolean extra is stored as the string "true", next to the gift value taken from the
        // uri query.
        assertEquals("true", DeeplinkParams.getInstance().deeplinkParams.get("k"));
        ActivityDelegate.handleIntent(null, new Intent(host, MainActivity.class).setData(Uri.parse("game://open?level=3")));
        assertEquals("3", DeeplinkParams.getInstance().deeplinkParams.get("level"));

        Intent elsewhere = new Intent(host, com.syterio.DeeplinkActivity.class).putExtra("other", "x");
        controller.newIntent(elsewhere);
        // An intent whose component is another activity leaves its extras out of DeeplinkParams,
        // even when it is delivered to the running host.
        assertFalse(DeeplinkParams.getInstance().deeplinkParams.containsKey("other"));

        controller.pause().stop();
        assertEquals(Lifecycle.State.CREATED, host.getLifecycle().getCurrentState());
        controller.destroy();
        assertEquals(Lifecycle.State.DESTROYED, host.getLifecycle().getCurrentState());
    }
}
