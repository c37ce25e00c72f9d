/*
 * Stores a new SettingInfo of the id and page in the map under the name, replacing any entry
 * already there.
 */
package com.solrivo.android.main.utility;

import model.SettingInfo;

import java.util.HashMap;

public final class SettingsHelper {

    // ==== Setting helper functions ====
    public static void putSetting(int id, int page, HashMap map, String name) {
        SettingInfo info = new SettingInfo(id, page);
        map.put(name, info);
    }
}
