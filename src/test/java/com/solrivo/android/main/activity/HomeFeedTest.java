/*
 * Tests the home feed that DictionaryActivity shows before any search, using the words installed
 * in setUp. The feed cards are identified by item types in the 1000s, and a multiple-choice
 * question card is graded through GalriLinAdapter. rowOfType scrolls to an item's list position
 * (its index plus one) and waits until that row is bound. grade builds a fresh four-option
 * question, ticks options by index with toggleChoice, runs checkAnswer and returns the latest
 * toast, because the toast text is the only verdict the tests read.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import com.rey.material.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.galrilin.GalriLinAdapter;
import model.FeedItem;
import model.McqChoice;
import model.McqItem;
import model.McqModel;
import model.TextFeedItem;
import model.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WordTestSupport.reset(app);
        WordTestSupport.installWords(app);
    }

    @After
    public void tearDown() throws Exception {
        WordTestSupport.reset(app);
    }

    private static View rowOfType(final DictionaryActivity activity, int type) throws Exception {
        // When the type is absent, indexOfType returns -1, so the position becomes 0 and the first
        // row is returned rather than the call failing.
        final int position = activity.listAdapter.indexOfType(type) + 1;
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        WordTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theFeedShowsTheDayCardsAndTheQuestionIsAnsweredOnce() throws Exception {
        final DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        // Type 1004, the question card, is the item the test waits for before reading the feed.
        WordTestSupport.waitFor(() -> activity.listAdapter != null && activity.listAdapter.findItemByType(1004) != null);
        GalriLinAdapter feed = activity.listAdapter;
        List<Integer> types = new ArrayList<>();
        for (int i = 0; feed.itemAt(i) != null; i++) types.add(feed.itemAt(i).getType());
        // containsAll ignores order. The message prints the actual types if the check fails.
        assertTrue(types.toString(), types.containsAll(Arrays.asList(1000, 1001, 1003, 1004, 1007, 1002)));
        assertEquals("beautiful", ((WordEntry) feed.findItemByType(1001)).getWord());
        // The word of the day must also be stored under "k44".
        assertEquals("beautiful", PrefsStore.getString(app, "k44", null));
        assertTrue(((TextFeedItem) feed.findItemByType(1003)).getSubText().endsWith("."));
        assertTrue(((TextFeedItem) feed.findItemByType(1007)).getSubText().startsWith("On "));

        View word = rowOfType(activity, 1001);
        assertEquals("Word of the Day", ((TextView) word.findViewById(R.id.title)).getText().toString());
        assertEquals("beautiful", ((TextView) word.findViewById(R.id.english)).getText().toString());

        final ImageView favorite = word.findViewById(R.id.favorite);
        favorite.performClick();
        // The wait requires the database favorite, the card item's flag and the gold tint to
        // agree.
        WordTestSupport.waitFor(() -> Util.isFavorite("beautiful", Util.getDatabase(app)) && ((WordEntry) activity.listAdapter.findItemByType(1001)).isFavorite()
                && ImageViewCompat.getImageTintList(favorite).getDefaultColor() == ContextCompat.getColor(app, R.color.gold));
        favorite.performClick();
        WordTestSupport.waitFor(() -> !Util.isFavorite("beautiful", Util.getDatabase(app)) && !((WordEntry) activity.listAdapter.findItemByType(1001)).isFavorite());
        assertEquals("Quote of the Day", ((TextView) rowOfType(activity, 1003).findViewById(R.id.title)).getText().toString());
        assertEquals("History of the Day", ((TextView) rowOfType(activity, 1007).findViewById(R.id.title)).getText().toString());

        McqModel question = ((McqItem) feed.findItemByType(1004)).getMcq();
        View card = rowOfType(activity, 1004);
        assertEquals(question.getQuestion(), ((TextView) card.findViewById(R.id.question)).getText().toString());
        int[] options = {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4};
        int[] boxes = {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4};
        // The first entry of getAnswers is a correct option. Option indexes 0 to 3 map onto the
        // four option layouts and checkboxes.
        int right = question.getAnswers()[0];
        card.findViewById(options[right]).performClick();
        assertTrue(((CompoundButton) card.findViewById(boxes[right])).isChecked());
        assertTrue(question.getChoices().get(right).isChecked());
        activity.onCheckAnswerClick(null);
        WordTestSupport.waitFor(() -> "Answer is correct".equals(ShadowToast.getTextOfLatestToast()));
        // One correct answer sets "k81" to 1, and the card's score text shows the same value.
        assertEquals(1, PrefsStore.getInt(app, "k81", 0));
        View checked = rowOfType(activity, 1004);
        int[] icons = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
        assertEquals(View.VISIBLE, checked.findViewById(icons[right]).getVisibility());
        assertEquals("1", ((TextView) checked.findViewById(R.id.score)).getText().toString());

        // (right + 1) % 4 picks a different option, wrapping 3 to 0. An attempted question refuses
        // it with a toast and leaves that choice unchecked.
        checked.findViewById(options[(right + 1) % 4]).performClick();
        assertEquals("Sorry you already tried this question", ShadowToast.getTextOfLatestToast());
        assertFalse(question.getChoices().get((right + 1) % 4).isChecked());
        // After the data is reloaded, the card is still marked as attempted.
        activity.listAdapter.reloadData();
        WordTestSupport.waitFor(() -> ((McqItem) activity.listAdapter.findItemByType(1004)).isAttempted());
    }

    private String grade(GalriLinAdapter adapter, int[] answers, int... ticked) throws Exception {
        List<McqChoice> choices = new ArrayList<>();
        for (String text : new String[]{"a", "b", "c", "d"}) choices.add(new McqChoice(text));
        McqModel model = new McqModel("?", choices, answers);
        // Clearing the adapter first means it holds only this question.
        adapter.clearItems();
        adapter.addItem(new McqItem(model, false));
        for (int i : ticked) adapter.toggleChoice(i, model, null);
        // Resetting the toasts before checkAnswer ensures the polled toast comes from this grading
        // and not an earlier one.
        ShadowToast.reset();
        adapter.checkAnswer();
        WordTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anAnswerIsRightWhenExactlyTheRightOptionsAreTicked() throws Exception {
        GalriLinAdapter adapter = new GalriLinAdapter(app, Util.getDatabase(app), null);
        int[] answers = {1, 3};
        // Only the exact set {1, 3} counts as right.
        assertEquals("Answer is correct", grade(adapter, answers, 1, 3));
        // Extra ticks make the answer wrong even when both right options are included, as with 0,
        // 1, 3 or with all four.
        assertEquals("Answer is wrong", grade(adapter, answers, 0, 1, 3));
        assertEquals("Answer is wrong", grade(adapter, answers, 0, 1, 2, 3));
        // Missing either right option, ticking nothing, or ticking only wrong options is also
        // graded wrong.
        assertEquals("Answer is wrong", grade(adapter, answers, 1));
        assertEquals("Answer is wrong", grade(adapter, answers, 3));
        assertEquals("Answer is wrong", grade(adapter, answers));
        assertEquals("Answer is wrong", grade(adapter, answers, 0, 2));
        // Of the seven gradings only one was correct, so "k81" ends at 1.
        assertEquals(1, PrefsStore.getInt(app, "k81", 0));
    }
}
