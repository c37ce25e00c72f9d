/*
 * Click handler that moves the shared WordHistoryNavigator one step with movePrevious and loads
 * the word found there through the adapter.
 */
package app.galrilin;

import android.view.View;

import com.solrivo.android.main.utility.WordHistoryNavigator;

/**
 * Steps forward to the next newer word of the history and looks it up.
 */
public final class ForwardClickListener implements View.OnClickListener {
    final GalriLinAdapter adapter;

    public ForwardClickListener(GalriLinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        WordHistoryNavigator navigator = WordHistoryNavigator.getInstance();
        navigator.movePrevious();
        // When the step lands on no word, moveNext undoes it, so the navigator keeps its place and
        // nothing loads.
        if (navigator.hasCurrent()) adapter.loadWordAsync(navigator.getCurrent(), true);
        else navigator.moveNext();
    }
}
