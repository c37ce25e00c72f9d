package com.solrivo.android.main.activity;

import android.view.View;

import model.WordItem;
import com.solrivo.android.main.utility.Util;

/**
 * Started on its own thread by showShareSheet. It reads whether the word is a favorite there,
 * then posts Apply to the UI thread to show the matching add/remove control.
 */
final class BottomSheetActivity$FavoriteStateTask implements Runnable {
    final BottomSheetActivity activity;
    final WordItem word;
    final View view;

    @Override
    public final void run() {
        boolean favorite = Util.isFavorite(this.word.getWord(), Util.getDatabase(this.activity));
        this.activity.runOnUiThread(new BottomSheetActivity$FavoriteStateTask$Apply(this, favorite));
    }

    BottomSheetActivity$FavoriteStateTask(BottomSheetActivity activity, WordItem word, View view) {
        this.activity = activity;
        this.word = word;
        this.view = view;
    }
}
