/*
 * Runnable holding a database and one event payload; running it hands both to
 * EventDatabase.accessInsertEvent on whichever thread executes the task.
 */
package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.core.EventPayload;

public class InsertTask implements Runnable {
    public final EventDatabase database;
    public final EventPayload payload;

    public InsertTask(EventDatabase database, EventPayload payload) {
        this.database = database;
        this.payload = payload;
    }

    @Override
    public void run() {
        EventDatabase.accessInsertEvent(database, payload);
    }
}
