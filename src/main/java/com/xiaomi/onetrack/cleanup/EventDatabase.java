/*
 * Keeps event payloads in one SQLite table behind a lazily created singleton, so that they can be
 * read back in batches and removed once handled. Inserts go through submit, which posts an
 * InsertTask to the background handler. Building the instance posts an OldRecordCleaner the same
 * way. queryAll scans the table and collects at most 100 rows whose retry level and age make them
 * due, returning them with an end-of-data flag. deleteByIds and markSent then act on rows by id.
 * queryAll, deleteExpired, insertEvent, deleteByIds and markSent each lock on the shared helper,
 * so their database work never overlaps.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.thread.BackgroundHandler;
import com.xiaomi.onetrack.upload.EventResult;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import stringprotect.runtime.internal.decoder.impl.StringDecoder;
import stringprotect.runtime.internal.decoder.impl.StringDecoder2;

/**
 * Database for storing event data.
 */
public class EventDatabase {
    private static final String LOG_TAG = null;
    private static final String LOG_PREFIX = null;

    private static final int EXPIRE_DAYS = 7;
    private static final int MAX_DB_SIZE = 200 * 1024;
    private static final int MAX_PENDING_COUNT = 300;
    // Maximum number of records read per query
    private static final int MAX_QUERY_COUNT = 100;
    // Maximum retry level
    private static final int MAX_RETRY_LEVEL = 4;
    // Singleton instance
    private static EventDatabase instance;

    /**
     * The one open helper for the table, and also the monitor that every synchronized block in
     * this class locks on.
     */
    private final DatabaseHelper helper;

    /**
     * Only init reaches this. Creating the helper does not open the database file yet.
     * scheduleInit queues the old-record cleanup on the background thread instead of running it
     * during construction.
     */
    private EventDatabase() {
        Context context = AppContext.get();
        helper = new DatabaseHelper(context);
        scheduleInit();
    }

    /**
     * Inserts {@code record} into the database of {@code database}.
     */
    public static long accessInsertEvent(EventDatabase database, EventPayload record) {
        // Gives code outside the class a way into the private insertEvent, and passes its row id
        // or -1 back unchanged.
        return database.insertEvent(record);
    }

