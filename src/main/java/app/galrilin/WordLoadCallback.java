/*
 * Posted to the main thread after a lookup, it rebuilds the list from the adapter's current word.
 */
package app.galrilin;

final class WordLoadCallback implements Runnable {
    final WordLoadTask task;

    @Override
    public final void run() {
        this.task.adapter.loadCurrent(this.task.adapter.currentWord, this.task.word);
    }

    WordLoadCallback(WordLoadTask wordLoadTask) {
        this.task = wordLoadTask;
    }
}
