// Stand-in for ML Kit's translator (no model can be had): it fails while either language's model
// is missing, and otherwise returns the source text unchanged; see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import androidx.annotation.NonNull;

import com.google.firebase.inject.Provider;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.nl.translate.TranslatorOptions;

import tasks.Task;
import translate.Translator;

public class TranslatorImpl implements Translator {

    private final TranslatorOptions options;
    private final ModelDownloadManager downloads;
    private final TranslatorSupport store;
    private final ExecutorSelector executors;
    private final CloseGuard guard;

    private TranslatorImpl(TranslatorOptions options, ModelDownloadManager downloads, TranslatorSupport store, ExecutorSelector executors,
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
        return downloads.downloadIfNeeded(options.sourceLanguage).continueWithTask(task -> {
            if (!task.isSuccessful()) throw task.getException();
            return downloads.downloadIfNeeded(options.targetLanguage);
        });
    }

    @NonNull
    @Override
    public Task<String> translate(@NonNull final String text) {
        return Task.call(executors.getExecutor(), () -> {
            if (guard.isClosed()) throw new IllegalStateException("Translator is closed");
            for (String language : new String[]{options.sourceLanguage, options.targetLanguage}) {
                if (!store.isDownloaded(language)) {
                    throw new IllegalStateException("Translation model for " + language + " is not downloaded");
                }
            }
            // Returns the text untranslated, unlike ML Kit's translator, which returns it in the
            // target language.
            return text;
        });
    }

    @Override
    public void close() {
        guard.close();
    }

    public static class Factory {

        private final ModelDownloadManager downloads;
        private final TranslatorSupport store;
        private final ExecutorSelector executors;
        private final CloseGuard.Factory guards;

        public Factory(Provider<ModelManagerDeps> modelManagerDeps, ModelDownloadManager downloads, TranslatorMetadata metadata, TranslatorSupport store,
                       ExecutorSelector executors, TranslateLegacyModelMigrator migrator, CloseGuard.Factory guards) {
            this.downloads = downloads;
            this.store = store;
            this.executors = executors;
            this.guards = guards;
        }

        public Translator zza(TranslatorOptions options) {
            return new TranslatorImpl(options, downloads, store, executors, guards.create());
        }
    }
}
