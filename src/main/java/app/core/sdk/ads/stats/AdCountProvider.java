/*
 * Eager singleton that passes on the ad count text from DeviceInfo.getAdCountInfo on each call.
 */
package app.core.sdk.ads.stats;

import com.nwerld.DeviceInfo;

public class AdCountProvider {

    private static final AdCountProvider instance = new AdCountProvider();

    public static AdCountProvider getInstance() {
        return instance;
    }

    public String getAdCount() {
        return DeviceInfo.getAdCountInfo();
    }
}
