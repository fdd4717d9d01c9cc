/*
 * Groups the SDK's nested API types: an event hook, the run mode, whose getType returns the
 * constant's name, and network kinds.
 */
package com.xiaomi.onetrack;

/**
 * Types of the tracking SDK's API.
 */
public class OneTrack {

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP;

        public String getType() {
            return name();
        }
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }
}
