package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.SettingRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SettingInfo;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

    @Test
    public void opensAtTabAndMarksTheNamedSettingWhoseSwitchWritesItsPreference() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ActivitySettings.class).putExtra("tab", 2).putExtra("layout_id", 34);
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();

        assertEquals("Background Features", activity.getTitle().toString());
        LinearLayout list = activity.findViewById(R.id.settings_list);
        List<String> names = new ArrayList<>();
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.setting_name)).getText().toString();
            names.add(name);
            if (row.isSelected()) marked.add(name);
        }
        // Host SDK 35: "Enable Instant Scanning" is not listed.
        assertEquals(Arrays.asList("Keep running by notification", "Show floating icon", "Instant windows",
                "Word of the day", "Show disable notification indicator", "Quick launch notification",
                "Show application on on notification", "Allow auto backup", "Auto backup on Google drive",
                "Auto backup on SD Card", "Auto backup on dropbox"), names);
        assertEquals(Arrays.asList("Show floating icon"), marked);

        View row = list.getChildAt(1);
        View toggle = row.findViewById(R.id.setting_switch);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.setting_switch).getVisibility());
        assertFalse(PrefsStore.getBoolean(context, "k108", false));
        toggle.performClick();
        assertTrue(PrefsStore.getBoolean(context, "k108", false));
        row.performClick();
        assertFalse(PrefsStore.getBoolean(context, "k108", false));
    }

    @Test
    public void registryMapsEachNameToItsIdAndPage() {
        new SettingRegistry();
        assertSetting("Suggestion type", 21, 0);
        assertSetting("Antonym", 27, 1);
        assertSetting("Show floating icon", 34, 2);
        assertSetting("Wallpaper sort order", 41, 3);
        assertSetting("Tab Order", 52, 4);
        assertSetting("Theme", 53, 5);
        assertNull(SettingRegistry.settingDefinitions.get("Enable Instant Scanning"));

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            new SettingRegistry();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertSetting("Enable Instant Scanning", 54, 2);
    }

    private static void assertSetting(String name, int id, int page) {
        SettingInfo info = SettingRegistry.settingDefinitions.get(name);
        assertEquals(name, id, info.id);
        assertEquals(name, page, info.page);
    }
}
