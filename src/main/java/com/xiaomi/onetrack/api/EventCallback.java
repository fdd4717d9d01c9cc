package com.xiaomi.onetrack.api;

/**
 * Receives the events replayed from the file cache.
 */
public interface EventCallback {
    void onEvent(String eventName, String data);
}
