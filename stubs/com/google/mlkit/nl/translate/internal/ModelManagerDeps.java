// Stand-in for ML Kit's model manager dependencies: language identification and the model store;
// see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

public class ModelManagerDeps {

    final LanguageIdentifier identifier;
    final TranslatorDeps deps;

    public ModelManagerDeps(LanguageIdentifier identifier, TranslatorDeps deps) {
        this.identifier = identifier;
        this.deps = deps;
    }
}
