/*
 * Checks how WordReportBuilder collects one word across the app's sources. Each source that holds
 * the word yields a SourceEntry with a label, a code, the word and the meaning. Sources checked
 * without a match go into a log, each name followed by a comma. Setup builds four tables with the
 * same columns plus words before AppDatabase opens the file, and teardown closes it.
 */
package com.solrivo.android.main.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import database.AppDatabase;
import model.SourceEntry;

@RunWith(RobolectricTestRunner.class)
public class WordReportBuilderTest {
    private Context context;
    private AppDatabase db;

    @Before
    public void createDatabase() {
        context = RuntimeEnvironment.getApplication();
        File file = new File(AppConstants.getDatabaseFileName(context));
        file.getParentFile().mkdirs();
        SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : new String[]{"wn_history_new", "wn_lwp_new", "wn_word_of_day", "EB"}) {
            sql.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER)");
        }
        sql.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT NOT NULL, meaning TEXT)");
        // History holds both "book" and "Book". The first test expects the entry "Book" with
        // "පොත", not "old", so matching ignores case and picks that row.
        sql.execSQL("INSERT INTO wn_history_new (word, meaning) VALUES ('book', 'old'), ('Book', 'පොත'), ('water', 'ජලය')");
        sql.execSQL("INSERT INTO wn_lwp_new (word, meaning) VALUES ('book', 'පොත')");
        sql.execSQL("INSERT INTO wn_word_of_day (word, meaning) VALUES ('happy', 'සතුටු')");
        sql.close();
        db = AppDatabase.getInstance(context);
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    @Test
    public void listsOnlyTheSourcesHoldingTheWordAndLogsTheOthers() {
        WordReportBuilder report = new WordReportBuilder("book", db, context);
        List<SourceEntry> entries = report.getEntries();
        // Only history and favourites hold "book", so two entries come back in that order, and
        // every other source checked lands in the log.
        assertEquals(2, entries.size());
        assertEquals("History", entries.get(0).label);
        assertEquals("hst", entries.get(0).code);
        assertEquals("Book", entries.get(0).word);
        assertEquals("පොත", entries.get(0).meaning);
        assertEquals("Favorite", entries.get(1).label);
        assertEquals("fvt", entries.get(1).code);
        assertEquals("LOG VIEW,User Preferences,user added/updated word,user added/updated word,", report.getLog());
    }

    @Test
    public void settingsWordCountsAndDisabledSourcesAreSkippedSilently() {
        // The word stored under "k44" differs in case from the query, yet User Preferences still
        // matches "happy".
        PrefsStore.putString(context, "k44", "Happy");
        PrefsStore.putString(context, "k45", "සතුටු");
        // With these flags, only Log View and User Preferences give entries, and the log holds
        // just "HISTORY,". Sources the flags turn off appear in neither.
        WordReportBuilder report = new WordReportBuilder("happy", db, context, false, true, true, true, false);
        List<SourceEntry> entries = report.getEntries();
        assertEquals(2, entries.size());
        assertEquals("Log View", entries.get(0).label);
        assertEquals("User Preferences", entries.get(1).label);
        assertEquals("prf", entries.get(1).code);
        assertEquals("HISTORY,", report.getLog());
    }
}
