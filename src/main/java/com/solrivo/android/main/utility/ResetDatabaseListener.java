/*
 * Ties the reset confirmation to DatabaseResetRunnable, which gets the open database instance and
 * the activity.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;

import database.AppDatabase;

/**
 * Answer of the "reset to initial database" confirmation: on confirm, deletes the database and app
 * data and relaunches the app through DatabaseResetRunnable.
 */
public final class ResetDatabaseListener implements ConfirmDialogListener {
    private final Activity activity;

    public ResetDatabaseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // run() is called directly, so the reset happens on the thread that delivers the click
        // rather than on a new one.
        new DatabaseResetRunnable(AppDatabase.peekInstance(), activity).run();
    }

    @Override
    public void onCancel() {
        // The dialog closes itself; the database stays as it is.
    }
}
