/*
 * Builds the settings screen by hand. showTabs draws a row of tab titles, and showSettings fills a
 * LinearLayout with one item_setting row for each SettingRegistry entry whose page matches the
 * current tab. Rows named in SWITCH_KEYS get a SwitchCompat that reads and writes a boolean
 * preference, while the backup schedule row opens a choice dialog instead. A tab tap changes the
 * tab field and rebuilds both views. layoutId is read once from the intent and keeps marking
 * matching rows on every page.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppDialogs;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.SettingRegistry;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import dialog.DialogCallback;
import model.SettingInfo;

/**
 * Lists the settings of one tab (the "tab" extra, pages 0 to 5; the tabs above the list switch it)
 * and marks and scrolls to the ones whose id the "layout_id" extra names. A setting whose
 * preference the app reads gets a switch bound to it.
 */
public class ActivitySettings extends AppCompatActivity {

    /** Setting name to the boolean preference its switch writes. */
    static final HashMap<String, String> SWITCH_KEYS = new HashMap<String, String>();
    static {
        // A key must match the setting name exactly as the registry spells it, or that row gets no
        // switch.
        SWITCH_KEYS.put("Show floating icon", "k108");
        SWITCH_KEYS.put("Enable Instant Scanning", "k67");
        SWITCH_KEYS.put("Always keep screen on", "keep_screen_on");
        SWITCH_KEYS.put("Auto backup on dropbox", "b46");
        SWITCH_KEYS.put("Auto backup on Google drive", "b48");
        SWITCH_KEYS.put("Auto backup on SD Card", "b5");
        SWITCH_KEYS.put("Show word of the day", "b58");
        SWITCH_KEYS.put("Show quote of the day", "b59");
        SWITCH_KEYS.put("Show mcq of the day", "b60");
        SWITCH_KEYS.put("Show history of the day", "a32");
        SWITCH_KEYS.put("Word of the day", "k46");
        SWITCH_KEYS.put("Speak meaning automatically after english", "b4");
        SWITCH_KEYS.put("Show TTS warning toast", "a16");
    }

    /** The switch preferences whose reading code takes them as on while unset. */
    static final List<String> ON_BY_DEFAULT = Arrays.asList("b58", "b59", "b60", "a32", "k46", "a16");

    /** The entry that opens the auto-backup schedule dialog, and the preference holding the choice. */
    static final String BACKUP_SCHEDULE_ENTRY = "Allow auto backup";
    static final String BACKUP_SCHEDULE_KEY = "backup_schedule";

    /**
     * The page being shown; a tab tap changes it after the intent has set it.
     */
    private int tab;
    /**
     * The id of the settings to mark, or -1 when the intent names none. Rows match on
     * SettingInfo.id.
     */
    private int layoutId;
    private MasterBannerLoader bannerLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView, so whatever it sets is in place
        // before any view is inflated.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.applyWindowSettings(this);

