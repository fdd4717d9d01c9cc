package com.xiaomi.onetrack.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.xiaomi.onetrack.util.AppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecretKeyManagerTest {

    @Test
    public void idsStayEmptyWhenNoKeyCanBeMadeAndNothingIsCached() {
        SecretKeyManager manager = SecretKeyManager.getInstance();
        // the key algorithm is hidden, so the fetch stops before any request and caches nothing
        assertArrayEquals(new String[]{"", ""}, manager.getCachedIds());
        assertNull(manager.fetchConfig());
        assertEquals("", AppInfoUtil.getConfigCache());
        // a cached config that cannot be decrypted (hidden cipher) is refetched, and kept as it was
        AppInfoUtil.setConfigCache("cached");
        assertArrayEquals(new String[]{"", ""}, manager.getCachedIds());
        assertEquals("cached", AppInfoUtil.getConfigCache());
        assertEquals("0fa0", DigestUtils.toHexString(new byte[]{0x0f, (byte) 0xa0}, true));
        assertEquals("0FA0", DigestUtils.toHexString(new byte[]{0x0f, (byte) 0xa0}, false));
    }

    @Test
    public void aFailedDecryptionAnswersNull() {
        // the cipher name is hidden, so every decryption fails
        assertNull(CryptoUtil.decryptHexToString("00ff", "key"));
        assertNull(CryptoUtil.decryptBase64ToString("AP8", "key"));
    }

    @Test
    public void aSkippedFetchAnswersTheEmptyConfig() {
        AppInfoUtil.getPrefs().edit().putBoolean("switch_", true).commit();
        assertSame(SecretKeyManager.EMPTY_JSON, SecretKeyManager.getInstance().fetchConfig());
    }
}
