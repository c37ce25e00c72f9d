// Stand-in for ML Kit's language identification of a model: the translation language of a tag;
// see README "Stand-ins".
package com.google.mlkit.nl.translate.internal;

import com.google.mlkit.nl.translate.TranslateLanguage;

public class LanguageIdentifier {
    /** The translation language of a tag such as "en-US". */
    public String identify(String tag) {
        String code = TranslateLanguage.fromLanguageTag(tag);
        if (code == null) {
            throw new IllegalArgumentException("Not a translation language: " + tag);
        }
        return code;
    }
}
