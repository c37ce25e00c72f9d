/*
 * Checks that one BackgroundSyncTask run, with "b5" on and "backup_schedule" at 1, copies the user
 * tables into a backup database and schedules the next run. The test seeds the app database file
 * directly through SQLite and runs the task on the test thread. It then opens the copy read-only
 * to count rows and finds the next run through DictionaryServiceTest.bootAlarm.
 */
package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;

import android.app.AlarmManager;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrivo.android.main.service.DictionaryServiceTest;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefsStore;

import database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Closes the shared database only if the test opened one, so no handle stays on the file
        // after the test.
        if (AppDatabase.peekInstance() != null) AppDatabase.peekInstance().close();
    }

    @Test
    public void withB5OnTheSyncBacksUpTheUserTablesAndSetsTheNextRun() {
        File dbFile = new File(AppConstants.getDatabaseFileName(app));
        dbFile.getParentFile().mkdirs();
        // Schema and rows are written before the task starts, so there are two history rows and
        // one lwp row to copy.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        db.execSQL("CREATE TABLE wn_history_new (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER)");
        db.execSQL("CREATE TABLE wn_lwp_new (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER)");
        db.execSQL("INSERT INTO wn_history_new VALUES (1, 'book', 'a', 1), (2, 'happy', 'b', 2)");
        db.execSQL("INSERT INTO wn_lwp_new VALUES (1, 'friend', 'c', 3)");
        db.close();
        PrefsStore.putBoolean(app, "b5", true);
        PrefsStore.putInt(app, "backup_schedule", 1);

        // Taken before the run so the trigger can be bounded on both sides: from before plus seven
        // days to the time after the run plus seven days.
        long before = System.currentTimeMillis();
        new BackgroundSyncTask(app).run();

        File backup = new File(new File(AppConstants.getStorageDir(app), "Backup"), "dictionary_backup.db");
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals(2, count(copy, "wn_history_new"));
            assertEquals(1, count(copy, "wn_lwp_new"));
            // COUNT on a missing table throws, so this passes only if the backup holds an empty EB
            // table, which the source never had.
            assertEquals(0, count(copy, "EB"));
        } finally {
            copy.close();
        }

        ShadowAlarmManager.ScheduledAlarm next = DictionaryServiceTest.bootAlarm(app);
        long week = 7 * AlarmManager.INTERVAL_DAY;
        assertEquals(true, next.getTriggerAtMs() >= before + week && next.getTriggerAtMs() <= System.currentTimeMillis() + week);
    }

    /**
     * Returns the single COUNT(*) value; the name is concatenated into the SQL, so it must be a
     * plain table name.
     */
    private static int count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
