/*
 * Finishes a favorite toggle on the main thread: with a DictionaryActivity context it reports the
 * new state with the word and meaning, and with any context it refreshes icons through
 * updateFavorite.
 */
package app.galrilin;

import com.solrivo.android.main.activity.DictionaryActivity;

final class WordSaveCallback implements Runnable {
    final WordSaveTask task;
    final boolean favorite;

    @Override
    public final void run() {
        if (this.task.adapter.context == null) {
            return;
        }
        if (this.task.adapter.context instanceof DictionaryActivity) {
            ((DictionaryActivity) this.task.adapter.context).onFavoriteToggled(this.favorite, new model.WordOnly(this.task.word, this.task.meaning));
        }
        this.task.adapter.updateFavorite(this.favorite);
    }

    WordSaveCallback(WordSaveTask wordSaveTask, boolean favorite) {
        this.task = wordSaveTask;
        this.favorite = favorite;
    }
}
