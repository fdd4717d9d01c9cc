/*
 * Supplies the device OAID from a lazily created singleton that caches the first non-empty value.
 * getOaid refuses to run on the main thread. Otherwise it queries DeviceUtil in one environment,
 * or VendorIdReader and then LegacyIdReader in any other. Every query counts toward a limit of
 * three attempts, after which the stored value is returned without asking again.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.oaid.helpers.LegacyIdReader;
import com.xiaomi.onetrack.util.oaid.helpers.VendorIdReader;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.EnvironmentUtil;
import com.xiaomi.onetrack.util.ThreadChecker;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class OaidManager {
    private static final String TAG;
    private static volatile OaidManager instance;
    private final int MAX_RETRY_COUNT = 3;
    /**
     * Counts query attempts, both successful and empty ones; a non-empty cached oaid is returned
     * before this count is ever checked.
     */
    private volatile int retryCount = 0;
    private volatile String oaid = "";
    private volatile boolean loaded = false;

    static {
        TAG = "";
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean isRetryExhausted() {
        return this.retryCount >= this.MAX_RETRY_COUNT;
    }

    public String getOaid(Context context) {
        synchronized (this.oaid) {
            // Reading the OAID is not allowed on the main thread
            if (ThreadChecker.isMainThread()) {
                // In debug builds a main-thread call fails fast with an exception; in other builds
                // it is logged and returns an empty string.
                if (Logger2.DEBUG) {
                    throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 232));
                }
                Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 204));
                return "";
            } else if (this.oaid != null && !this.oaid.equals("")) {
                return this.oaid;
            } else {
                // After three empty attempts (retryCount 3 >= 3), each later call returns the
                // current empty value without querying again.
                if (isRetryExhausted()) {
                    Logger2.i(TAG, StringDecoder2.decode(new byte[]{}, 8));
                    return this.oaid;
                } else if (EnvironmentUtil.isMiui()) {
                    // The DeviceUtil result is stored as is, null included; the null check in the
                    // cached-value branch then sends a later call back to the retry path.
                    this.oaid = DeviceUtil.getOaid(context);
                    this.retryCount++;
                    return this.oaid;
                } else {
                    // Try the vendor reader first, then fall back to the legacy one
                    String vendorOaid = new VendorIdReader().getOaid(context);
                    if (vendorOaid != null && !vendorOaid.equals("")) {
                        this.oaid = vendorOaid;
                        this.retryCount++;
                        return vendorOaid;
                    }
                    String legacyOaid = new LegacyIdReader().getOaid(context);
                    // When both readers return nothing, the attempt is still counted and the
                    // unchanged previous value is returned.
                    if (legacyOaid == null || legacyOaid.equals("")) {
                        this.retryCount++;
                        return this.oaid;
                    }
                    this.oaid = legacyOaid;
                    this.retryCount++;
                    return legacyOaid;
                }
            }
        }
    }
}
