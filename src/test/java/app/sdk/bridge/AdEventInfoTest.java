/*
 * Builds AdEventInfo twice, with the seventh argument set to 1 and then to 0. Only the 0 case sets
 * getAdConfig() to 1 and builds a flag, while the other keeps a flag that was set by hand, through
 * initFlag().
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventInfoTest {

    @Test
    public void flagIsBuiltOnlyInLoadPhaseZero() {
        AdEventInfo later = new AdEventInfo("views", 2, "h", "c", "n", "e", 1, 3, 5, "k", true);
        assertEquals(0, later.getAdConfig());
        later.setFlag("kept");
        later.initFlag();
        // toString shows that the hand-set value survived initFlag().
        assertEquals("{\"\":\"kept\"}", later.toString());

        AdEventInfo first = new AdEventInfo("views", 2, "h", "c", "n", "e", 0, 3, 5, "k", false);
        assertEquals(1, first.getAdConfig());
        // the label's parts are hidden strings, "" at run time
        assertEquals("", first.flag);
    }
}
