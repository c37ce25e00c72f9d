/*
 * Tests DictionaryActivity's lookup screen against the words installed by WordTestSupport. A
 * search sets the text of the search field and clicks the search button. The test then polls until
 * the adapter's first item is the WordEntry for that word and a type-0 section header exists. rows
 * flattens every adapter item of one type into "text / subtext" strings, so a whole section can be
 * compared as a single string. holderOf scrolls the RecyclerView until a row is bound, so that row
 * can be read or clicked. State is reset before and after every test, so the database, recent
 * searches and preferences never carry over from one test to the next.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.RecentSearches;
import com.solrivo.android.main.utility.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.galrilin.GalriLinAdapter;
import model.FeedItem;
import model.SynonymItem;
import model.TextFeedItem;
import model.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WordTestSupport.reset(app);
    }

    @After
    public void tearDown() throws Exception {
        WordTestSupport.reset(app);
    }

    /**
     * The words are installed before the launch. The feed counts as loaded once an item of type
     * 1001 exists.
     */
    private DictionaryActivity launchWithWords() throws Exception {
        WordTestSupport.installWords(app);
        final DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        WordTestSupport.waitFor(() -> activity.listAdapter != null && activity.listAdapter.findItemByType(1001) != null);
        return activity;
    }

    private static void search(final DictionaryActivity activity, String word) throws Exception {
        ((EditText) activity.findViewById(R.id.search_field)).setText(word);
        activity.findViewById(R.id.search_button).performClick();
    }

    private static void waitForWord(final DictionaryActivity activity, final String word) throws Exception {
        // Three conditions must all hold. The first item is a WordEntry; its word equals the
        // expected one; and a type-0 header exists, meaning the sections were built and not just
        // the header.
        WordTestSupport.waitFor(() -> activity.listAdapter.itemAt(0) instanceof WordEntry
                && word.equals(((WordEntry) activity.listAdapter.itemAt(0)).getWord())
                && activity.listAdapter.findItemByType(0) != null);
    }

    private static List<String> rows(GalriLinAdapter adapter, int type) {
        List<String> texts = new ArrayList<>();
        // The loop stops at the first null returned by itemAt, so it depends on itemAt returning
        // null past the end rather than throwing. Every item of the requested type is cast to
        // TextFeedItem.
        for (int i = 0; adapter.itemAt(i) != null; i++) {
            FeedItem item = adapter.itemAt(i);
            if (item.getType() == type) texts.add(((TextFeedItem) item).getText() + " / " + ((TextFeedItem) item).getSubText());
        }
        return texts;
    }

    private static RecyclerView.ViewHolder holderOf(DictionaryActivity activity, int index) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The RecyclerView position is the item index plus one, so one row is assumed to sit ahead
        // of the adapter's items; for example, item 0 is bound at position 1.
        list.scrollToPosition(index + 1);
        WordTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(index + 1) != null);
        return list.findViewHolderForAdapterPosition(index + 1);
    }

    @Test
    public void aTypedWordShowsItsMeaningListAndIsRecordedAndMarkedFavorite() throws Exception {
        final DictionaryActivity activity = launchWithWords();
        search(activity, "Book");
        // The test typed "Book" but waits for "book", so the lookup must match regardless of case.
        waitForWord(activity, "book");
        GalriLinAdapter adapter = activity.listAdapter;
        WordEntry header = (WordEntry) adapter.itemAt(0);
        assertEquals("පොත", header.getMeaning());
        assertEquals("බුක්", header.getPronunciation());
        // Each row type is compared as an ordered list of text / subtext pairs. Two type-10 rows
        // are expected: "noun" and "verb".
        assertEquals("[noun / පොත, ග්‍රන්ථය, verb / වෙන් කරවා ගන්නවා]", rows(adapter, 10).toString());
        assertEquals("[a written work bound in covers / She is reading a book about birds.]", rows(adapter, 15).toString());
        assertEquals("[Plural / books]", rows(adapter, 14).toString());
        assertEquals("[by the book / නීතියට අනුව, open book / රහසක් නැති කෙනා]", rows(adapter, 20).toString());
        // The four header lists are joined into one string by replacing "][" with ", ". Header
        // rows have no subtext, so each one prints as "null".
        assertEquals("[Meanings / null, English meanings / null, Word forms / null, Idioms and prepositions / null]",
                (rows(adapter, 0).toString() + rows(adapter, 1) + rows(adapter, 2) + rows(adapter, 3)).replace("][", ", "));
        View headerRow = holderOf(activity, 0).itemView;
        assertEquals("book", ((TextView) headerRow.findViewById(R.id.english)).getText().toString());

        // The recent-searches list is updated asynchronously, so the test polls for it. The newest
        // row of wn_history_new must then hold the word together with its meaning.
        WordTestSupport.waitFor(() -> "book".equals(RecentSearches.getInstance(app).getWords().get(0)));
        android.database.Cursor newest = Util.getDatabase(app).rawQuery("SELECT word, meaning FROM wn_history_new ORDER BY ins_time DESC LIMIT 1");
        assertTrue(newest.moveToFirst());
        assertEquals("book", newest.getString(0));
        assertEquals("පොත", newest.getString(1));
        newest.close();

        final ImageView favorite = headerRow.findViewById(R.id.img_favorite_meaning);
        favorite.performClick();
        // The wait requires three things to agree: the database favorite, the flag on the header
        // item, and the gold tint on the icon.
        WordTestSupport.waitFor(() -> Util.isFavorite("book", Util.getDatabase(app)) && ((WordEntry) activity.listAdapter.itemAt(0)).isFavorite()
                && ImageViewCompat.getImageTintList(favorite).getDefaultColor() == ContextCompat.getColor(app, R.color.gold));
        favorite.performClick();
        // The second click reverses the database favorite and sets the tint back to the plain icon
        // color.
        WordTestSupport.waitFor(() -> !Util.isFavorite("book", Util.getDatabase(app))
                && ImageViewCompat.getImageTintList(favorite).getDefaultColor() == ContextCompat.getColor(app, R.color.icon_plain));
    }

    @Test
    public void anUnknownWordIsReportedAndABlankQueryDoesNothing() throws Exception {
        DictionaryActivity activity = launchWithWords();
        int feedRows = activity.listAdapter.getItemCount();
        // A query of only spaces counts as no query: the row count stays the same and the empty
        // view stays hidden.
        search(activity, "   ");
        // A condition that is always true gives any pending work one chance to run before the
        // count is compared.
        WordTestSupport.waitFor(() -> true);
        assertEquals(feedRows, activity.listAdapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        search(activity, "zzxq");
        final TextView empty = activity.findViewById(R.id.empty_view);
        WordTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No meaning found for \"zzxq\"", empty.getText().toString());
        // An unknown word shows its quoted text in the empty view and is not added to recent
        // searches.
        assertFalse(RecentSearches.getInstance(app).getWords().contains("zzxq"));
    }

    @Test
    public void withoutTheWordDatabaseTheLauncherOpensTheDatabaseScreenFirstAndItsMenuOpensScreens() throws Exception {
        // No words are installed here. The first launch therefore starts ActivityDBType with
        // first_time set to true and never creates listAdapter, although the menu still works.
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDBType.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("first_time", false));
        assertNull(activity.listAdapter);

        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_grammar);
        assertEquals(com.solrivo.android.module_grmr.grammar.GrammarActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfirmedResetOfTheDatabaseScreenBringsTheLauncherBack() throws Exception {
        WordTestSupport.installWords(app);
        ActivityDBType screen = Robolectric.buildActivity(ActivityDBType.class).setup().get();
        // Confirming the reset clears Util.getDatabase and restarts the launcher. That launcher,
        // having no database, goes straight back to the database screen.
        new com.solrivo.android.main.utility.ResetDatabaseListener(screen).onConfirm();
        Intent launcher = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), launcher.getComponent().getClassName());
        assertNull(Util.getDatabase(app));
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, launcher).setup().get();
        assertEquals(ActivityDBType.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCutSectionShowsMoreAndLessAndAHeaderFoldsItsSection() throws Exception {
        // With this install, "run" has six type-10 rows. They are cut to five, and a Show More row
        // of type 6 follows the last visible one.
        final DictionaryActivity activity = WordTestSupport.launchAfterFirstRunInstall().get();
        search(activity, "run");
        waitForWord(activity, "run");
        final GalriLinAdapter adapter = activity.listAdapter;
        assertEquals(5, rows(adapter, 10).size());
        int more = adapter.indexOfType(6);
        assertEquals(10, adapter.itemAt(more - 1).getType());
        assertEquals("Show More...", ((TextFeedItem) adapter.itemAt(more)).getText());

        // Expanding shows all six rows. The same row becomes Show Less, one position further down,
        // and no type-6 row remains.
        holderOf(activity, more).itemView.performClick();
        assertEquals(6, rows(adapter, 10).size());
        assertEquals("Show Less...", ((TextFeedItem) adapter.itemAt(more + 1)).getText());
        assertEquals(-1, adapter.indexOfType(6));

        // Show Less now sits at more + 1. Clicking it restores the cut and puts Show More back at
        // its old index.
        holderOf(activity, more + 1).itemView.performClick();
        assertEquals(5, rows(adapter, 10).size());
        assertEquals(more, adapter.indexOfType(6));

        int header = adapter.indexOfType(0);
        // Clicking the type-0 header hides the rows of types 10, 11 and 12, and the section's Show
        // More row with them.
        holderOf(activity, header).itemView.performClick();
        assertEquals(0, rows(adapter, 10).size() + rows(adapter, 11).size() + rows(adapter, 12).size());
        assertEquals(-1, adapter.indexOfType(6));
        holderOf(activity, header).itemView.performClick();
        assertEquals(5, rows(adapter, 10).size());
        // Unfolding restores the cut state: the header, then five rows, then Show More at header +
        // 6.
        assertEquals(header + 6, adapter.indexOfType(6));
    }

    private static String shown(DictionaryActivity activity, int index) throws Exception {
        return ((TextView) holderOf(activity, index).itemView.findViewById(R.id.english)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theLastShowMoreRowStillOpensItsSectionOnceAnEarlierOneIsOpen() throws Exception {
        // the last section is cut to one row, so its Show More row ends the list; every row is laid out
        PrefsStore.putInt(app, "k33", 1);
        // The earlier section is opened first, so the rows after it shift down before the last
        // Show More row is clicked.
        DictionaryActivity activity = launchWithWords();
        search(activity, "run");
        waitForWord(activity, "run");
        holderOf(activity, activity.listAdapter.indexOfType(6)).itemView.performClick();
        // The Show More row is expected directly after the single visible type-21 row. Opening it
        // must leave two type-21 rows, even though an earlier section had already been expanded.
        holderOf(activity, activity.listAdapter.indexOfType(21) + 1).itemView.performClick();
        assertEquals(2, rows(activity.listAdapter, 21).size());
    }

    @Test
    public void aNativeAdLoadingIntoTheShownWordListLeavesEveryRowInPlace() throws Exception {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The original network info is kept before it is cleared, so the lookup runs offline with
        // no ad slot and the connection can be restored afterwards.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        final DictionaryActivity activity = launchWithWords();
        search(activity, "run");
        waitForWord(activity, "run");
        // looked up offline (no ad slot) and scrolled to its end; then an ad loads into the list
        shown(activity, activity.listAdapter.indexOfType(21) + 1);
        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        activity.listAdapter.loadNativeAd("ca-app-pub-0000000000000000/0000000000");
        // The test waits until a type-22 row, the loaded ad, has been inserted into the list.
        WordTestSupport.waitFor(() -> activity.listAdapter.indexOfType(22) != -1);
        int after = activity.listAdapter.indexOfType(21);
        // The rows under type 21 must still read "run after" and then "run into" at their new
        // indexes after the insertion.
        assertEquals("run after", shown(activity, after));
        assertEquals("run into", shown(activity, after + 1));
    }

    @Test
    public void backAndForwardStepThroughTheLookedUpWordsNewestFirst() throws Exception {
        final DictionaryActivity activity = launchWithWords();
        search(activity, "water");
        waitForWord(activity, "water");
        search(activity, "fast");
        waitForWord(activity, "fast");
        View back = activity.findViewById(R.id.history_back), forward = activity.findViewById(R.id.history_forward);
        // At the newest word, forward is hidden.
        assertEquals(View.INVISIBLE, forward.getVisibility());
        back.performClick();
        waitForWord(activity, "water");
        back.performClick();
        // Back steps from "fast" to "water" and then to "happy". "happy" is the newest word that
        // installWords seeds into the history.
        waitForWord(activity, "happy");
        assertEquals(View.VISIBLE, forward.getVisibility());
        forward.performClick();
        waitForWord(activity, "water");
        // After going forward to "water", back still returns to "happy" and then to "book";
        // revisiting words does not change this stepping order.
        back.performClick();
        waitForWord(activity, "happy");
        back.performClick();
        waitForWord(activity, "book");
        // At the oldest word, back is hidden.
        assertEquals(View.INVISIBLE, back.getVisibility());
        // Every word shown moves to the front of recent searches, so "book", shown last, ends up
        // first.
        assertEquals("[book, happy, water, fast]", RecentSearches.getInstance(app).getWords().subList(0, 4).toString());
    }

    @Test
    public void recentSearchesKeepTheNewestWordsUpToTheirCapacity() throws Exception {
        WordTestSupport.installWords(app);
        PrefsStore.putInt(app, "K28", 0);
        RecentSearches recent = RecentSearches.getInstance(app);
        // The install seeds the recent searches with "happy" as the newest word, followed by
        // "book".
        assertEquals("[happy, book]", recent.getWords().toString());
        for (String word : new String[]{"a", "b", "c", "book", "d"}) recent.addWord(word);
        recent.addWord(" ");
        // The capacity is five and adding a word that is already present moves it to the front. So
        // "book" is not duplicated, the older entries fall off the end, and the blank word is
        // ignored.
        assertEquals("[d, book, c, b, a]", recent.getWords().toString());
        assertNotNull(recent.getWords());
    }
}
