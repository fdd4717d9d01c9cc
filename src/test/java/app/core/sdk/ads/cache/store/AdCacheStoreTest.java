/*
 * Checks AdCacheStore's static round trips: a stored count reads back and an unset index gives 0,
 * while stored bytes come back unchanged through getDecoded and an unset index gives an empty
 * array.
 */
package app.core.sdk.ads.cache.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCacheStoreTest {

    @Test
    public void countsAndBytesComeBackFromTheStore() {

        AdCacheStore.setCount(12, 5);
        assertEquals(5, AdCacheStore.getCount(12));
        assertEquals(0, AdCacheStore.getCount(7));

        AdCacheStore.setEncoded(20, new byte[]{1, (byte) 0xAB});
        assertArrayEquals(new byte[]{1, (byte) 0xAB}, AdCacheStore.getDecoded(20));
        assertArrayEquals(new byte[0], AdCacheStore.getDecoded(1));
    }
}
