// Stand-in for ML Kit's translator metadata: which languages have a model; see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.mlkit.nl.translate.TranslateLanguage;

public class TranslatorMetadata {
    /** Whether the language has a translation model. */
    public boolean hasModel(String language) {
        return TranslateLanguage.getAllLanguages().contains(language);
    }
}
