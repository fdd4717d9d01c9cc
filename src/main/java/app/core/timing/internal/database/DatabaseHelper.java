/*
 * SQLite helper whose schema is built from one SQL statement decoded at runtime; the base class
 * calls onCreate the first time the database is opened, and version upgrades leave the existing
 * tables untouched.
 */
package app.core.timing.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.common.util.text.codec.StringDecoder;

/**
 * SQLite helper that creates its schema from an encoded statement.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL(StringDecoder.activityViews(new byte[] {}, 66));
    }

    /**
     * Raising the version number leaves the existing tables and data as they are, and onCreate is
     * not run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
