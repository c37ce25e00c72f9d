/*
 * On a worker thread, refreshes the daily word and picks the word of the day, then posts a
 * WordNotificationTask to the supplied Handler. That task reads this task's context to build its
 * notification.
 */
package com.solrivo.android.main.receiver;

import android.content.Context;
import android.os.Handler;

import com.solrivo.android.main.utility.Util;

import database.AppDatabase;

final class DailyWordTask implements Runnable
{

    final WordOfTheDay wordOfTheDay;
    final Context context;
    final Handler handler;

    DailyWordTask(WordOfTheDay wod, Context c, Handler h) {
        this.wordOfTheDay = wod;
        this.context = c;
        this.handler = h;
    }

    @Override
    public final void run() {
        AppDatabase db = Util.getDatabase(context.getApplicationContext());
        Util.refreshDailyWord(db ,context.getApplicationContext());

        Util.pickWordOfDay(context.getApplicationContext(), db);
        // Posting happens only after both database updates have finished, so the handler's thread
        // sees the new word.
        WordNotificationTask task = new WordNotificationTask(this);
        handler.post(task);
    }
}
