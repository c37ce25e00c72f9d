/*
 * Base of the grammar list rows: it holds the title, and getType tells the row kinds apart.
 */
package com.solrivo.android.module_grmr.grammar;

/**
 * One row of the grammar list: a section header (type 0) or a chapter (type 1).
 */
public abstract class GrammarItem {
    String title;

    GrammarItem(String title) {
        this.title = title;
    }

    public abstract int getType();
}
