package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import u6b1au8975u6b1au6b1au6b1au7e92u77d8u8975u7e92.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92.u6b1au8070u7e92u6b1au8070u8975.u6b1au8070u7e92u6b1au8070u8975.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2;
import u6b1au8975u6b1au6b1au6b1au7e92u77d8u8975u7e92.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92.u6b1au8070u7e92u6b1au8070u8975.u6b1au8070u7e92u6b1au8070u8975.u6b1au8070u7e92u6b1au8070u8975;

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
        synchronized (EventDatabase.getHelper(database)) {

            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventDatabase.getHelper(database).getWritableDatabase();
                // threshold: start of the day seven days ago.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long threshold = calendar.getTimeInMillis();
                String whereClause = u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2.欚聰纒欚聰襵(new byte[]{}, 228);
                String[] conditions = {Long.toString(threshold)};
                cursor = db.query(u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2.欚聰纒欚聰襵(new byte[]{}, 224),
                        new String[]{}, whereClause, conditions, null, null,
                        u6b1au8070u7e92u6b1au8070u8975.欚聰纒欚聰襵(new byte[]{}, 49));
                if (cursor.getCount() != 0) {
                    int deleteRows = db.delete(u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2.欚聰纒欚聰襵(new byte[]{}, 77), whereClause, conditions);
                    Logger2.debug(u6b1au8070u7e92u6b1au8070u8975.欚聰纒欚聰襵(new byte[]{}, 195),
                            u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2.欚聰纒欚聰襵(new byte[]{}, 150) + deleteRows);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2.欚聰纒欚聰襵(new byte[]{}, 163),
                            u6b1au8070u7e92u6b1au8070u8975.欚聰纒欚聰襵(new byte[]{}, 8) + database.getCount());
                }
            } catch (Exception e) {
                Logger2.warn(u6b1au8070u7e92u6b1au8070u8975.欚聰纒欚聰襵(new byte[]{}, 137),
                        u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2.欚聰纒欚聰襵(new byte[]{}, 119) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
