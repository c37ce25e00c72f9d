package com.solrivo.android.main.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrivo.android.main.activity.CategoryActivity;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import database.AppDatabase;

/**
 * Posted by DailyWordTask after the daily word has been refreshed and picked. Shows the
 * notification and then reschedules.
 */
final class WordNotificationTask implements Runnable
{

    final DailyWordTask dailyTask;

    WordNotificationTask(DailyWordTask daily) {
        this.dailyTask = daily;
    }

    @Override
    public final void run() {
        Context context = this.dailyTask.context;
        Context noti = context.getApplicationContext();

        if(PrefsStore.getBoolean(noti, "k46", true)) {
            String title = "Word of the " + Util.getWordOfDayName(noti);
            Intent intent = new Intent(noti, CategoryActivity.class);
            intent.setAction("wordoftheday");
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(noti, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }else {
                pendingIntent = PendingIntent.getActivity(noti, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            }

            String word = PrefsStore.getString(noti,  "k44", null);
            String meaning = PrefsStore.getString(noti,  "k45", null);

            // If the stored word or meaning is missing, the daily word is refreshed once and both
            // values are read again, with no further retry.
            if(word == null || meaning == null) {
                AppDatabase db = Util.getDatabase(noti);
                Util.refreshDailyWord(db,noti);
                word = PrefsStore.getString(noti,  "k44", null);
                meaning = PrefsStore.getString(noti,  "k45", null);
            }

            String content = word+"-"+meaning;

            Util.showNotification(noti, pendingIntent, title, content, null, 3, PrefsStore.getBoolean(noti, "b13", true), 5);

        }

        // Rescheduling and the broadcast happen even when k46 is off, so the daily cycle keeps
        // running without notifications.
        Util.scheduleNextUpdate(context.getApplicationContext());
        Intent intent = new Intent("wordoftheday");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Util.scheduleDailyTask(context);
    }

}
