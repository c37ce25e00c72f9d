/*
 * Header row of the grammar list with view type 0 and an expanded flag that starts true.
 */
package com.solrivo.android.module_grmr.grammar;

/**
 * A section header; expanded while the chapter rows below it are shown, as they are at first.
 */
public class GrammarHeaderItem extends GrammarItem {
    boolean expanded = true;

    public GrammarHeaderItem(String title) {
        super(title);
    }

    @Override
    public int getType() {
        return 0;
    }
}
