// Stand-in for ML Kit's common components; see README "Stand-ins".
package com.google.mlkit.common.internal;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import java.util.Arrays;
import java.util.List;

public class CommonComponentRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        // ML Kit's own common registrar supplies more components than these four, among them its
        // thread pool.
        return Arrays.asList(
                Component.builder(ModelFileHelper.class).add(Dependency.required(Context.class))
                        .factory(c -> new ModelFileHelper(c.get(Context.class))).build(),
                Component.builder(SharedPrefManager.class).add(Dependency.required(Context.class))
                        .factory(c -> new SharedPrefManager(c.get(Context.class))).build(),
                Component.builder(ExecutorSelector.class).factory(c -> new ExecutorSelector()).build(),
                Component.builder(CloseGuard.Factory.class).factory(c -> new CloseGuard.Factory()).build());
    }
}
