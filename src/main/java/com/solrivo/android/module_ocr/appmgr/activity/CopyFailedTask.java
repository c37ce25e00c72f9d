/*
 * Runnable that gives a failed backup's error text to the activity's onBackupFailed.
 */
package com.solrivo.android.module_ocr.appmgr.activity;

/**
 * Posted to the UI thread when a backup stops on an exception; reports the exception's message.
 */
public final class CopyFailedTask implements Runnable {
    private final APPManaagerActivity activity;
    private final Exception exception;

    public CopyFailedTask(APPManaagerActivity activity, Exception exception) {
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public void run() {
        String message = exception.getMessage();
        // getMessage may be null, so toString is sent then; it holds at least the exception's
        // class name.
        activity.onBackupFailed(message != null ? message : exception.toString());
    }
}
