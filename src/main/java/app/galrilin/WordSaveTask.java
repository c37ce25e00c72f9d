/*
 * Toggles a word's favorite state in the database off the main thread, copies the returned state
 * onto the adapter's current word, and posts WordSaveCallback to update the screen.
 */
package app.galrilin;

import com.solrivo.android.main.utility.Util;

final class WordSaveTask implements Runnable {
    final GalriLinAdapter adapter;
    final String word;
    final String meaning;

    @Override
    public final void run() {
        boolean favorite = Util.toggleFavorite(this.word, this.meaning, this.adapter.database, this.adapter.context);
        model.WordEntry currentWord = this.adapter.currentWord;
        if (currentWord != null) {
            currentWord.setFavorite(favorite);
        }
        this.adapter.handler.post(new WordSaveCallback(this, favorite));
    }

    WordSaveTask(GalriLinAdapter galriLinAdapter, String word, String meaning) {
        this.adapter = galriLinAdapter;
        this.word = word;
        this.meaning = meaning;
    }
}
