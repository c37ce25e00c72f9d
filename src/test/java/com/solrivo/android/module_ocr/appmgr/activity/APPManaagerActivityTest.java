/*
 * Robolectric tests for the app manager screen. Three packages are installed into the shadow
 * package manager: two user apps and one flagged as a system app, each with a small file in a
 * temporary folder as its APK. The screen is then driven through its list, sort dialog, row
 * buttons, popup menus and selection bar. The screen builds its list on a background thread, so
 * start() and the backup wait poll the main looper until the result has been posted. Rows are
 * reached by laying out the RecyclerView at a fixed size, and the checks look at the counter text,
 * list order, backup bytes and the share and delete intents.
 */
package com.solrivo.android.module_ocr.appmgr.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.rey.material.app.DialogFragment;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.module_ocr.appmgr.adapters.AppListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class APPManaagerActivityTest {
    /**
     * Holds the APK files; JUnit deletes it after each test, so every test installs fresh copies
     * in setUp.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The counter later reads "User Apps: 3  System Apps: 1": alpha, beta and the test
        // application itself count as user apps, and the FLAG_SYSTEM package counts as a system
        // app.
        install("com.example.alpha", "Alpha", 0);
        install("com.example.beta", "Beta", 0);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
    }

    /**
     * Writes a few known bytes as the package's APK so a backup can be compared byte for byte. The
     * package manager is given the label, source path and flags the screen reads.
     */
    private void install(String packageName, String label, int flags) throws Exception {
        File apk = folder.newFile(packageName + ".apk");
        Files.write(apk.toPath(), ("apk of " + packageName).getBytes("UTF-8"));
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the screen and waits for the loader thread to hand the list over. */
    private APPManaagerActivity start() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds. Each idle of the main looper lets
        // the loader's posted result attach the adapter. If it never arrives, the activity is
        // returned without an adapter and the first cast or count in the test fails.
        APPManaagerActivity activity = Robolectric.buildActivity(APPManaagerActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.getRecyclerView().getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static AppListAdapter adapter(APPManaagerActivity activity) {
        return (AppListAdapter) activity.getRecyclerView().getAdapter();
    }

    private static List<String> packages(APPManaagerActivity activity) {
        List<String> packages = new ArrayList<>();
        // Reads the adapter in its current order, so after a sort the list reflects the chosen
        // order.
        for (int i = 0; i < adapter(activity).getItemCount(); i++) packages.add(adapter(activity).getItem(i).getAppPackage());
        return packages;
    }

    private static View rowView(APPManaagerActivity activity, String packageName, int id) {
        RecyclerView list = activity.getRecyclerView();
        // A RecyclerView binds view holders only after it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null for every row; a row outside the 1080 by
        // 1920 area would also have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(packages(activity).indexOf(packageName)).itemView;
        // An id of 0 returns the row itself, which the selection test long-presses.
        return id == 0 ? row : row.findViewById(id);
    }

    /** Clicks an item of the popup menu that is showing. */
    private void choosePopupItem(int position) {
        // Robolectric records the latest popup window; its content view is the menu's ListView, so
        // clicking a position picks that menu item. The idle then runs the work the click posted.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content URI that the app's FileProvider gives the installed APK. */
    private Uri contentUri(String packageName) {
        // Builds the URI through the same provider authority and file path the screen is expected
        // to use, so the two URIs compare equal.
        return FileProvider.getUriForFile(app, "com.bddroid.android.prepsinhala.MEDIA_FILE_PROVIDER",
                new File(folder.getRoot(), packageName + ".apk"));
    }

    private static View findByText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the search
        // is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private byte[] apkBytes(String packageName) throws Exception {
        return Files.readAllBytes(new File(folder.getRoot(), packageName + ".apk").toPath());
    }

    @Test
    public void listsSortsBacksUpSharesAndUninstallsApps() throws Exception {
        APPManaagerActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("User Apps: 3  System Apps: 1",
                ((TextView) activity.findViewById(R.id.app_Counter_App_Manager)).getText().toString());
        assertTrue(packages(activity).containsAll(List.of("com.example.alpha", "com.example.beta", app.getPackageName())));

        // Sort By: "Name Desc", then OK.
        ((ViewGroup) activity.findViewById(R.id.spinner_content)).getChildAt(2).performClick();
        // Runs the posted work that shows the sort dialog before its fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The sort dialog is the first fragment in the support fragment manager; its choices and
        // buttons are found by their text because they have no ids used here.
        View sortDialog = ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getDialog().getWindow().getDecorView();
        findByText(sortDialog, "Name Desc").performClick();
        findByText(sortDialog, "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(app.getPackageName(), "com.example.beta", "com.example.alpha"), packages(activity));

        // Backup copies the APK to <package>.apk in the backup folder and reports success.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage permission is granted just above; the backup click comes after it.
        rowView(activity, "com.example.alpha", R.id.backup).performClick();
        // The backup runs off the main thread, so this waits up to about five seconds for an
        // AlertDialog to become the latest dialog.
        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Successful", message.getText().toString());
        // The expected path comes from Util.getBackupDirectory, so the check follows wherever the
        // app keeps backups.
        File backup = new File(Util.getBackupDirectory(app), "com.example.alpha.apk");
        assertArrayEquals(apkBytes("com.example.alpha"), Files.readAllBytes(backup.toPath()));

        // More > Share sends the APK as a content URI of the app's FileProvider.
        rowView(activity, "com.example.beta", R.id.more).performClick();
        // Position 0 of a row's More menu is Share.
        choosePopupItem(0);
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(contentUri("com.example.beta"), uri);

        // Uninstall asks the system to delete the package; once it is gone, its row goes.
        rowView(activity, "com.example.beta", R.id.uninstall).performClick();
        // Uninstall is started for a result; the list is refreshed only when that result comes
        // back.
        ShadowActivity.IntentForResult uninstall = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:com.example.beta", uninstall.intent.getDataString());
        // The package is removed from the shadow package manager before the result is delivered.
        // Otherwise the refreshed list would still contain beta.
        shadowOf(app.getPackageManager()).deletePackage("com.example.beta");
        shadow.receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals(List.of(app.getPackageName(), "com.example.alpha"), packages(activity));
    }

    @Test
    public void selectionModeActsOnTheSelectedApps() throws Exception {
        APPManaagerActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        View selectionBar = activity.findViewById(R.id.selective_content);
        TextView selectedCount = activity.findViewById(R.id.count_selected_app);

        // A long press starts selection mode with that row selected.
        rowView(activity, "com.example.alpha", 0).performLongClick();
        // Entering selection mode swaps the sort spinner for the selection bar.
        assertEquals(View.VISIBLE, selectionBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.spinner_content).getVisibility());
        assertEquals("1 Selected", selectedCount.getText().toString());

        // In selection mode a row's button selects the row instead of running its action.
        rowView(activity, "com.example.beta", R.id.launch).performClick();
        // Tapping Launch on beta only adds beta to the selection: the count rises to two and no
        // activity is started.
        assertEquals("2 Selected", selectedCount.getText().toString());
        assertNull(shadow.getNextStartedActivity());

        // Actions > Share sends every selected APK.
        ((ViewGroup) selectionBar).getChildAt(2).performClick();
        // Child 2 of the selection bar opens the Actions menu, and its position 2 is Share.
        choosePopupItem(2);
        Intent sent = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // With several files, the APK URIs travel as a list under EXTRA_STREAM.
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.containsAll(List.of(contentUri("com.example.alpha"), contentUri("com.example.beta"))));

        // Check all selects every row; Back leaves selection mode without closing the screen.
        ((ViewGroup) selectionBar).getChildAt(0).performClick();
        // Child 0 of the selection bar is check all, which ticks the cb checkbox.
        assertTrue(((CheckBox) activity.findViewById(R.id.cb)).isChecked());
        // The count equals every row in the adapter, including the test application's own row.
        assertEquals(packages(activity).size() + " Selected", selectedCount.getText().toString());
        // Back is first used to leave selection mode and clear the selection; the screen stays
        // open.
        activity.onBackPressed();
        assertEquals(View.GONE, selectionBar.getVisibility());
        assertFalse(adapter(activity).isSelectionMode());
        assertFalse(adapter(activity).getHasSelection());
        assertFalse(activity.isFinishing());
    }
}
