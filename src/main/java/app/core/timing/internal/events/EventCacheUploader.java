/*
 * Caches analytics events in a local SQLite table and uploads them as JSON. queueUpdate posts one
 * event at once and stores it on failure. sync reads a batch of cached rows, deletes them and
 * posts them; if the main address refuses, upload tries the backup address, and if that also
 * fails, processItems reinserts the batch. Both kinds of work run on TaskQueue's single background
 * thread, so they never run at the same time, while uploadState keeps a second sync from being
 * queued before the first ends. init must run before any insert or sync, and a successful batch
 * reply goes through saveConfig.
 */
package app.core.timing.internal.events;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.base.lib.loader.CredentialStore;
import app.core.base.util.http.HttpClient;
import app.core.base.util.http.HttpResponse;
import app.core.lib.base.util.SyncedClock;
import app.core.base.util.support.KeyPrefixes;
import app.core.base.util.support.Logger2;
import app.sdk.base.common.util.PreferenceStore;
import app.core.timing.internal.AppCredentials;
import app.core.timing.internal.database.DatabaseHelper;
import app.core.timing.internal.service.BackupUploader;
import app.core.timing.internal.service.UploadSettings;
import app.core.timing.internal.service.TaskQueue;
import app.core.timing.internal.state.RequestFactory;
import app.core.timing.internal.state.RuntimeState;
import app.core.timing.internal.sync.SyncStatus;
import app.strings.codec.impl.decode.StringCodec;
import app.strings.codec.impl.decode.TextCodec;

/**
 * 事件缓存与上传
 */
public class EventCacheUploader {

    /**
     * 判断当前是否在上传
     * 0:空闲中，1：上传中
     */
    public volatile int uploadState = 0;

    /**
     * 单例
     */
    public static EventCacheUploader instance;

    /**
     * DB操作
     */
    public DatabaseHelper dbHelper;

    /**
     * Static accessor the sync task uses to reach the dbHelper of the enclosing instance.
     */
    public static DatabaseHelper getDbHelper(EventCacheUploader cache) {
        return cache.dbHelper;
    }

