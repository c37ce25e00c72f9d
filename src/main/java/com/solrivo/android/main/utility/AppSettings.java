package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.prepsinhala.R;

/**
 * Process-wide holder of text sizes, flags and delays read from PrefsStore. Values are read once
 * at creation and stay fixed until reloadSettings or loadFlags runs again.
 */
public final class AppSettings {

    private static AppSettings instance;
    public float homeTitleSize;
    public float homeWordSize;
    public float homeMeaningSize;
    public float homeInstantScanningSize;
    public float emptyViewSize;
    public float circleTextSize;
    public float copyScanSize;
    public float homeSettingTextSize;
    public float listWordSize;
    public float listMeaningSize;
    public float listDateSize;
    public float searchItemHeaderSize;
    public float searchItemMeaningSize;
    public float searchItemPronunciationSize;
    public float searchItemLevelSize;
    public float searchExampleEnglishSize;
    public float searchExampleMeaningSize;
    public float searchMoreOrLessSize;
    public float drawerTextNewSize;
    public float shareItemTextSize;
    public float settingTitleSize;
    public float settingSubTitleSize;
    public float settingDescriptionSize;
    public float gameEndStateSize;
    public float upperTextSize;
    public float bottomTextSize;


    public boolean b58Enabled;
    public boolean b59Enabled;
    public boolean k17Enabled;
    public boolean k16Enabled;
    public boolean k15Enabled;
    public boolean k22Enabled;

    public boolean k53Enabled;
    public boolean k54Enabled;
    public boolean k56Enabled;
    public boolean k55Enabled;
    public boolean b60Enabled;
    public boolean b61Enabled;
    public boolean a32Enabled;


    public int k18Delay;
    public int k19Delay;
    public int k21Delay;
    public int k20Delay;
    public int a27Value;
    public int a28Value;
    public int a29Value;
    public int a30Value;
    public int a31Value;
    public int k32Value;
    public int k33Value;


