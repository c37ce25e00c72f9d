/*
 * Public final fields set once; isValid is the only check, and the constructor accepts anything.
 */
package model;

/**
 * One word as one source of the word database or settings holds it: the source's label and short
 * code, the word and its meaning.
 */
public class SourceEntry {
    public final String label;
    public final String code;
    public final String word;
    public final String meaning;

    public SourceEntry(String label, String code, String word, String meaning) {
        this.label = label;
        this.code = code;
        this.word = word;
        this.meaning = meaning;
    }

    /**
     * An entry counts only when it holds both a word and a meaning.
     */
    public boolean isValid() {
        // Trimming makes blank text fail too: a word of " " or a null meaning gives false.
        return word != null && !word.trim().isEmpty() && meaning != null && !meaning.trim().isEmpty();
    }
}
