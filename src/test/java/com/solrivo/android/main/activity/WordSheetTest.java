/*
 * Robolectric tests for the word sheet opened by a long-pressed linked word or by shared text.
 * They cover its rows for the word, its meanings and both together, its copy, share, search and
 * favorite actions, and speech that reads a word and then its meaning. DictionaryActivity and
 * ShareActivity are both read as BottomSheetActivity through their sheet, anchor and adapter
 * fields. The dictionary tests reuse one launcher started through the first-run install, and
 * singletons are reset before and after each test.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.galrilin.GalriLinAdapter;
import model.WordEntry;
import model.WordOnly;

@RunWith(RobolectricTestRunner.class)
public class WordSheetTest {
    private Context app;
    private DictionaryActivity launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WordTestSupport.reset(app);
        // The launcher reaches its word list only after the first-run screen installs the pack, so
        // that install runs once per test here and lookUp reuses the result.
        launcher = WordTestSupport.launchAfterFirstRunInstall().get();
    }

    @After
    public void tearDown() throws Exception {
        WordTestSupport.reset(app);
    }

    /**
     * The search completes asynchronously, so the wait needs a WordEntry at position 0 and an item
     * of type 0 before the shared launcher is returned.
     */
    private DictionaryActivity lookUp(String word) throws Exception {
        final DictionaryActivity activity = launcher;
        ((EditText) activity.findViewById(R.id.search_field)).setText(word);
        activity.findViewById(R.id.search_button).performClick();
        WordTestSupport.waitFor(() -> activity.listAdapter.itemAt(0) instanceof WordEntry && activity.listAdapter.findItemByType(0) != null);
        return activity;
    }

    /** A long press on a linked word of the list: the span tags the text view with the word. */
    private static View longPress(final BottomSheetActivity activity, GalriLinAdapter adapter, String word) throws Exception {
        TextView link = new TextView(activity);
        link.setTag(word);
        adapter.getLongClickListener().onLongClick(link);
        // The sheet and its adapter exist only after posted work runs, so the looper is idled
        // until both are set and the sheet shows.
        WordTestSupport.waitFor(() -> activity.sheet != null && activity.sheet.isShowing() && activity.adapter != null);
        RecyclerView rows = activity.anchor.findViewById(R.id.rv);
        // measure(0, 0) passes an unspecified size, and the explicit layout then binds the rows;
        // without it row() would find no view holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return activity.anchor;
    }

    private static View row(View sheet, int index) {
        RecyclerView rows = sheet.findViewById(R.id.rv);
        // Throws a NullPointerException when the list was not laid out or the row is off screen.
        return rows.findViewHolderForAdapterPosition(index).itemView;
    }

    private static View button(View row, String text) {
        // Only direct children are searched and the text must match exactly; otherwise an
        // AssertionError carrying the wanted text ends the test.
        for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) row).getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
        }
        throw new AssertionError(text);
    }

    @Test
    public void aLongPressedWordGetsASheetToCopyShareAndSearch() throws Exception {
        DictionaryActivity activity = lookUp("happy");
        View sheet = longPress(activity, activity.listAdapter, "glad");
        // There are three rows: the word, its meanings joined with commas, and the word followed
        // by " - " and the meanings. The commas inside rows are why the list prints five pieces.
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("[glad, සතුටු, ප්‍රීතිමත්, glad - සතුටු, ප්‍රීතිමත්]", items(activity).toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.remove).getVisibility());

        // Copy on the word row puts only the word on the clipboard and closes the sheet, leaving
        // sheet null, so each later action needs a fresh long press.
        button(row(sheet, 0), "Copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("glad", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(activity.sheet);

        sheet = longPress(activity, activity.listAdapter, "glad");
        // Share on the combined row wraps an ACTION_SEND intent in a chooser that carries that
        // row's text.
        button(row(sheet, 2), "Share").performClick();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("glad - සතුටු, ප්‍රීතිමත්", send.getStringExtra(Intent.EXTRA_TEXT));

        sheet = longPress(activity, activity.listAdapter, "glad");
        // Search loads the full result list into a recycler_view inside the anchor; the wait
        // requires its adapter to hold an item of type 0 before it is read.
        sheet.findViewById(R.id.search).performClick();
        final DictionaryActivity host = activity;
        WordTestSupport.waitFor(() -> host.sheet != null && host.anchor.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) host.anchor.findViewById(R.id.recycler_view)).getAdapter() != null
                && ((GalriLinAdapter) ((RecyclerView) host.anchor.findViewById(R.id.recycler_view)).getAdapter()).findItemByType(0) != null);
        GalriLinAdapter full = (GalriLinAdapter) ((RecyclerView) activity.anchor.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals("glad", ((WordEntry) full.itemAt(0)).getWord());
        assertEquals(17, full.itemAt(full.indexOfType(1) + 1).getType());

        // A WordOnly with null parts has no word, so a toast appears instead of the sheet.
        activity.showShareSheet(new WordOnly(null, null));
        assertEquals("No word to share/copy", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> items(BottomSheetActivity activity) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) list.add(activity.adapter.getItem(i));
        return list;
    }

    @Test
    public void addingAndRemovingAFavoriteFromTheSheetReachesTheOpenList() throws Exception {
        final DictionaryActivity activity = lookUp("happy");
        final List<Boolean> broadcasts = new ArrayList<>();
        // The receiver is registered before the long press so that neither broadcast is missed;
        // only the favorite extra is kept, false when absent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getBooleanExtra("favorite", false));
            }
        }, new IntentFilter("com.dictapp.favorite.component.updated"));
        final View sheet = longPress(activity, activity.listAdapter, "happy");
        sheet.findViewById(R.id.add).performClick();
        // Adding completes asynchronously, so the first broadcast is awaited before the database,
        // the toast, the swapped buttons and the open list's entry are checked.
        WordTestSupport.waitFor(() -> broadcasts.size() == 1);
        assertTrue(Util.isFavorite("happy", Util.getDatabase(app)));
        assertEquals("\"happy\" added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sheet.findViewById(R.id.add).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.remove).getVisibility());
        assertTrue(((WordEntry) activity.listAdapter.itemAt(0)).isFavorite());

        sheet.findViewById(R.id.remove).performClick();
        WordTestSupport.waitFor(() -> broadcasts.size() == 2);
        assertEquals("[true, false]", broadcasts.toString());
        assertFalse(Util.isFavorite("happy", Util.getDatabase(app)));
        assertEquals("\"happy\" removed from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.add).getVisibility());
        assertFalse(((WordEntry) activity.listAdapter.itemAt(0)).isFavorite());
    }

    @Test
    public void theUtteranceIdCarriesTheMeaningThatFollowsTheWord() throws Exception {
        // The spaces around " sad " are trimmed, as the first row shows, and its single meaning
        // gives three rows.
        final ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, " sad ")).setup().get();
        WordTestSupport.waitFor(() -> activity.sheet != null && activity.sheet.isShowing());
        assertEquals("[sad, දුක්ඛිත, sad - දුක්ඛිත]", items(activity).toString());

        // The captured init listener is called with SUCCESS so the engine counts as ready before
        // speaking.
        Shadows.shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        activity.speakWithId("sad", "දුක්ඛිත");
        // With preference b4 unset the id is dead_end; with b4 true it becomes "couple:" plus the
        // meaning, and only the word is spoken on tts.
        assertEquals("dead_end", activity.utteranceParams.get("utteranceId"));
        PrefsStore.putBoolean(activity, "b4", true);
        activity.speakWithId("sad", "දුක්ඛිත");
        assertEquals("couple:දුක්ඛිත", activity.utteranceParams.get("utteranceId"));
        assertEquals("sad", Shadows.shadowOf(activity.tts).getLastSpokenText());

        // Finishing a couple utterance speaks the text after the colon on altTts and resets the id
        // to dead_end. Finishing a dead_end one speaks nothing, which is checked after an
        // always-true wait that idles the looper once.
        Shadows.shadowOf(activity.tts).getUtteranceProgressListener().onDone("couple:දුක්ඛිත");
        WordTestSupport.waitFor(() -> "දුක්ඛිත".equals(Shadows.shadowOf(activity.altTts).getLastSpokenText()));
        assertEquals("dead_end", activity.utteranceParams.get("utteranceId"));
        Shadows.shadowOf(activity.altTts).clearLastSpokenText();
        Shadows.shadowOf(activity.tts).getUtteranceProgressListener().onDone("dead_end");
        WordTestSupport.waitFor(() -> true);
        assertNull(Shadows.shadowOf(activity.altTts).getLastSpokenText());

        RecyclerView rows = activity.anchor.findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // b4 is still true, so Speak on the combined row gets the same couple id; the rows were
        // laid out just above because no long press did it here.
        button(row(activity.anchor, 2), "Speak").performClick();
        assertEquals("couple:දුක්ඛිත", activity.utteranceParams.get("utteranceId"));
        assertEquals("sad", Shadows.shadowOf(activity.tts).getLastSpokenText());

        activity.onCloseBottomSheet(null);
        WordTestSupport.waitFor(() -> activity.isFinishing());

        // A text with no meaning gives a one-entry sheet: its mic speaks no follow-up.
        final ShareActivity single = Robolectric.buildActivity(ShareActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "qwertyx")).setup().get();
        WordTestSupport.waitFor(() -> single.sheet != null && single.sheet.isShowing());
        // With no meaning only the word row exists; b4 is still true, so dead_end shows that the
        // mic chains a meaning only when one exists.
        assertEquals("[qwertyx]", items(single).toString());
        single.anchor.findViewById(R.id.mic).performClick();
        assertEquals("dead_end", single.utteranceParams.get("utteranceId"));
    }

    @Test
    public void theInstantWindowStaysWhileItsSearchShowsTheFullListAndClosesWithIt() throws Exception {
        final ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "glad")).setup().get();
        WordTestSupport.waitFor(() -> activity.sheet != null && activity.sheet.isShowing());
        // Unlike copy, search keeps the sheet showing and the activity alive while the full list
        // loads inside the same anchor.
        activity.anchor.findViewById(R.id.search).performClick();
        WordTestSupport.waitFor(() -> activity.anchor.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.anchor.findViewById(R.id.recycler_view)).getAdapter() != null
                && ((GalriLinAdapter) ((RecyclerView) activity.anchor.findViewById(R.id.recycler_view)).getAdapter()).findItemByType(0) != null);
        assertTrue(activity.sheet.isShowing());
        assertFalse(activity.isFinishing());

        activity.anchor.findViewById(R.id.cross_view).performClick();
        WordTestSupport.waitFor(() -> activity.isFinishing());
    }
}
