/*
 * Passes definition and examples up as text and sub text, so getSubText returns the examples still
 * joined by "::". The type is not checked against 15 to 18, and the lists are kept as given.
 */
package model;

import java.util.List;

/**
 * A numbered English sense (types 15 to 18): its definition as text, its "::"-separated examples
 * as sub text, and its synonyms and antonyms.
 */
public class SynonymItem extends TextFeedItem {
    private final int number;
    private final List<String> synonyms;
    private final List<String> antonyms;

    public SynonymItem(int type, int number, String definition, String examples, List<String> synonyms, List<String> antonyms) {
        super(type, definition, examples);
        this.number = number;
        this.synonyms = synonyms;
        this.antonyms = antonyms;
    }

    public int getNumber() {
        return number;
    }

    public List<String> getSynonyms() {
        return synonyms;
    }

    public List<String> getAntonyms() {
        return antonyms;
    }
}
