package com.solrivo.android.main.activity;

import android.speech.tts.UtteranceProgressListener;

/**
 * When an utterance ends, its id goes to speakCouple, which speaks a "couple:" follow-up.
 */
final class SpeechProgressListener extends UtteranceProgressListener {
    final BottomSheetActivity activity;

    SpeechProgressListener(BottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart(String utteranceId) {
        // Only the end of an utterance starts anything.
    }

    @Override
    public final void onDone(final String utteranceId) {
        if (utteranceId == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.speakCouple(utteranceId);
            }
        });
    }

    @Override
    public final void onError(String utteranceId) {
        android.util.Log.w("SpeechProgress", "Utterance failed: " + utteranceId);
    }
}
