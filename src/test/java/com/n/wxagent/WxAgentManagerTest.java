/*
 * Checks that WxAgentManager passes lifecycle calls and login or share requests to the agent whose
 * id they name, and that results come back on the main looper. The manager is a shared singleton,
 * so the test clears its agent list and adds a LocalAgent by hand.
 */
package com.n.wxagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bi.qn.LocalAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.agent.AgentResult;

@RunWith(RobolectricTestRunner.class)
public class WxAgentManagerTest {

    @Test
    public void requestsReachTheAgentByIdAndResultsComeBack() {
        WxAgentManager manager = WxAgentManager.getInstance();
        WxAgentManager.getAgents(manager).clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The config setting's name is hidden (""): the manifest names no config, so no agent registers.
        manager.activityOnCreate(activity);
        assertTrue(WxAgentManager.getAgents(manager).isEmpty());

        LocalAgent agent = new LocalAgent();
        WxAgentManager.getAgents(manager).add(agent);
        // The resume call reaches the added agent, which records the activity it was given.
        manager.activityOnResume(activity);
        assertSame(activity, agent.resumed);

        List<AgentResult> results = new ArrayList<>();
        manager.login(LocalAgent.AGENT_ID);
        // Only the two logins given a callback can report, and their results arrive when the
        // looper is idled; the test expects the second, for id 7, to be null.
        manager.login(LocalAgent.AGENT_ID, results::add);
        manager.login(7, results::add);
        HashMap<String, String> share = new HashMap<>();
        // The share request names its target agent by id under the key that is the empty string.
        share.put("", String.valueOf(LocalAgent.AGENT_ID));
        manager.share(share);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        assertNull(results.get(1));
        assertSame(share, agent.lastRequest);
        // The agent's stored login result holds NOT_AVAILABLE as text under "code"; id 7 has no
        // stored result.
        assertEquals(String.valueOf(LocalAgent.NOT_AVAILABLE), manager.getLoginResult(LocalAgent.AGENT_ID).get("code"));
        assertNull(manager.getLoginResult(7));
    }

    @Test
    public void pageLaunchFallsBackToAStorePageStartedFromTheApplication() {
        // The launch ends in an intent for the fallback address, started from the application
        // context, which needs FLAG_ACTIVITY_NEW_TASK because there is no activity task to join.
        WxAgentManager.getInstance().launchPage(3, "page", "store-page");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("store-page", page.getDataString());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