    private AppSettings() {
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) instance = new AppSettings(context);
            }
        }
        return instance;
    }

    private AppSettings(Context context) {
        loadSettings(context);
    }

    /**
     * Reads every preference field and recomputes all text sizes. loadFlags runs as part of this,
     * so a full load also refreshes those fields.
     */
    private void loadSettings(Context c) {

        b60Enabled = PrefsStore.getBoolean(c, "b60", true);
        b61Enabled = PrefsStore.getBoolean(c, "b61", false);

        k22Enabled = PrefsStore.getBoolean(c, "K22", true);
        k15Enabled = PrefsStore.getBoolean(c, "K15", true);
        byte[] bytes = Util.bytes;
        k16Enabled = PrefsStore.getBoolean(c, "K16", false);
        k17Enabled = PrefsStore.getBoolean(c, "K17", false);

        b59Enabled = PrefsStore.getBoolean(c, "b59", true);
        b58Enabled = PrefsStore.getBoolean(c, "b58", true);
        a32Enabled = PrefsStore.getBoolean(c, "a32", true);


        // Delay and value settings default to 5 when never stored.
        k18Delay = PrefsStore.getInt(c, "K18", 5);
        k19Delay = PrefsStore.getInt(c, "K19", 5);
        k21Delay = PrefsStore.getInt(c, "K21", 5);
        k20Delay = PrefsStore.getInt(c, "K20", 5);

        a27Value = PrefsStore.getInt(c, "a27", 5);
        a28Value = PrefsStore.getInt(c, "a28", 5);
        a29Value = PrefsStore.getInt(c, "a29", 5);
        a30Value = PrefsStore.getInt(c, "a30", 5);
        a31Value = PrefsStore.getInt(c, "a31", 5);

        // A stored 0 is never kept: it becomes 1000, so these fields are never zero after loading.
        // A stored 5 stays 5.
        if (k18Delay == 0) k18Delay = 1000;
        if (k19Delay == 0) k19Delay = 1000;
        if (k21Delay == 0) k21Delay = 1000;
        if (k20Delay == 0) k20Delay = 1000;

        if (a28Value == 0) a28Value = 1000;
        if (a27Value == 0) a27Value = 1000;
        if (a29Value == 0) a29Value = 1000;
        if (a30Value == 0) a30Value = 1000;
        if (a31Value == 0) a31Value = 1000;


        loadFlags(c);

        // All three scale tables are indexed by the same "b50" preference, default 3, so one user
        // choice moves every text size together. The stored index must be within each table's
        // bounds or the lookup throws ArrayIndexOutOfBoundsException.
        float width = AppConstants.primaryTextScales[PrefsStore.getInt(c, "b50", 3)];
        float screenHeight = AppConstants.secondaryTextScales[PrefsStore.getInt(c, "b50", 3)];
        float cardViewWidth = AppConstants.cardTextScales[PrefsStore.getInt(c, "b50", 3)];


        homeTitleSize = androidx.room.util.a_2.a(c, R.dimen.home_screen_title, width);
        homeWordSize = androidx.room.util.a_2.a(c, R.dimen.home_screen_word, width);
        homeMeaningSize = androidx.room.util.a_2.a(c, R.dimen.home_screen_meaning, width);
        homeInstantScanningSize = androidx.room.util.a_2.a(c, R.dimen.home_screen_instant_scanning, width);
        emptyViewSize = androidx.room.util.a_2.a(c, R.dimen.empty_view_size, screenHeight);
        circleTextSize = androidx.room.util.a_2.a(c, R.dimen.circle_text_size, width);
        copyScanSize = androidx.room.util.a_2.a(c, R.dimen.copy_scan_size, screenHeight);
        homeSettingTextSize = androidx.room.util.a_2.a(c, R.dimen.home_screen_setting_text, width);
        c.getResources().getDimension(R.dimen.home_screen_mcq_option_text_size);
        // Plain product of scale and the dimension in pixels: a scale of 1.5 on a 20px dimension
        // gives 30px.
        listWordSize = width * c.getResources().getDimension(R.dimen.list_word);
        listMeaningSize = androidx.room.util.a_2.a(c, R.dimen.list_meaning, width);
        listDateSize = androidx.room.util.a_2.a(c, R.dimen.list_date, screenHeight);
        searchItemHeaderSize = androidx.room.util.a_2.a(c, R.dimen.search_item_header, width);
        c.getResources().getDimension(R.dimen.search_item_tense);
        c.getResources().getDimension(R.dimen.search_item_tense1);
        // Same plain product as listWordSize.
        searchItemMeaningSize = width * c.getResources().getDimension(R.dimen.search_item_meaning);
        searchItemPronunciationSize = androidx.room.util.a_2.a(c, R.dimen.search_item_uccharon, width);
        searchItemLevelSize = androidx.room.util.a_2.a(c, R.dimen.search_item_level, width);
        c.getResources().getDimension(R.dimen.search_item_numbering);
        searchExampleEnglishSize = width * c.getResources().getDimension(R.dimen.search_item_example_english);
        searchExampleMeaningSize = androidx.room.util.a_2.a(c, R.dimen.search_item_example_meaning, width);
        searchMoreOrLessSize = androidx.room.util.a_2.a(c, R.dimen.search_item_more_or_less, width);
        drawerTextNewSize = androidx.room.util.a_2.a(c, R.dimen.drawer_text_new_size, screenHeight);
        shareItemTextSize = androidx.room.util.a_2.a(c, R.dimen.share_item_text, screenHeight);
        settingTitleSize = androidx.room.util.a_2.a(c, R.dimen.setting_screen_item_title, screenHeight);
        settingSubTitleSize = androidx.room.util.a_2.a(c, R.dimen.setting_screen_item_sub_title, screenHeight);
        settingDescriptionSize = androidx.room.util.a_2.a(c, R.dimen.setting_screen_item_description, screenHeight);
        gameEndStateSize = androidx.room.util.a_2.a(c, R.dimen.game_end_state, width);
        // The two card texts are the only sizes taken from the card scale table.
        upperTextSize = androidx.room.util.a_2.a(c, R.dimen.upper_text, cardViewWidth);
        bottomTextSize = androidx.room.util.a_2.a(c, R.dimen.bottom_text, cardViewWidth);
    }

    /**
     * Reloads only the k53 to k56 flags and the k32 and k33 values, without recomputing text
     * sizes. k32 and k33 default to 8, and a stored 0 becomes 1000.
     */
    public void loadFlags(Context c) {

        k55Enabled = PrefsStore.getBoolean(c, "k55", false);
        k56Enabled = PrefsStore.getBoolean(c, "k56", false);

        k54Enabled = PrefsStore.getBoolean(c, "k54", true);
        k53Enabled = PrefsStore.getBoolean(c, "k53", true);

        k32Value = PrefsStore.getInt(c, "k32", 8);
        k33Value = PrefsStore.getInt(c, "k33", 8);

        if (k32Value == 0) k32Value = 1000;
        if (k33Value == 0) k33Value = 1000;
    }

    /**
     * Full reload of every field, including those set by loadFlags. Call after preferences change
     * so the singleton reflects them.
     */
    public void reloadSettings(Context c) {
        loadSettings(c);
    }
}
