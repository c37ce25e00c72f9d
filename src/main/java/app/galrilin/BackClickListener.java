/*
 * Click handler that moves the shared WordHistoryNavigator one step with moveNext and loads the
 * word found there through the adapter.
 */
package app.galrilin;

import android.view.View;

import com.solrivo.android.main.utility.WordHistoryNavigator;

/**
 * Steps back to the next older word of the history and looks it up.
 */
public final class BackClickListener implements View.OnClickListener {
    final GalriLinAdapter adapter;

    public BackClickListener(GalriLinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        WordHistoryNavigator navigator = WordHistoryNavigator.getInstance();
        navigator.moveNext();
        // When the step lands on no word, movePrevious undoes it, so the navigator keeps its place
        // and nothing loads.
        if (navigator.hasCurrent()) adapter.loadWordAsync(navigator.getCurrent(), true);
        else navigator.movePrevious();
    }
}
