/*
 * Runs on the handler's thread after DailyWordTask has stored the new word. When preference "k46"
 * (default on) allows it, this task posts a notification whose tap opens CategoryActivity with
 * action "wordoftheday". Whatever that preference says, it then schedules the next update,
 * broadcasts "wordoftheday" locally and schedules the next daily task, so the daily cycle keeps
 * going even with notifications off.
 */
package com.solrivo.android.main.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrivo.android.main.activity.CategoryActivity;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import database.AppDatabase;

final class WordNotificationTask implements Runnable
{

    final DailyWordTask dailyTask;

    WordNotificationTask(DailyWordTask daily) {
        this.dailyTask = daily;
    }

    @Override
    public final void run() {
        Context context = this.dailyTask.context;
        Context appContext = context.getApplicationContext();

        if(PrefsStore.getBoolean(appContext, "k46", true)) {
            String title = "Word of the " + Util.getWordOfDayName(appContext);
            Intent intent = new Intent(appContext, CategoryActivity.class);
            intent.setAction("wordoftheday");
            PendingIntent pendingIntent;
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is added there. Older versions get FLAG_UPDATE_CURRENT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(appContext, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }else {
                pendingIntent = PendingIntent.getActivity(appContext, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            }

            String word = PrefsStore.getString(appContext,  "k44", null);
            String meaning = PrefsStore.getString(appContext,  "k45", null);

            // If either stored string is missing, the daily word is refreshed once and both are
            // read again. If one is still null, string concatenation prints it as "null", giving
            // text such as "null-null".
            if(word == null || meaning == null) {
                AppDatabase db = Util.getDatabase(appContext);
                Util.refreshDailyWord(db,appContext);
                word = PrefsStore.getString(appContext,  "k44", null);
                meaning = PrefsStore.getString(appContext,  "k45", null);
            }

            String content = word+"-"+meaning;

            Util.showNotification(appContext, pendingIntent, title, content, null, NotificationManager.IMPORTANCE_DEFAULT, PrefsStore.getBoolean(appContext, "b13", true), 5);

        }

        // This and the steps after it sit outside the "k46" check, so rescheduling never depends
        // on the notification setting.
        Util.scheduleNextUpdate(context.getApplicationContext());
        Intent intent = new Intent("wordoftheday");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Util.scheduleDailyTask(context);
    }

}
