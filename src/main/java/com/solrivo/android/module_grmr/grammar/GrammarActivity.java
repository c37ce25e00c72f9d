/*
 * Builds a collapsible list of grammar sections from GrammarData.entries and shows it in a
 * RecyclerView through GrammarListAdapter. The adapter keeps two lists: the shown list, which is
 * this activity's own items list, and a full snapshot of it. onHeaderClick removes or reinserts
 * the rows under a header in the shown list only. onItemClick sends a row's index in the full
 * snapshot to GrammarElementActivity. The options menu opens a popup that creates or removes a
 * home-screen shortcut, and Back calls the interstitial loader's showIfCooldownShort before
 * leaving.
 */
package com.solrivo.android.module_grmr.grammar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.ads.admob.InterestitialLoader;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import grammardata.GrammarData;

public class GrammarActivity extends AppCompatActivity {
    /**
     * The adapter stores this same list object as its shown list, so its header clicks add and
     * remove entries here too.
     */
    ArrayList<GrammarItem> items;
    GrammarListAdapter adapter;

    private MasterBannerLoader bannerLoader;

    public GrammarActivity() {
        items = new ArrayList<>();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Play Core calls that make the split module's code and resources reachable from this
        // activity's context before onCreate runs.
        SplitCompat.install(this);
        SplitCompat.installActivity(this);
    }

    @Override
    public void onBackPressed() {
        InterestitialLoader.getInstance(this, null).showIfCooldownShort();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);

        Util.styleParentLayout(findViewById(R.id.parent_layout), this);

        // getSupportActionBar can return null when the theme has no action bar; the catch keeps
        // onCreate going in that case.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // init items
        String[][] grammarData = GrammarData.entries;
        // Reads exactly the first 40 rows, so entries needs at least 40 rows and any later rows
        // are ignored. A row with two strings becomes a text item (title, subtitle). A row of any
        // other length becomes a header that uses only its first string.
        for (int i = 0; i < 40; ++i) {
            if (grammarData[i].length == 2) {
                items.add(new GrammarTextItem(grammarData[i][0], grammarData[i][1]));
            } else {
                items.add(new GrammarHeaderItem(grammarData[i][0]));
            }
        }

        findViewById(R.id.outer_layout).setBackgroundColor(Color.TRANSPARENT);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The adapter copies items into its full list at construction, so every item must be added
        // before this line.
        rv.setAdapter(adapter = new GrammarListAdapter(this, items));

        bannerLoader = new MasterBannerLoader(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", findViewById(R.id.templateContainer));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.grammar, menu);
        Util.styleMenu(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Only scan_copy opens the popup, anchored at that item's view. Every other item, the Up
        // arrow included, finishes the activity.
        if (id == R.id.scan_copy) {
            View menuItemView = findViewById(R.id.scan_copy);
            showPopup(menuItemView);
        } else {
            finish();
        }
        return true;
    }

    private void showPopup(View v) {
        PopupMenu popup = Util.createPopupMenu(this, v);
        popup.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        // Item id 0 is the single entry that showPopup adds to the menu.
                        if (id == 0) {
                            Util.toggleShortcut(GrammarActivity.this, "Grammar", R.drawable.ic_grammar, GrammarActivity.class);
                            return true;
                        }
                        return false;
                    }
                }
        );

        String text = "Create Shortcut";
        // hasShortcut is only consulted on API 26 and above; on older versions the label is always
        // "Create Shortcut".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(Util.hasShortcut(this, "Grammar"))
                text = "Remove Shortcut";
        }

        popup.getMenu().add(1, 0,0, text);
        popup.show();
    }

    @Override
    protected void onDestroy() {
        if(bannerLoader != null)
            bannerLoader.destroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The tag is the row's position in the shown list, set by onBindViewHolder; index is that same
     * row's place in the full list.
     */
    public void onHeaderClick(View v) {
        GrammarListAdapter adapter = this.adapter;
        int position = (Integer) v.getTag();
        int index = adapter.allItems.indexOf(adapter.items.get(position));

        // the header is expanded: remove the items below it
        if (position != adapter.items.size() - 1) {
            int next = position + 1;
            // The open or closed state is decided by whether the next shown row is a non-header
            // (type 0 is a header), not by the expanded flag.
            if (adapter.items.get(next).getType() != 0) {
                int size = adapter.items.size();
                // Each pass removes at the same index, so the rows below shift up into it. The
                // loop stops at the next header or after size - next removals. Example: with 10
                // rows, position 7 and text rows at 8 and 9, two removals leave 8 rows.
                for (int i = next; i < size && adapter.items.get(next).getType() != 0; i++) {
                    adapter.items.remove(next);
                }
                ((GrammarHeaderItem) adapter.items.get(position)).expanded = false;
                adapter.notifyDataSetChanged();
                return;
            }
        }

        // the header is collapsed: show its items again
        int i = position + 1;
        // Copies the header's rows from the full list back in after it, stopping at the next
        // header. Example: a header at full index 5 with text items at 6 and 7 and shown at
        // position 2 gets them back at positions 3 and 4.
        for (int j = index + 1; j < adapter.allItems.size() && adapter.allItems.get(j).getType() != 0; j++) {
            adapter.items.add(i++, adapter.allItems.get(j));
        }
        ((GrammarHeaderItem) adapter.items.get(position)).expanded = true;
        adapter.notifyDataSetChanged();
    }

    public void onItemClick(View v) {
        // The row's place in the full list, which collapsed sections do not shift, is sent as TAB.
        // GrammarElementActivity uses it to index GrammarData.tabTitles, so it must stay in that range.
        int tabId = adapter.allItems.indexOf(adapter.items.get((int) v.getTag()));
        Intent intent = new Intent(this, GrammarElementActivity.class);
        intent.putExtra("TAB", tabId);
        startActivity(intent);
    }
}
