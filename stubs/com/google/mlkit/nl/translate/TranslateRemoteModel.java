// Stand-in for ML Kit's translation model of one language; see README "Stand-ins".
package com.google.mlkit.nl.translate;

/**
 * No equals here; ML Kit's RemoteModel compares models by name.
 */
public class TranslateRemoteModel {

    private final String language;

    private TranslateRemoteModel(String language) {
        this.language = language;
    }

    /** The model's language code. */
    public String getLanguage() {
        return language;
    }

    public static class Builder {
        private final String language;

        public Builder(String language) {
            this.language = language;
        }

        public TranslateRemoteModel build() {
            return new TranslateRemoteModel(language);
        }
    }
}
