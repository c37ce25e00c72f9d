package com.solrivo.android.main.activity;

import android.view.View;

import model.WordItem;
import com.solrivo.android.main.utility.Util;

/**
 * Started on its own thread by onSheetRemoveFromFavoriteClick. It does the database removal there,
 * then posts Done to the UI thread because Done touches views.
 */
final class BottomSheetActivity$RemoveFavoriteTask implements Runnable {
    final BottomSheetActivity activity;
    final WordItem word;
    final View view;

    @Override
    public final void run() {
        Util.removeFavorite(this.word.getWord(), Util.getDatabase(this.activity));
        this.activity.runOnUiThread(new BottomSheetActivity$RemoveFavoriteTask$Done(this));
    }

    BottomSheetActivity$RemoveFavoriteTask(BottomSheetActivity activity, WordItem word, View view) {
        this.activity = activity;
        this.word = word;
        this.view = view;
    }
}
