/*
 * Immutable once built: both fields are final and public and are set only by the constructor;
 * position is a zero-based grid index.
 */
package dragdrop;

import model.CategoryItem;

/**
 * What a card drag carries: the card's item and the grid position it started from.
 */
public final class DragItemData {
    public final CategoryItem item;
    public final int position;

    public DragItemData(CategoryItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
