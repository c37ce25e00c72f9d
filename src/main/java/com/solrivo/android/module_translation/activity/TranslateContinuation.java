/*
 * Continuation chained after a model download task. It takes the translator for its options from
 * the activity's cache and returns that translator's translate task.
 */
package com.solrivo.android.module_translation.activity;

import androidx.annotation.NonNull;

import com.google.mlkit.nl.translate.TranslatorOptions;

import tasks.Continuation;
import tasks.Task;

/**
 * Once the models are in place, translates the text with the cached translator for the options;
 * a failed download fails the translation with the same exception.
 */
final class TranslateContinuation implements Continuation<Void, Task<String>> {
    final TranslationActivity activity;
    final TranslatorOptions options;
    final String text;

    TranslateContinuation(TranslationActivity activity, TranslatorOptions options, String text) {
        this.activity = activity;
        this.options = options;
        this.text = text;
    }

    @Override
    public final Task<String> then(@NonNull Task<Void> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        // The cache is read here, after the download has finished, not when the continuation is
        // made.
        return activity.translatorCache.get(options).translate(text);
    }
}
