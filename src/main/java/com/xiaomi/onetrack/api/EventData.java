package com.xiaomi.onetrack.api;

/**
 * An event handed in by the app.
 */
public interface EventData {
    String getEventName();

    String getAppId();

    String getChannel();

    String getPkgName();

    String getPkgVersion();

    long getTimestamp();
}
