/*
 * Tests the app's informational screens: about, terms, licence, help, online course, FAQ, release
 * notes, other apps and troubleshooting. Most tests build an activity, call a click handler or
 * menu item directly, and read the next started Intent through ShadowActivity. Some then build the
 * target activity from that Intent to check what it shows. createWordDatabase writes a minimal
 * words table at the app's database path, so screens that probe the word database find one.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The columns string goes straight into CREATE TABLE. The parent directories are created
     * first, because a fresh test app may have no database directory, and the file is closed
     * afterwards so the app can open it itself.
     */
    private static File createWordDatabase(String columns) {
        File file = new File(AppConstants.getDatabaseFileName(RuntimeEnvironment.getApplication()));
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE words (" + columns + ")");
        db.close();
        return file;
    }

    @Test
    public void aboutShowsVersionAndItsMenuSendsRateShareAndEmail() {
        ActivityAboutApp about = Robolectric.buildActivity(ActivityAboutApp.class).setup().get();
        assertEquals("Version: 1.0", text(about, R.id.txt_version));
        ShadowActivity shadow = Shadows.shadowOf(about);

        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadow.clickMenuItem(R.id.action_rate));
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + about.getPackageName(), rate.getDataString());

        assertTrue(shadow.clickMenuItem(R.id.action_share));
        // The share Intent is wrapped in a chooser, so the inner Intent is read from EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + about.getPackageName()));

        assertTrue(shadow.clickMenuItem(R.id.action_email));
        Intent email = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + AppConstants.EMAIL_ADDRESS, email.getDataString());
        assertEquals(about.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void termsAndPolicyDifferByTheExtraAndLicenceListsTheLibraries() {
        ActivityAboutApp about = Robolectric.buildActivity(ActivityAboutApp.class).setup().get();
        about.onTosClick(null);
        Intent terms = Shadows.shadowOf(about).getNextStartedActivity();
        // Both handlers start ShowTermsAndCondition. Only the extra differs, and that extra picks
        // which text the screen shows.
        about.onPrivacyPoliciy(null);
        Intent policy = Shadows.shadowOf(about).getNextStartedActivity();

        String termsText = text(Robolectric.buildActivity(ShowTermsAndCondition.class, terms).setup().get(), R.id.text);
        String policyText = text(Robolectric.buildActivity(ShowTermsAndCondition.class, policy).setup().get(), R.id.text);
        assertEquals(about.getString(R.string.terms_of_use_text), termsText);
        assertEquals(about.getString(R.string.privacy_policy_text), policyText);

        about.showLicence(null);
        Intent licence = Shadows.shadowOf(about).getNextStartedActivity();
        // The licence screen built from the started Intent is expected to name the Apache licence.
        assertTrue(text(Robolectric.buildActivity(LicenceActivity.class, licence).setup().get(), R.id.text).contains("Apache"));
    }

    @Test
    public void helpFillsItsTextsFromTheLanguageAndTheMeaningColumn() {
        ActivityHelpAndFeedBack help = Robolectric.buildActivity(ActivityHelpAndFeedBack.class).setup().get();
        assertEquals("Version: 1.0", text(help, R.id.txt_version));
        assertEquals(AppConstants.EMAIL, text(help, R.id.tv_email));
        assertTrue(text(help, R.id.home_search).startsWith("Type an English or Sinhala word"));
        assertTrue(text(help, R.id.eng_to_mean).contains("(si)"));
        assertTrue(text(help, R.id.all_word_english_to_mening).startsWith("Sinhala to English: type a Sinhala word"));
        // No word database: no meaning column.
        assertEquals("Sinhala text style", text(help, R.id.meaning_text_style));

        createWordDatabase("word TEXT, meaning TEXT");
        help = Robolectric.buildActivity(ActivityHelpAndFeedBack.class).setup().get();
        // With a words table that has a meaning column, the label changes from "Sinhala text
        // style" to "Meaning text style".
        assertEquals("Meaning text style", text(help, R.id.meaning_text_style));
        // The AppDatabase instance opened by the help screen is closed so it does not stay open in
        // later tests.
        AppDatabase.peekInstance().close();
    }

    @Test
    public void onlineCourseActionsStartWhatsappAndEmail() {
        // With WhatsApp installed, opening the page starts nothing else.
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Main";
        // Registering a launcher activity for the com.whatsapp package makes the package manager
        // report it as installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), whatsapp);
        ActivityOnlineCourse course = Robolectric.buildActivity(ActivityOnlineCourse.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(course);
        assertNull(shadow.getNextStartedActivity());
        course.onWhatsappClick(null);
        Intent chat = shadow.getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // The chat Intent is aimed at the WhatsApp package and uses smsto data.
        assertEquals("smsto:15550100000", chat.getDataString());
        course.onEmailClick(null);
        Intent email = shadow.getNextStartedActivity();
        assertEquals("mailto:contact@example.com", email.getDataString());
        assertEquals("Interested on Online Course", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theLauncherMenuShowsFaqAndReleaseNotesAndAboutShowsContributors() throws Exception {
        // The launch installs the word database and preferences, so state is reset both before and
        // after this test.
        WordTestSupport.reset(RuntimeEnvironment.getApplication());
        DictionaryActivity home = WordTestSupport.launchAfterFirstRunInstall().get();
        assertTrue(Shadows.shadowOf(home).clickMenuItem(R.id.menu_faq));
        WhatsNewActivity faq = Robolectric.buildActivity(WhatsNewActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("FAQ", faq.getTitle().toString());
        // The first FAQ title is the work_first_time_only string formatted with "Instant
        // Scanning". The list shows exactly one row per title.
        assertEquals(faq.getString(R.string.work_first_time_only, "Instant Scanning"), faq.titles[0]);
        assertTrue(faq.details[6].contains("90000"));
        assertEquals(faq.titles.length, ((RecyclerView) faq.findViewById(R.id.rv)).getAdapter().getItemCount());

        assertTrue(Shadows.shadowOf(home).clickMenuItem(R.id.menu_whats_new));
        WhatsNewActivity notes = Robolectric.buildActivity(WhatsNewActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(Util.getReleaseName(notes), notes.titles[0]);
        assertTrue(notes.details[18].startsWith("Current Version: 1.0"));
        // The release notes list 19 entries, and the last one, details[18], names the current
        // version.
        assertEquals(19, ((RecyclerView) notes.findViewById(R.id.rv)).getAdapter().getItemCount());

        ActivityAboutApp about = Robolectric.buildActivity(ActivityAboutApp.class).setup().get();
        about.onContributionsClick(null);
        WhatsNewActivity people = Robolectric.buildActivity(WhatsNewActivity.class, Shadows.shadowOf(about).getNextStartedActivity()).setup().get();
        // The contributors list opened from the about screen has five rows.
        assertEquals(5, ((RecyclerView) people.findViewById(R.id.rv)).getAdapter().getItemCount());
        WordTestSupport.reset(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ourAppsDownloadClickOpensTheStorePageOfThatRow() {
        ActivityOurApps apps = Robolectric.buildActivity(ActivityOurApps.class).setup().get();
        RecyclerView rv = apps.findViewById(R.id.rv);
        // The list is measured and laid out at 480 by 1600 by hand so that the RecyclerView
        // creates its child rows without a real window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        assertEquals(3, rv.getChildCount());
        rv.getChildAt(1).findViewById(R.id.btn_download).performClick();
        Intent store = Shadows.shadowOf(apps).getNextStartedActivity();
        // The second row's download button opens the store entry for index 1 of our_app_packages,
        // so the rows follow the order of that array.
        assertEquals("market://details?id=" + apps.getResources().getStringArray(R.array.our_app_packages)[1],
                store.getDataString());
    }

    @Test
    public void troubleshootDatabaseFixRemovesTheFileAndOpensAppSettings() throws Exception {
        File file = createWordDatabase("word TEXT");
        // Opening the instance first means the fix must delete a database that is in use.
        assertNotNull(AppDatabase.getInstance(RuntimeEnvironment.getApplication()));
        TroubleShootActivity screen = Robolectric.buildActivity(TroubleShootActivity.class).setup().get();
        screen.onDBFixedCLick(null);
        Intent settings = null;
        // The fix is polled up to 100 times, 50 ms apart (about 5 seconds), idling the main looper
        // each time until an activity is started. If nothing starts, settings stays null and the
        // assertions below fail.
        for (int i = 0; i < 100 && settings == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            settings = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        // The word database file has been deleted, and the app details settings screen is opened
        // for this package.
        assertFalse(file.exists());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }
}