    /**
     * Deletes every row of the table.
     */
    private void clearAll() {
        try {
            // A null where clause deletes every row. This method takes no lock of its own; its
            // shown caller, queryAll, already holds the helper lock. Any exception is printed and
            // swallowed, so the caller carries on.
            helper.getWritableDatabase().delete(StringDecoder2.timer(new byte[]{}, 141), null, null);
            Logger2.i(StringDecoder2.timer(new byte[]{}, 14), StringDecoder2.timer(new byte[]{}, 7));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get up to {@code MAX_QUERY_COUNT} expired event records.
     *
     * @return Event result, or {@code null} on error
     */
    public EventResult queryAll() {
        Cursor cursor = null;
        synchronized (helper) {
            try {
                // The query has no selection. Rows are filtered in Java by isExpired, one at a
                // time, in the order set by the final order-by argument.
                cursor = helper.getReadableDatabase().query(
                        StringDecoder.adData(new byte[]{}, 18), null, null, null, null, null,
                        StringDecoder.adData(new byte[]{}, 122));
                int count = 0;
                int idType = cursor.getColumnIndex(StringDecoder.adData(new byte[]{}, 2));
                cursor.getColumnIndex(StringDecoder.adData(new byte[]{}, 89));
                cursor.getColumnIndex(StringDecoder.adData(new byte[]{}, 145));
                cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 167));
                int idTimestamp = cursor.getColumnIndex(StringDecoder.adData(new byte[]{}, 126));
                int idData = cursor.getColumnIndex(StringDecoder.adData(new byte[]{}, 175));
                int idRetryLevel = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 35));

                // The time is read once, so every row in this pass is judged against the same
                // instant.
                long currentTime = System.currentTimeMillis();
                ArrayList<EventRecord> records = new ArrayList<>();
                while (cursor.moveToNext()) {
                    int retryLevel = cursor.getInt(idRetryLevel);
                    long timestamp = cursor.getLong(idTimestamp);
                    // Rows that are not yet due are skipped without counting. The scan therefore
                    // continues until 100 due rows are collected or the cursor runs out.
                    if (isExpired(currentTime, timestamp, retryLevel)) {
                        EventRecord record = new EventRecord();

                        int dataId = cursor.getInt(idType);
                        String data = cursor.getString(idData);
                        record.setContent(data);
                        record.setId(dataId);
                        record.setTimestamp(timestamp);
                        record.setFlags(retryLevel);
                        records.add(record);

                        count++;
                        // With 250 due rows, the loop stops on the 100th due row and returns 100
                        // records; the remaining 150 are left for later calls.
                        if (count >= MAX_QUERY_COUNT) {
                            break;
                        }
                    }
                }

                boolean endOfRecords;
                if (records.size() > 0) {
                    Logger2.i(StringDecoder.adData(new byte[]{
                            -88, -52, -127, -18, -128, -23, -99, -14, -128, -51, -84, -62, -93, -60, -95, -45
                    }, 233), StringDecoder.adData(new byte[]{}, 122) + records.size());
                    // isAfterLast is true only when moveToNext ran past the final row. After the
                    // break at 100 it is false even if no due rows remain, so a false endOfRecords
                    // means there may be more.
                    if (cursor.isAfterLast()) {
                        endOfRecords = true;
                        Logger2.i(StringDecoder.adData(new byte[] {
                                98, 6, 75, 36, 74, 35, 87, 56, 74, 7, 102, 8, 105, 14, 107, 25
                        }, 35), StringDecoder.adData(new byte[]{}, 76));
                    }
                    else {
                        endOfRecords = false;
                    }
                }
                else {
                    // An empty batch is always reported as the end of the data.
                    endOfRecords = true;
                }
                return new EventResult(count, records, endOfRecords);
            }
            catch (SQLiteBlobTooBigException e) {
                // A row too large for the cursor window is handled by wiping the whole table.
                // Control then falls through to return null, and the finally block still closes
                // the cursor.
                Logger2.warnWithThrowable(StringDecoder2.timer(new byte[]{}, 197),
                        StringDecoder2.timer(new byte[]{}, 92), e);
                clearAll();
            }
            catch (Exception e) {
                Logger2.infoWithThrowable(StringDecoder.adData(new byte[]{}, 215), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Reached only when one of the catch blocks ran. Callers must treat null as a failed read,
        // not as an empty batch.
        return null;
    }

    /**
     * Posts an {@link OldRecordCleaner} task to the background handler.
     */
    public void scheduleInit() {
        // Runs asynchronously, so the cleanup may not have happened by the time the constructor
        // returns.
        BackgroundHandler.post(new OldRecordCleaner(this));
    }

    /**
     * Deletes the records matched by the selection, if there are any.
     */
    public void deleteExpired() {
        // Counts the rows matching the selection first, then deletes with the same selection and
        // arguments. The delete runs only when at least one row matches.
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();

                String selection = StringDecoder2.timer(new byte[]{}, 157);
                // The single bound argument is the string form of the literal 4.
                String[] selectionArgs = {Long.toString(4L)};
                cursor = db.query(
                        StringDecoder.adData(new byte[]{}, 225), new String[] {}, selection, selectionArgs,
                        null, null, StringDecoder.adData(new byte[]{}, 163));
                if (cursor.getCount() != 0) {
                    int deleteCount = db.delete(
                            StringDecoder.adData(new byte[]{}, 121), selection, selectionArgs);
                    Logger2.i(StringDecoder2.timer(new byte[]{}, 22),
                            StringDecoder.adData(new byte[]{}, 47) + deleteCount);
                }
                // The extra count query runs only in debug builds, and it runs while the helper
                // lock is still held.
                if (Logger2.DEBUG) {
                    Logger2.i(StringDecoder.adData(new byte[]{}, 38),
                            StringDecoder.adData(new byte[]{}, 199) + getCount());
                }
            }
            catch (Exception e) {
                // Failures are logged at debug level and swallowed, so callers get no signal that
                // the delete failed.
                Logger2.d(StringDecoder2.timer(new byte[]{}, 53), StringDecoder.adData(new byte[]{}, 84) + e);
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Get number of records.
     */
    public long getCount() {
        // Takes no lock. DatabaseUtils.queryNumEntries runs a row count over the whole table. The
        // locked methods call this only for debug logging.
        SQLiteDatabase db = helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder2.timer(new byte[] {}, 132));
    }

    /**
     * Returns the database helper of {@code database}.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        // Hands out the same helper object, so code that synchronizes on it shares the lock used
        // by this class.
        return database.helper;
    }

    /**
     * Get singleton instance
     */
    public static EventDatabase getInstance() {
        // Falls back to the global application context when init was never called directly.
        if (instance == null) {
            init(AppContext.get());
        }
        return instance;
    }

    /**
     * Initialize the singleton instance
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                // The second check, inside the class lock, makes concurrent first calls create
                // only one instance.
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Posts an {@link InsertTask} for {@code eventPayload} to the background handler.
     */
    public void submit(EventPayload eventPayload) {
        try {
            // Returns at once and the insert happens later on the background thread. A failure to
            // post, including an Error, is only logged, so the event is dropped without the caller
            // knowing.
            BackgroundHandler.post(new InsertTask(this, eventPayload));
        }
        catch (Throwable t) {
            Logger2.i(StringDecoder.adData(new byte[]{}, 160),
                    StringDecoder.adData(new byte[]{}, 38) + t.getMessage());
        }
    }

    /**
     * Insert an event record into the database.
     *
     * @param record Event record
     * @return Row ID, or -1 on failure
     */
    private long insertEvent(EventPayload record) {
        synchronized (helper) {
            try {
                // Invalid payloads are rejected with -1 before the database is opened.
                if (!record.isValid()) {
                    Logger2.e(StringDecoder2.timer(new byte[]{}, 37),
                            StringDecoder2.timer(new byte[]{}, 218) + record.getEventName());
                    return -1;
                }

                SQLiteDatabase db = helper.getWritableDatabase();

                // Five columns come from the payload. The extra field is stored through toString,
                // so a null extra throws and ends in the -1 path below.
                ContentValues values = new ContentValues();
                values.put(StringDecoder.adData(new byte[]{}, 119), record.getToken());
                values.put(StringDecoder2.timer(new byte[]{}, 157), record.getPackageName());
                values.put(StringDecoder2.timer(new byte[]{}, 128), record.getEventName());
                values.put(StringDecoder2.timer(new byte[]{}, 166), record.getCreateTime());
                values.put(StringDecoder.adData(new byte[]{}, 117), record.getExtra().toString());

                // SQLiteDatabase.insert reports most failures by returning -1 rather than
                // throwing, and that value is returned as-is.
                long result = db.insert(StringDecoder.adData(new byte[]{}, 12), null, values);
                Logger2.i(StringDecoder.adData(new byte[]{}, 212), StringDecoder2.timer(new byte[]{}, 16) + result);
                if (Logger2.DEBUG) {
                    Logger2.i(StringDecoder.adData(new byte[]{}, 22),
                            StringDecoder2.timer(new byte[]{}, 107) + getCount());
                }
                return result;
            }
            catch (Throwable t) {
                // Catches every Throwable, including Errors, so callers only ever see a row id or
                // -1.
                Logger2.i(StringDecoder2.timer(new byte[]{}, 82),
                        StringDecoder2.timer(new byte[]{}, 86) + t.getMessage());
                return -1;
            }
        }
    }

    /**
     * Determine whether the log has expired.
     *
     * @param currentTime The current time
     * @param logTime     The event time
     * @param retryLevel  The retry level
     * @return Expired
     */
    public boolean isExpired(long currentTime, long logTime, int retryLevel) {
        // A retry level of zero or below is always due, and level 4 or above is never due. Only
        // levels 1 to 3 depend on time.
        if (retryLevel <= 0) {
            return true;
        }

        if (retryLevel >= MAX_RETRY_LEVEL) {
            return false;
        }

        // The retry policy is indexed from zero, so level 2 uses interval index 1. The row is due
        // once the absolute gap between now and its timestamp reaches that interval; a timestamp
        // in the future counts the same as one in the past.
        int interval = UploadPolicy.getRetryInterval(retryLevel - 1);
        return Math.abs(currentTime - logTime) >= interval;
    }

    /**
     * Delete data by ID list.
     *
     * @param ids ID list
     * @return Number of records deleted
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (helper) {
            // Null or empty input returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = helper.getWritableDatabase();

                // A size hint only: (digits of the first id + 1) × count + 16. For ids [7, 42,
                // 105] that is (1+1)×3+16 = 22, and the builder grows if longer ids need more
                // room.
                int sbLen = (Long.toString(ids.get(0)).length() + 1) * ids.size() + 16;
                StringBuilder sb = new StringBuilder(sbLen);

                // The where clause is built from two leading pieces, the ids joined by a separator
                // piece, and a closing piece. Since the ids are Integers, only digits and minus
                // signs enter the SQL, so no bound arguments are passed.
                sb.append(StringDecoder2.timer(new byte[]{}, 251));
                sb.append(StringDecoder2.timer(new byte[]{}, 77));

                sb.append(ids.get(0));
                for (int i = 1, len = ids.size(); i < len; i++) {
                    sb.append(StringDecoder.adData(new byte[]{}, 79));
                    sb.append(ids.get(i));
                }
                sb.append(StringDecoder.adData(new byte[]{}, 249));

                int deleteCount = db.delete(
                        StringDecoder.adData(new byte[]{}, 21), sb.toString(), null);
                Logger2.i(StringDecoder2.timer(new byte[]{}, 85), StringDecoder2.timer(new byte[]{}, 2) + deleteCount);
                if (Logger2.DEBUG) {
                    Logger2.i(StringDecoder.adData(new byte[]{}, 153),
                            StringDecoder.adData(new byte[]{}, 136) + getCount());
                }
                // Failures also end in 0, so callers cannot tell an error apart from a match on no
                // rows.
                return deleteCount;
            }
            catch (Exception e) {
                Logger2.w(StringDecoder.adData(new byte[]{}, 173), StringDecoder2.timer(new byte[]{}, 215) + e);
            }
        }

        return 0;
    }

    /**
     * Runs an update statement for each id in a single transaction.
     */
    public void markSent(ArrayList<Integer> ids) {
        synchronized (helper) {
            try {
                // Null or empty input returns before the database is opened or a transaction is
                // started.
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                StringDecoder2.timer(new byte[]{}, 164);
                SQLiteDatabase database = null;
                // Selects which log message is written if closing fails
                boolean failed = false;
                try {
                    try {
                        database = helper.getWritableDatabase();
                        // Every statement runs inside one transaction. setTransactionSuccessful is
                        // reached only if all of them run, so endTransaction below either commits
                        // them all or rolls them all back.
                        database.beginTransaction();
                        for (Integer integer : ids) {
                            int id = integer;
                            // Each statement is a format string filled with four pieces and then
                            // the id.
                            database.execSQL(String.format(StringDecoder2.timer(new byte[] {}, 105),
                                    StringDecoder.adData(new byte[] {}, 46),
                                    StringDecoder.adData(new byte[] {}, 54),
                                    StringDecoder.adData(new byte[] {}, 82),
                                    StringDecoder2.timer(new byte[] {}, 115), id));
                        }
                        database.setTransactionSuccessful();
                    }
                    catch (Exception e) {
                        Logger2.w(StringDecoder.adData(new byte[] {}, 215),
                                StringDecoder.adData(new byte[] {}, 124) + e.getMessage());
                        // After a failure in the loop, the transaction is still ended below; since
                        // success was never marked, the whole batch is rolled back.
                        failed = true;
                    }
                }
                catch (Throwable t) {
                    // Handles Throwables that are not Exceptions. It ends the transaction and
                    // closes the database, then rethrows to the outer catch, which logs the
                    // Throwable.
                    if (null != database) {
                        try {
                            database.endTransaction();
                            database.close();
                        }
                        catch (Exception e) {
                            Logger2.w(StringDecoder.adData(new byte[] {}, 130),
                                    StringDecoder2.timer(new byte[] {}, 109) + e.getMessage());
                        }
                    }
                    throw t;
                }
                // Normal path. Closing here means the next helper call reopens the database.
                if (null != database) {
                    try {
                        database.endTransaction();
                        database.close();
                    }
                    catch (Exception e) {
                        // The failed flag only chooses which message is logged when ending or
                        // closing the database fails.
                        if (failed) {
                            Logger2.w(StringDecoder2.timer(new byte[] {}, 24),
                                    StringDecoder.adData(new byte[] {}, 104) + e.getMessage());
                        }
                        else {
                            Logger2.w(StringDecoder.adData(new byte[] {}, 202),
                                    StringDecoder2.timer(new byte[] {}, 61) + e.getMessage());
                        }
                    }
                }
            }
            catch (Throwable t) {
                Logger2.i(StringDecoder2.timer(new byte[] {}, 13),
                        StringDecoder.adData(new byte[] {}, 52) + t.getMessage());
            }
        }
    }

    /**
     * SQLiteOpenHelper for the single event table. Version 1 means onCreate runs only when the
     * database file is first created.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DB_VERSION = 1;
        private static final String DB_NAME = null;
        public static final String TABLE_EVENT = null;

        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_LEVEL = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_TIMESTAMP = null;

        public DatabaseHelper(Context context) {
            // Opens a database file with the default cursor factory, using DB_VERSION as the
            // schema version.
            super(context, StringDecoder2.timer(new byte[] {}, 203), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates the schema with one statement, run once for a new database file.
            db.execSQL(StringDecoder2.timer(new byte[] {}, 16));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
