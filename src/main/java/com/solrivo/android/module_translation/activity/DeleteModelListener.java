/*
 * Completion callback for a model deletion task. It shows a message on failure, then always asks
 * the activity to refresh its downloaded languages.
 */
package com.solrivo.android.module_translation.activity;

import androidx.annotation.NonNull;

import com.solrivo.android.main.utility.Util;

import callbacks.OnCompleteListener;
import tasks.Task;

/**
 * After a model deletion, refreshes the downloaded languages (and so the delete sheet and the
 * download buttons); a failed deletion is told to the user.
 */
final class DeleteModelListener implements OnCompleteListener<Void> {
    final TranslationActivity activity;

    DeleteModelListener(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            Util.showMessage(activity, "Could not delete the language data");
        }
        // Runs on success and failure alike, so the language list is read again whatever the
        // outcome.
        activity.refreshDownloadedLanguages();
    }
}
