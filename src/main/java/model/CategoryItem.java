/*
 * Everything but position is fixed at creation; position is rewritten by DragSortListener.init
 * after every move, so it follows the card's grid index.
 */
package model;

/**
 * One card of the word book: a category's name and meaning, its colour and icon resources, and
 * its place in the grid.
 */
public class CategoryItem {
    private final String name;
    private final String meaning;
    private final int color;
    private final int icon;
    /**
     * Zero-based grid index. It is correct only after the cards have been renumbered, since moving
     * a card in the adapter does not change it.
     */
    private int position;

    public CategoryItem(String name, String meaning, int color, int icon, int position) {
        this.name = name;
        this.meaning = meaning;
        this.color = color;
        this.icon = icon;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getMeaning() {
        return meaning;
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
