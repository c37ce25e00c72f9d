package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

import database.AppDatabase;
import model.WordItem;
import model.WordOnly;

/**
 * The instant window: the word sheet of a text shared with the app, or of the copied text when
 * clipboard scanning ("scanning") or the floating icon ("floating") starts it. It closes with its
 * sheet, or with the full-screen list that the sheet's Search opens.
 */
public class ShareActivity extends BottomSheetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTts();
        Intent intent = getIntent();
        String type = intent.getType();
        final String text = "scanning".equals(type) || "floating".equals(type)
                ? Util.getClipboardText(this) : intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text == null || text.trim().isEmpty()) {
            Util.showToast(this, "No text to look up", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = Util.getDatabase(ShareActivity.this);
                String query = text.trim();
                WordItem found = Util.isLocalLanguage(query, ShareActivity.this) ? Util.findLocalWord(query, db) : Util.findWord(query, db);
                // A text that is no dictionary word still gets its sheet, to copy, share or speak.
                final WordItem item = found != null ? found : new WordOnly(query);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShareSheet(item);
                    }
                });
            }
        }).start();
    }

    /**
     * The sheet's Search replaces it with the full-screen list before this runs: the window stays
     * while a sheet shows.
     */
    @Override
    protected void onSheetDismissed() {
        if (sheet == null || !sheet.isShowing()) finish();
    }

    @Override
    protected void onDestroy() {
        stopTts(tts);
        stopTts(altTts);
        super.onDestroy();
    }
}
