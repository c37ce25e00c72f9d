// Stand-in for ML Kit's model download manager: downloads a model only when it is missing;
// see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import tasks.Task;

public class y {

    private final e_2 store;

    public y(e_2 store, ModelFileHelper files, d0 metadata) {
        this.store = store;
    }

    public Task<Void> a(String language) {
        if (store.a(language)) {
            return Task.call(Runnable::run, () -> null);
        }
        return store.b(language);
    }
}
