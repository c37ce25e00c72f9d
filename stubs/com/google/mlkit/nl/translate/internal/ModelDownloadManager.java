// Stand-in for ML Kit's model download manager: downloads a model only when it is missing;
// see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import tasks.Task;

public class ModelDownloadManager {

    private final TranslatorSupport store;

    public ModelDownloadManager(TranslatorSupport store, ModelFileHelper files, TranslatorMetadata metadata) {
        this.store = store;
    }

    public Task<Void> downloadIfNeeded(String language) {
        if (store.isDownloaded(language)) {
            return Task.call(Runnable::run, () -> null);
        }
        return store.download(language);
    }
}
