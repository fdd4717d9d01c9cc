package app.core.sdk.ads.cache.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringDecoder2Test {

    @Test
    public void countsAndBytesComeBackFromTheStore() {

        StringDecoder2.setCount(12, 5);
        assertEquals(5, StringDecoder2.getCount(12));
        assertEquals(0, StringDecoder2.getCount(7));

        StringDecoder2.setEncoded(20, new byte[]{1, (byte) 0xAB});
        assertArrayEquals(new byte[]{1, (byte) 0xAB}, StringDecoder2.getDecoded(20));
        assertArrayEquals(new byte[0], StringDecoder2.getDecoded(1));
    }
}
