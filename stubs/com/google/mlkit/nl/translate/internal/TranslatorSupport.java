// Stand-in for ML Kit's model store: the downloaded models are the record files under the app's
// files dir; see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.android.gms.internal.mlkit_translate.BackgroundExecutor;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import tasks.Task;

public class TranslatorSupport {

    private final BackgroundExecutor executor;
    private final ModelDownloader downloader;
    private final TranslatorMetadata metadata;
    private final ModelFileHelper files;

    public TranslatorSupport(BackgroundExecutor executor, ModelDownloader downloader, TranslatorMetadata metadata, ModelFileHelper files) {
        this.executor = executor;
        this.downloader = downloader;
        this.metadata = metadata;
        this.files = files;
    }

    /** Whether the language's model is downloaded. */
    public boolean isDownloaded(String language) {
        return language != null && files.getModelRecord(language).isFile();
    }

    /** Downloads the language's model; fails for a language that has none. */
    public Task<Void> download(final String language) {
        if (!metadata.hasModel(language)) {
            return Task.call(executor, () -> {
                throw new IllegalArgumentException("No translation model for " + language);
            });
        }
        return downloader.download(files.getModelRecord(language), language);
    }

    /** The languages whose models are downloaded. */
    public Task<Set<String>> getDownloadedLanguages() {
        return Task.call(executor, () -> {
            Set<String> languages = new HashSet<>();
            File[] records = files.getModelDir().listFiles();
            if (records != null) {
                for (File record : records) languages.add(record.getName());
            }
            return languages;
        });
    }

    /** Deletes the language's model. */
    public Task<Void> delete(final String language) {
        return Task.call(executor, () -> {
            File record = files.getModelRecord(language);
            if (record.exists() && !record.delete()) {
                throw new IllegalStateException("Could not delete the model for " + language);
            }
            return null;
        });
    }
}
