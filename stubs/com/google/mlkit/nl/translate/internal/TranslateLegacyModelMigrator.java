// Stand-in for ML Kit's legacy model migrator: moves model records from the older
// "translate_models" folder into the current one; see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.model.LegacyModelMigrator;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import java.io.File;

public class TranslateLegacyModelMigrator extends LegacyModelMigrator {

    private final Context context;
    private final ModelFileHelper files;

    public TranslateLegacyModelMigrator(Context context, ModelFileHelper files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public void start() {
        File[] legacy = new File(context.getFilesDir(), "translate_models").listFiles();
        if (legacy == null) return;
        for (File record : legacy) {
            record.renameTo(files.getModelRecord(record.getName()));
        }
    }
}
