package com.solrivo.android.main.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.Util;

/**
 * Even space around the word book's cards.
 */
final class CategoryItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    CategoryItemDecoration(Context context) {
        space = Util.dpToPx(context.getResources(), 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
