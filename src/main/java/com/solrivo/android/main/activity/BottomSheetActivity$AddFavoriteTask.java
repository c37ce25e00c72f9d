package com.solrivo.android.main.activity;

import android.view.View;

import model.WordItem;
import model.WordOnly;
import com.solrivo.android.main.utility.Util;

/**
 * Started on its own thread by onSheetAddToFavoriteClick. It writes the favorite there, then
 * posts Done to the UI thread because Done touches views.
 */
final class BottomSheetActivity$AddFavoriteTask implements Runnable {
    final BottomSheetActivity activity;
    final WordItem word;
    final View view;

    @Override
    public final void run() {
        Util.addFavorite(this.word.getWord(), this.word.getMeaning(), Util.getDatabase(this.activity));
        this.activity.runOnUiThread(new BottomSheetActivity$AddFavoriteTask$Done(this, new WordOnly(this.word.getWord(), this.word.getMeaning())));
    }

    BottomSheetActivity$AddFavoriteTask(BottomSheetActivity activity, WordItem word, View view) {
        this.activity = activity;
        this.word = word;
        this.view = view;
    }
}
