// Stand-in for ML Kit's remote model manager: goes through the model manager that the project's
// ModelManagerRegistrar makes; see README "Stand-ins".
package com.google.mlkit.common.model;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.internal.TranslateModelManager;

import java.util.Set;

import tasks.Task;

public class RemoteModelManager {

    private final TranslateModelManager manager;

    private RemoteModelManager(TranslateModelManager manager) {
        this.manager = manager;
    }

    public static RemoteModelManager getInstance() {
        return new RemoteModelManager(MlKitContext.getInstance().get(TranslateModelManager.class));
    }

    public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
        // Ignores conditions; ML Kit waits until they hold.
        return manager.download(model);
    }

    @SuppressWarnings("unchecked")
    public <T> Task<Set<T>> getDownloadedModels(Class<T> type) {
        // Ignores the type; ML Kit selects models by it.
        return (Task) manager.getDownloadedModels();
    }

    public Task<Void> deleteDownloadedModel(TranslateRemoteModel model) {
        return manager.deleteDownloadedModel(model);
    }
}
