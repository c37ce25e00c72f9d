/*
 * Receives the daily alarm broadcast and moves all of its work onto a new thread.
 */
package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * The daily run that Util.scheduleDailyTask sets: DailyWordTask picks and stores the word of the
 * day off the main thread, then WordNotificationTask notifies and reschedules on it.
 */
public class WordOfTheDay extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The thread gets this receiver, the context and a handler on the main looper, so the work
        // started here can post later steps back to the main thread.
        new Thread(new DailyWordTask(this, context, new Handler(Looper.getMainLooper()))).start();
    }
}
