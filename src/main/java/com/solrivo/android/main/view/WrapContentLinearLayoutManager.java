/*
 * A LinearLayoutManager built from a context only, so it keeps the superclass defaults: a vertical
 * list, not reversed.
 */
package com.solrivo.android.main.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout of the app's lists, which take the height of their content.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
