// Stand-in for ML Kit's translator (no model can be had): it fails while either language's model
// is missing, and otherwise returns the source text unchanged; see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import androidx.annotation.NonNull;

import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.nl.translate.TranslatorOptions;

import java.util.function.Supplier;

import tasks.Task;
import translate.Translator;

public class TranslatorImpl implements Translator {

    private final TranslatorOptions options;
    private final y downloads;
    private final e_2 store;
    private final ExecutorSelector executors;
    private final CloseGuard guard;

    private TranslatorImpl(TranslatorOptions options, y downloads, e_2 store, ExecutorSelector executors,
                           CloseGuard guard) {
        this.options = options;
        this.downloads = downloads;
        this.store = store;
        this.executors = executors;
        this.guard = guard;
    }

    @NonNull
    @Override
    public Task<Void> downloadModelIfNeeded() {
        return downloads.a(options.sourceLanguage).continueWithTask(task -> {
            if (!task.isSuccessful()) throw task.getException();
            return downloads.a(options.targetLanguage);
        });
    }

    @NonNull
    @Override
    public Task<String> translate(@NonNull final String text) {
        return Task.call(executors.a(), () -> {
            if (guard.a()) throw new IllegalStateException("Translator is closed");
            for (String language : new String[]{options.sourceLanguage, options.targetLanguage}) {
                if (!store.a(language)) {
                    throw new IllegalStateException("Translation model for " + language + " is not downloaded");
                }
            }
            return text;
        });
    }

    @Override
    public void close() {
        guard.close();
    }

    public static class Factory {

        private final y downloads;
        private final e_2 store;
        private final ExecutorSelector executors;
        private final CloseGuard.Factory guards;

        public Factory(Supplier<k0_2> modelManagerDeps, y downloads, d0 metadata, e_2 store,
                       ExecutorSelector executors, c0_2 migrator, CloseGuard.Factory guards) {
            this.downloads = downloads;
            this.store = store;
            this.executors = executors;
            this.guards = guards;
        }

        public Translator zza(TranslatorOptions options) {
            return new TranslatorImpl(options, downloads, store, executors, guards.a());
        }
    }
}
