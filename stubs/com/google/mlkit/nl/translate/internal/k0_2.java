// Stand-in for ML Kit's model manager dependencies: language identification and the model store;
// see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

public class k0_2 {

    final j0_2 identifier;
    final x_2 deps;

    public k0_2(j0_2 identifier, x_2 deps) {
        this.identifier = identifier;
        this.deps = deps;
    }
}
