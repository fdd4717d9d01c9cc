package app.sdk.core.util.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecoderTest {

    // The asset config is named by a hidden key and is absent: the address joins base, path segment and url.
    @Test
    public void buildUrlJoinsBaseSegmentAndPath() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("", Decoder.buildUrl(context, "", "/pay"));
        assertEquals("https://h//pay", Decoder.buildUrlWithFlag(context, true, "https://h/", "/pay"));

        Decoder.application = "v2";
        try {
            assertEquals("https://h/v2/pay", Decoder.buildUrl(context, "https://h/", "/pay"));
        } finally {
            Decoder.application = "";
        }
    }
}
