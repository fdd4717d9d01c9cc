/*
 * Deletes stored event records older than the start of the day seven days back, then records in
 * UploadPolicy whether any events remain. All work happens inside run() while holding the
 * EventStore's database helper as a lock, so it does not overlap other code that locks the same
 * helper. Failures are logged and swallowed, and the cursor is always closed.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import protect.runtime.strings.codec.decoder.StringDecoder;
import protect.runtime.strings.codec.decoder.StringDecoder2;

public class ExpiredRecordCleaner implements Runnable {
    public final EventStore store;

    public ExpiredRecordCleaner(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        // The helper object itself is the monitor, so every writer that synchronizes on it is held
        // off until the cleanup and recount finish.
        synchronized (EventStore.getDbHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(store).getWritableDatabase();
                // Start of the day seven days ago
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a negative or small day rolls into the
                // previous year, e.g. day 3 minus 7 lands on a late-December day.
                nowCalendar.set(Calendar.DAY_OF_YEAR, nowCalendar.get(Calendar.DAY_OF_YEAR) - 7);
                nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
                nowCalendar.set(Calendar.MINUTE, 0);
                nowCalendar.set(Calendar.SECOND, 0);
                long time = nowCalendar.getTimeInMillis();
                String selection = StringDecoder.decode(new byte[]{}, 116);
                String[] selectionArgs = new String[]{Long.toString(time)};
                // The query uses an empty projection and serves only to learn whether any rows
                // match the cutoff before deleting.
                cursor = db.query(StringDecoder.decode(new byte[]{}, 99), new String[0], selection, selectionArgs, null, null, StringDecoder.decode(new byte[]{}, 112));
                if (cursor.getCount() != 0) {
                    // Delete runs only when the query found matching rows and reuses the same
                    // selection and cutoff argument.
                    int deletedNum = db.delete(StringDecoder2.decode(new byte[]{}, 240), selection, selectionArgs);

                    Logger2.i(StringDecoder2.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 89) + deletedNum);
                }

                long eventCount = EventStore.getInstance().getCount();
                // The store-empty flag is refreshed on every run, even when nothing was deleted.
                UploadPolicy.setStoreEmpty(eventCount == 0);
                Logger2.i(StringDecoder2.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 101) + eventCount);
            } catch (Exception e) {
                Logger2.d(StringDecoder2.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 2) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
