/*
 * Builds the word entry and its section map off the main thread, then posts a runnable to the main
 * looper that fills the RecyclerView with a GalriLinAdapter. The background part only touches the
 * database and settings, and every change to the view happens on the main thread.
 */
package com.solrivo.android.main.utility;

import model.WordEntry;
import model.WordItem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.galrilin.GalriLinAdapter;

import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import database.AppDatabase;

import java.util.Map;

final class MapLoadTask implements Runnable {
    final WordItem item;
    final Context context;
    final RecyclerView recyclerView;

    MapLoadTask(Context context, WordItem item, RecyclerView recyclerView) {
        this.context = context;
        this.item = item;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        final AppDatabase db = AppDatabase.getInstance(context);
        final AppSettings settings = AppSettings.getInstance(context);
        final WordItem word = item;
        // A null item ends the task before any database work, and nothing is posted.
        if (word == null) {
            return;
        }
        final WordEntry entry = Util.buildFeed(db, word.getWord(), true);
        final Map sections = Util.buildSectionMap(entry, db, settings);
        // Binding the handler to the main looper lets this task itself run on any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {

            @Override
            public final void run() {
                // Any exception while wiring up the adapter is printed, and the list is left in
                // whatever state the steps before it reached.
                try {
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    GalriLinAdapter adapter = new GalriLinAdapter(context, db, null);
                    adapter.setHeaderEnabled();
                    adapter.setCurrentWord(entry);
                    recyclerView.setAdapter(adapter);
                    Util.attachAdSlots(sections, adapter, context);
                    adapter.withRecyclerView(recyclerView);
                    adapter.loadMeaning();
                    adapter.loadNativeAd("ca-app-pub-0000000000000000/0000000000");
                    adapter.addWordItem(entry);
                    adapter.buildMeanings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.post(runnable);
    }
}
