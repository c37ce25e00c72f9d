/*
 * Captures a context and message so that a toast can be shown later, whenever the holder of this
 * Runnable calls run.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast when run, always for Toast.LENGTH_LONG.
 */
final class ToastRunnable implements Runnable {
    final Context context;
    final String message;
    final int duration;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
        duration = Toast.LENGTH_LONG;
    }

    @Override
    public void run() {
        Util.showToast(context, message, duration);
    }
}
