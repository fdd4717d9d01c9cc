package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * Addresses of the SDK's servers. They come from system properties, and the server
 * configuration may replace them; none is built in.
 */
public class HostProvider {
    public static final String HOST_PROPERTY = "events.host";
    public static final String CONFIG_URL_PROPERTY = "events.config.url";
    private static final String KEY_HOST = "host";
    private static final String KEY_CONFIG_URL = "config_url";

    private static final HostProvider INSTANCE = new HostProvider();

    private volatile String host;
    private volatile String configUrl;

    public static HostProvider getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return host != null ? host : System.getProperty(HOST_PROPERTY, "");
    }

    public String getConfigUrl() {
        return configUrl != null ? configUrl : System.getProperty(CONFIG_URL_PROPERTY, "");
    }

    public void updateHosts(JSONObject server) {
        host = server.optString(KEY_HOST, getHost());
        configUrl = server.optString(KEY_CONFIG_URL, getConfigUrl());
    }
}