    /**
     * Created on the first call; every caller, including the background tasks, then shares this
     * object and so the same dbHelper and uploadState.
     */
    public static EventCacheUploader getInstance() {
        if (instance == null) {
            instance = new EventCacheUploader();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Only the first call builds the helper, at schema version 1, so contexts given later are
        // ignored; until it runs, insertRow drops events and checkState blocks sync.
        if (null == dbHelper) {
            dbHelper = new DatabaseHelper(context, StringCodec.decode(new byte[]{}, 69), null, 1);
        }
    }


    /**
     * 保存key
     */
    public void saveConfig(JSONObject response) {
        Logger2.log(StringCodec.decode(new byte[]{}, 107), TextCodec.decode(new byte[]{}, 82));

        // Each of the three stored keys is written only while it is empty and only from a
        // non-empty reply field, so the first value received is kept and later replies never
        // overwrite it.
        String prefKeyA = KeyPrefixes.PREF_KEY_A;
        if (TextUtils.isEmpty(PreferenceStore.getString(prefKeyA, ""))) {
            String testKey = response.optString(TextCodec.decode(new byte[]{}, 4));
            if (!TextUtils.isEmpty(testKey)) {
                PreferenceStore.putString(prefKeyA, testKey);
                Logger2.log(StringCodec.decode(new byte[]{}, 221), TextCodec.decode(new byte[]{}, 223) + testKey);
            }
        }

        String prefKeyB = KeyPrefixes.PREF_KEY_B;
        if (TextUtils.isEmpty(PreferenceStore.getString(prefKeyB, ""))) {
            String testKey = response.optString(StringCodec.decode(new byte[]{}, 5));
            if (!TextUtils.isEmpty(testKey)) {
                PreferenceStore.putString(prefKeyB, testKey);
                Logger2.log(StringCodec.decode(new byte[]{}, 95), StringCodec.decode(new byte[]{}, 189) + testKey);
            }
        }

        String prefKeyC = KeyPrefixes.PREF_KEY_C;
        if (TextUtils.isEmpty(PreferenceStore.getString(prefKeyC, ""))) {
            String testKey = response.optString(StringCodec.decode(new byte[]{}, 154));
            if (!TextUtils.isEmpty(testKey)) {
                PreferenceStore.putString(prefKeyC, testKey);
                Logger2.log(StringCodec.decode(new byte[]{}, 123), StringCodec.decode(new byte[]{}, 172) + testKey);
            }
        }

        // Credentials are taken only while CredentialStore has no secret, and only when the reply
        // has both a non-empty name and secret; then two flags are set and CredentialStore is
        // updated, so AppCredentials returns them for the next request.
        if (!UploadSettings.getInstance().isTokenSaved()) {
            String AppName = response.optString(TextCodec.decode(new byte[]{}, 60));
            String AppSecret = response.optString(TextCodec.decode(new byte[]{}, 23));
            if (!TextUtils.isEmpty(AppName) && !TextUtils.isEmpty(AppSecret)) {
                PreferenceStore.putInt(StringCodec.decode(new byte[]{}, 223), 1);
                CredentialStore.getInstance().update(AppName, AppSecret, 0);
                PreferenceStore.putBoolean(StringCodec.decode(new byte[]{}, 72), true);
                Logger2.log(TextCodec.decode(new byte[]{}, 254), TextCodec.decode(new byte[]{}, 148) + AppSecret
                        + TextCodec.decode(new byte[]{}, 250) + AppName);
            }
        }

    }

    /**
     * 整合APP基础信息和事件ee
     *
     * @return 返回事件ee
     */
    public JSONObject parseJson(String value) {
        // Returned as null when the text is not valid JSON; if a later step throws, the partly
        // changed object is returned instead.
        JSONObject item = null;

        try {
            item = new JSONObject(value);
            String state = TextCodec.decode(new byte[]{}, 193);
            // optInt gives 0 for a missing field, so an event without this flag is handled like
            // one with 0 and gets its time converted.
            int isFake = item.optInt(state);
            if (isFake == 0) {
                String eventTimeKey = TextCodec.decode(new byte[]{}, 132);
                long eventTime = item.optLong(eventTimeKey);

                long nowValue = SystemClock.elapsedRealtime();
                // The stored time is read against the elapsed-since-boot clock and turned into
                // synced wall-clock time by subtracting its age: with elapsedRealtime 500000, a
                // stored 480000 and a synced now of 9000000, the event gets 8980000. A zero,
                // missing or not-yet-reached time is left as it is.
                if (eventTime > 0 && eventTime < nowValue) {
                    long correctedTime = SyncedClock.getInstance().getDate().getTime();
                    correctedTime = correctedTime - (nowValue - eventTime);
                    item.put(StringCodec.decode(new byte[]{}, 82), correctedTime);
                }
            }
            // Two fields are stripped from every event before it joins a batch, whether or not its
            // time was converted.
            String adServer = StringCodec.decode(new byte[]{}, 240);
            item.remove(adServer);

            String timestamp = StringCodec.decode(new byte[]{}, 151);
            item.remove(timestamp);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(TextCodec.decode(new byte[]{}, 240), StringCodec.decode(new byte[]{}, 210) + e);
        }

        return item;
    }

    /**
     * 插入记录
     */
    public void insertRow(String value, String values) {
        // The first argument is stored as the event name and the second as its JSON text, bound to
        // the insert statement's two placeholders.
        Logger2.log(TextCodec.decode(new byte[]{}, 248), StringCodec.decode(new byte[]{}, 236) + value);
        // Without init there is no table, so the event is only logged and then dropped.
        if (null == dbHelper) {
            Logger2.log(TextCodec.decode(new byte[]{}, 11), TextCodec.decode(new byte[]{}, 207));
            return;
        }

        // A failed insert is logged and swallowed; the caller gets no signal and the row is not
        // kept.
        try {
            String DATABASE_INSERTS = StringCodec.decode(new byte[]{}, 207);
            dbHelper.getWritableDatabase().execSQL(DATABASE_INSERTS, new String[]{
                    value, values});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(StringCodec.decode(new byte[]{}, 202), e.getMessage());
        }

    }

    /**
     * 异步上传单个事件，失败时存入缓存
     */
    public void queueUpdate(final String eventName, final Map<String, Object> data) {
        // The work is queued on TaskQueue's single thread, behind any pending sync, and this
        // method returns at once.
        TaskQueue.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request starts from RequestFactory's body with the application name and
                    // device facts, then gets the secret, name, synced timestamp and one fixed
                    // field.
                    JSONObject requestData = RequestFactory.getInstance().newRequest();
                    requestData.put(StringCodec.decode(new byte[]{}, 224), AppCredentials.getInstance().getSecret());
                    requestData.put(StringCodec.decode(new byte[]{}, 128), AppCredentials.getInstance().getName());
                    String timestampKey = StringCodec.decode(new byte[]{}, 48);
                    requestData.put(timestampKey, SyncedClock.getInstance().getDate().getTime());
                    requestData.put(StringCodec.decode(new byte[]{}, 222), StringCodec.decode(new byte[]{}, 122));
                    String ee = TextCodec.decode(new byte[]{}, 187);
                    // getJSONArray throws if the request holds no such array, which lands in the
                    // catch below and caches the event.
                    JSONArray updates = requestData.getJSONArray(ee);
                    // The whole map becomes one event object appended to the request's array.
                    JSONObject event = new JSONObject(data);
                    updates.put(event);
                    String requestJson = requestData.toString();
                    Logger2.log(TextCodec.decode(new byte[]{}, 250), TextCodec.decode(new byte[]{}, 56) + requestJson);
                    // encode turns the JSON into UTF-8 bytes, which are posted to the main upload
                    // address.
                    byte[] sendData = UploadSettings.getInstance().encode(requestJson);
                    String postKey = UploadSettings.getInstance().getUploadUrl();
                    HttpResponse reply = HttpClient.getInstance().post(postKey, sendData);
                    String result = reply.getBody();
                    Logger2.log(TextCodec.decode(new byte[]{}, 189), TextCodec.decode(new byte[]{}, 246) + postKey
                            + TextCodec.decode(new byte[]{}, 35) + result);

                    // The HTTP status is compared as text with an expected value; only then is the
                    // body parsed for its own code, and only a body code of 200 counts as
                    // delivered.
                    if (TextCodec.decode(new byte[]{}, 74).equals("" + reply.getCode())) {
                        JSONObject respInfo = new JSONObject(result);
                        String codeKey = TextCodec.decode(new byte[]{}, 130);
                        int code = respInfo.optInt(codeKey);

                        String infoKey = StringCodec.decode(new byte[]{}, 196);
                        String info = respInfo.optString(infoKey);
                        if (code == 200) {
                            Logger2.log(StringCodec.decode(new byte[]{}, 183), TextCodec.decode(new byte[]{}, 52) + code
                                    + TextCodec.decode(new byte[]{}, 112) + info);
                        } else {
                            //存入缓存库
                            EventCacheUploader.getInstance().insertRow(eventName, new JSONObject(data).toString());
                            Logger2.log(StringCodec.decode(new byte[]{}, 106), StringCodec.decode(new byte[]{}, 1) + code
                                    + StringCodec.decode(new byte[]{}, 196) + info);
                        }
                    } else {
                        //存入缓存库
                        EventCacheUploader.getInstance().insertRow(eventName, new JSONObject(data).toString());
                        Logger2.log(TextCodec.decode(new byte[]{}, 139), TextCodec.decode(new byte[]{}, 197));
                    }

                } catch (Throwable e) {
                    // Any failure, including a reply body that is not JSON, ends here and caches
                    // the event under its name so a later sync can send it.
                    e.printStackTrace();
                    Logger2.log(TextCodec.decode(new byte[]{}, 171), TextCodec.decode(new byte[]{}, 55) + e);
                    EventCacheUploader.getInstance().insertRow(eventName, new JSONObject(data).toString());
                }
            }
        });
    }

    /**
     * 开始上传
     */
    public synchronized void sync() {
        // The checks run before uploadState is set, so a refused call leaves the state idle.
        if (checkState()) {
            return;
        }
        // Set under the method's lock and before the task is queued, so a second sync arriving
        // before this task runs sees the busy state and returns.
        uploadState = 1;

        TaskQueue.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                StringBuffer rowIds = new StringBuffer();
                JSONArray deleted = null;
                // The batch query ends with getQueryTail, so at most 50 rows are read and a large
                // cache drains over several sync runs.
                Cursor cursor = getDbHelper(EventCacheUploader.this).getWritableDatabase().rawQuery(
                        TextCodec.decode(new byte[]{}, 74) + UploadSettings.getInstance().getQueryTail(), null);
                int total = cursor.getCount();

                // An empty cache ends the run here and frees the busy state.
                if (total == 0) {
                    cursor.close();
                    uploadState = 0;
                    Logger2.log(TextCodec.decode(new byte[]{}, 44), TextCodec.decode(new byte[]{}, 70));
                    return;
                }

                try {
                    JSONObject requestData = RequestFactory.getInstance().newRequest();
                    String token = StringCodec.decode(new byte[]{}, 174);
                    requestData.put(token, AppCredentials.getInstance().getSecret());

                    String nameKey = TextCodec.decode(new byte[]{}, 92);
                    requestData.put(nameKey, AppCredentials.getInstance().getName());
                    String requestKey = TextCodec.decode(new byte[]{}, 151);
                    requestData.put(requestKey, SyncedClock.getInstance().getDate().getTime());

                    // The number of rows in this batch goes into the request next to the
                    // credentials and the synced time.
                    requestData.put(TextCodec.decode(new byte[]{}, 82), total);

                    JSONArray requestArray = requestData.getJSONArray(TextCodec.decode(new byte[]{}, 131));

                    while (cursor.moveToNext()) {

                        int id = cursor.getInt(cursor.getColumnIndex(TextCodec.decode(new byte[]{}, 241)));

                        String eventJson = cursor.getString(cursor.getColumnIndex(StringCodec.decode(new byte[]{}, 157)));
                        // Each row is normalised by parseJson, and its id is appended with a
                        // separator for the delete step.
                        requestArray.put(parseJson(eventJson));
                        rowIds.append(id + TextCodec.decode(new byte[]{}, 159));
                    }
                    cursor.close();

                    // Removes the last character written after the final id; with a one-character
                    // separator s, ids 3, 4 and 7 give "3s4s7".
                    if (rowIds.length() > 0) {
                        rowIds.deleteCharAt(rowIds.length() - 1);
                    }
                    //删除已读取的记录
                    deleteRows(rowIds.toString());
                    // The rows are already deleted, so the batch now exists only in memory;
                    // keeping it in deleted lets the catch reinsert it if anything below throws.
                    deleted = requestArray;

                    String requestJson = requestData.toString();
                    Logger2.log(StringCodec.decode(new byte[]{}, 162), TextCodec.decode(new byte[]{}, 136) + requestJson);
                    // These same encoded bytes are reused by upload if the main address refuses,
                    // so the backup gets an identical body.
                    byte[] encryptData = UploadSettings.getInstance().encode(requestJson);
                    String uploadUrl = UploadSettings.getInstance().getUploadUrl();
                    HttpResponse reply = HttpClient.getInstance().post(uploadUrl, encryptData);
                    String result = reply.getBody();
                    Logger2.log(TextCodec.decode(new byte[]{}, 249), StringCodec.decode(new byte[]{}, 45) + uploadUrl
                            + StringCodec.decode(new byte[]{}, 1) + result);
                    if (TextCodec.decode(new byte[]{}, 207).equals("" + reply.getCode())) {
                        JSONObject respJson = new JSONObject(result);
                        int code = respJson.optInt(TextCodec.decode(new byte[]{}, 185));
                        String info = respJson.optString(StringCodec.decode(new byte[]{}, 227));
                        // Only a body code of 200 frees the busy state here and lets saveConfig
                        // store keys and credentials from the reply.
                        if (code == 200) {
                            saveConfig(respJson);
                            uploadState = 0;
                            Logger2.log(TextCodec.decode(new byte[]{}, 239), StringCodec.decode(new byte[]{}, 76) + code
                                    + StringCodec.decode(new byte[]{}, 66) + info);
                        } else {
                            // A refused batch goes to the backup address; upload frees the busy
                            // state on each of its paths.
                            upload(encryptData, requestArray);
                        }
                    } else {
                        upload(encryptData, requestArray);
                    }
                } catch (Throwable e) {
                    // Any exception frees the busy state; if it came after the delete, the batch
                    // is reinserted, and if it came before, the rows are still in the table.
                    e.printStackTrace();
                    uploadState = 0;
                    if (null != cursor) {
                        cursor.close();
                    }
                    if (null != deleted) {
                        processItems(deleted);
                    }
                    Logger2.logError(TextCodec.decode(new byte[]{}, 224), TextCodec.decode(new byte[]{}, 155) + e);
                }
            }
        });
    }

    /**
     * 上传数据
     */
    public void upload(byte[] postData, JSONArray arrayPost) {
        try {
            // A non-200 status from the backup, or an exception from its post, sends the batch
            // back to the cache; a 200 ends the run without reading the body.
            app.sdk.core.common.network.HttpResult backupReply = BackupUploader.getInstance().post(UploadSettings.getInstance().getBackupUrl(), postData);

            int code = backupReply.getStatus();
            if (code == 200) {
                uploadState = 0;
                Logger2.log(StringCodec.decode(new byte[]{}, 30), StringCodec.decode(new byte[]{}, 76));
            } else {
                Logger2.log(StringCodec.decode(new byte[]{}, 181), TextCodec.decode(new byte[]{}, 192) + code
                        + StringCodec.decode(new byte[]{}, 4) + backupReply.getMessage());
                uploadState = 0;
                processItems(arrayPost);
            }
        } catch (Throwable e) {
            uploadState = 0;
            e.printStackTrace();
            Logger2.log(TextCodec.decode(new byte[]{}, 205), TextCodec.decode(new byte[]{}, 113) + e);
            processItems(arrayPost);
        }
    }

    /**
     * 重新存入缓存
     */
    public void processItems(JSONArray arrayPost) {
        Logger2.log(TextCodec.decode(new byte[]{}, 150), StringCodec.decode(new byte[]{}, 126));

        try {
            // Each event object is reinserted under one fixed name rather than its original one,
            // in array order.
            for (int i = 0; i < arrayPost.length(); i++) {
                JSONObject object = arrayPost.getJSONObject(i);
                insertRow(TextCodec.decode(new byte[]{}, 210), object.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(StringCodec.decode(new byte[]{}, 47), StringCodec.decode(new byte[]{}, 243) + e);
        }
    }

    /**
     * Returns true when sync must not start, checking in this order: a run in progress, an empty
     * application name, an unsynced clock, missing credentials, and no database.
     */
    public boolean checkState() {
        //上传中
        if (uploadState == 1) {
            Logger2.log(TextCodec.decode(new byte[]{}, 65), TextCodec.decode(new byte[]{}, 68));
            return true;
        }

        if (!UploadSettings.getInstance().isInitialized(RuntimeState.getInstance().appName)) {
            Logger2.log(StringCodec.decode(new byte[]{}, 92), TextCodec.decode(new byte[]{}, 210));
            return true;
        }

        // An unsynced clock starts a clock sync and skips this run, so a later call can find it
        // synced.
        if (!SyncedClock.getInstance().synced) {
            SyncedClock.getInstance().sync();
            Logger2.log(StringCodec.decode(new byte[]{}, 165), StringCodec.decode(new byte[]{}, 64));
            return true;
        }

        long now = System.currentTimeMillis();
        long interval = SyncStatus.getInstance().lastSync;

        // With no previous sync, where lastSync is 0, a missing name or secret blocks the upload.
        if (interval == 0 && (TextUtils.isEmpty(AppCredentials.getInstance().getName())
                || TextUtils.isEmpty(AppCredentials.getInstance().getSecret()))) {
            Logger2.log(TextCodec.decode(new byte[]{}, 14), TextCodec.decode(new byte[]{}, 172) + interval
                    + StringCodec.decode(new byte[]{}, 136));
            return true;
        }

        // Otherwise missing credentials block only within 60000 ms of lastSync: with lastSync at
        // 100000, a call at 150000 waits and one at 170000 goes ahead without them.
        if ((now - interval) <= 60000 && (TextUtils.isEmpty(AppCredentials.getInstance().getName())
                || TextUtils.isEmpty(AppCredentials.getInstance().getSecret()))) {
            Logger2.log(TextCodec.decode(new byte[]{}, 120), TextCodec.decode(new byte[]{}, 29));
            return true;
        }

        // Checked last, so an uninitialised cache still lets the clock sync above start.
        if (null == dbHelper) {
            Logger2.log(StringCodec.decode(new byte[]{}, 235), StringCodec.decode(new byte[]{}, 23));
            return true;
        }

        return false;
    }

    /**
     * 删除数据
     */
    public void deleteRows(String ids) {
        // Without a database the call is logged and ignored.
        if (dbHelper == null) {
            Logger2.log(TextCodec.decode(new byte[]{}, 208), TextCodec.decode(new byte[]{}, 166));
            return;
        }

        try {
            // The id list is placed between a fixed prefix and suffix of the delete statement, so
            // it must be the joined ids that sync builds.
            String DATABASE_DELETE = StringCodec.decode(new byte[]{}, 255) + ids + TextCodec.decode(new byte[]{}, 102);
            dbHelper.getWritableDatabase().execSQL(DATABASE_DELETE);
            Logger2.log(TextCodec.decode(new byte[]{}, 33), TextCodec.decode(new byte[]{}, 7) + ids
                    + TextCodec.decode(new byte[]{}, 87));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(TextCodec.decode(new byte[]{}, 79), e.getMessage());
        }

    }

    /**
     * 获取数据库里的事件总数
     */
    public synchronized int getDbEventCount() {
        Cursor cursor = null;
        // Stays -1 when the count cannot be read, including before init, since the resulting
        // NullPointerException is caught below.
        int count = -1;
        try {
            cursor = dbHelper.getWritableDatabase().rawQuery(TextCodec.decode(new byte[]{}, 203), null);
            cursor.moveToFirst();
            // The count is taken from the first column of the query's first row.
            count = cursor.getInt(0);
        } catch (Throwable e) {
            Logger2.logError(StringCodec.decode(new byte[]{}, 55), StringCodec.decode(new byte[]{}, 216) + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return count;
    }
}
