/*
 * Wipes local state and relaunches the app. It closes the database, deletes its file, clears app
 * data, finishes the context if it is an activity, then starts the package's launch activity.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import database.AppDatabase;

final class DatabaseResetRunnable implements Runnable {
    final AppDatabase database;
    final Context context;
    final boolean updated;

    DatabaseResetRunnable(AppDatabase database, Context context) {
        this.database = database;
        this.context = context;
        updated = false;
    }

    @Override
    public void run() {

        if (database != null) database.close();

        context.deleteDatabase(AppConstants.getDatabaseName(context));
        Util.clearAppData(context);

        if (context instanceof Activity) ((Activity) context).finish();

        Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // The constructor fixes updated to false, so the relaunch intent always carries
        // updated=false.
        restartIntent.putExtra("updated", updated);

        context.startActivity(restartIntent);
    }
}
