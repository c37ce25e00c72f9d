// Stand-in for Firebase's component registrar (ML Kit's wiring); see README "Stand-ins".
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
