package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

/**
 * Updates after a removal. It refreshes the DictionaryActivity list only when the host is one,
 * then shows the toast, resets the add/remove controls in the clicked button's parent and sends
 * the local broadcast.
 */
final class BottomSheetActivity$RemoveFavoriteTask$Done implements Runnable {
    final BottomSheetActivity$RemoveFavoriteTask task;

    @Override
    public final void run() {
        BottomSheetActivity$RemoveFavoriteTask removeTask = task;
        BottomSheetActivity bottomSheetActivity = removeTask.activity;
        if (bottomSheetActivity instanceof DictionaryActivity) {
            ((DictionaryActivity) bottomSheetActivity).updateFavorite(false, removeTask.word);
        }
        Util.showToast(task.activity, "\"" + task.word.getWord() + "\" removed from favorite", Toast.LENGTH_LONG);
        BottomSheetActivity$RemoveFavoriteTask viewTask = task;
        viewTask.activity.setActionVisibility((View) viewTask.view.getParent(), false);
        BottomSheetActivity$RemoveFavoriteTask broadcastTask = task;
        BottomSheetActivity.broadcastFavoriteUpdate(broadcastTask.activity, broadcastTask.word.getWord(), false);
    }

    BottomSheetActivity$RemoveFavoriteTask$Done(BottomSheetActivity$RemoveFavoriteTask task) {
        this.task = task;
    }
}
