/*
 * Looks up a word off the main thread, stores the result, even null, as the adapter's current
 * word, then posts WordLoadCallback to rebuild the list on the main thread.
 */
package app.galrilin;

import com.solrivo.android.main.utility.Util;

final class WordLoadTask implements Runnable {
    final GalriLinAdapter adapter;
    final String word;
    final boolean localOnly;

    @Override
    public final void run() {
        this.adapter.currentWord = Util.findWord(this.adapter.database, this.word, this.localOnly);
        this.adapter.handler.post(new WordLoadCallback(this));
    }

    WordLoadTask(GalriLinAdapter galriLinAdapter, String word, boolean localOnly) {
        this.adapter = galriLinAdapter;
        this.word = word;
        this.localOnly = localOnly;
    }
}
