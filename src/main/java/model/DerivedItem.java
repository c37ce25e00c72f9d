/*
 * Keeps the four lists as given, not copied; index 0 holds the nouns and index 3 the adverbs.
 */
package model;

import java.util.List;

/**
 * The derived-word row (type 19): noun, verb, adjective and adverb lists, in that order.
 */
public class DerivedItem extends FeedItem {
    private final List<List<String>> derivedWords;

    public DerivedItem(List<List<String>> derivedWords) {
        super(19);
        this.derivedWords = derivedWords;
    }

    public List<List<String>> getDerivedWords() {
        return derivedWords;
    }
}
