/*
 * Singleton cursor over up to 50 of the newest history words, newest at index 0, with optional
 * prev and next views whose visibility tracks the position. Call loadHistory, then check
 * hasCurrent before getCurrent. moveNext and movePrevious shift the position by one without bounds
 * checks.
 */
package com.solrivo.android.main.utility;

import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;

import database.AppDatabase;

public final class WordHistoryNavigator {

    private static WordHistoryNavigator instance;
    private ArrayList history = new ArrayList();
    int position;

    public static WordHistoryNavigator getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // Double check
                if (instance == null) instance = new WordHistoryNavigator();
            }
        }
        return instance;
    }

    private WordHistoryNavigator() {
    }

    public void loadHistory() {
        // The position resets to 0 on every call, even when the list is already loaded and nothing
        // new is read.
        position = 0;
        if (history == null) return;

        AppDatabase db = AppDatabase.peekInstance();
        if (db == null) return;


        // The list is filled only once; later calls keep the words already held.
        if (history.size() > 0) return;

        Cursor c = null;
        try {
            c = db.rawQuery("select word from wn_history_new order by ins_time desc limit 50");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c == null) return;

        try {
            while (c.moveToNext()) {
                history.add(c.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        c.close();
    }

    public String getCurrent() {
        // Throws IndexOutOfBoundsException when hasCurrent is false.
        return (String) history.get(position);
    }

    public boolean hasCurrent() {
        return position < history.size() && position >= 0;
    }


    public void moveNext() {
        position++;
    }

    public void movePrevious() {
        position--;
    }

    View prevButton, nextButton;

    public void setButtons(View pb, View nb) {
        prevButton = pb;
        nextButton = nb;
    }

    public void refreshButtons() {
        updateButtons(prevButton, nextButton);
    }

    public void updateButtons(View prevButton, View nextButton) {
        if (history == null) return;
        if (prevButton == null || nextButton == null) return;

        // With 3 words: at position 0 next is hidden and prev shown, and at 2 prev is hidden and
        // next shown. With 1 word both are hidden.
        if (position == history.size() - 1) prevButton.setVisibility(View.INVISIBLE);
        if (position == 0) nextButton.setVisibility(View.INVISIBLE);

        if (position < history.size() - 1) prevButton.setVisibility(View.VISIBLE);
        if (position > 0) nextButton.setVisibility(View.VISIBLE);
    }

    public void replaceCurrent(String newSearch) {
        if (newSearch == null || newSearch.trim().isEmpty()) return;
        if (history == null) return;

        try {
            // Inserts newSearch at the current position after removing an earlier copy, rather
            // than overwriting the current word. An out-of-range position makes add throw, and the
            // exception is ignored.
            history.remove(newSearch);
            history.add(position, newSearch);
        } catch (Exception e) {

        }

        try {
            refreshButtons();
        } catch (Exception e) {

        }
    }
}
