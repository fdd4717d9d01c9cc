/*
 * Static checks that gate uploading. canUpload needs both cached ids to be non-empty and the
 * environment not to be blocked. The other methods report connectivity and give a retry interval
 * from remote config. A volatile storeEmpty flag is written and read under the class lock.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.EnvironmentUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.net.NetworkUtils;

import stringcodec.runtime.core.decode.impl.StringDecoder2;

/**
 * 策略控制类
 */
public class UploadPolicy {
    private static String logTag = StringDecoder2.timer(new byte[]{}, 240);
    private static volatile boolean storeEmpty;
    private static volatile boolean ready;
    static {
        storeEmpty = false;
        ready = true;
    }

    public static boolean canUpload() {
        boolean isReady = false;
        try {
            String[] ids =  com.xiaomi.onetrack.security.SecretKeyManager.getInstance().getCachedIds();
            // The cached ids must have at least two entries. A shorter or null array throws, and
            // the catch turns that into false.
            boolean isIdReady = !TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1]);
            boolean isBlocked = EnvironmentUtil.isBlocked(logTag);
            isReady = (isIdReady && !isBlocked);
        } catch (Exception e2) {
            Logger2.e(logTag, StringDecoder2.timer(new byte[]{}, 83), e2);
        }
        return isReady;
    }

    public static synchronized boolean isStoreEmpty() {
        return storeEmpty;
    }

    public static boolean checkConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getRetryInterval(int level) {
        // When logging is disabled, the retry interval is zero.
        if (Logger2.DISABLED) {
            Logger2.d(logTag, StringDecoder2.timer(new byte[]{}, 239));
            return 0;
        }
        // The default is 60000 ms (one minute). It is kept when the lookup throws, for example
        // when the map has no key level + 1 and unboxing the null result fails. Level 0 reads key
        // 1.
        int interval = 1*60*1000;
        try {
            interval = RemoteConfigManager.getIntervalMap().get(level + 1);
        } catch (Exception ignore) {
        }
        Logger2.d(logTag, StringDecoder2.timer(new byte[]{}, 227) + interval);
        return interval;
    }

    public static synchronized void setStoreEmpty(boolean empty) {
        storeEmpty = empty;
    }
}
