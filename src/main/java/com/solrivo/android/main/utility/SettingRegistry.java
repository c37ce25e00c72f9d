/*
 * Builds a name-to-SettingInfo table of settings entries, each tagged with an id and a page
 * number, and exposes the names as a list. The table is a static field, so each new
 * SettingRegistry rebuilds it for every holder, while the names list is cached per instance on
 * first request. release empties and drops both, after which getSettingNames needs a newly
 * constructed registry before it can be called.
 */
package com.solrivo.android.main.utility;

import model.SettingInfo;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class SettingRegistry {

	/**
	 * Shared by all instances, reassigned by each constructor, and null after release.
	 */
	public static HashMap<String, SettingInfo> settingDefinitions;
	/**
	 * Snapshot of the map's names, taken on the first getSettingNames call.
	 */
	ArrayList cachedNames;


    /**
     * Clears before nulling, so a list already returned by getSettingNames is emptied too, not
     * just dropped.
     */
    public void release() {
        if(settingDefinitions != null) {
            settingDefinitions.clear();
            settingDefinitions = null;
        }

        if(cachedNames != null) {
            cachedNames.clear();
            cachedNames = null;
        }
    }

    public SettingRegistry() {
        settingDefinitions = new HashMap<String, SettingInfo>();

        // Entries are keyed by name, so ids may repeat. Id 0 backs two names here and both are
        // kept, whereas a repeated name would replace the earlier entry.
        SettingsHelper.putSetting(21, 0, settingDefinitions, "Suggestion type");
        SettingsHelper.putSetting(22, 0, settingDefinitions, "Word limit");
        SettingsHelper.putSetting(23, 0, settingDefinitions, "Speech pronunciation");
        SettingsHelper.putSetting(0, 0, settingDefinitions, "Speak meaning automatically after english");
        SettingsHelper.putSetting(0, 0, settingDefinitions, "Speak meaning automatically");

        SettingsHelper.putSetting(6, 0, settingDefinitions, "Include meaning from other apps");

        SettingsHelper.putSetting(18, 0, settingDefinitions, "History list while searching");
        SettingsHelper.putSetting(19, 0, settingDefinitions, "Voice search top order only");
        SettingsHelper.putSetting(20, 0, settingDefinitions, "Show TTS warning toast");


        // The second argument groups entries by page. Call order has no effect on lookup, since
        // the table is a HashMap.
        SettingsHelper.putSetting(1, 1, settingDefinitions, "Choose keyboard type");
        SettingsHelper.putSetting(2, 1, settingDefinitions, "Show search order at right side");
        SettingsHelper.putSetting(3, 1, settingDefinitions, "Remove animation delay");
        SettingsHelper.putSetting(4, 1, settingDefinitions, "Show Exit warning dialog");

        SettingsHelper.putSetting(5, 1, settingDefinitions, "Search keyboard of app startup");

        SettingsHelper.putSetting(7, 1, settingDefinitions, "Fixed search layout");

        SettingsHelper.putSetting(8, 1, settingDefinitions, "Iconic tab");

        SettingsHelper.putSetting(9, 1, settingDefinitions, "Search action on bottom floating icon");

        SettingsHelper.putSetting(10, 1, settingDefinitions, "Always keep screen on");

        SettingsHelper.putSetting(12, 1, settingDefinitions, "Show copied text");
        SettingsHelper.putSetting(13, 1, settingDefinitions, "Show word of the day");
        SettingsHelper.putSetting(14, 1, settingDefinitions, "Show quote of the day");
        SettingsHelper.putSetting(15, 1, settingDefinitions, "Show mcq of the day");
        SettingsHelper.putSetting(16, 1, settingDefinitions, "Show history of the day");

        SettingsHelper.putSetting(11, 1, settingDefinitions, "Initial home screen");

        SettingsHelper.putSetting(17, 1, settingDefinitions, "Application screen rotation");


        SettingsHelper.putSetting(24, 1, settingDefinitions, "Parts of speech");

        SettingsHelper.putSetting(25, 1, settingDefinitions, "Details example");

        SettingsHelper.putSetting(26, 1, settingDefinitions, "Synonyms");
        SettingsHelper.putSetting(27, 1, settingDefinitions, "Antonym");

		SettingsHelper.putSetting(33, 2, settingDefinitions, "Keep running by notification");
		SettingsHelper.putSetting(34, 2, settingDefinitions, "Show floating icon");

		// SDK_INT below 29 means Android versions before 10. From 29 on, this entry is absent from
		// the table and from getSettingNames.
		if(Build.VERSION.SDK_INT < 29) {
			SettingsHelper.putSetting(54, 2, settingDefinitions, "Enable Instant Scanning");
		}

		SettingsHelper.putSetting(35, 2, settingDefinitions, "Instant windows");

        SettingsHelper.putSetting(36, 2, settingDefinitions, "Word of the day");

		SettingsHelper.putSetting(37, 2, settingDefinitions, "Show disable notification indicator");
		// Ids 38 and 39 each back several names. For example, four backup entries share id 39 yet
		// remain four separate map entries.
		SettingsHelper.putSetting(38, 2, settingDefinitions, "Show application on on notification");
		SettingsHelper.putSetting(38, 2, settingDefinitions, "Quick launch notification");

        SettingsHelper.putSetting(39, 2, settingDefinitions, "Allow auto backup");
        SettingsHelper.putSetting(39, 2, settingDefinitions, "Auto backup on SD Card");
		SettingsHelper.putSetting(39, 2, settingDefinitions, "Auto backup on Google drive");
		SettingsHelper.putSetting(39, 2, settingDefinitions, "Auto backup on dropbox");

        // Page 3 holds the wallpaper entries, with ids 40 and 41 reused across names.
        SettingsHelper.putSetting(40, 3, settingDefinitions, "Live wallpaper");
        SettingsHelper.putSetting(40, 3, settingDefinitions, "Set live wallpaper");

        SettingsHelper.putSetting(41, 3, settingDefinitions, "Wallpaper word from history");
        SettingsHelper.putSetting(41, 3, settingDefinitions, "Wallpaper word from favorite");
        SettingsHelper.putSetting(41, 3, settingDefinitions, "Wallpaper word from Log");
        SettingsHelper.putSetting(41, 3, settingDefinitions, "Wallpaper time frame");
        SettingsHelper.putSetting(41, 3, settingDefinitions, "Wallpaper sort order");

        SettingsHelper.putSetting(44, 3, settingDefinitions, "Wallpaper english meaning");
        SettingsHelper.putSetting(45, 3, settingDefinitions, "Wallpaper synonym");
        SettingsHelper.putSetting(46, 3, settingDefinitions, "Wallpaper antonym");

        SettingsHelper.putSetting(47, 3, settingDefinitions, "Wallpaper background");

        SettingsHelper.putSetting(48, 3, settingDefinitions, "Wallpaper text size");

        SettingsHelper.putSetting(49, 3, settingDefinitions, "Wallpaper change on periodic");
        SettingsHelper.putSetting(50, 3, settingDefinitions, "Wallpaper change on visible");
        SettingsHelper.putSetting(51, 3, settingDefinitions, "Wallpaper change on swipe");

        // Pages 4 and 5 each hold a single entry.
        SettingsHelper.putSetting(52, 4, settingDefinitions, "Tab Order");

        SettingsHelper.putSetting(53, 5, settingDefinitions, "Theme");
    }

    public List<String> getSettingNames() {

        // Later calls return the same cached list, so callers share one mutable list and a map
        // rebuilt afterwards is not reflected.
        if(cachedNames != null) return cachedNames;

        Set<String> set = settingDefinitions.keySet();

        // HashMap key order is unspecified, so the list is not in registration order.
        cachedNames = new ArrayList<String>(set);

        return cachedNames;
    }
}
