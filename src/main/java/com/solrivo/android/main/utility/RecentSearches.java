/*
 * Keeps one in-memory list of recent search words, newest first. The list is seeded once from the
 * history table, then changed by addWord without anything being written back to the database.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import database.AppDatabase;

public final class RecentSearches {
    private static RecentSearches instance;
    Context context;
    private ArrayList words;

    private RecentSearches(Context c) {
        context = c;
        words = new ArrayList();

        AppDatabase db = AppDatabase.getInstance(context);
        if (db != null) {
            // The row cap is (K28 + 1) * 5. For example, K28 unset gives 5 rows and K28 = 2 gives
            // 15. addWord uses the same formula.
            int k28 = (PrefsStore.getInt(context, "K28", 0) + 1) * 5;
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select word from wn_history_new order by ins_time desc limit " + k28);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the query failed, the list stays empty rather than null.
            if (cursor == null) return;

            try {
                while (cursor.moveToNext()) {
                    words.add(cursor.getString(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            cursor.close();

        }
    }

    public static RecentSearches getInstance(Context c) {
        if (instance == null) {
            // Only the first call's context is kept; contexts passed later are ignored.
            synchronized (AppDatabase.class) {
                // Double check
                if (instance == null) instance = new RecentSearches(c);
            }
        }
        return instance;
    }

    public void addWord(String search) {
        if (search == null || search.trim().isEmpty()) return;
        if (words == null) return;

        int k28 = (PrefsStore.getInt(context, "K28", 0) + 1) * 5;

        try {
            // remove(search) drops an earlier copy so the word moves to the front. remove(k28)
            // then drops the entry at index k28, and when the list is shorter the thrown exception
            // is ignored.
            words.remove(search);
            words.add(0, search);
            words.remove(k28);
        } catch (Exception e) {

        }
    }

    public List<String> getWords() {
        return words;
    }
}
