/*
 * Reads the row for one key from a ConfigManager's database and turns it into a CacheRecord. It
 * returns null when no row matches or the query fails. call simply delegates to query so the task
 * can be used as a Callable. Exceptions are logged instead of thrown, and the cursor is closed on
 * every path.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

/**
 * 查询单行
 */
public class QueryRecordTask implements Callable {
    public final ConfigManager database;
    public final String rowKey;

    public QueryRecordTask(ConfigManager database, String rowKey) {
        this.database = database;
        this.rowKey = rowKey;
    }

    public CacheRecord query() throws Exception {
        Cursor cursor = null;
        CacheRecord cacheRecord;
        Exception failure;
        try {
            try {
                String whereClause = StringDecoder.adData(new byte[]{}, 58);
                SQLiteDatabase db = ConfigManager.getDbHelper(database).getWritableDatabase();
                cursor = db.query(StringDecoder.adData(new byte[]{}, 49), null,
                        whereClause, new String[] { rowKey }, null, null, null);

                // Column indexes are resolved once before reading. A missing column gives -1,
                // which makes the later get calls throw, and the inner catch then yields null.
                int eventIdIndex = cursor.getColumnIndex(StringDecoder.adData(new byte[]{}, 119));
                int extrasIdIndex = cursor.getColumnIndex(StringDecoder.adData(new byte[]{}, 39));
                int categoryIndex = cursor.getColumnIndex(StringDecoder.adData(new byte[]{}, 60));
                int timestampIndex = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 85));

                // Only the first matching row is read, and any further matches are ignored.
                if (cursor.moveToNext()) {
                    cacheRecord = new CacheRecord();
                    cacheRecord.eventId = cursor.getString(eventIdIndex);
                    String extras = cursor.getString(extrasIdIndex);
                    // Null or empty extras text leaves extras null, so getSampleRate receives null
                    // in that case.
                    if (!TextUtils.isEmpty(extras)) {
                        cacheRecord.extras = new JSONObject(extras);
                    }
                    // The sample percentage comes from the parsed extras, not from a column of its
                    // own.
                    cacheRecord.samplePercent = ConfigManager.getSampleRate(cacheRecord.extras);
                    cacheRecord.category = cursor.getString(categoryIndex);
                    cacheRecord.timestamp = cursor.getLong(timestampIndex);
                } else {
                    cacheRecord = null;
                }
                // A null failure marks success. The close-failure logging below uses it and
                // cacheRecord to pick which message to log.
                failure = null;
            } catch (Exception e2) {
                cacheRecord = null;
                failure = e2;
            }
            // The exception message is logged and swallowed, so a failed query returns null.
            if (failure != null) {
                Logger2.d(StringDecoder2.timer(new byte[]{}, 67), failure.getMessage());
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    Logger2.d(StringDecoder.adData(new byte[]{}, 3), StringDecoder2.timer(new byte[]{}, 85));
                }
            }
            throw t;
        }
        // A failure to close on the normal path is only logged and does not change the returned
        // record.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e3) {
                // 关闭失败时按查询结果记录不同的日志
                if (failure != null) {
                    Logger2.d(StringDecoder2.timer(new byte[]{}, 167), StringDecoder2.timer(new byte[]{}, 163));
                } else if (cacheRecord != null) {
                    Logger2.d(StringDecoder2.timer(new byte[]{}, 235), StringDecoder2.timer(new byte[]{}, 210));
                } else {
                    Logger2.d(StringDecoder2.timer(new byte[]{}, 120), StringDecoder2.timer(new byte[]{}, 117));
                }
            }
        }
        return cacheRecord;
    }

    @Override
    public Object call() throws Exception {
        return query();
    }
}
