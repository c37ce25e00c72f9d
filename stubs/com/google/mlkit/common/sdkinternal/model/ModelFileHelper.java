// Stand-in for ML Kit's model file helper: where the record of each downloaded model lives, one
// file per language under the app's files dir; see README "Stand-ins".
package com.google.mlkit.common.sdkinternal.model;

import android.content.Context;

import java.io.File;

public class ModelFileHelper {

    private final Context context;

    public ModelFileHelper(Context context) {
        this.context = context;
    }

    /** The folder of model records, made if missing. */
    public File getModelDir() {
        File dir = new File(context.getFilesDir(), "mlkit_translate_models");
        dir.mkdirs();
        return dir;
    }

    /** The record of a language's model. */
    public File getModelRecord(String language) {
        return new File(getModelDir(), language);
    }
}
