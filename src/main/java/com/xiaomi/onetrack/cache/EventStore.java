/*
 * Keeps analytics event payloads in a local SQLite table, each stored as an AES-encrypted JSON
 * blob, so they can be uploaded later in batches. Callers hand payloads to postInsert, which
 * queues a ReportTask on the worker thread; the static insertEvent bridge lets such a task reach
 * the private insertRecord. An uploader calls queryEvents to read a batch with its row ids, then
 * passes those ids to deleteByIds. Inserts and deletes lock on the shared dbHelper, and both
 * update UploadPolicy's store-empty flag. The lazily built singleton also registers one shared
 * broadcast receiver.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.onetrack.security.CryptoUtil;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.internal.codec.text.StringDecoder;
import guard.strings.internal.codec.text.StringDecoder2;

/**
 * A process-wide singleton, obtained through getInstance or init, whose single DatabaseHelper
 * backs every read and write.
 */
public class EventStore {
    private static final boolean DEBUG_ENABLED = false;
    /**
     * Limit on an encrypted payload in bytes, 200 × 1024; insertRecord drops larger payloads
     * rather than storing them.
     */
    private static final int MAX_BLOB_SIZE = 204800;
    private static final int MAX_RECORD_COUNT = 300;
    /**
     * Budget for one queryEvents batch, 300 × 1024, counted in characters of decrypted JSON rather
     * than bytes.
     */
    private static final int MAX_TOTAL_SIZE = 307200;
    private static final int RETENTION_DAYS = 7;
    private static final String TABLE_NAME = StringDecoder.decode(new byte[]{}, 98);
    private static final String TAG = StringDecoder.decode(new byte[]{}, 63);
    /**
     * Set once inside init's double-checked block and never reset, so later init calls reuse the
     * same store.
     */
    private static EventStore instance;
    /**
     * One receiver instance, built in the static block, is registered with the context on every
     * init call.
     */
    private static BroadcastReceiver receiver;
    private DatabaseHelper dbHelper;

    private EventStore() {
        // The helper only opens the database on its first getReadable/getWritableDatabase call,
        // not here.
        this.dbHelper = new DatabaseHelper(AppContext.getContext());
        // Queues an ExpiredRecordCleaner on the worker thread, so construction does not wait for
        // that task.
        scheduleInit();
    }

    static {
        EventReceiver eventReceiver = new EventReceiver();
        receiver = eventReceiver;
    }

