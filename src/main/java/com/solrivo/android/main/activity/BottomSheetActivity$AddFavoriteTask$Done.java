package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.Toast;

import model.WordOnly;
import com.solrivo.android.main.utility.Util;

/**
 * The add counterpart of the removal Done. The WordOnly passed in goes to updateFavorite, while
 * the toast and broadcast use the task's WordItem.
 */
final class BottomSheetActivity$AddFavoriteTask$Done implements Runnable {

    final WordOnly word;

    BottomSheetActivity$AddFavoriteTask$Done(BottomSheetActivity$AddFavoriteTask outer, WordOnly word) {
        this.outer = outer;
        this.word = word;
    }

    @Override
    public final void run() {
        BottomSheetActivity bottomSheetActivity = outer.activity;
        if (bottomSheetActivity instanceof DictionaryActivity) {
            ((DictionaryActivity) bottomSheetActivity).updateFavorite(true, word);
        }
        Util.showToast(outer.activity, "\"" + outer.word.getWord() + "\" added to favorite", Toast.LENGTH_LONG);
        outer.activity.setActionVisibility((View) outer.view.getParent(), true);
        BottomSheetActivity.broadcastFavoriteUpdate(outer.activity, outer.word.getWord(), true);
    }

    final BottomSheetActivity$AddFavoriteTask outer;
}
