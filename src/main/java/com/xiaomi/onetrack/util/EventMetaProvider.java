package com.xiaomi.onetrack.util;

/**
 * Supplies the meta text that goes with each built event.
 */
public class EventMetaProvider {
    private final String eventMeta;

    public EventMetaProvider(String eventMeta) {
        this.eventMeta = eventMeta;
    }

    public String getEventMeta() {
        return eventMeta;
    }
}
