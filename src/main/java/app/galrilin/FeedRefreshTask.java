/*
 * Meant to run on a worker thread. It does all database reads itself and hands finished cards to
 * the adapter only through runnables posted to adapter.handler, which is where this task changes
 * the item list. A full reload clears the list, adds the enabled cards in a fixed order, notifies
 * the view and then requests a native ad; a partial run swaps one row. Keying each pick to the day
 * number keeps it fixed for the whole day, and it moves to the next row the following day.
 */
package app.galrilin;

import android.database.Cursor;

import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.ObjectStorage;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import database.AppDatabase;
import model.FeedItem;
import model.McqChoice;
import model.McqItem;
import model.McqModel;
import model.TextFeedItem;
import model.WordEntry;

/**
 * Builds the day cards off the main thread from the word database, picked by the day of the
 * year, then hands them to the adapter on the main thread. With reload false only the question
 * card is rebuilt in place.
 */
final class FeedRefreshTask implements Runnable {
    final GalriLinAdapter adapter;
    final boolean reload;

    FeedRefreshTask(GalriLinAdapter adapter, boolean reload) {
        this.adapter = adapter;
        this.reload = reload;
    }

    @Override
    public final void run() {
        AppDatabase db = adapter.database;
        // With no database or context the adapter is not ready, and the task does nothing.
        if (db == null || adapter.context == null) return;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (!reload) {
            final McqItem mcq = buildMcq(db, day);
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    int index = adapter.indexOfType(1004);
                    // If the current list has no row of type 1004, or no question could be built,
                    // the list is left as it is.
                    if (index == -1 || mcq == null) return;
                    adapter.items.set(index, mcq);
                    adapter.notifyTypeChanged(1004);
                }
            });
            return;
        }
        AppSettings settings = AppSettings.getInstance(adapter.context);
        final List<FeedItem> cards = new ArrayList<>();
        if (!PrefsStore.getBoolean(adapter.context, "k67", false))
            cards.add(new TextFeedItem(1000, "Instant scanning is off: turn it on in settings to see the meaning of a copied word"));
        // The settings flags decide which cards exist, and their order here is the order they
        // appear. A builder that returns null simply leaves its card out.
        if (settings.b58Enabled) addIfAny(cards, buildWordOfDay(db, day));
        if (settings.b59Enabled) addIfAny(cards, buildQuote(db, day));
        if (settings.b60Enabled) addIfAny(cards, buildMcq(db, day));
        if (settings.a32Enabled) addIfAny(cards, buildHistory(db));
        if (!Util.isPremiumUser(adapter.context)) cards.add(new TextFeedItem(1002, "Remove ads"));
        adapter.handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.clearItems();
                for (FeedItem card : cards) adapter.addItem(card);
                adapter.notifyDataSetChanged();
                // The native ad is requested only after the new cards are in place.
                adapter.loadNativeAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            }
        });
    }

    private static void addIfAny(List<FeedItem> cards, FeedItem card) {
        if (card != null) cards.add(card);
    }

    /**
     * Row day % count of the query, or null when it has none (or its table was dropped).
     */
    private static Cursor rowOfDay(AppDatabase db, String table, String columns, int day) {
        try {
            // Counting first lets the offset wrap. On day 45 with 30 rows, the query skips 15 rows
            // and returns the 16th by _id.
            Cursor count = db.rawQuery("SELECT count(*) FROM " + table);
            int n = count.moveToFirst() ? count.getInt(0) : 0;
            count.close();
            // Returning before the modulo keeps day % n from dividing by zero.
            if (n == 0) return null;
            Cursor c = db.rawQuery("SELECT " + columns + " FROM " + table + " ORDER BY _id LIMIT 1 OFFSET ?", String.valueOf(day % n));
            // The caller gets an open cursor already on its row and must close it.
            if (c.moveToFirst()) return c;
            c.close();
        } catch (Exception e) {
            // Any failure here, such as a missing table, ends as a null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The newest chosen word of the day, or else the dictionary's word of this day. Its word and
     * meaning are kept under "k44" and "k45" for the notification and the card's favorite.
     */
    private WordEntry buildWordOfDay(AppDatabase db, int day) {
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT word, meaning FROM wn_word_of_day ORDER BY ins_time DESC LIMIT 1");
            // An empty wn_word_of_day table is handled like a failed query and falls through to
            // the dictionary row.
            if (!c.moveToFirst()) {
                c.close();
                c = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c == null) c = rowOfDay(db, "words", "word, meaning", day);
        if (c == null) return null;
        String word = c.getString(0), meaning = c.getString(1);
        c.close();
        PrefsStore.putString(adapter.context, "k44", word);
        PrefsStore.putString(adapter.context, "k45", meaning);
        WordEntry entry = new WordEntry(1001, word, meaning, word);
        entry.setFavorite(Util.isFavorite(word, db));
        return entry;
    }

    private WordEntry buildQuote(AppDatabase db, int day) {
        Cursor c = rowOfDay(db, "quotes", "quote, author", day);
        if (c == null) return null;
        String quote = c.getString(0), author = c.getString(1);
        c.close();
        // A missing author leaves the sub-text null instead of a bare "- ".
        WordEntry entry = new WordEntry(1003, quote, author == null ? null : "- " + author, quote);
        entry.setFavorite(Util.isFavorite(quote, db));
        return entry;
    }

    /**
     * The question of this day. A stored attempt at the same question comes back with its ticks
     * and counts as attempted.
     */
    private McqItem buildMcq(AppDatabase db, int day) {
        Cursor c = rowOfDay(db, "mcq", "question, option1, option2, option3, option4, answer", day);
        if (c == null) return null;
        List<McqChoice> choices = new ArrayList<>();
        for (int i = 1; i <= 4; i++) choices.add(new McqChoice(c.getString(i)));
        // Columns 1 to 4 are the choices and column 5 is the answer, wrapped in a one-element
        // array.
        McqModel model = new McqModel(c.getString(0), choices, new int[]{c.getInt(5)});
        c.close();
        Object stored = ObjectStorage.loadMcqModel(adapter.context);
        // The match is by question text only. The stored model, with its ticks, replaces the fresh
        // one only while the day's question is unchanged.
        if (stored instanceof McqModel && model.getQuestion().equals(((McqModel) stored).getQuestion()))
            return new McqItem((McqModel) stored, true);
        return new McqItem(model, false);
    }

    /**
     * What happened on this month and day, or on the next day of the year that has an event.
     */
    private TextFeedItem buildHistory(AppDatabase db) {
        Calendar now = Calendar.getInstance();
        // Month and day are packed as month * 100 + day, so 15 March becomes 315.
        int today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        try {
            // The first ORDER BY term is 0 for dates on or after today and 1 for earlier ones, so
            // upcoming dates sort first, in date order. When none are left in the year, the
            // earliest date wraps round. For example, on 315 an event on 320 comes before one on
            // 101. The bound value is passed as a String, so the CAST makes the comparison
            // numeric.
            Cursor c = db.rawQuery("SELECT month, day, year, event FROM event_history ORDER BY (month * 100 + day) < CAST(? AS INTEGER), month * 100 + day LIMIT 1",
                    String.valueOf(today));
            TextFeedItem item = null;
            if (c.moveToFirst())
                item = new TextFeedItem(1007, c.getString(3), "On " + c.getInt(1) + "/" + c.getInt(0) + "/" + c.getInt(2));
            c.close();
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
