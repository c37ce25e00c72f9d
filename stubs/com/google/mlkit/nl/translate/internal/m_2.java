// Stand-in for ML Kit's translate model manager: download, list and delete models;
// see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.util.HashSet;
import java.util.Set;

import tasks.Task;

public class m_2 {

    private final k0_2 deps;

    public m_2(k0_2 deps, c0_2 migrator) {
        this.deps = deps;
    }

    public Task<Void> a(TranslateRemoteModel model) {
        return deps.deps.store.b(deps.identifier.a(model.e()));
    }

    public Task<Set<TranslateRemoteModel>> b() {
        return deps.deps.store.c().continueWithTask(task -> Task.call(Runnable::run, () -> {
            Set<TranslateRemoteModel> models = new HashSet<>();
            for (String language : task.getResult()) {
                models.add(new TranslateRemoteModel.Builder(language).build());
            }
            return models;
        }));
    }

    public Task<Void> c(TranslateRemoteModel model) {
        return deps.deps.store.d(deps.identifier.a(model.e()));
    }
}
