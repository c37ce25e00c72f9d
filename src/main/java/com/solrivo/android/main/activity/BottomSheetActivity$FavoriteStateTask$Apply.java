package com.solrivo.android.main.activity;

/**
 * Passes the task's flag straight to setActionVisibility on the task's view.
 */
final class BottomSheetActivity$FavoriteStateTask$Apply implements Runnable {

    final BottomSheetActivity$FavoriteStateTask task;
    final boolean visible;

    BottomSheetActivity$FavoriteStateTask$Apply(BottomSheetActivity$FavoriteStateTask task, boolean b) {
        this.task = task;
        this.visible = b;
    }

    @Override
    public final void run() {
        BottomSheetActivity$FavoriteStateTask s = task;

        s.activity.setActionVisibility(s.view, visible);
    }
}
