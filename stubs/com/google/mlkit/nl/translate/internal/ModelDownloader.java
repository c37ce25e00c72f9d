// Stand-in for ML Kit's model downloader: a "download" writes the model's record file;
// see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.android.gms.internal.mlkit_translate.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import tasks.Task;

public class ModelDownloader {

    private final BackgroundExecutor executor;

    public ModelDownloader(BackgroundExecutor executor) {
        this.executor = executor;
    }

    /** Writes the model's record. */
    public Task<Void> download(final File record, final String language) {
        return Task.call(executor, () -> {
            try (FileOutputStream out = new FileOutputStream(record)) {
                out.write(language.getBytes(StandardCharsets.UTF_8));
            }
            return null;
        });
    }
}
