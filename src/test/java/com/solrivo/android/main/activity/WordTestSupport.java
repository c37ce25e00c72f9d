/*
 * reset() must run before a test builds any activity, since the singletons it clears would
 * otherwise carry an earlier test's database and ad state. The words then come either from
 * installWords(), which runs the pack's SQL directly, or from launchAfterFirstRunInstall(), which
 * lets the app install them itself. Both launch paths rely on waitFor, because their results
 * arrive through tasks posted to the main looper.
 */
package com.solrivo.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.admob.InterestitialLoader;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AssetPackManager;
import com.solrivo.android.main.utility.RecentSearches;
import com.solrivo.android.main.utility.WordHistoryNavigator;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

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
public final class WordTestSupport {
    private WordTestSupport() {
    }

    /** Forgets the process-wide state an earlier test left behind. */
    public static void reset(Context context) throws Exception {
        // The open database is closed first so the next install can replace or reopen its file;
        // the null check covers a run that never opened it.
        AppDatabase open = AppDatabase.peekInstance();
        if (open != null) open.close();
        // Each of these classes holds its singleton in a static field named instance, which is
        // cleared here through reflection.
        for (Class<?> type : new Class<?>[]{WordHistoryNavigator.class, RecentSearches.class, AppSettings.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        if (InterestitialLoader.peekInstance() != null) InterestitialLoader.peekInstance().release();
        AssetPackManager.getInstance().release();
    }

    /**
     * Starts the launcher on a fresh install, lets the word database screen it opens install the
     * pack, and comes back to the launcher once its list shows the day cards.
     */
    public static ActivityController<DictionaryActivity> launchAfterFirstRunInstall() throws Exception {
        ActivityController<DictionaryActivity> launcher = Robolectric.buildActivity(DictionaryActivity.class).setup();
        // On a fresh install the launcher's first start opens the database screen; its intent is
        // captured and the launcher is stopped as if that screen covered it.
        Intent next = Shadows.shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause().stop();
        final ActivityController<ActivityDBType> screen = Robolectric.buildActivity(ActivityDBType.class, next).setup();
        // onContinueDictionary is called only once the left container has children, that is once
        // the screen has built its content.
        waitFor(() -> ((ViewGroup) screen.get().findViewById(R.id.left)).getChildCount() > 0);
        screen.get().onContinueDictionary(null);
        screen.pause().stop().destroy();
        launcher.restart().resume();
        final DictionaryActivity activity = launcher.get();
        waitFor(() -> activity.listAdapter != null && activity.listAdapter.findItemByType(1001) != null);
        return launcher;
    }

    /** Builds the word database file from src/main/assets/on_demand_db/dictionary.sql. */
    static void installWords(Context context) throws Exception {
        File file = new File(AppConstants.getDatabaseFileName(context));
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        StringBuilder statement = new StringBuilder();
        // The path is relative to the working directory. Lines starting with "--" are skipped, and
        // the rest collect until one whose trimmed text ends in ";", which runs the statement;
        // text after the last semicolon never runs.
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
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each of up to 500 rounds advances the main looper's clock by 20 ms, runs what is due,
        // checks the condition, then sleeps 10 ms of real time for worker threads; a null result
        // counts as false.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
