/*
 * Loads up to 100 of the newest saved translation pairs from the app database into a list and
 * shows them in the given RecyclerView. The query runs in run(), and only the adapter swap is
 * posted to the activity's UI thread, where it also becomes activity.conversationAdapter.
 */
package com.solrivo.android.module_translation.activity;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ConversationAdapter;

import entity.TranslationEntry;

import com.solrivo.android.main.utility.Util;

import database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

final class ConversationLoader implements Runnable {
    final ConversationActivity activity;
    final RecyclerView recyclerView;

    @Override
    public final void run() {

        AppDatabase database = Util.getDatabase(activity);
        List<TranslationEntry> modelList = new ArrayList<>();
        // A null database skips the query, so an empty adapter is still attached below.
        if (database != null) {
            // In SQLite "limit 0,100" means offset 0 and count 100, so with 250 rows only the 100
            // most recent by ins_time are read.
            Cursor cursor = database.query("select * from tbl_translation ORDER BY ins_time desc limit 0,100");
            if (cursor != null) {
                // moveToFirst is false for an empty result, which leaves the list empty rather
                // than entering the do-while.
                if (cursor.moveToFirst()) {
                    // Column indexes are looked up once, before the loop, and reused for every
                    // row.
                    int sent1Column = cursor.getColumnIndex("sent1");
                    int sent2Column = cursor.getColumnIndex("sent2");
                    do {
                        String sen1 = cursor.getString(sent1Column);
                        String sen2 = cursor.getString(sent2Column);
                        TranslationEntry entry = new TranslationEntry(sen1, sen2);
                        modelList.add(entry);

                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {

                cursor.close();
            }
        }
        // The adapter is created and set through runOnUiThread because views may only be changed
        // on the UI thread.
        activity.runOnUiThread(()-> {
            activity.conversationAdapter=(new ConversationAdapter(modelList));
            recyclerView.setAdapter(activity.conversationAdapter);
        }
    );
    }

    ConversationLoader(ConversationActivity conversationActivity, RecyclerView recyclerView) {
        this.activity = conversationActivity;
        this.recyclerView = recyclerView;
    }
}
