/*
 * Holds six values fixed at construction, each returned unchanged by its getter; nothing is
 * validated, so a null string or mode passes straight through. The fields are final, so no value
 * changes after the constructor returns.
 */
package com.xiaomi.onetrack;

/**
 * The settings an app gives the tracking SDK.
 */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    private final OneTrack.Mode mode;
    private final boolean international;

    public Configuration(String appId, String adEventAppId, String channel, String pluginId,
                         OneTrack.Mode mode, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.pluginId = pluginId;
        this.mode = mode;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    /**
     * Mode has the single constant APP, whose getType returns "APP".
     */
    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }
}
