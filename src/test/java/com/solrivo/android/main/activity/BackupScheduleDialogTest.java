/*
 * Tests the backup schedule dialog in two ways. One test calls AppDialogs.showBackupScheduleDialog
 * directly with a callback that records each index it reports. The other test reaches the dialog
 * through a row of the settings list and then reads the stored preference. Both find the shown
 * dialog through the activity's fragment manager after draining the main looper. Both then tick an
 * entry by its visible label and press one of the dialog's action buttons.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.bddroid.android.prepsinhala.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.solrivo.android.main.utility.AppDialogs;
import com.solrivo.android.main.utility.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.DialogCallback;

@RunWith(RobolectricTestRunner.class)
public class BackupScheduleDialogTest {

    /**
     * The assertions depend on this order: "Daily" is index 0, "Weekly" is 1 and "Monthly" is 2.
     */
    private final CharSequence[] schedules = {"Daily", "Weekly", "Monthly"};

    @Test
    public void okReportsTheChosenIndexAndCancelReportsNothing() {
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // A single list is shared by both dialogs in the test, so any extra callback from the
        // second dialog would show up as an extra element.
        final List<Integer> results = new ArrayList<>();
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onResult(int index) {
                results.add(index);
            }
        };

        Dialog dialog = show(activity, callback);
        choose(dialog.getWindow().getDecorView(), "Monthly");
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        // Ticking "Monthly" and pressing the positive action reports index 2 exactly once.
        assertEquals(Arrays.asList(2), results);

        dialog = show(activity, callback);
        choose(dialog.getWindow().getDecorView(), "Daily");
        dialog.findViewById(Dialog.ACTION_NEGATIVE).performClick();
        // The list is still just [2]: the negative action reported nothing, even though "Daily"
        // had been ticked.
        assertEquals(Arrays.asList(2), results);
    }

    @Test
    public void theScheduleEntryOpensTheDialogAndStoresTheChoice() {
        // The tab extra of 2 must bring up a settings list whose eighth child (index 7) is the
        // schedule entry; otherwise the click opens something else and the cast in shownDialog
        // fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySettings.class).putExtra("tab", 2);
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        LinearLayout list = activity.findViewById(R.id.settings_list);
        list.getChildAt(7).performClick();
        Dialog dialog = shownDialog(activity);
        choose(dialog.getWindow().getDecorView(), "Weekly");
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        // "Weekly" is index 1, so the stored value must be 1; the default of 0 would come back if
        // nothing had been stored.
        assertEquals(1, PrefsStore.getInt(activity, "backup_schedule", 0));
    }

    private Dialog show(ActivitySettings activity, DialogCallback callback) {
        AppDialogs.showBackupScheduleDialog(activity, schedules, 1, callback);
        return shownDialog(activity);
    }

    private static Dialog shownDialog(ActivitySettings activity) {
        // Idling the main looper runs the pending fragment transaction, so the dialog fragment is
        // attached before the fragment list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<androidx.fragment.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The most recently added fragment is taken to be the dialog fragment; any fragment added
        // after it would break the cast.
        return (Dialog) ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
    }

    /**
     * A depth-first walk of the view tree that clicks the first CompoundButton whose text equals
     * the label, and stops there. It returns false when no button matches; the callers ignore this
     * result, so a missing label only shows up as a failed assertion.
     */
    private static boolean choose(View view, String text) {
        if (view instanceof CompoundButton && text.equals(((CompoundButton) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (choose(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
