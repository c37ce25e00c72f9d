/*
 * Opens the grammar element screen for chapter 9 at two indexes and checks the HTML it hands to
 * its WebView. Each page must arrive as one whole document carrying its title, script functions
 * and style rules, with no link tags or script src attributes left.
 */
package com.solrivo.android.module_grmr.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bddroid.android.prepsinhala.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobtopGrammarElementActivityTest {

    /**
     * Runs the screen through create, start and resume with chapter 9 and the given index as
     * extras; the extra keys are spelt exactly as they appear here.
     */
    private static MobtopGrammarElementActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobtopGrammarElementActivity.class)
                .putExtra("CHAPTER_POSITION", 9).putExtra("INDEX_POSTION", index);
        return Robolectric.buildActivity(MobtopGrammarElementActivity.class, intent).setup().get();
    }

    /**
     * Reads the HTML the screen last passed to loadDataWithBaseURL, as recorded by Robolectric's
     * WebView shadow; a page loaded with loadUrl would not show up here.
     */
    private static String page(MobtopGrammarElementActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    // No "quiz" in this name: Robolectric puts the test's name in the files path that the screen searches.
    @Test
    public void bothPagesLoadAsOneWithTheirScriptsAndStyleSheetsInlined() {
        // Index 2 is expected to give the quiz page and index 1 the exercise page.
        MobtopGrammarElementActivity quiz = open(2);
        String html = page(quiz);
        assertEquals("Quiz", quiz.getTitle().toString());
        assertTrue(html.startsWith("<html>") && html.contains("Quiz: Tenses") && html.trim().endsWith("</html>"));
        assertTrue(html.contains("function checkAnswer") && html.contains("h2 { color: #1565C0; }"));
        // With no link tag left, the style sheet's rules found above must have been copied into
        // the page.
        assertFalse(html.contains("<link"));

        MobtopGrammarElementActivity exercise = open(1);
        html = page(exercise);
        assertEquals("Exercise", exercise.getTitle().toString());
        assertTrue(html.contains("Exercise: Tenses") && html.contains("function checkAnswer"));
        assertTrue(html.contains("function showQuestions") && html.contains("window.onload"));
        assertTrue(html.contains(".right { background: #A5D6A7; }") && html.contains("h2 { color: #1565C0; }"));
        // Neither link tags nor src attributes remain, so the exercise's scripts and style sheets
        // were all copied into the page.
        assertFalse(html.contains("<link") || html.contains(" src="));
    }
}
