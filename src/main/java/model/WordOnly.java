/*
 * Immutable. The one-argument constructor leaves the meaning null, and toString returns just the
 * word, so string concatenation shows the word alone.
 */
package model;

/**
 * A plain word with its meaning, which may be null.
 */
public class WordOnly implements WordItem {
    private final String word;
    private final String meaning;

    public WordOnly(String word) {
        this(word, null);
    }

    public WordOnly(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public String getMeaning() {
        return meaning;
    }

    @Override
    public String toString() {
        return word;
    }
}
