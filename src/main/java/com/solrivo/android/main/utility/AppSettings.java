/*
 * Builds one shared settings object on the first getInstance call and fills its public fields from
 * PrefsStore: switches, row limits, and text sizes scaled by a user-chosen factor. loadSettings
 * reads flags and limits, calls loadFlags for a second group, then derives every size from
 * dimension resources. Callers read plain fields instead of querying preferences.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.prepsinhala.R;

/**
 * Process-wide holder of text sizes, flags and row limits read from PrefsStore. Values are read once
 * at creation and stay fixed until reloadSettings or loadFlags runs again.
 */
public final class AppSettings {

    private static AppSettings instance;
    /**
     * Text sizes derived in loadSettings from a dimension resource and one of the primary,
     * secondary or card scales.
     */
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


    /**
     * Switches read as booleans, each key with its own default when unset.
     */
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


    /**
     * Row limits. None holds 0 after loading, because a stored 0 becomes 1000.
     */
    public int k18Limit;
    public int k19Limit;
    public int k21Limit;
    public int k20Limit;
    public int a27Limit;
    public int a28Limit;
    public int a29Limit;
    public int a30Limit;
    public int a31Limit;
    public int k32Limit;
    public int k33Limit;


    private AppSettings() {
    }

    /**
     * Double-checked locking on the class: the first call builds and loads the instance with its
     * context, and later calls return that instance and ignore the context passed.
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
     * Called by the constructor and by reloadSettings, and overwrites every field it reads.
     */
    private void loadSettings(Context c) {

        b60Enabled = PrefsStore.getBoolean(c, "b60", true);
        b61Enabled = PrefsStore.getBoolean(c, "b61", false);

        k22Enabled = PrefsStore.getBoolean(c, "K22", true);
        k15Enabled = PrefsStore.getBoolean(c, "K15", true);
        k16Enabled = PrefsStore.getBoolean(c, "K16", false);
        k17Enabled = PrefsStore.getBoolean(c, "K17", false);

        b59Enabled = PrefsStore.getBoolean(c, "b59", true);
        b58Enabled = PrefsStore.getBoolean(c, "b58", true);
        a32Enabled = PrefsStore.getBoolean(c, "a32", true);


        // Row limits default to 5 when never stored.
        k18Limit = PrefsStore.getInt(c, "K18", 5);
        k19Limit = PrefsStore.getInt(c, "K19", 5);
        k21Limit = PrefsStore.getInt(c, "K21", 5);
        k20Limit = PrefsStore.getInt(c, "K20", 5);

        a27Limit = PrefsStore.getInt(c, "a27", 5);
        a28Limit = PrefsStore.getInt(c, "a28", 5);
        a29Limit = PrefsStore.getInt(c, "a29", 5);
        a30Limit = PrefsStore.getInt(c, "a30", 5);
        a31Limit = PrefsStore.getInt(c, "a31", 5);

        // A stored 0 is replaced by 1000. For example, K18 saved as 0 gives k18Limit 1000, while
        // K18 never saved gives 5.
        if (k18Limit == 0) k18Limit = 1000;
        if (k19Limit == 0) k19Limit = 1000;
        if (k21Limit == 0) k21Limit = 1000;
        if (k20Limit == 0) k20Limit = 1000;

        if (a28Limit == 0) a28Limit = 1000;
        if (a27Limit == 0) a27Limit = 1000;
        if (a29Limit == 0) a29Limit = 1000;
        if (a30Limit == 0) a30Limit = 1000;
        if (a31Limit == 0) a31Limit = 1000;


        // loadFlags runs here too, so a full reload also refreshes the k53 to k56 switches and the
        // k32 and k33 limits.
        loadFlags(c);

        // b50, default 3, indexes all three scale tables. A stored value outside a table's range
        // throws ArrayIndexOutOfBoundsException, which stops loading before any size is computed
        // and propagates out of getInstance or reloadSettings.
        float primaryScale = AppConstants.primaryTextScales[PrefsStore.getInt(c, "b50", 3)];
        float secondaryScale = AppConstants.secondaryTextScales[PrefsStore.getInt(c, "b50", 3)];
        float cardScale = AppConstants.cardTextScales[PrefsStore.getInt(c, "b50", 3)];


        homeTitleSize = TextScale.scaledSize(c, R.dimen.home_screen_title, primaryScale);
        homeWordSize = TextScale.scaledSize(c, R.dimen.home_screen_word, primaryScale);
        homeMeaningSize = TextScale.scaledSize(c, R.dimen.home_screen_meaning, primaryScale);
        homeInstantScanningSize = TextScale.scaledSize(c, R.dimen.home_screen_instant_scanning, primaryScale);
        emptyViewSize = TextScale.scaledSize(c, R.dimen.empty_view_size, secondaryScale);
        circleTextSize = TextScale.scaledSize(c, R.dimen.circle_text_size, primaryScale);
        copyScanSize = TextScale.scaledSize(c, R.dimen.copy_scan_size, secondaryScale);
        homeSettingTextSize = TextScale.scaledSize(c, R.dimen.home_screen_setting_text, primaryScale);
        c.getResources().getDimension(R.dimen.home_screen_mcq_option_text_size);
        // This size and two others below multiply the scale by getDimension directly, which yields
        // pixels, instead of going through TextScale.scaledSize.
        listWordSize = primaryScale * c.getResources().getDimension(R.dimen.list_word);
        listMeaningSize = TextScale.scaledSize(c, R.dimen.list_meaning, primaryScale);
        listDateSize = TextScale.scaledSize(c, R.dimen.list_date, secondaryScale);
        searchItemHeaderSize = TextScale.scaledSize(c, R.dimen.search_item_header, primaryScale);
        c.getResources().getDimension(R.dimen.search_item_tense);
        c.getResources().getDimension(R.dimen.search_item_tense1);
        searchItemMeaningSize = primaryScale * c.getResources().getDimension(R.dimen.search_item_meaning);
        searchItemPronunciationSize = TextScale.scaledSize(c, R.dimen.search_item_uccharon, primaryScale);
        searchItemLevelSize = TextScale.scaledSize(c, R.dimen.search_item_level, primaryScale);
        c.getResources().getDimension(R.dimen.search_item_numbering);
        searchExampleEnglishSize = primaryScale * c.getResources().getDimension(R.dimen.search_item_example_english);
        searchExampleMeaningSize = TextScale.scaledSize(c, R.dimen.search_item_example_meaning, primaryScale);
        searchMoreOrLessSize = TextScale.scaledSize(c, R.dimen.search_item_more_or_less, primaryScale);
        drawerTextNewSize = TextScale.scaledSize(c, R.dimen.drawer_text_new_size, secondaryScale);
        shareItemTextSize = TextScale.scaledSize(c, R.dimen.share_item_text, secondaryScale);
        settingTitleSize = TextScale.scaledSize(c, R.dimen.setting_screen_item_title, secondaryScale);
        settingSubTitleSize = TextScale.scaledSize(c, R.dimen.setting_screen_item_sub_title, secondaryScale);
        settingDescriptionSize = TextScale.scaledSize(c, R.dimen.setting_screen_item_description, secondaryScale);
        gameEndStateSize = TextScale.scaledSize(c, R.dimen.game_end_state, primaryScale);
        // The card scale is used only for these two sizes.
        upperTextSize = TextScale.scaledSize(c, R.dimen.upper_text, cardScale);
        bottomTextSize = TextScale.scaledSize(c, R.dimen.bottom_text, cardScale);
    }

    /**
     * Public so the k53 to k56 switches and the k32 and k33 limits can be reread alone. These two
     * limits default to 8, not 5.
     */
    public void loadFlags(Context c) {

        k55Enabled = PrefsStore.getBoolean(c, "k55", false);
        k56Enabled = PrefsStore.getBoolean(c, "k56", false);

        k54Enabled = PrefsStore.getBoolean(c, "k54", true);
        k53Enabled = PrefsStore.getBoolean(c, "k53", true);

        k32Limit = PrefsStore.getInt(c, "k32", 8);
        k33Limit = PrefsStore.getInt(c, "k33", 8);

        // Same rule as the other limits: a stored 0 becomes 1000.
        if (k32Limit == 0) k32Limit = 1000;
        if (k33Limit == 0) k33Limit = 1000;
    }

    /**
     * Updates the shared instance in place, so anyone holding it sees the new values on the next
     * field read.
     */
    public void reloadSettings(Context c) {
        loadSettings(c);
    }
}
