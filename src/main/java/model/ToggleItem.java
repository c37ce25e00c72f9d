/*
 * Holds only a fixed count of children, not the rows themselves, so adding or removing rows after
 * a header makes childCount stale.
 */
package model;

/**
 * A section header (types 0 to 3); its children are the next childCount rows of the full list.
 */
public class ToggleItem extends TextFeedItem {
    private boolean expanded;
    private final int childCount;

    public ToggleItem(int type, String text, int childCount, boolean expanded) {
        super(type, text);
        this.childCount = childCount;
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
    }

    public int getChildCount() {
        return childCount;
    }
}
