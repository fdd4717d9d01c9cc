/*
 * Runnable carrying one event name; running it asks CloudConfigManager for that event's config.
 */
package com.xiaomi.onetrack.config;

public class RequestTask implements Runnable {
    public final String eventName;

    public RequestTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        CloudConfigManager.requestConfig(eventName);
    }
}
