/*
 * A SQLiteOpenHelper for a single-version database whose onCreate runs one stored SQL statement
 * and logs it. No upgrade path exists.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import obfuscation.strings.runtime.decode.impl.StringDecoder;
import obfuscation.strings.runtime.decode.impl.StringDecoder2;

public class EventDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_EVENTS = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_EVENT_ID = null;
    public static final String COLUMN_PRIORITY = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_CATEGORY = null;
    public static final String COLUMN_EXTRAS = null;
    public static final String COLUMN_DATA = null;

    private static final String DB_NAME = null;
    private static final int DB_VERSION = 1;

    public EventDbHelper(Context context) {
        // Passing null as the cursor factory makes SQLite use its default cursors.
        super(context, StringDecoder.decode(new byte[]{}, 33),  null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(new byte[]{}, 250));
        Log.d(StringDecoder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 212));
    }

    /**
     * The body is empty, so raising DB_VERSION would trigger this call but leave existing tables
     * as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
