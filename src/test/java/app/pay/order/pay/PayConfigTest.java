/*
 * Writes a small pay XML into the app's private files and loads it with PayConfig. The test checks
 * that the raw text is kept, that appId and name land in the flat entries map, and that loading a
 * file that does not exist leaves getXml() null.
 */
package app.pay.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PayConfigTest {

    @Test
    public void loadsEntriesFromPrivateStorage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String xml = "<pay><appId>2882303761</appId><item><type>1</type><name>coins</name></item></pay>";
        try (OutputStream out = context.openFileOutput("pay.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        PayConfig config = new PayConfig();
        config.load(context, "pay.xml");
        assertEquals(xml, config.getXml());
        // appId and name are both read from their tags even though name sits inside item: nesting
        // makes no difference to the flat entries map.
        assertEquals("2882303761", config.entries.get("appId"));
        assertEquals("coins", config.entries.get("name"));
        // The item tag's name is hidden (""), so no tag opens an item block.
        assertEquals(0, config.itemCount());
        // When no item block has been found, a lookup by type 1 returns null instead of failing.
        assertNull(config.findItem(1));

        PayConfig missing = new PayConfig();
        missing.load(context, "absent.xml");
        assertNull(missing.getXml());
    }
}
