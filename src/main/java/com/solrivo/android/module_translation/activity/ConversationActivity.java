/*
 * Shows a RecyclerView as the whole screen and hands the activity and that view to a
 * ConversationLoader run on a new thread.
 */
package com.solrivo.android.module_translation.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ConversationAdapter;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.Util;

/**
 * The translation history: the latest 100 translations, newest first, loaded off the main thread.
 */
public class ConversationActivity extends AppCompatActivity {

    ConversationAdapter conversationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout's root parameters are dropped; setContentView
        // then fills the window with it.
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.recycler_view_layout, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        // The thread is not tied to the activity's lifecycle and holds the activity and the view
        // until it ends.
        new Thread(new ConversationLoader(this, recyclerView)).start();
    }
}
