// Stand-in for ML Kit's translate model manager: download, list and delete models;
// see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.util.HashSet;
import java.util.Set;

import tasks.Task;

public class TranslateModelManager {

    private final ModelManagerDeps deps;

    public TranslateModelManager(ModelManagerDeps deps, TranslateLegacyModelMigrator migrator) {
        this.deps = deps;
    }

    public Task<Void> download(TranslateRemoteModel model) {
        // Here a download only writes a record file on a background thread and takes no download
        // conditions, whereas ML Kit fetches the model over the network.
        return deps.deps.store.download(deps.identifier.identify(model.getLanguage()));
    }

    public Task<Set<TranslateRemoteModel>> getDownloadedModels() {
        return deps.deps.store.getDownloadedLanguages().continueWithTask(task -> Task.call(Runnable::run, () -> {
            Set<TranslateRemoteModel> models = new HashSet<>();
            for (String language : task.getResult()) {
                models.add(new TranslateRemoteModel.Builder(language).build());
            }
            return models;
        }));
    }

    public Task<Void> deleteDownloadedModel(TranslateRemoteModel model) {
        return deps.deps.store.delete(deps.identifier.identify(model.getLanguage()));
    }
}
