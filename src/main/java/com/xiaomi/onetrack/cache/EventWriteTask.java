/*
 * Runnable carrying a name and a data string; running it passes both unchanged to
 * EventCache.write.
 */
package com.xiaomi.onetrack.cache;

public class EventWriteTask implements Runnable {
    public final String name;
    public final String data;

    public EventWriteTask(String name, String data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public void run() {
        EventCache.write(name, data);
    }
}
