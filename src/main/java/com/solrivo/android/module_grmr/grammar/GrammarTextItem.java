/*
 * Chapter row of the grammar list with view type 1, adding a subtitle to the base title.
 */
package com.solrivo.android.module_grmr.grammar;

/**
 * A chapter row: its title and a one-line subtitle.
 */
public class GrammarTextItem extends GrammarItem {
    String subtitle;

    public GrammarTextItem(String title, String subtitle) {
        super(title);
        this.subtitle = subtitle;
    }

    @Override
    public int getType() {
        return 1;
    }
}
