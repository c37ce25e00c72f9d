package com.solrivo.android.main.activity;

import java.util.Locale;

/**
 * Runs once the word engine is up: it speaks English.
 */
final class InitMainTask implements Runnable {
    final BottomSheetActivity activity;

    InitMainTask(BottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (activity.tts != null) activity.tts.setLanguage(Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
