/*
 * Shows one grammar chapter as swipeable pages; the chapter number comes from the "TAB" extra,
 * which defaults to 2. SectionsPagerAdapter reads that extra on every call to size the pager from
 * GrammarData.tabTitles[tab], title each page and build GrammarFragment(tab, page). A
 * PagerSlidingTabStrip bound to the ViewPager shows the titles, and the page listener moves the
 * tab highlight to the selected page. onQuizClick and onExerciseClick open
 * MobtopGrammarElementActivity for the same chapter with page index 2 or 1.
 */
package com.solrivo.android.module_grmr.grammar;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepsinhala.R;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import grammardata.GrammarData;
import grammardata.GrammarFragment;

public class GrammarElementActivity extends AppCompatActivity implements ActionBar.TabListener {
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    private LinearLayout tabContainer;

    private MasterBannerLoader bannerLoader;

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
        setContentView(R.layout.activity_grammar_element);

        View root = findViewById(R.id.drawer_layout);
        ((DrawerLayout)root).closeDrawers();

        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        // The strip gets these four icon resources only when the stored boolean kl00 is true; it
        // defaults to false.
        if(PrefsStore.getBoolean(this, "kl00", false)){
            tabStrip.setTabIcons(new int[]{
                    com.bddroid.android.prepsinhala.R.drawable.ic_home_black_24dp,
                    com.bddroid.android.prepsinhala.R.drawable.ic_list_black_24dp,
                    com.bddroid.android.prepsinhala.R.drawable.ic_quiz_24dp,
                    com.bddroid.android.prepsinhala.R.drawable.ic_mcq_24
            });
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        SectionsPagerAdapter mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter
        viewPager.setAdapter(mAdapter);

        tabStrip.setShouldExpand(true);
        tabStrip.setAllCaps(false);

        // The layout integer is read as dp and converted to pixels, as are the underline and
        // indicator heights below.
        tabStrip.setTextSize(Util.dpToPx(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.gray8));
        tabStrip.setUnderlineHeight(Util.dpToPx(getResources(), 1));
        tabStrip.setUnderlineColor(getResources().getColor(android.R.color.transparent));
        tabStrip.setIndicatorHeight(Util.dpToPx(getResources(), 4));

        // The strip relays the ViewPager's page events to this listener. The listener is set
        // before setViewPager binds the strip to the pager.
        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setViewPager(viewPager);

        // The strip's first child is the layout holding the tab views. Tab 0 is highlighted
        // because the pager starts on page 0.
        tabContainer = (LinearLayout) tabStrip.getChildAt(0);
        Util.highlightTab(0, tabContainer, false, this);

        bannerLoader = new MasterBannerLoader(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", findViewById(R.id.templateContainer));
    }

    /**
     * onPageScrolled resets the strip's vertical offset on every scroll, keeping it in place. onPageSelected
     * re-highlights the tab of the newly selected page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            tabStrip.setTranslationY(0.0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            Util.highlightTab(position, tabContainer, false, GrammarElementActivity.this);
        }
    };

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
        // Any options item, Up included, closes the screen.
        finish();

        return true;
    }

    public void onVerticalBarClick(View v) {

    }

    public void onQuizClick(View view) {
        Intent intent = new Intent(this, MobtopGrammarElementActivity.class);
        // The chapter passed on is this screen's TAB extra, with the same default of 2. The key
        // spelling "INDEX_POSTION" must match the one the receiving activity reads.
        intent.putExtra("CHAPTER_POSITION", getIntent().getIntExtra("TAB", 2) );
        intent.putExtra("INDEX_POSTION", 2);
        startActivity(intent);

    }

    public void onExerciseClick(View view) {
        Intent intent = new Intent(this, MobtopGrammarElementActivity.class);
        intent.putExtra("CHAPTER_POSITION", getIntent().getIntExtra("TAB", 2) );
        intent.putExtra("INDEX_POSTION", 1);
        startActivity(intent);
    }

    @Override
    @TargetApi(11)
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Moves the pager to the index of the selected action-bar tab.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }


    /**
     * An inner, non-static class, so it can call the activity's getIntent(). Example: TAB 3 with
     * four titles in tabTitles[3] gives four pages. Page 1 is titled tabTitles[3][1] and built as
     * GrammarFragment(3, 1). FragmentPagerAdapter calls getItem only for pages whose fragment is
     * not already held by the manager.
     */
    public final class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            int tabId = getIntent().getIntExtra("TAB", 2);
            return GrammarData.tabTitles[tabId].length;
        }

        @Override
        public Fragment getItem(int position) {
            int tabId = getIntent().getIntExtra("TAB", 2);
            return new GrammarFragment(tabId, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int tabId = getIntent().getIntExtra("TAB", 2);
            return GrammarData.tabTitles[tabId][position];
        }

    }
}
