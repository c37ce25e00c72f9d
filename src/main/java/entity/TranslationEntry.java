/*
 * An immutable pair of strings set once in the constructor; neither is checked, so either may be
 * null or empty.
 */
package entity;

/**
 * One kept translation: the text that was translated and its translation.
 */
public class TranslationEntry {

    private final String sourceText;
    private final String translatedText;

    public TranslationEntry(String sourceText, String translatedText) {
        this.sourceText = sourceText;
        this.translatedText = translatedText;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTranslatedText() {
        return translatedText;
    }
}
