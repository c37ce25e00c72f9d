/*
 * Runnable that only calls the activity's onBackupSuccess, holding the activity until it runs.
 */
package com.solrivo.android.module_ocr.appmgr.activity;

/**
 * Posted to the UI thread once every APK of a backup is copied.
 */
public final class CopyFinishedTask implements Runnable {
    private final APPManaagerActivity activity;

    public CopyFinishedTask(APPManaagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onBackupSuccess();
    }
}