        tab = getIntent().getIntExtra("tab", 0);
        layoutId = getIntent().getIntExtra("layout_id", -1);
        showTabs();
        showSettings();
        // The banner goes into templateContainer, and onDestroy releases it.
        bannerLoader = new MasterBannerLoader(this, "ca-app-pub-0000000000000000/0000000000",
                findViewById(R.id.templateContainer));
    }

    @Override
    protected void onDestroy() {
        bannerLoader.destroy();
        super.onDestroy();
    }

    /**
     * One tab per settings_tabs title, the open one marked; a tap lists that tab's settings.
     */
    private void showTabs() {
        String[] titles = getResources().getStringArray(R.array.settings_tabs);
        // A tab number outside the titles array keeps the default title, but the list still shows
        // whatever settings name that page.
        if (tab >= 0 && tab < titles.length) setTitle(titles[tab]);
        LinearLayout tabs = findViewById(R.id.settings_tabs);
        // The old views are removed first, because a tab tap calls this again and would otherwise
        // append a second row of tabs.
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int page = i;
            TextView title = new TextView(this);
            title.setText(titles[i]);
            title.setPadding(32, 24, 32, 24);
            title.setSelected(page == tab);
            if (page == tab) title.setBackgroundResource(R.color.setting_marked);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped page becomes current, and both the tabs and the list are rebuilt
                    // from scratch.
                    tab = page;
                    showTabs();
                    showSettings();
                }
            });
            tabs.addView(title);
        }
    }

    private void showSettings() {
        // A fresh registry is made for each listing and released once the rows are built; its
        // definitions map is static and read through the class.
        SettingRegistry registry = new SettingRegistry();
        final HashMap<String, SettingInfo> definitions = SettingRegistry.settingDefinitions;
        List<String> names = new ArrayList<String>();
        for (String name : registry.getSettingNames()) {
            // Every name from the registry is expected to have a definition; its page field
            // decides the tab.
            if (definitions.get(name).page == tab) names.add(name);
        }
        // The registry's order is a hash order: list by id, then by name.
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // For example, ids 3 and 7 give -4, so the id-3 setting comes first. Equal ids
                // fall back to String.compareTo on the names.
                int byId = definitions.get(a).id - definitions.get(b).id;
                return byId != 0 ? byId : a.compareTo(b);
            }
        });

        LinearLayout list = findViewById(R.id.settings_list);
        // The list is cleared for the same reason as the tabs, since it is refilled on every tab
        // change.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View firstMarked = null;
        for (String name : names) {
            View row = addRow(inflater, list, name);
            if (definitions.get(name).id == layoutId) {
                row.setSelected(true);
                row.setBackgroundResource(R.color.setting_marked);
                // Every row with the matching id is marked, but only the first is scrolled to.
                if (firstMarked == null) firstMarked = row;
            }
        }
        registry.release();

        if (firstMarked != null) {
            final View target = firstMarked;
            final ScrollView scroll = findViewById(R.id.settings_scroll);
            // Posted instead of run now, because the new rows have not been laid out yet and
            // getTop() would still be 0.
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.scrollTo(0, target.getTop());
                }
            });
        }
    }

    private View addRow(LayoutInflater inflater, ViewGroup list, final String name) {
        View row = inflater.inflate(R.layout.item_setting, list, false);
        ((TextView) row.findViewById(R.id.setting_name)).setText(name);
        // Names absent from SWITCH_KEYS leave the switch as the layout has it.
        final String key = SWITCH_KEYS.get(name);
        if (key != null) {
            final SwitchCompat toggle = row.findViewById(R.id.setting_switch);
            toggle.setVisibility(View.VISIBLE);
            // The switch is set before its listener is attached, so showing the stored value does
            // not write it back. An unset key reads as on only when it is listed in ON_BY_DEFAULT:
            // an unset "b58" shows on, while an unset "k108" shows off.
            toggle.setChecked(PrefsStore.getBoolean(this, key, ON_BY_DEFAULT.contains(key)));
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    PrefsStore.putBoolean(ActivitySettings.this, key, checked);
                    // The window flags are reapplied at once, so the screen-on choice takes effect
                    // on this screen too.
                    if (key.equals("keep_screen_on")) Util.applyWindowFlags(ActivitySettings.this);
                    if (key.equals("k108") || key.equals("k67")) {
                        // The service is started after either preference changes, whether the
                        // switch went on or off.
                        startService(new Intent(ActivitySettings.this, DictionaryService.class));
                    }
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row flips the switch, which fires the listener above
                    // and saves the value.
                    toggle.toggle();
                }
            });
        } else if (name.equals(BACKUP_SCHEDULE_ENTRY)) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBackupSchedule();
                }
            });
        }
        list.addView(row);
        return row;
    }

    private void showBackupSchedule() {
        final String[] schedules = getResources().getStringArray(R.array.backup_schedules);
        // The dialog opens on the stored choice, or on 0 when none was saved.
        AppDialogs.showBackupScheduleDialog(this, schedules, PrefsStore.getInt(this, BACKUP_SCHEDULE_KEY, 0),
                new DialogCallback() {
                    @Override
                    public void onResult(int index) {
                        // A negative index leaves the stored choice alone and shows no message. An
                        // index of 2, for example, stores 2 and reports schedules[2].
                        if (index < 0) return;
                        PrefsStore.putInt(ActivitySettings.this, BACKUP_SCHEDULE_KEY, index);
                        Util.showMessage(ActivitySettings.this, "Auto back up schedule: " + schedules[index]);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
