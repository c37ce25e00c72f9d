/*
 * Two static helpers: one shows a themed single-choice dialog for the auto backup schedule, and
 * the other resolves where the selected drawer header image lives.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bddroid.android.prepsinhala.R;
import com.rey.material.app.DialogFragment;

import java.io.File;

import dialog.DialogCallback;

public final class AppDialogs {


    public static void showBackupScheduleDialog(final FragmentActivity activity, CharSequence[] items, int toCheck, DialogCallback listener) {

        // The dialog style follows Util.isLightTheme, so the dialog matches the app's light or
        // dark setting.
        int themeId = Util.isLightTheme(activity) ? R.style.SimpleDialogLight : R.style.SimpleDialog;

        ChoiceDialogBuilder scheduleDialog = new ChoiceDialogBuilder(themeId, listener);
        scheduleDialog.items(items, toCheck);
        scheduleDialog.title("Auto back up schedule");
        scheduleDialog.positiveAction("OK");
        scheduleDialog.negativeAction("CANCEL");
        DialogFragment dialogFragment = DialogFragment.newInstance(scheduleDialog);

        try {
            // Any exception from show is printed and swallowed, so the caller gets no sign that
            // the dialog did not appear.
            dialogFragment.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getDrawerHeaderFile(Context c) {

        int selected = Util.getDrawerHeaderIndex(c);

        try {
            File dir = AppConstants.getStorageDir(c);
            // Example: header index 2 gives drawer_header2.png in the storage directory. The
            // file's existence is not checked, and null is returned only when an exception is
            // thrown.
            return new File(dir, "drawer_header" + selected + ".png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
