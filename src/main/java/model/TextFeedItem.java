/*
 * Both texts can change after creation; the one-argument constructor leaves subText null.
 */
package model;

/**
 * A row with a text and an optional sub text.
 */
public class TextFeedItem extends FeedItem {
    protected String text;
    protected String subText;

    public TextFeedItem(int type, String text) {
        super(type);
        this.text = text;
    }

    public TextFeedItem(int type, String text, String subText) {
        this(type, text);
        this.subText = subText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    /**
     * Turns the row into another type with a new text, as the Show More/Less row does.
     */
    public void update(int type, String text) {
        // Changes the type and text but leaves subText as it was, so a caller that wants it gone
        // must clear it.
        this.type = type;
        this.text = text;
    }
}
