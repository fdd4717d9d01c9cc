package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.List;

/**
 * One page of stored events, and whether it was the last.
 */
public class EventResult {
    public final int count;
    public final List<EventRecord> records;
    public final boolean finished;

    public EventResult(int count, List<EventRecord> records, boolean finished) {
        this.count = count;
        this.records = records;
        this.finished = finished;
    }
}
