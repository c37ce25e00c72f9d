// Stand-in for ML Kit's context (no ML Kit here): builds each component through the registrars'
// factories, once, on first use; see README "Stand-ins".
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class MlKitContext implements ComponentContainer {

    private static volatile MlKitContext instance;

    private final Map<Class<?>, Component<?>> components = new HashMap<>();
    private final Map<Class<?>, Object> made = new HashMap<>();

    private MlKitContext(Context context, List<ComponentRegistrar> registrars) {
        made.put(Context.class, context.getApplicationContext());
        made.put(MlKitContext.class, this);
        for (ComponentRegistrar registrar : registrars) {
            for (Component<?> component : registrar.getComponents()) {
                components.put(component.type, component);
            }
        }
    }

    /** Builds the context for this application, once; a context of another application is replaced. */
    public static synchronized MlKitContext initialize(Context context, List<ComponentRegistrar> registrars) {
        if (instance == null || instance.made.get(Context.class) != context.getApplicationContext()) {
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

    public synchronized <T> T get(Class<T> type) {
        Object value = made.get(type);
        if (value == null) {
            Component<?> component = components.get(type);
            if (component == null) {
                throw new IllegalArgumentException("No component for " + type.getName());
            }
            value = component.factory.create(this);
            made.put(type, value);
        }
        return type.cast(value);
    }

    @Override
    public <T> T a(Class<T> type) {
        return get(type);
    }

    @Override
    public <T> Supplier<T> b(final Class<T> type) {
        return () -> get(type);
    }
}
