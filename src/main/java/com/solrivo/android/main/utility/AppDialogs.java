package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.bddroid.android.prepsinhala.R;

import java.io.File;

import dialog.DialogCallback;

public final class AppDialogs {


    public static void showBackupScheduleDialog(final Activity activity, CharSequence[] items, int toCheck, DialogCallback listener) {

        // Dialog theme follows Util.isLightTheme.
        int lightThemeId = Util.isLightTheme(activity) ? R.style.SimpleDialogLight : R.style.SimpleDialog;

        NewUtil$1 scheduleDialog = new NewUtil$1(lightThemeId, listener);
        scheduleDialog.n(items, toCheck);
        scheduleDialog.l("Auto back up schedule");
        scheduleDialog.k("OK");
        scheduleDialog.g("CANCEL");
        DialogFragment dialogFragment = com.rey.material.app.a_2.a(scheduleDialog);

        // A failure to show is logged, not thrown, so the caller continues without the dialog.
        try {
            dialogFragment.show(activity.getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the path only; the file may not exist. Index 2 gives "drawer_header2.png". Returns
     * null if the storage directory cannot be resolved.
     */
    public static File getDrawerHeaderFile(Context c) {

        int selected = Util.getDrawerHeaderIndex(c);

        try {
            File dir = AppConstants.getStorageDir(c);
            return new File(dir, "drawer_header" + selected + ".png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
