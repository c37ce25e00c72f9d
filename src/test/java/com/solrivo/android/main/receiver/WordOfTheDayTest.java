/*
 * Drives the daily word flow from end to end. The WordOfTheDay receiver picks a row from words,
 * stores it under "k44" and "k45", posts a notification unless "k46" is false, sends a local
 * "wordoftheday" broadcast and reschedules itself through AlarmManager. Each test seeds a fresh
 * database file before AppDatabase opens it and closes the shared instance afterwards.
 * Util.pickWordOfDay is also called directly to check the once-a-day rule. A widget test checks
 * that SimpleWidgetProvider shows today's row from wn_word_of_day.
 */
package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.activity.CategoryActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayTest {
    private Context context;
    /**
     * Collects every local "wordoftheday" broadcast; JUnit builds a new test instance per test, so
     * the list starts empty in each test.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void createDatabase() {
        context = RuntimeEnvironment.getApplication();
        File file = new File(AppConstants.getDatabaseFileName(context));
        file.getParentFile().mkdirs();
        // Only two words are seeded, so the random pick can be checked as one of two exact word
        // and meaning pairs.
        SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(file, null);
        sql.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT NOT NULL, meaning TEXT)");
        sql.execSQL("CREATE TABLE wn_word_of_day (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER)");
        sql.execSQL("INSERT INTO words (word, meaning) VALUES ('happy', 'සතුටු'), ('book', 'පොත')");
        sql.close();
    }

    @After
    public void closeDatabase() {
        AppDatabase db = AppDatabase.peekInstance();
        if (db != null) db.close();
    }

    /** Runs the receiver and waits until its main-thread part has sent the broadcast. */
    private void runDailyWord() throws InterruptedException {
        // Registered before onReceive, so the broadcast cannot be sent before anything listens for
        // it.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("wordoftheday"));
        new WordOfTheDay().onReceive(context, new Intent());
        // Polls at most 200 times with 25 ms sleeps, about five seconds in all. Each pass idles
        // the main looper so work the receiver posts back from its background part can run.
        // Exactly one broadcast must arrive.
        for (int i = 0; i < 200 && broadcasts.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, broadcasts.size());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private void assertRunScheduled(ShadowAlarmManager.ScheduledAlarm alarm) {
        long now = System.currentTimeMillis();
        // The trigger must be strictly in the future and at most one day ahead, and the pending
        // intent must target WordOfTheDay itself.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(WordOfTheDay.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dailyRunStoresTheWordNotifiesBroadcastsAndSchedulesTheNext() throws Exception {
        // The application's start has scheduled the first run.
        assertRunScheduled(alarms().getNextScheduledAlarm());

        runDailyWord();

        String word = PrefsStore.getString(context, "k44", null);
        String meaning = PrefsStore.getString(context, "k45", null);
        // Either seeded pair passes, but the stored meaning must belong to the stored word.
        assertTrue(("happy".equals(word) && "සතුටු".equals(meaning)) || ("book".equals(word) && "පොත".equals(meaning)));
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Word of the Day", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Word and meaning are joined with a hyphen, for example "book-පොත".
        assertEquals(word + "-" + meaning, posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("wordoftheday", open.getAction());
        // The start-up alarm was consumed above, so the single remaining alarm is the one this run
        // set.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertRunScheduled(alarms().getNextScheduledAlarm());
    }

    @Test
    public void withTheNotificationOffTheRunStillSchedulesTheNext() throws Exception {
        PrefsStore.putBoolean(context, "k46", false);
        // Consumes the alarm scheduled at application start, so the check below can only see the
        // alarm the run sets.
        alarms().getNextScheduledAlarm();

        runDailyWord();

        assertNotNull(PrefsStore.getString(context, "k44", null));
        // With "k46" false, no notification is posted, but the word is still stored and the next
        // run is still scheduled.
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertRunScheduled(alarms().getNextScheduledAlarm());
    }

    @Test
    public void aWordIsPickedOnceADayAndNotTwice() {
        AppDatabase db = AppDatabase.getInstance(context);
        // A row dated one day back marks "happy" as already used on an earlier day.
        db.execute("INSERT INTO wn_word_of_day (word, meaning, ins_time) VALUES (?, ?, ?)", "happy", "සතුටු",
                System.currentTimeMillis() - AlarmManager.INTERVAL_DAY);

        // Called twice on the same day. "book" is the only seeded word not yet in wn_word_of_day,
        // so it is the expected pick. A count of 2, yesterday's row plus today's, shows the second
        // call added nothing.
        Util.pickWordOfDay(context, db);
        Util.pickWordOfDay(context, db);

        assertEquals("book", PrefsStore.getString(context, "k44", null));
        assertEquals("පොත", PrefsStore.getString(context, "k45", null));
        Cursor c = db.rawQuery("SELECT count(*) FROM wn_word_of_day");
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
    }

    @Test
    public void widgetUpdateShowsTheWordOfTheDayInEachWidget() {
        // A row stamped now is today's word, so each widget must show it.
        AppDatabase.getInstance(context).execute("INSERT INTO wn_word_of_day (word, meaning, ins_time) VALUES (?, ?, ?)",
                "happy", "සතුටු", System.currentTimeMillis());

        org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Creating two widgets through the shadow runs the provider's update for both ids, so each
        // view already holds the text when it is read.
        int[] ids = widgets.createWidgets(SimpleWidgetProvider.class, R.layout.widget_word_of_day, 2);

        for (int id : ids) {
            View view = widgets.getViewFor(id);
            assertEquals("happy", ((TextView) view.findViewById(R.id.widget_word)).getText().toString());
            assertEquals("සතුටු", ((TextView) view.findViewById(R.id.widget_meaning)).getText().toString());
        }
    }
}
