/*
 * Adds a fixed word to a text row, plus key, pronunciation, other meaning, selection and favourite
 * fields, which are set after creation and stay null or false until then. getMeaning picks the
 * field by the row's current type, so a row changed through update also changes which field it
 * reports.
 */
package model;

/**
 * A word's row: the header of a meaning list (type 4), or a day card (1001, 1003, 1007). For a
 * header the text is the word and the sub text its meaning; a day card shows the sub text above
 * the text.
 */
public class WordEntry extends TextFeedItem implements WordItem {
    private final String word;
    private String key;
    private String pronunciation;
    private String otherMeaning;
    private String selection;
    private boolean favorite;

    public WordEntry(int type, String word, String text, String subText) {
        super(type, text, subText);
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    /**
     * The header's meaning is its sub text; a day card's is its text.
     */
    @Override
    public String getMeaning() {
        // For type 4 with text "apple" and sub text "a fruit" this is "a fruit"; for a day card,
        // such as type 1001, it is the text.
        return type == 4 ? subText : text;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getOtherMeaning() {
        return otherMeaning;
    }

    public void setOtherMeaning(String otherMeaning) {
        this.otherMeaning = otherMeaning;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
