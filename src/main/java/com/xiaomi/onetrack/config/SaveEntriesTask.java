/*
 * Runnable that persists a list of records through ConfigManager.persistEntries on whatever thread
 * runs it; with debug logging on, it first logs the records' string form.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

/**
 * 批量保存数据
 */
public class SaveEntriesTask implements Runnable {
    public final ConfigManager database;
    /**
     * Raw ArrayList, so element types are not checked here; the list is passed on as given, not
     * copied.
     */
    public final ArrayList records;

    public SaveEntriesTask(ConfigManager database, ArrayList records) {
        this.database = database;
        this.records = records;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG) {
            Logger2.d(StringDecoder.adData(new byte[]{}, 43), StringDecoder2.timer(new byte[]{}, 25) + records);
        }
        ConfigManager.persistEntries(database, records);
    }
}
