// Stand-in for ML Kit's dynamically loaded modules: none are loaded here, so it adds no
// components; see README "Stand-ins".
package com.google.mlkit.dynamic;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public class DynamicLoadingRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.emptyList();
    }
}
