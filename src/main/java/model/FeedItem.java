/*
 * type is protected and mutable, so TextFeedItem.update can switch a row to another layout.
 */
package model;

/**
 * One row of a GalriLinAdapter list; its type picks the row's layout.
 */
public abstract class FeedItem {
    protected int type;

    protected FeedItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
