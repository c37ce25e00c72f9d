/*
 * Opens GrammarElementActivity on chapter 9 and checks several things. The ViewPager and the
 * PagerSlidingTabStrip must each get one entry per title in GrammarData.tabTitles[9]. A tab click
 * must move both the pager and the selected state. onQuizClick must start
 * MobtopGrammarElementActivity with the chapter and the current page.
 */
package com.solrivo.android.module_grmr.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepsinhala.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import grammardata.GrammarData;

@RunWith(RobolectricTestRunner.class)
public class GrammarElementActivityTest {

    @Test
    public void showsAPageForEachTabTitleHighlightsTheSelectedTabAndOpensTheQuiz() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GrammarElementActivity.class).putExtra("TAB", 9);
        GrammarElementActivity activity = Robolectric.buildActivity(GrammarElementActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.pager);
        // The strip's first child is the LinearLayout holding one tab view per title, in page
        // order.
        LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(GrammarData.tabTitles[9].length, pager.getAdapter().getCount());
        assertEquals(GrammarData.tabTitles[9].length, tabs.getChildCount());
        assertEquals("Exercise", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Page 0 is shown first, so only its tab is selected.
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking tab 2 moves the pager to page 2 once the looper runs, and the selection moves
        // from tab 0 to tab 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Called with a null view. The quiz gets chapter 9 from the "TAB" start extra and index 2
        // from the pager's current page, under the keys as spelled.
        activity.onQuizClick(null);
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobtopGrammarElementActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(9, quiz.getIntExtra("CHAPTER_POSITION", -1));
        assertEquals(2, quiz.getIntExtra("INDEX_POSTION", -1));
    }
}
