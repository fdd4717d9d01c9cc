/*
 * Deletes rows matching one key from a table in the database held by a ConfigManager. As a
 * Runnable, run opens a writable database through ConfigManager.getDbHelper and issues a single
 * delete.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

/**
 * 删除单行
 */
public class DeleteRecordTask implements Runnable {
    public final ConfigManager database;
    public final String rowKey;
    public DeleteRecordTask(ConfigManager database, String rowKey) {
        this.database = database;
        this.rowKey = rowKey;
    }
    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager.getDbHelper(database).getWritableDatabase();
            String whereClause = StringDecoder.adData(new byte[]{}, 70);
            // The key is bound as a selection argument rather than built into the where clause.
            // Every matching row is removed, and nothing happens when none match.
            db.delete(StringDecoder2.timer(new byte[]{}, 54), whereClause, new String[]{ rowKey });
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
