/*
 * Checks that RewardAdInfo.toJson, after the constructor and setAdInfo have filled its fields,
 * yields a JSON object with exactly one entry, and that the entry holds the constructor's last
 * argument, "stage".
 */
package ad.load.core;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdInfoTest {

    @Test
    public void toJsonWritesTheStateUnderItsHiddenKeys() throws Exception {
        RewardAdInfo state = new RewardAdInfo("views", "app", "phase", "stage");
        state.setAdInfo("handlers", "cache", "3", 1);
        // every hidden key is "" at run time: the last value written stands
        JSONObject json = new JSONObject(state.toJson());
        assertEquals(1, json.length());
        assertEquals("stage", json.getString(""));
    }
}
