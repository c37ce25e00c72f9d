// Stand-in for ML Kit's translator options: a source and a target language; equal options share a
// cached translator; see README "Stand-ins".
package com.google.mlkit.nl.translate;

import java.util.Objects;

public class TranslatorOptions {

    /**
     * Public fields here; ML Kit's options expose getSourceLanguage and getTargetLanguage instead.
     */
    public final String sourceLanguage;
    public final String targetLanguage;

    private TranslatorOptions(String sourceLanguage, String targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatorOptions
                && Objects.equals(sourceLanguage, ((TranslatorOptions) o).sourceLanguage)
                && Objects.equals(targetLanguage, ((TranslatorOptions) o).targetLanguage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceLanguage, targetLanguage);
    }

    public static class Builder {
        private String source;
        private String target;

        public Builder setSourceLanguage(String language) {
            source = language;
            return this;
        }

        public Builder setTargetLanguage(String language) {
            target = language;
            return this;
        }

        public TranslatorOptions build() {
            return new TranslatorOptions(source, target);
        }
    }
}
