// Stand-in for ML Kit's model store: the downloaded models are the record files under the app's
// files dir; see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.android.gms.internal.mlkit_translate.qc;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import tasks.Task;

public class e_2 {

    private final qc executor;
    private final d_2 downloader;
    private final d0 metadata;
    private final ModelFileHelper files;

    public e_2(qc executor, d_2 downloader, d0 metadata, ModelFileHelper files) {
        this.executor = executor;
        this.downloader = downloader;
        this.metadata = metadata;
        this.files = files;
    }

    /** Whether the language's model is downloaded. */
    public boolean a(String language) {
        return language != null && files.a(language).isFile();
    }

    /** Downloads the language's model; fails for a language that has none. */
    public Task<Void> b(final String language) {
        if (!metadata.a(language)) {
            return Task.call(executor, () -> {
                throw new IllegalArgumentException("No translation model for " + language);
            });
        }
        return downloader.a(files.a(language), language);
    }

    /** The languages whose models are downloaded. */
    public Task<Set<String>> c() {
        return Task.call(executor, () -> {
            Set<String> languages = new HashSet<>();
            File[] records = files.b().listFiles();
            if (records != null) {
                for (File record : records) languages.add(record.getName());
            }
            return languages;
        });
    }

    /** Deletes the language's model. */
    public Task<Void> d(final String language) {
        return Task.call(executor, () -> {
            File record = files.a(language);
            if (record.exists() && !record.delete()) {
                throw new IllegalStateException("Could not delete the model for " + language);
            }
            return null;
        });
    }
}
