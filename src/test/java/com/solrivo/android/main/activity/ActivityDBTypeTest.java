/*
 * Robolectric tests of ActivityDBType. They cover installing the database from an asset pack on a
 * first run, the failed fetch, per-pack callbacks, the prune presets and Compact, and the reset
 * menu item. All tests share the process-wide AppDatabase and AssetPackManager, so closeDatabase
 * releases both after each test. installOnFirstRun starts the screen and blocks until it lists
 * options. tables and count query the live database through Util.getDatabase. clickAndWait
 * triggers Submit or Compact and polls until that worker's visible end state appears.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AssetPackManager;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivityDBTypeTest {

    /**
     * Robolectric's application for the current test, used as the context throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // peekInstance yields null when no database is open, as the reset test asserts, so only an
        // open one is closed.
        AppDatabase db = AppDatabase.peekInstance();
        if (db != null) db.close();
        // The pack manager is a singleton too, so it is released along with the database.
        AssetPackManager.getInstance().release();
    }

    /** Starts the screen as a first run and waits until the installed database's options show. */
    private ActivityDBType installOnFirstRun() throws Exception {
        // Only first-run starts carry first_time true; the failure test builds the same intent
        // inline.
        Intent intent = new Intent(app, ActivityDBType.class).putExtra("first_time", true);
        final ActivityDBType activity = Robolectric.buildActivity(ActivityDBType.class, intent).setup().get();
        WordTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // In the failure test this column stays empty, which is why that test waits on a
                // toast instead.
                return ((ViewGroup) activity.findViewById(R.id.left)).getChildCount() > 0;
            }
        });
        return activity;
    }

    private List<String> tables() {
        List<String> names = new ArrayList<>();
        // sqlite_master lists every schema object; type='table' keeps tables and drops indexes,
        // which the prune test counts on their own.
        Cursor cursor = Util.getDatabase(app).rawQuery("SELECT name FROM sqlite_master WHERE type='table'");
        while (cursor.moveToNext()) names.add(cursor.getString(0));
        cursor.close();
        return names;
    }

    private int count(String sql) {
        Cursor cursor = Util.getDatabase(app).rawQuery(sql);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    /** Clicks Submit (or Compact) and waits for its worker to finish and the screen to refresh. */
    private void clickAndWait(final ActivityDBType activity, final int viewId) throws Exception {
        // Captured before the click, so a Compact that swaps the instance quickly is still seen as
        // a change.
        final AppDatabase before = Util.getDatabase(app);
        // Any viewId other than tv_add means Compact; the prune test passes 0.
        if (viewId == R.id.tv_add) activity.findViewById(R.id.tv_add).performClick();
        else activity.onCompactClick(null);
        WordTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Submit turns enabled once an option changes and is disabled again when its
                // worker ends. Compact ends instead with a new AppDatabase instance, told apart
                // from the captured one by identity.
                return viewId == R.id.tv_add ? !activity.findViewById(R.id.tv_add).isEnabled()
                        : AppDatabase.peekInstance() != before;
            }
        });
    }

    @Test
    public void firstRunInstallsThePackAndListsTheOptions() throws Exception {
        ActivityDBType activity = installOnFirstRun();

        // length() is 0 for a missing file as well as an empty one, so this one check covers both.
        assertTrue(new File(AppConstants.getDatabaseFileName(app)).length() > 0);
        assertTrue(tables().containsAll(Arrays.asList("words", "second", "synsets", "samples", "senses", "wrd_serial",
                "lexlinks", "shihab_verb_form", "shihab_derived", "Category", "event_history", "quotes")));
        // These same 36 words still exist after the first prune, as checked later.
        assertEquals(36, count("SELECT count(*) FROM words WHERE meaning IS NOT NULL"));
        // Ten options show, all present and checked; the size and the search index are read.
        ViewGroup left = activity.findViewById(R.id.left), right = activity.findViewById(R.id.right);
        // The options are split across two columns, so the total must be ten, not either column
        // alone.
        assertEquals(10, left.getChildCount() + right.getChildCount());
        // Only the left column's ticks are asserted.
        for (int i = 0; i < left.getChildCount(); i++) assertTrue(((CheckBox) left.getChildAt(i)).isChecked());
        assertTrue(((TextView) activity.findViewById(R.id.size)).getText().toString().endsWith(" Kb"));
        assertTrue(((CheckBox) activity.findViewById(R.id.search_index)).isChecked());
        // Submit starts disabled because no option has changed yet.
        assertFalse(activity.findViewById(R.id.tv_add).isEnabled());
        // The fetched copy of the pack is removed and the first run is recorded.
        WordTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The copy is removed after the options already show, hence a second wait.
                return !new File(app.getFilesDir(), "assetpacks/on_demand_db").exists();
            }
        });
        // 0 is the default passed in, so any other value shows that the key was written.
        assertEquals(16, PrefsStore.getInt(app, "a43", 0));
    }

    @Test
    public void aPackThatCannotBeFetchedAsksForTheNetwork() throws Exception {
        // A file where the pack folder should go makes the fetch fail.
        assertTrue(new File(app.getFilesDir(), "assetpacks").createNewFile());
        final ActivityDBType activity = Robolectric.buildActivity(ActivityDBType.class,
                new Intent(app, ActivityDBType.class).putExtra("first_time", true)).setup().get();
        WordTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for any toast, then checks its exact text.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Please check network connection", ShadowToast.getTextOfLatestToast());
        // getLatestDialog must return the dialog shown during the attempt, and that dialog must no
        // longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(AppConstants.getDatabaseFileName(app)).exists());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.left)).getChildCount());
    }

    @Test
    public void eachPackRequestHearsOnlyItsOwnPack() {
        // A second request made while the first is still downloading, and a request for a pack
        // that another pack's completion does not concern.
        final List<String> heard = new ArrayList<>();
        // All three requests go out before the main looper runs, so the second on_demand_db
        // request arrives while the first is still pending.
        for (final String pack : new String[]{"on_demand_db", "on_demand_db", "missing_pack"})
            AssetPackManager.getInstance().requestPack(app, pack, new callbacks.ModuleLoadCallback() {
                @Override
                public void onLoaded() { heard.add(pack + " loaded"); }

                @Override
                public void onLoadError() { heard.add(pack + " failed"); }
            });
        // Idling runs any callbacks queued on the main thread before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Both count and order are checked: each identical request hears loaded once, and the
        // missing pack hears only its own failure.
        assertEquals(Arrays.asList("on_demand_db loaded", "on_demand_db loaded", "missing_pack failed"), heard);
    }

    @Test
    public void pruneRulesDropWhatIsUntickedAndCompactVacuums() throws Exception {
        ActivityDBType activity = installOnFirstRun();
        TextView size = activity.findViewById(R.id.size);
        // Kept so the test can show the prune changed the reported size.
        String sizeBefore = size.getText().toString();

        // Unticking antonyms drops lexlinks and the antonym column (equi goes on every submit);
        // senses stays while the other sense options are ticked; the box turns red and unchecked.
        // The word book preset, replaced by Keep all, leaves no deletes behind.
        activity.onWordBookClick(null);
        // Order matters: Keep all must come after the preset to replace it.
        activity.onKeepAllCick(null);
        // Index 6 is the antonym option; the assertions below depend on that position.
        CheckBox antonyms = activity.checkBoxes[6];
        antonyms.performClick();
        // One changed box is enough to enable Submit.
        assertTrue(activity.findViewById(R.id.tv_add).isEnabled());
        clickAndWait(activity, R.id.tv_add);
        // All 36 words remain: this submit drops columns and tables, not rows.
        assertEquals(36, count("SELECT count(*) FROM words"));
        assertFalse(tables().contains("lexlinks"));
        assertTrue(tables().contains("senses"));
        List<String> columns = Util.getWordColumns(Util.getDatabase(app));
        assertFalse(columns.contains("antonym"));
        assertFalse(columns.contains("equi"));
        // ucharon stays, so columns are dropped selectively.
        assertTrue(columns.contains("ucharon"));
        assertNotEquals(sizeBefore, size.getText().toString());
        assertFalse(antonyms.isChecked());
        // The cast assumes a ColorDrawable background and fails on anything else.
        assertEquals(Color.RED, ((ColorDrawable) antonyms.getBackground()).getColor());

        // Word book keeps words with a category, idiom, preposition or a noun form, and leaves none
        // of its temporary indexes.
        activity.onWordBookClick(null);
        // Submitted with no further edits, so the preset alone decides what is dropped.
        clickAndWait(activity, R.id.tv_add);
        assertEquals(1, count("SELECT count(*) FROM words WHERE word = 'dog'"));
        assertEquals(1, count("SELECT count(*) FROM words WHERE word = 'write'"));
        assertEquals(0, count("SELECT count(*) FROM words WHERE word = 'quick'"));
        // No row outside id2 2 to 5 remains in the derived table.
        assertEquals(0, count("SELECT count(*) FROM shihab_derived WHERE id2 < 2 OR id2 > 5"));
        // Exactly one index remains in the whole schema.
        assertEquals(1, count("SELECT count(*) FROM sqlite_master WHERE type = 'index'"));
        assertFalse(tables().contains("senses"));

        // Only meaning, without the search index, leaves words with its meaning and no index.
        activity.onOnlyMeaning(null);
        // The first-run test found this box ticked, so the click unticks it.
        activity.findViewById(R.id.search_index).performClick();
        clickAndWait(activity, R.id.tv_add);
        // The exact list, in order, of the three columns kept.
        assertEquals(Arrays.asList("_id", "word", "meaning"), Util.getWordColumns(Util.getDatabase(app)));
        // The expected meaning of dog survives the rebuild.
        assertEquals(1, count("SELECT count(*) FROM words WHERE word = 'dog' AND meaning = 'බල්ලා'"));
        assertEquals(0, count("SELECT count(*) FROM sqlite_master WHERE type = 'index'"));
        for (String table : new String[]{"second", "wrd_serial", "shihab_derived", "Category", "quotes", "event_history"})
            assertFalse(table, tables().contains(table));
        // True is passed as the default, so false shows that the choice was saved.
        assertFalse(PrefsStore.getBoolean(app, "search_index", true));

        // Compact runs VACUUM: only a VACUUM makes a new auto_vacuum mode take effect.
        Util.getDatabase(app).execute("PRAGMA auto_vacuum = NONE");
        clickAndWait(activity, 0);
        // 0 is SQLite's code for NONE; reading it through the new connection shows the VACUUM ran.
        assertEquals(0, count("PRAGMA auto_vacuum"));
    }

    @Test
    public void confirmedResetDeletesTheDatabaseAndRelaunches() throws Exception {
        // A launcher with MAIN and LAUNCHER is registered, so the relaunch after reset has a
        // target the package manager can resolve.
        ComponentName launcher = new ComponentName(app, "com.solrivo.android.main.activity.DictionaryActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        ActivityDBType activity = installOnFirstRun();
        File database = new File(AppConstants.getDatabaseFileName(app));
        assertTrue(database.exists());

        // The first time the menu item is clicked, its confirmation is declined.
        shadowOf(activity).clickMenuItem(R.id.action_download);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets any work posted by the button run before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(database.exists());

        // The second time, the confirmation is accepted.
        shadowOf(activity).clickMenuItem(R.id.action_download);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(database.exists());
        assertNull(AppDatabase.peekInstance());
        // 0 is also the default passed, so this holds whether the key was removed or set to 0.
        assertEquals(0, PrefsStore.getInt(app, "a43", 0));
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(launcher, relaunch.getComponent());
        // The default passed is true, so false shows that the extra is present and false.
        assertFalse(relaunch.getBooleanExtra("updated", true));
    }
}
