// Stand-in for Firebase's component container (ML Kit's wiring); see README "Stand-ins".
package com.google.firebase.components;

import java.util.function.Supplier;

public interface ComponentContainer {
    /** The component of that type, made once on first use. */
    <T> T a(Class<T> type);

    /** Hands out the component of that type when asked, not now. */
    <T> Supplier<T> b(Class<T> type);
}
