// Stand-in for ML Kit's list of translation languages (BCP-47 codes); see README "Stand-ins".
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TranslateLanguage {

    private static final List<String> ALL = Collections.unmodifiableList(Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
            "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
            "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"));

    public static List<String> getAllLanguages() {
        return ALL;
    }

    /** The language code of a tag such as "en-US", or null when it is not a translation language. */
    public static String fromLanguageTag(String tag) {
        if (tag == null) return null;
        String code = tag.split("[-_]")[0].toLowerCase(java.util.Locale.ROOT);
        return ALL.contains(code) ? code : null;
    }

    private TranslateLanguage() {}
}
