package com.xiaomi.onetrack.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the config of an event whose newer version the server announced.
 */
public class ResponseTask implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String eventName;

    public ResponseTask(CloudConfigManager.ConfigHandler handler, String eventName) {
        this.handler = handler;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        List<String> list = new ArrayList<>();
        list.add(eventName);
        CloudConfigManager.requestConfigs(list);
    }
}
