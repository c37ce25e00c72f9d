/*
 * Shows the help and feedback screen. onCreate themes the activity and inflates the layout. It
 * then fills the labels with the installed version name, the contact address and texts built from
 * the user's language name or code, and attaches a banner loader to the template container. Email,
 * rate, share and search go to Util, both from layout click handlers and from the options menu,
 * and unmatched menu items close the screen. Back runs the interstitial loader's cooldown check
 * before the default handling, and onDestroy releases the banner loader.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.ads.admob.InterestitialLoader;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

public class ActivityHelpAndFeedBack extends AppCompatActivity {

    /**
     * Assigned at the end of onCreate and released in onDestroy; it stays null until onCreate
     * reaches that assignment.
     */
    private MasterBannerLoader bannerLoader;

    @Override
    public final void onBackPressed() {
        // Placed before super.onBackPressed because the default handling finishes the activity;
        // the loader is looked up with this activity and a null second argument.
        InterestitialLoader.getInstance(this, null).showIfCooldownShort();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView, after which a theme change no longer
        // reaches the views being inflated.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        Util.setupStatusBar(this);
        Util.setupNavigation(this);
        setContentView(R.layout.activity_help_and_feedback);
        // getSupportActionBar returns null when the theme has no action bar; the catch lets the
        // rest of the screen still be built.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the package lookup throws, the email line in the same block is skipped too, so both
        // views keep their layout text.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView txtVersion = ((TextView) findViewById(R.id.txt_version));
            // Appends to the label's existing text, e.g. a label reading Version with versionName
            // 2.1 becomes Version: 2.1.
            txtVersion.setText(txtVersion.getText().toString() + ": " + versionName);
            ((TextView) findViewById(R.id.tv_email)).setText(AppConstants.EMAIL);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final TextView meaningTextStyle = (TextView) findViewById(R.id.meaning_text_style);
        meaningTextStyle.setText(Util.getLanguageName(this) + " text style");
        // With meanings enabled the label reads Meaning text style, otherwise the language name
        // followed by text style.
        if (Util.isMeaningEnabled(this)) {
            meaningTextStyle.setText("Meaning text style");
        }else{
            meaningTextStyle.setText(Util.getLanguageName(this) + " text style");
        }

        TextView homeSearch = (TextView) findViewById(R.id.home_search);
        // search_details gets three format arguments, each the language name, and the same text
        // fills both search views.
        homeSearch.setText(getString(R.string.search_details,Util.getLanguageName(this),Util.getLanguageName(this),Util.getLanguageName(this)));
        TextView searchCommons = (TextView) findViewById(R.id.search_details_for_commong);
        searchCommons.setText(getString(R.string.search_details,Util.getLanguageName(this),Util.getLanguageName(this),Util.getLanguageName(this)));

        TextView yourLangTolocal = (TextView) findViewById(R.id.eng_to_mean);
        // Formatted with the language code, not the language name.
        yourLangTolocal.setText(getString(R.string.english_to_meaning,Util.getLanguageCode(this)));

        TextView localToLang = (TextView) findViewById(R.id.all_word_english_to_mening);
        localToLang.setText(getString(R.string.all_english_to_meaning,Util.getLanguageName(this),Util.getLanguageName(this)));

        bannerLoader = new MasterBannerLoader(this,
                "ca-app-pub-0000000000000000/1111111111",
                (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_app_menu, menu);
        // Runs after inflation so Util sees the items from about_app_menu.
        Util.setupOptionsMenu(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onDestroy() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sends the same email as the menu's email item, with the app name as subject and an empty
     * body.
     */
    public void onEmailClick(View view) {
        Util.sendEmail(this, AppConstants.EMAIL, getString(R.string.app_name), "");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_email:
                Util.sendEmail(this, AppConstants.EMAIL, getString(R.string.app_name), "");
                return true;
            case R.id.action_rate:
                Util.rateApp(this);
                return true;
            case R.id.action_share:
                Util.shareApp(this);
                return true;
            // Any other id, including the up button enabled in onCreate, closes the screen without
            // the interstitial check that back performs.
            default:
                finish();
                return true;
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    public void onRateClick(View view) {
        Util.rateApp(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    public void onSearchClick(View view) {
        Util.openSearch(this);
    }

    public void onShareClick(View view) {
        Util.shareApp(this);
    }
}
