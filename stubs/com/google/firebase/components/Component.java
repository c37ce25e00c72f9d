// Stand-in for Firebase's component: a type and the factory that makes it; see README "Stand-ins".
package com.google.firebase.components;

public final class Component<T> {

    public final Class<T> type;
    public final ComponentFactory factory;

    private Component(Class<T> type, ComponentFactory factory) {
        this.type = type;
        this.factory = factory;
    }

    public static <T> Component<T> of(Class<T> type, ComponentFactory factory) {
        return new Component<>(type, factory);
    }
}
