package com.solrivo.android.main.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.RecentSearches;
import com.solrivo.android.main.utility.WordHistoryNavigator;

import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import database.AppDatabase;

/**
 * Shared by the word tests: a word database made from the pack's own SQL, fresh singletons, and
 * a wait that runs the main looper while worker threads finish.
 */
final class WordTestSupport {
    private WordTestSupport() {
    }

    /** Forgets the process-wide state an earlier test left behind. */
    static void reset(Context context) throws Exception {
        AppDatabase open = AppDatabase.peekInstance();
        if (open != null) open.close();
        for (Class<?> type : new Class<?>[]{WordHistoryNavigator.class, RecentSearches.class, AppSettings.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Builds the word database file from src/main/assets/on_demand_db/dictionary.sql. */
    static void installWords(Context context) throws Exception {
        File file = new File(AppConstants.getDatabaseFileName(context));
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        StringBuilder statement = new StringBuilder();
        for (String line : Files.readAllLines(new File("src/main/assets/on_demand_db/dictionary.sql").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("--")) continue;
            statement.append(line).append('\n');
            if (line.trim().endsWith(";")) {
                db.execSQL(statement.toString());
                statement.setLength(0);
            }
        }
        db.close();
    }

    /** Runs the main looper until the condition holds (worker threads post to it), 10 s at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
