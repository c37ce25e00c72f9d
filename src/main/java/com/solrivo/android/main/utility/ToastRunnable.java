package com.solrivo.android.main.utility;

import android.content.Context;

/**
 * Shows a toast when run; the duration passed to Util.showToast is always 1.
 */
final class ToastRunnable implements Runnable {
    final Context context;
    final String message;
    final int duration;

    ToastRunnable(Context c, String m) {
        context = c;
        message = m;
        duration = 1;
    }

    @Override
    public void run() {
        Util.showToast(context, message, duration);
    }
}
