/*
 * Runs a chain of maintenance steps on whatever thread executes it. It opens the database once,
 * prepares words and updates the schedule, then runs up to three optional backups gated by the
 * "b5", "b46" and "b48" preferences, each of which defaults to off. The two uploads are looked up
 * by name at run time, so a missing class or method only prints a stack trace and the run carries
 * on.
 */
package com.solrivo.android.main.receiver;

import android.content.Context;

import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import database.AppDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class BackgroundSyncTask implements Runnable {
    final Context context;

    BackgroundSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // The one database handle fetched here is shared by the word preparation and every backup
        // below.
        final AppDatabase db = Util.getDatabase(context.getApplicationContext());

        Util.prepareWords(context, db);

        Util.updateSchedule(context.getApplicationContext());


        if (PrefsStore.getBoolean(context.getApplicationContext(), "b5", false)) {
            Util.backupToCloud(context.getApplicationContext(), db);


        }

         if (PrefsStore.getBoolean(context.getApplicationContext(), "b46", false)) {
            try {
                // "r6.e" is resolved reflectively, and invoke with a null receiver requires a
                // static method taking (Context, AppDatabase). Any lookup or access failure, or an
                // exception thrown inside the upload (wrapped in InvocationTargetException), is
                // printed and the next step still runs.
                Class uploader = Class.forName("r6.e");
                Method method = uploader.getMethod("silentUploadToDropbox", Context.class, AppDatabase.class);
                method.invoke(null, context, db);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }


        // Checked independently of "b46", so both uploads can run in one pass, in this order.
        if (PrefsStore.getBoolean(context.getApplicationContext(), "b48", false)) {
            try {
                Class uploader = Class.forName("r6.e");
                Method method = uploader.getMethod("silentUploadToGoogleDrive", Context.class, AppDatabase.class);
                method.invoke(null, context, db);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }


        }


    }
}
