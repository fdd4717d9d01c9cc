/*
 * Keeps an in-memory cache of per-key configuration records that are stored in a local SQLite
 * database, and answers typed lookups against them with caller-supplied defaults. Reads go through
 * getEntry or findJsonItem. These call loadEntry when a key is missing from configs or flagged in
 * dirtyFlags, and loadEntry runs a query task on the worker thread and waits for it. saveEntries
 * upserts a batch of records in one transaction and flags each written key dirty, so the next read
 * reloads it from the database. The two concurrent maps are the state shared between caller
 * threads and the worker thread.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.cache.WorkThreadHandler;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import obfuscation.strings.runtime.decoder.impl.SecondaryStringDecoder;
import obfuscation.strings.runtime.decoder.impl.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String DEFAULT_TAG = null;
    /**
     * Fallback returned by getRate and parseSampleRate when nothing usable is found; it also
     * equals the top of the 0 to 100 range that parseSampleRate accepts.
     */
    private final static int DEFAULT_SAMPLE_RATE = 100;
    /**
     * Key to cached record, filled by loadEntry after a successful query.
     */
    private ConcurrentHashMap<String, CacheRecord> configs = new ConcurrentHashMap<>();
    /**
     * TRUE after saveEntries writes a key and FALSE after loadEntry stores it; a key with no flag
     * counts as clean, which is why readers check containsKey before unboxing.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    private EventDbHelper dbHelper;

    /**
     * Runs once, inside Holder's static initializer, so the helper is built from whatever
     * AppContext returns on the first getInstance call.
     */
    private ConfigManager() {
        Context context = AppContext.getContext();
        dbHelper = new EventDbHelper(context);
    }

    /**
     * The JVM initializes Holder on first use, which gives one shared instance without explicit
     * locking.
     */
    public static ConfigManager getInstance() {
        return Holder.get();
    }

    /**
     * Returns at once; until the worker thread has written the records and flagged their keys
     * dirty, reads still see the old cached values.
     */
    public void saveEntriesAsync(ArrayList<CacheRecord> arrayList) {
        WorkThreadHandler.post(new SaveEntriesTask(this, arrayList));
    }

    /**
     * Blocks the caller until the worker thread has run the delete; an execution failure or
     * interruption is printed and swallowed, so the caller cannot tell whether the delete
     * happened.
     */
    public void deleteEntry(String str) {
        DeleteRecordTask deleteTask = new DeleteRecordTask(this, str);
        FutureTask futuretask = new FutureTask(deleteTask, null);
        WorkThreadHandler.post(futuretask);
        try {
            futuretask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing key, id or item gives defaultValue, and so does a JSONException from getBoolean when
     * the field is absent or not a boolean, for example a field holding "yes".
     */
    public boolean getBooleanValue(String key, String id, String field, boolean defaultValue) {
        try {
            JSONObject findJsonItem = findJsonItem(key,id);
            if (findJsonItem == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 252));
                return defaultValue;
            }
            return findJsonItem.getBoolean(field);
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 11) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Like getBooleanValue; org.json's getInt coerces numbers and numeric strings, so a field
     * holding 3.9 returns 3.
     */
    public int getInt(String key, String id, String field, int defaultValue) {
        try {
            JSONObject findJsonItem = findJsonItem(key,id);
            if (findJsonItem == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 91));
                return defaultValue;
            }
            return findJsonItem.getInt(field);
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 62) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Same default rules as getBooleanValue, with the field coerced to long.
     */
    public long getLong(String key, String id, String field, long defaultValue) {
        try {
            JSONObject findJsonItem = findJsonItem(key,id);
            if (findJsonItem == null) {
                Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 220));
                return defaultValue;
            }
            return findJsonItem.getLong(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 185) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Same default rules as getBooleanValue, with the field coerced to double.
     */
    public double getDouble(String key, String id, String field, double defaultValue) {
        try {
            JSONObject findJsonItem = findJsonItem(key,id);
            if (findJsonItem == null) {
                Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 21));
                return defaultValue;
            }
            return findJsonItem.getDouble(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 20) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Same default rules as getBooleanValue; org.json's getString turns non-string values into
     * text, so a number 5 returns "5".
     */
    public String getString(String key, String id, String field, String defaultValue) {
        try {
            JSONObject findJsonItem = findJsonItem(key,id);
            if (findJsonItem == null) {
                Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 65));
                return defaultValue;
            }
            return findJsonItem.getString(field);
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 182) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Returns the first element of a named array inside the record's extras whose id field equals
     * id, or null when an argument is empty, the record, extras or array is absent, nothing
     * matches, or anything throws. Because id is non-empty here and optString yields "" for a
     * missing field, items without an id field never match. An array element that is not an object
     * makes getJSONObject throw, which ends the scan with null.
     */
    private JSONObject findJsonItem(String key, String id) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(id)) {
            return null;
        }
        try {
            // Reload when the entry is missing or marked dirty
            if (configs.get(key) == null || dirtyFlags.containsKey(key) && dirtyFlags.get(key).booleanValue()) {
                loadEntry(key);
            }
            // Read the map again: loadEntry leaves it unchanged when the query returns null, fails
            // or times out.
            CacheRecord cacheRecord = configs.get(key);
            if (cacheRecord == null) {
                return null;
            }
            JSONObject jSONObject = cacheRecord.extras;
            if (jSONObject != null) {
                JSONArray optJSONArray = jSONObject.optJSONArray(SecondaryStringDecoder.decode(new byte[]{}, 154));
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject listItem = optJSONArray.getJSONObject(i);
                        if (TextUtils.equals(id, listItem.optString(SecondaryStringDecoder.decode(new byte[]{}, 209)))) {
                            if (Logger2.DEBUG) {
                                Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 73), SecondaryStringDecoder.decode(new byte[]{}, 242) + (listItem != null ? listItem.toString() : ""));
                            }
                            return listItem;
                        }
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, 152), SecondaryStringDecoder.decode(new byte[]{}, 46) + e.toString());
        }
        return null;
    }

    /**
     * Returns "" only when there is no record; a record whose category is null yields null.
     */
    public String getStringValue(String key) {
        CacheRecord entry = getEntry(key);
        return entry != null ? entry.category : "";
    }

    /**
     * optInt yields 0 when the field is missing or not numeric, the same as having no record or no
     * extras.
     */
    public int getIntValue(String key) {
        CacheRecord entry = getEntry(key);
        JSONObject jSONObject;
        return (entry == null || (jSONObject = entry.extras) == null) ? 0 : jSONObject.optInt(StringDecoder.decode(new byte[]{}, 127));
    }

    /**
     * No record gives 0 here, unlike getRate, which falls back to DEFAULT_SAMPLE_RATE.
     */
    public int getLocalPercent(String key) {
        CacheRecord entry = getEntry(key);
        return entry != null ? (int) entry.samplePercent : 0;
    }



    public static class Holder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private Holder() {}

        public static ConfigManager get() {
            return INSTANCE;
        }
    }

    /**
     * Uses the same reload rule as findJsonItem. If a reload fails, it returns whatever the map
     * already holds, which may be a stale record for a dirty key or null for an unknown one.
     */
    public CacheRecord getEntry(String str) {
        Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 170) + str);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 46), SecondaryStringDecoder.decode(new byte[]{}, 79) + dirtyFlags + SecondaryStringDecoder.decode(new byte[]{}, 202) + configs.get(str));
        try {
            if (configs.get(str) == null || dirtyFlags.containsKey(str) && dirtyFlags.get(str).booleanValue()) {
                loadEntry(str);
            }
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 239), SecondaryStringDecoder.decode(new byte[]{}, 13) + e.getMessage());
        }
        return configs.get(str);
    }

    /**
     * Blocks the caller for up to five seconds. After a timeout, an error or a null result, the
     * map and flag are left as they were, so a dirty key stays dirty and is retried on the next
     * read. The future is not cancelled, so after a timeout the query still runs and its result is
     * discarded.
     */
    public void loadEntry(String key) {
        FutureTask futureTask = new FutureTask<CacheRecord>(new QueryRecordTask(this, key));
        WorkThreadHandler.post(futureTask);
        try {
            // Wait at most five seconds for the worker thread
            CacheRecord cacheRecord = (CacheRecord) futureTask.get(5L, TimeUnit.SECONDS);
            if (cacheRecord != null) {
                configs.put(key, cacheRecord);
                // The record is stored before the flag is cleared, so a reader that sees the clean
                // flag also finds the new record.
                dirtyFlags.put(key, Boolean.FALSE);
                if (Logger2.DEBUG) {
                    Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 60) + key
                            + StringDecoder.decode(new byte[]{}, 9) + cacheRecord.toString());
                }
            }
        } catch (Exception e2) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 72), SecondaryStringDecoder.decode(new byte[]{}, 44) + e2.toString());
        }
    }

    /**
     * Returns false when there is no record, no extras or no such field; the has check aside,
     * optBoolean also gives false for non-boolean values other than the strings "true" or "false".
     */
    public boolean getBooleanByKey(String key, String str2) {
        boolean z = false;
        try {
            CacheRecord entry = getEntry(key);
            if (entry != null) {
                JSONObject entryExtras = entry.extras;
                if (entryExtras != null && entryExtras.has(str2)) {
                    z = entry.extras.optBoolean(str2);
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 16) + e.toString());
        }
        return z;
    }

    /**
     * Priority is the per-id rate field of the matching list item, then the record's
     * samplePercent, then 100. For example, with samplePercent 30, an item holding 10 gives 10, an
     * item without the field makes getInt return -1 and gives 30, and a key that cannot be loaded
     * gives 100. A stored -1 is treated the same as a missing field, and no range check is
     * applied.
     */
    public long getRate(String str, String str2) {
        long j = DEFAULT_SAMPLE_RATE;
        if (TextUtils.isEmpty(str)) {
            return j;
        }
        try {
            // Only a missing key is loaded here; a dirty key is reloaded inside findJsonItem
            // through getInt.
            if (configs.get(str) == null) {
                loadEntry(str);
            }
            if (configs.get(str) != null) {
                int i = getInt(str, str2, StringDecoder.decode(new byte[]{}, 137), -1);
                if (i == -1) {
                    CacheRecord cacheRecord = configs.get(str);
                    if (cacheRecord != null) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 195), SecondaryStringDecoder.decode(new byte[]{}, 97) + cacheRecord.samplePercent);
                        return cacheRecord.samplePercent;
                    }
                }
                Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 15) + i);
                return (long) i;
            }
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 105), SecondaryStringDecoder.decode(new byte[]{}, 236) + e.toString());
        }
        Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 189), SecondaryStringDecoder.decode(new byte[]{}, 72));
        return  DEFAULT_SAMPLE_RATE;
    }

    /**
     * A missing, non-numeric or out-of-range field yields 100, so 150 and -5 both give 100 while 0
     * and 100 are kept; a null object throws inside the try and also gives 100.
     */
    private static int parseSampleRate(JSONObject jSONObject) {
        try {
            int optInt = jSONObject.optInt(StringDecoder.decode(new byte[]{}, 50), DEFAULT_SAMPLE_RATE);
            return (optInt < 0 || optInt > 100) ? DEFAULT_SAMPLE_RATE : optInt;
        } catch (Exception e) {
            Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 163) + e.getMessage());
            return DEFAULT_SAMPLE_RATE;
        }
    }

    public static int getSampleRate(JSONObject jSONObject) {
        return parseSampleRate(jSONObject);
    }

    /**
     * optString yields "" for a missing field, so "" covers no record, no extras and no field
     * alike.
     */
    public String getStringField(String str) {
        String str2;
        CacheRecord entry = getEntry(str);
        if (entry != null) {
            JSONObject jSONObject = entry.extras;
            str2 = jSONObject != null ? jSONObject.optString(SecondaryStringDecoder.decode(new byte[]{}, 193)) : "";
        } else {

            str2 = "";
        }
        return str2;
    }

    /**
     * Exposes the private saveEntries to code outside the class that holds a manager reference.
     */
    public static void persistEntries(ConfigManager holder, ArrayList<CacheRecord> arrayList) {
        holder.saveEntries(arrayList);
    }

    /**
     * Writes the whole batch in one transaction: for each record it counts rows matching its
     * eventId, then updates if any exist, otherwise inserts. extras and category are only put when
     * non-null, so an update leaves those stored columns unchanged in that case.
     */
    private void saveEntries(ArrayList<CacheRecord> arrayList) {
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            // The where clause is built once and reused for both the count and the update, with
            // the eventId as its single argument.
            String decode = StringDecoder.decode(new byte[]{}, 103);

            for (CacheRecord next : arrayList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(new byte[]{}, 160), next.eventId);
                contentValues.put(StringDecoder.decode(new byte[]{}, 126), next.timestamp);
                if (next.extras != null) {
                    contentValues.put(SecondaryStringDecoder.decode(new byte[]{}, 119), next.extras.toString());
                }
                if (next.category != null) {
                    contentValues.put(StringDecoder.decode(new byte[]{}, 62), next.category);
                }
                if (DatabaseUtils.queryNumEntries(writableDatabase, StringDecoder.decode(new byte[]{}, 174), decode, new String[]{next.eventId}) > 0) {
                    int update = writableDatabase.update(StringDecoder.decode(new byte[]{}, 39), contentValues, decode, new String[]{next.eventId});
                    Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 128), SecondaryStringDecoder.decode(new byte[]{}, 252) + update);
                } else {
                    long insert = writableDatabase.insert(SecondaryStringDecoder.decode(new byte[]{}, 181), null, contentValues);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 53), SecondaryStringDecoder.decode(new byte[]{}, 199) + insert);
                }
                // Mark as dirty so the next read reloads from the database
                dirtyFlags.put(next.eventId, Boolean.TRUE);
            }
            // Without this call, endTransaction rolls back every write in the batch.
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // Failures are logged and swallowed; the transaction was never marked successful, so
            // ending it discards the batch and the caller sees no error.
            Logger2.error(StringDecoder.decode(new byte[]{}, 58), SecondaryStringDecoder.decode(new byte[]{}, 131), e);
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception e3) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 98), SecondaryStringDecoder.decode(new byte[]{}, 16) + e3);
                }
            }
            return;
        } catch (Throwable th) {
            // Non-Exception throwables still end the transaction before being rethrown, so the
            // database is not left inside an open transaction.
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception e2) {
                    Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 71) + e2);
                }
            }
            throw th;
        }
        // Normal path: ending the transaction here commits the batch.
        if (writableDatabase != null) {
            try {
                writableDatabase.endTransaction();
            } catch (Exception e3) {
                Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 239), SecondaryStringDecoder.decode(new byte[]{}, 115) + e3);
            }
        }
    }

    /**
     * Static accessor that hands the manager's database helper to code outside the class.
     */
    public static EventDbHelper getDbHelper(ConfigManager cache) {
        return cache.dbHelper;
    }
}
