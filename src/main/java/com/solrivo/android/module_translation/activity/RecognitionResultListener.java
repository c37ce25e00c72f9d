/*
 * Speech listener that puts the top candidate into the first or second text view. The activity's
 * resultForFirst flag, read at each result, picks which one.
 */
package com.solrivo.android.module_translation.activity;

import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;

import java.util.ArrayList;

/**
 * Writes what the recognizer heard, partial or final, into the panel that asked for voice input.
 */
final class RecognitionResultListener extends RecognitionListenerAdapter {
    final TranslationActivity activity;

    RecognitionResultListener(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResults(Bundle results) {
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A missing or empty candidate list leaves the text unchanged.
        if (heard == null || heard.isEmpty()) {
            return;
        }
        (activity.resultForFirst ? activity.firstLanguageView : activity.secondLanguageView).setText(heard.get(0));
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
        // Partial results are read under the same key, so the text updates while the user speaks
        // and the final result overwrites it.
        onResults(partialResults);
    }
}
