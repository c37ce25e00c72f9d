// Stand-in for ML Kit's common components; see README "Stand-ins".
package com.google.mlkit.common.internal;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import java.util.Arrays;
import java.util.List;

public class CommonComponentRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.of(ModelFileHelper.class, c -> new ModelFileHelper(c.a(Context.class))),
                Component.of(SharedPrefManager.class, c -> new SharedPrefManager(c.a(Context.class))),
                Component.of(ExecutorSelector.class, c -> new ExecutorSelector()),
                Component.of(CloseGuard.Factory.class, c -> new CloseGuard.Factory()));
    }
}
