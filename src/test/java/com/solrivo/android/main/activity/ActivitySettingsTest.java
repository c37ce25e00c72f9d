/*
 * Robolectric tests of ActivitySettings and the SettingRegistry behind it. One test opens the
 * screen at a tab with a setting id and checks the rows, the marked row and a switch's preference.
 * Another reaches the screen from the home activity's menu and follows switches to their effects
 * on speech, a service window, the home list and the daily run. The last checks the registry's
 * static map of names to id and page, including an entry that depends on SDK_INT. switchOf finds a
 * row's switch by its shown name.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.receiver.WordOfTheDay;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.SettingRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;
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
        // Tab 2 and layout_id 34 match the page and id the registry gives Show floating icon,
        // which is why that row is the marked one.
        Intent intent = new Intent(context, ActivitySettings.class).putExtra("tab", 2).putExtra("layout_id", 34);
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();

        assertEquals("Background Features", activity.getTitle().toString());
        LinearLayout list = activity.findViewById(R.id.settings_list);
        List<String> names = new ArrayList<>();
        List<String> marked = new ArrayList<>();
        // Rows are read in display order, and a selected row counts as marked.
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

        // Row 1 is Show floating icon, by the list above.
        View row = list.getChildAt(1);
        View toggle = row.findViewById(R.id.setting_switch);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Row 0 shows no switch.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.setting_switch).getVisibility());
        // The default passed is false, so an unset preference also reads false here.
        assertFalse(PrefsStore.getBoolean(context, "k108", false));
        toggle.performClick();
        assertTrue(PrefsStore.getBoolean(context, "k108", false));
        // The row click toggles the same preference as the switch, so two clicks bring it back to
        // false.
        row.performClick();
        assertFalse(PrefsStore.getBoolean(context, "k108", false));
    }

    /**
     * Matches rows by their visible name and returns that row's switch.
     */
    private static SwitchCompat switchOf(ActivitySettings activity, String name) {
        LinearLayout list = activity.findViewById(R.id.settings_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.setting_name)).getText().toString())) return row.findViewById(R.id.setting_switch);
        }
        // The missing name becomes the failure message.
        throw new AssertionError(name);
    }

    @Test
    public void theLauncherMenuOpensTheSettingsWhoseTabsAndSwitchesReachTheirJobs() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        WordTestSupport.reset(app);
        final DictionaryActivity home = WordTestSupport.launchAfterFirstRunInstall().get();
        assertTrue(Shadows.shadowOf(home).clickMenuItem(R.id.menu_settings));
        // Robolectric records a started activity instead of launching it, so the settings screen
        // is built by hand from the captured intent.
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(103, opened.requestCode);
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, opened.intent).setup().get();
        assertEquals("Search and speech", settings.getTitle().toString());
        LinearLayout tabs = settings.findViewById(R.id.settings_tabs);
        // The first tab is selected and gives the screen its title.
        assertTrue(tabs.getChildAt(0).isSelected());

        // Each switch shows the default its reading code takes while the preference is unset.
        assertTrue(switchOf(settings, "Show TTS warning toast").isChecked());
        SwitchCompat speakMeaning = switchOf(settings, "Speak meaning automatically after english");
        assertFalse(speakMeaning.isChecked());
        // Turned on; its effect is checked once the settings close.
        speakMeaning.performClick();

        // A tab click changes both the title and which tab is selected.
        tabs.getChildAt(2).performClick();
        assertEquals("Background Features", settings.getTitle().toString());
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
        SwitchCompat wordOfDay = switchOf(settings, "Word of the day");
        assertTrue(wordOfDay.isChecked());
        // Turned off; the daily run at the end then posts no notification.
        wordOfDay.performClick();
        // Turning the icon on starts a service, whose intent is read back from the shadow
        // application.
        switchOf(settings, "Show floating icon").performClick();
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Taken through create and one startCommand so the service adds its window views.
        DictionaryService icon = Robolectric.buildService(DictionaryService.class, service).create().startCommand(0, 1).get();
        // The window manager's shadow lists the added views; one of the material ImageView type is
        // expected among them.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(icon.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .anyMatch(view -> view instanceof com.rey.material.widget.ImageView));

        tabs.getChildAt(1).performClick();
        SwitchCompat quote = switchOf(settings, "Show quote of the day");
        assertTrue(quote.isChecked());
        // Turned off before the settings close.
        quote.performClick();
        settings.finish();
        // The original intent is returned to home with RESULT_CANCELED.
        Shadows.shadowOf(home).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        // Polled because the home list changes only after the result is handled.
        WordTestSupport.waitFor(() -> home.listAdapter.findItemByType(1003) == null && home.listAdapter.findItemByType(1001) != null);

        // b4 on: the word's utterance carries the meaning that follows it.
        home.speakWithId("book", "පොත");
        assertEquals("couple:පොත", home.utteranceParams.get("utteranceId"));

        // k46 off: the daily run posts no notification.
        final List<Intent> runs = new ArrayList<>();
        // Registered before the run, so its broadcast is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                runs.add(intent);
            }
        }, new IntentFilter("wordoftheday"));
        // The receiver is called directly with an empty intent.
        new WordOfTheDay().onReceive(app, new Intent());
        // The broadcast marks the run's end; the notification count is read only after it.
        WordTestSupport.waitFor(() -> !runs.isEmpty());
        // The count of posted notifications is zero.
        assertEquals(0, Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        WordTestSupport.reset(app);
    }

    @Test
    public void registryMapsEachNameToItsIdAndPage() {
        // Construction fills the static settingDefinitions map that these checks read.
        new SettingRegistry();
        assertSetting("Suggestion type", 21, 0);
        assertSetting("Antonym", 27, 1);
        assertSetting("Show floating icon", 34, 2);
        assertSetting("Wallpaper sort order", 41, 3);
        assertSetting("Tab Order", 52, 4);
        assertSetting("Theme", 53, 5);
        // Not listed on the host SDK.
        assertNull(SettingRegistry.settingDefinitions.get("Enable Instant Scanning"));

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field; ReflectionHelpers rewrites it so that a second
        // construction sees API 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            new SettingRegistry();
        } finally {
            // Restored in finally, so later tests see the real SDK even if construction throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Built under API 28, the map now holds the entry on page 2.
        assertSetting("Enable Instant Scanning", 54, 2);
    }

    private static void assertSetting(String name, int id, int page) {
        // For an unknown name, info is null and the next line throws NullPointerException rather
        // than failing an assertion.
        SettingInfo info = SettingRegistry.settingDefinitions.get(name);
        assertEquals(name, id, info.id);
        assertEquals(name, page, info.page);
    }
}
