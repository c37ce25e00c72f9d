// Stand-in for ML Kit's translator dependencies: the model store that the model manager works
// on; see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

public class TranslatorDeps {

    final TranslatorSupport store;

    public TranslatorDeps(MlKitContext mlKitContext, Context context, TranslatorMetadata metadata, TranslatorSupport store,
               ModelFileHelper files, SharedPrefManager prefs) {
        this.store = store;
    }
}