    /**
     * Schema version 1: onCreate runs a single create statement, and onUpgrade is empty, so
     * raising the version would keep the old table as is.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COL_DATA = null;
        public static final String COL_EXTRA = null;
        public static final String COL_FLAG = null;
        public static final String COL_ID = null;
        public static final String COL_NAME = null;
        public static final String COL_SIZE = null;
        public static final String COL_STATUS = null;
        public static final String COL_TIME = null;
        public static final String COL_TYPE = null;
        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 36),
                    null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder2.decode(new byte[]{}, 171));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    static {
        instance = null;
    }

    /**
     * Static accessor so package classes such as the worker tasks can reach the helper without it
     * being public on the instance.
     */
    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Subscribes the shared receiver to two broadcast actions; it is called again on each init,
     * not only when the instance is first created.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{},
                123));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 1));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Deletes every row by passing no where clause; errors are only printed, so callers carry on
     * even if the table was not cleared.
     */
    private void deleteAll() {
        try {
            this.dbHelper.getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 106), null, null);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 205),
                    StringDecoder2.decode(new byte[]{}, 164));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows through DatabaseUtils.queryNumEntries, which runs a COUNT query on the readable
     * database.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(),
                StringDecoder.decode(new byte[]{}, 236));
    }

    /**
     * Static entry point into the private insertRecord, so another class can perform the write on
     * the worker thread.
     */
    public static void insertEvent(EventStore store, EventPayload eventPayload) {
        store.insertRecord(eventPayload);
    }

    public static EventStore getInstance() {
        // A first call here both builds the store and registers the receiver, using the
        // application context.
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs under the dbHelper lock, the same one deleteByIds takes, so an insert and a delete
     * never interleave.
     */
    private void insertRecord(EventPayload eventPayload) {
        synchronized (this.dbHelper) {
            // Invalid payloads are logged with their event name and skipped, with no row written.
            if (!eventPayload.isValid()) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 8),
                        StringDecoder.decode(new byte[]{}, 42)
                                + eventPayload.getEventName());
                return;
            }
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[]{}, 59), eventPayload.getToken());
            contentValues.put(StringDecoder2.decode(new byte[]{}, 229), eventPayload.getPackageName());
            contentValues.put(StringDecoder.decode(new byte[]{}, 102), eventPayload.getEventName());
            contentValues.put(StringDecoder.decode(new byte[]{}, 33), Integer.valueOf(eventPayload.getType()));
            // The stored time is the write time on the worker thread, not the moment the caller
            // queued the payload.
            contentValues.put(StringDecoder2.decode(new byte[]{}, 186), Long.valueOf(System.currentTimeMillis()));
            // Only the extra JSON is encrypted; token, package, name and type above stay readable
            // in their own columns.
            byte[] encrypt = encrypt(eventPayload.getExtra().toString());
            // Oversized payloads are dropped instead of stored
            if (encrypt.length > MAX_BLOB_SIZE) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 206),
                        StringDecoder2.decode(new byte[]{}, 180));
                return;
            }
            contentValues.put(StringDecoder.decode(new byte[]{}, 39), encrypt);
            long insert = writableDatabase.insert(StringDecoder2.decode(new byte[]{}, 12), null, contentValues);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 55),
                    StringDecoder2.decode(new byte[]{}, 43) + insert);
            // SQLiteDatabase.insert returns -1 on failure, so the event-time save and the
            // store-empty flag change only after a row really exists.
            if (insert != -1) {
                if (Logger2.isDebug) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 167),
                            StringDecoder.decode(new byte[]{}, 246)
                                    + getCount());
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Only for one particular event name is the write time also saved through
                // AppInfoUtil.
                if (StringDecoder2.decode(new byte[]{}, 255).equals(eventPayload.getEventName())) {
                    AppInfoUtil.saveEventTime(currentTimeMillis);
                }
                // Clearing the empty flag tells UploadPolicy that there is now data to send.
                UploadPolicy.setStoreEmpty(false);
            }
        }
    }

    /**
     * Double-checked locking makes only the first caller build the instance when several threads
     * race here.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * Returns as soon as the task is queued, so the row may not exist yet when this method ends.
     */
    public synchronized void postInsert(EventPayload eventPayload) {
        WorkThreadHandler.post(new ReportTask(this, eventPayload));
    }

    /**
     * Reads stored events in order until a record above the given priority
     * is reached or the total payload size limit is hit.
     */
    public QueryResult queryEvents(int maxPriority) {
        Cursor query = null;
        try {
            query = this.dbHelper.getReadableDatabase()
                    .query(StringDecoder.decode(new byte[]{}, 56), null, null, null, null, null, StringDecoder2.decode(new byte[]{}, 42));
            // Column positions are looked up once, before the loop, and reused for every row.
            int idIndex = query.getColumnIndex(StringDecoder.decode(new byte[]{}, 232));
            int columnIndex2 = query.getColumnIndex(StringDecoder2.decode(new byte[]{}, 159));
            query.getColumnIndex(StringDecoder2.decode(new byte[]{}, 52));
            query.getColumnIndex(StringDecoder2.decode(new byte[]{}, 155));
            int priorityIndex = query.getColumnIndex(StringDecoder.decode(new byte[]{}, 183));
            int dataIndex = query.getColumnIndex(StringDecoder.decode(new byte[]{}, 13));
            int columnIndex5 = query.getColumnIndex(StringDecoder2.decode(new byte[]{}, 87));
            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            int firstRow = 1;
            int count = 0;
            int totalLength = 0;
            while (true) {
                long id;
                if (!query.moveToNext()) {
                    break;
                }
                id = query.getLong(idIndex);
                query.getLong(columnIndex5);
                query.getString(columnIndex2);
                String json = null;
                byte[] blob = query.getBlob(dataIndex);
                if (blob != null) {
                    // A row whose blob is null keeps json as null, and the parse below then fails.
                    String decrypted = decrypt(blob);
                    json = decrypted;
                }
                // Only the first row's priority decides whether anything is returned
                if (firstRow != 0) {
                    // Example: with maxPriority 2, a first row of priority 3 breaks at once, ids
                    // stays empty, and the method returns null.
                    int priority = query.getInt(priorityIndex);
                    if (priority > maxPriority) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 44),
                                StringDecoder.decode(new byte[]{}, 26) + maxPriority + StringDecoder2.decode(new byte[]{}, 15) + priority);
                        break;
                    }
                    firstRow = 0;
                }
                // A parse failure here is not caught by the inner try and ends in the outer
                // Exception handler, which returns null for the whole batch.
                JSONObject event = new JSONObject(json);
                try {
                    events.put(event);
                    ids.add(Long.valueOf(id));
                    count++;
                } catch (Exception e2) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 203),
                            StringDecoder.decode(new byte[]{}, 155),
                            e2);
                }
                // The batch may overshoot the budget by one record: with 100000-character rows,
                // the fourth row brings the total to 400000, and it is added before the loop
                // stops.
                totalLength += json.length();
                if (totalLength >= MAX_TOTAL_SIZE) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 204),
                            StringDecoder.decode(new byte[]{}, 99)
                                    + totalLength);
                    break;
                }
            }
            if (ids.size() > 0) {
                boolean isLast = true;
                // After a size break the cursor still sits on the row just added, so isLast
                // reflects that row's priority; after the final row it is true.
                if (!query.isAfterLast()) {
                    isLast = query.getInt(priorityIndex) > maxPriority;
                } else {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 73),
                            StringDecoder.decode(new byte[]{}, 39));
                }
                QueryResult queryResult = new QueryResult(events, count, ids, isLast);
                // The cursor is closed before each return; the Throwable handler closes it too
                // before rethrowing.
                if (query != null) {
                    query.close();
                }
                return queryResult;
            }
            if (query != null) {
                query.close();
                return null;
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            // A record too large to read: the whole table is cleared
            Logger2.error(StringDecoder.decode(new byte[]{}, 152),
                    StringDecoder.decode(new byte[]{}, 8), e);
            // Clearing the table drops every stored event, sent or not, so a later query is not
            // blocked again by the same oversized row.
            deleteAll();
            if (query != null) {
                query.close();
                return null;
            }
            return null;
        } catch (Exception e3) {
            // Any other failure is logged at debug level only and returned as null, which looks
            // the same to callers as an empty store.
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 61), "", e3);
            if (query != null) {
                query.close();
                return null;
            }
            return null;
        } catch (Throwable throwable) {
            if (query != null) {
                query.close();
            }
            throw throwable;
        }
    }

    public void scheduleInit() {
        WorkThreadHandler.post(new ExpiredRecordCleaner(this));
    }

    /**
     * Returns how many rows were removed; null, empty input or a failure returns 0 without
     * changing the store-empty flag.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (this.dbHelper) {
            if (ids != null) {
                if (ids.size() != 0) {
                    try {
                        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();

                        // Capacity guess from the first id's digit count: ids 1234, 1235 and 1236
                        // give (4 + 1) × 3 + 16 = 31 characters.
                        StringBuilder sb = new StringBuilder(((Long.toString(
                                ids.get(0).longValue()).length() + 1) * ids.size()) + 16);
                        sb.append(StringDecoder2.decode(new byte[]{}, 196));
                        sb.append(StringDecoder2.decode(new byte[]{}, 71));
                        sb.append(ids.get(0));
                        // The first id is added before the loop so the separator only goes between
                        // ids.
                        for (int index = 1; index < ids.size(); index++) {
                            sb.append(StringDecoder.decode(new byte[]{}, 242));
                            sb.append(ids.get(index));
                        }
                        sb.append(StringDecoder2.decode(new byte[]{}, 27));

                        int delete = writableDatabase.delete(StringDecoder.decode(new byte[]{}, 77),
                                sb.toString(), null);

                        Logger2.debug(StringDecoder.decode(new byte[]{}, 67),
                                StringDecoder.decode(new byte[]{}, 7) + delete);

                        // Recounts after the delete so the empty flag matches the table, including
                        // rows that arrived through other inserts.
                        long count = getInstance().getCount();
                        UploadPolicy.setStoreEmpty(count == 0);

                        Logger2.debug(StringDecoder.decode(new byte[]{}, 1),
                                StringDecoder2.decode(new byte[]{}, 53) + count);

                        return delete;
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 142),
                                StringDecoder2.decode(new byte[]{}, 12)
                                        + e);
                        return 0;
                    }
                }
                return 0;
            }
            return 0;
        }
    }

    public static byte[] encrypt(String str) {
        // The key bytes are turned into a lowercase-flag hex string whose characters serve as the
        // AES key; str.getBytes uses the platform default charset.
        return CryptoUtil.encryptAes(str.getBytes(), DigestUtils.toHexString(ByteCodec.getKeyBytes(), true).getBytes());
    }

    public static String decrypt(byte[] data) {
        // Must derive the key exactly as encrypt does, or rows already stored could no longer be
        // read back.
        return new String(CryptoUtil.decryptAes(data, DigestUtils.toHexString(ByteCodec.getKeyBytes(), true).getBytes()));
    }
}
