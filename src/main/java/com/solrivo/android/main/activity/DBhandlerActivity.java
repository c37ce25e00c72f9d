package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.Util;

import app.galrilin.CategoryAdapter;
import database.AppDatabase;
import model.CategoryItem;

/**
 * Base of the screens that list the word database: it opens the database, builds the views once
 * the content is set, calls the subclass's hooks from the lifecycle, and runs a card's options.
 */
public abstract class DBhandlerActivity extends AppCompatActivity {
    protected AppDatabase dbHandler;
    public FloatingActionButton fab;
    private CharSequence title;

    /**
     * Hides the floating button while the list scrolls down and shows it again on the way up.
     */
    protected final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (fab != null && dy != 0) fab.setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
        }
    };

    protected abstract void initViews();

    protected abstract void onStartHook();

    protected abstract void onPostResumeHook();

    protected abstract void onTitleChangedHook(String oldTitle);

    protected abstract void onBackPressedHook();

    protected abstract void onNewIntentHook(Intent intent);

    /** Text put after the screen's title, or null for none. */
    protected abstract String getTitleSuffix();

    public abstract void onSearchClick(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHandler = Util.getDatabase(this);
    }

    /**
     * Without a database there is nothing to list: the screen closes and the app's start screen
     * (which installs the database) opens.
     */
    protected final boolean shouldSkipSetup() {
        if (dbHandler != null) return false;
        Util.openSearch(this);
        finish();
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (dbHandler != null) initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartHook();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        onPostResumeHook();
    }

    @Override
    protected void onTitleChanged(CharSequence newTitle, int color) {
        String suffix = getTitleSuffix();
        String oldTitle = title == null ? null : title.toString();
        title = suffix == null ? newTitle : newTitle + suffix;
        super.onTitleChanged(title, color);
        onTitleChangedHook(oldTitle);
    }

    @Override
    public void onBackPressed() {
        onBackPressedHook();
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNewIntentHook(intent);
    }

    /**
     * Opens the words of a category: its index in the Category table and its name.
     */
    protected final void openCategory(String type, String name) {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /** The grid is built: the floating button shows. */
    protected final void onListReady() {
        if (fab != null) fab.setVisibility(View.VISIBLE);
    }

    /** The content is in place: the loading indicator goes. */
    protected final void onContentReady() {
        View progress = findViewById(R.id.progress_bar);
        if (progress != null) progress.setVisibility(View.GONE);
    }

    private CategoryItem getCard(int position) {
        RecyclerView list = findViewById(R.id.rv);
        return ((CategoryAdapter) list.getAdapter()).getItem(position);
    }

    protected final void prepareOptionsDialog(int position, SimpleDialog.Builder builder) {
        builder.items(new CharSequence[]{"Open", "Share"}, 0);
        builder.title(getCard(position).getName());
        builder.positiveAction("OK");
        builder.negativeAction("Cancel");
    }

    /**
     * "Open" opens the card's words as its click does; "Share" shares its name and meaning.
     */
    protected final void onOptionPositive(int position, int selected) {
        RecyclerView list = findViewById(R.id.rv);
        if (selected == 0) {
            list.getLayoutManager().findViewByPosition(position).performClick();
            return;
        }
        CategoryItem card = getCard(position);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, card.getName() + " - " + card.getMeaning());
        startActivity(Intent.createChooser(share, "Share"));
    }

    /** Cancel leaves everything as it is. */
    protected final void onOptionNegative(int position, int selected) {
    }
}
