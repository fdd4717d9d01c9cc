/*
 * Deletes event rows matched by a time-based condition, as a Runnable job. It computes a
 * millisecond threshold and queries with it as the only selection argument. Only when that query
 * returns rows does it delete, using the same clause and argument. It may then log the remaining
 * count.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import strings.runtime.track.codec.SecondaryTrackStringDecoder;
import strings.runtime.track.codec.TrackStringDecoder;

/**
 * Clean up expired events record stored in database.
 */
public class OldRecordCleaner implements Runnable {
    public final EventDatabase database;

    public OldRecordCleaner(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        // Holding the helper's monitor across the query and the delete keeps any code synchronized
        // on the same helper from running between them.
        synchronized (EventDatabase.getHelper(database)) {

            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventDatabase.getHelper(database).getWritableDatabase();
                // threshold: start of the day seven days ago.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so this can cross a year boundary: day-of-year 3
                // minus 7 gives -4, which normalizes to a late-December day of the previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long threshold = calendar.getTimeInMillis();
                String whereClause = SecondaryTrackStringDecoder.decodeText(new byte[]{}, 228);
                String[] conditions = {Long.toString(threshold)};
                cursor = db.query(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 224),
                        new String[]{}, whereClause, conditions, null, null,
                        TrackStringDecoder.decodeText(new byte[]{}, 49));
                // The query serves only as a match check; the delete and its log run only when at
                // least one row matched.
                if (cursor.getCount() != 0) {
                    int deleteRows = db.delete(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 77), whereClause, conditions);
                    Logger2.debug(TrackStringDecoder.decodeText(new byte[]{}, 195),
                            SecondaryTrackStringDecoder.decodeText(new byte[]{}, 150) + deleteRows);
                }
                // Checking the flag first skips the getCount call and the string building when
                // debug output is off.
                if (Logger2.debugEnabled) {
                    Logger2.debug(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 163),
                            TrackStringDecoder.decodeText(new byte[]{}, 8) + database.getCount());
                }
            } catch (Exception e) {
                // Any failure is logged as a warning and swallowed, so the job never throws; the
                // finally block still closes the cursor.
                Logger2.warn(TrackStringDecoder.decodeText(new byte[]{}, 137),
                        SecondaryTrackStringDecoder.decodeText(new byte[]{}, 119) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
