/*
 * Process-wide wrapper around one read-write SQLiteDatabase. getInstance creates it lazily and
 * close forgets it. All callers share the one connection through rawQuery, query and execute.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrivo.android.main.utility.AppConstants;

import java.io.File;

/**
 * The word database: one SQLite file at AppConstants.getDatabaseFileName, opened once per process.
 * getInstance returns null while the file is not installed.
 */
public final class AppDatabase {

    /**
     * Written under the class lock in getInstance and close; peekInstance reads it without the
     * lock.
     */
    private static AppDatabase instance;
    private final SQLiteDatabase db;

    private AppDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            File file = new File(AppConstants.getDatabaseFileName(context));
            // Nothing is cached while the file is missing, so a later call opens the file once it
            // exists.
            if (!file.exists()) return null;
            instance = new AppDatabase(SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE));
        }
        return instance;
    }

    /**
     * The open instance, or null when none is open; never opens the file.
     */
    public static AppDatabase peekInstance() {
        return instance;
    }

    public Cursor rawQuery(String sql, String... args) {
        return db.rawQuery(sql, args);
    }

    /**
     * Same as rawQuery; the argument array is passed on as it is.
     */
    public Cursor query(String sql, String... args) {
        return rawQuery(sql, args);
    }

    public void execute(String sql, Object... args) {
        db.execSQL(sql, args);
    }

    /**
     * Closes the file; the next getInstance opens it again.
     */
    public void close() {
        // The static field is cleared under the class lock first, so a getInstance running at the
        // same time opens a new connection and never returns this closing one.
        synchronized (AppDatabase.class) {
            if (instance == this) instance = null;
        }
        db.close();
    }
}
