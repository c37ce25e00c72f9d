// Stand-in for ML Kit's remote model manager: goes through the model manager that the project's
// ModelManagerRegistrar makes; see README "Stand-ins".
package com.google.mlkit.common.model;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.internal.m_2;

import java.util.Set;

import tasks.Task;

public class RemoteModelManager {

    private final m_2 manager;

    private RemoteModelManager(m_2 manager) {
        this.manager = manager;
    }

    public static RemoteModelManager getInstance() {
        return new RemoteModelManager(MlKitContext.getInstance().get(m_2.class));
    }

    public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
        return manager.a(model);
    }

    @SuppressWarnings("unchecked")
    public <T> Task<Set<T>> getDownloadedModels(Class<T> type) {
        return (Task) manager.b();
    }

    /** Deletes the downloaded model. */
    public Task<Void> a(TranslateRemoteModel model) {
        return manager.c(model);
    }
}
