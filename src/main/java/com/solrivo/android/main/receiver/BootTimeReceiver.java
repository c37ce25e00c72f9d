package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.PrefsStore;

/**
 * Runs on boot and on the broadcasts scheduled for it (the service's restart, the next backup):
 * starts DictionaryService while clipboard scanning (k67) or the floating icon (k108) is on, and
 * runs BackgroundSyncTask off the main thread.
 */
public class BootTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PrefsStore.getBoolean(context, "k67", false) || PrefsStore.getBoolean(context, "k108", false)) {
            context.startService(new Intent(context, DictionaryService.class));
        }
        new Thread(new BackgroundSyncTask(context.getApplicationContext())).start();
    }
}
