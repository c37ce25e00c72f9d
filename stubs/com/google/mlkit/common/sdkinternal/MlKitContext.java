// Stand-in for ML Kit's context (no ML Kit here): builds each component through the registrars'
// factories, once, on first use, with Firebase's component runtime; see README "Stand-ins".
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;

import java.util.List;

public class MlKitContext {

    private static volatile MlKitContext instance;

    private final Context context;
    private final ComponentRuntime components;

    private MlKitContext(Context context, List<ComponentRegistrar> registrars) {
        this.context = context.getApplicationContext();
        ComponentRuntime.Builder builder = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(this.context, Context.class))
                .addComponent(Component.of(this, MlKitContext.class));
        for (ComponentRegistrar registrar : registrars) {
            builder.addComponentRegistrar(registrar);
        }
        components = builder.build();
    }

    /** Builds the context for this application, once; a context of another application is replaced. */
    public static synchronized MlKitContext initialize(Context context, List<ComponentRegistrar> registrars) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MlKitContext(context, registrars);
        }
        return instance;
    }

    public static MlKitContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MlKitContext has not been initialized");
        }
        return instance;
    }

    public <T> T get(Class<T> type) {
        return components.get(type);
    }
}
