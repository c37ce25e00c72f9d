/*
 * Shows a quiz or exercise page in a WebView, built as one HTML string from local files in the
 * grammar directory. The CHAPTER_POSITION and INDEX_POSTION extras pick a file name from
 * GrammarData.pageFiles. A path containing "quiz" is placed between a header file and
 * my_quiz2.html. Any other page has its script and stylesheet tags replaced by inline copies of
 * four script and style files. In both cases the theme's style sheet is inlined in place of a
 * fixed link tag. readStream does all the file reading.
 */
package com.solrivo.android.module_grmr.grammar;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepsinhala.R;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;

import grammardata.GrammarData;

public class MobtopGrammarElementActivity extends AppCompatActivity {
    String quizUrl2;
    String quizUrl1;
    String quizBlackUrl;

    MasterBannerLoader bannerLoader;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        SplitCompat.install(this);
        SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammar_web_view);

        // Paths of the two quiz header files and the quiz footer file.
        quizUrl1 = AppConstants.getGrammarDir(this)+"/my_quiz1.html";
        quizUrl2 = AppConstants.getGrammarDir(this)+"/my_quiz2.html";
        quizBlackUrl = AppConstants.getGrammarDir(this)+"/my_quiz1_black.html";

        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        WebView webView = findViewById(R.id.webView);

        // relative layout properties
        RelativeLayout.LayoutParams mparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mparams.setMargins(0, 10, 0, 0);
        webView.setLayoutParams(mparams);
        final WebSettings webSettings = webView.getSettings();
        // JavaScript is needed to run the scripts inlined below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize( AppConstants.getFontSize(getApplicationContext()) );
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Images from the network are blocked, while other images still load automatically.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);
        ////////////// reading html files to webview //////////
        String html;

        // chapter position and index position from the intent
        int chapterPosition = getIntent().getIntExtra("CHAPTER_POSITION", 0);
        // Both extras default to 0 when absent.
        int indexPosition = getIntent().getIntExtra("INDEX_POSTION", 0);

        // The two extras index GrammarData.pageFiles as [chapter][index], so both must lie within
        // its bounds.
        String html_location = AppConstants.getGrammarDir(this) + "/" + GrammarData.pageFiles[chapterPosition][indexPosition] + ".html";
        int theme = Util.getThemeIndex(this);
        try {
            // The test runs on the whole path, so a "quiz" anywhere in it, the directory included,
            // selects this branch.
            if (html_location.contains("quiz")) {
                setTitle("Quiz");
                // Theme index 13 or 14 selects the _black variants, here and for the style sheet
                // below.
                if (theme == 13 || theme == 14) {
                    html = readStream(new FileInputStream(quizBlackUrl)) +   readStream(new FileInputStream(html_location))  +  readStream(new FileInputStream(quizUrl2) );
                } else
                    html = readStream(new FileInputStream(quizUrl1)) +   readStream(new FileInputStream(html_location))  +  readStream(new FileInputStream(quizUrl2) );
            } else {
                setTitle("Exercise");
                InputStream inputStream = new FileInputStream(html_location);
                InputStream jsQuizStream = new FileInputStream(AppConstants.getGrammarDir(this) + "/js_quiz.js");
                InputStream exerciseQuestionStream = new FileInputStream(AppConstants.getGrammarDir(this) + "/mobtop_excercise_question.js");
                InputStream testStream = new FileInputStream(AppConstants.getGrammarDir(this) + "/test.js");
                String js_quiz = readStream(jsQuizStream);
                String js_mobtop_grammar_exercise_question = readStream(exerciseQuestionStream);
                String js_test = readStream(testStream);
                InputStream cssStream = new FileInputStream(AppConstants.getGrammarDir(this) + "/css_quiz.css");
                String css_quiz = readStream(cssStream);
                // Each replace matches its tag text exactly; a page whose tag differs in any
                // character keeps the tag unchanged. The three scripts are joined with newlines
                // into one inline script element.
                html = readStream(inputStream).replace("<script type=\"text/javascript\" src=\"../grammar/test.js\"></script>", scriptOpenTag + (js_quiz + "\n" + js_mobtop_grammar_exercise_question + "\n" + js_test) + scriptCloseTag).replace("<link rel=\"stylesheet\" href=\"../grammar/css_quiz.css\" />", styleOpenTag + css_quiz + styleCloseTag);
                inputStream.close();
                jsQuizStream.close();
                exerciseQuestionStream.close();
                cssStream.close();
                testStream.close();

            }

            // load style sheet file
            String inlinedCss;
            if (theme == 13 || theme == 14)
                inlinedCss = readStream(new FileInputStream(AppConstants.getGrammarDir(this) + "/my_black_style_sheet.css"));
            else
                inlinedCss = readStream(new FileInputStream(AppConstants.getGrammarDir(this) + "/my_style_sheet.css"));

            // This exact link tag, absolute path included, is swapped for the inlined theme style
            // sheet; pages without it are left as they are.
            html = html.replace("<link rel=\"stylesheet\" " +
                            "href=\"file:///storage/emulated/0/Android/data/com.bddroid.android.prepsinhala/files/font/grammar/my_style_sheet.css\" " +
                            "type=\"text/css\"/>",
                    styleOpenTag + inlinedCss + styleCloseTag);

            // With a null base URL the page is loaded as a bare string, so it relies on the
            // inlined scripts and styles rather than on relative file links.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }

        bannerLoader = new MasterBannerLoader(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", findViewById(R.id.templateContainer));
    }

    @Override
    protected void onDestroy() {
        if(bannerLoader != null)
            bannerLoader.destroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();

        return true;
    }

    /**
     * Field initializers run at construction, before onCreate, so these tags are set by the time
     * the replacements use them.
     */
    String styleOpenTag = "<style>";
    String styleCloseTag = "</style>";
    String scriptOpenTag = "<script type=\"text/javascript\">";
    String scriptCloseTag = "</script>";

    /**
     * Decodes the stream as UTF-8 in 1024-char chunks until read returns -1, so an empty stream
     * gives "". Closing the reader in finally also closes the stream passed in. An error while
     * closing is printed, not thrown, but a read error still propagates.
     */
    public static String readStream(InputStream is) throws IOException {
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
        }

        return writer.toString();
    }

    public void onVerticalBarClick(View view) {

    }
}
