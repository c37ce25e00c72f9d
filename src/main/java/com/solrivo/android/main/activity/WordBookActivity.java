/*
 * Shows the word-book categories as a two-column grid whose order the user can change by dragging,
 * and keeps that order in preferences. initViews reads each category's word and meaning from the
 * database on a background thread, then on the UI thread builds one CategoryItem per display slot
 * by mapping the slot through the saved order to a category index. That index selects the word,
 * meaning, colour and icon from parallel arrays. A touch listener records where the grid was last
 * touched, and startItemDrag uses that point to hold the drag shadow. saveCategoryOrder rewrites
 * the saved order after a move, and onCategoryClick maps a tapped slot back to its category before
 * opening it.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import app.galrilin.CategoryAdapter;
import dragdrop.CategoryShadowBuilder;
import dragdrop.DragItemData;
import dragdrop.DragSortListener;
import model.CategoryItem;

import java.util.ArrayList;
import java.util.Collections;

public class WordBookActivity extends DBhandlerActivity implements CategoryAdapter.CategoryActionListener {

    /**
     * Last touch position in the RecyclerView's coordinates. The grid's touch listener writes it
     * on every intercepted event, and startItemDrag reads it to place the drag shadow.
     */
    final PointF touchPoint = new PointF();
    private MasterBannerLoader bannerLoader;
    /**
     * Indexed by category index, not by display slot: entry i comes from the i-th Category row in
     * serial order.
     */
    public String[] words, meanings;
    /**
     * Parallel to categoryIcons and to words/meanings, so each category index picks its colour
     * here. Both resource arrays hold 60 entries, and their length sets the size of the word
     * arrays and of the default order.
     */
    public int[] categoryColors = {
            R.color._bangla, R.color.green_lime, R.color.colorControlNormal, R.color.item1,
            R.color.item2, R.color.item3, R.color.tealColor, R.color.steelBlueColor,
            R.color.indigoColor, R.color.emeraldColor, R.color.cactusGreenColor,
            R.color.salmonColor, R.color.suggesion_primary, R.color.blue_gray_primary,
            R.color.tear_primary, R.color._bangla, R.color.facebook_primary, R.color.coolPurpleColor,
            R.color.facebook_accent, R.color.google_plus_primary, R.color.whatsap_accent,
            R.color.whatsap_primary_dark, R.color.whatsap_primary, R.color.item1,
            R.color.grammer_primary, R.color.steel_primary, R.color.green_primary,
            R.color.sweet_primary, R.color.indigo_primary, R.color.deep_purple_primary,
            R.color._bangla, R.color.holo_green_dark, R.color._bangla,
            R.color.colorControlNormal, R.color.holo_green_dark, R.color.burntOrangeColor,
            R.color.cantaloupeColor, R.color.item5, R.color.cantaloupeColor,
            R.color.pastelPurpleColor, R.color.pastelBlueColor, R.color.item2,
            R.color.goldenrodColor, R.color.plumColor, R.color.orchidColor,
            R.color.emeraldColor, R.color.mustardColor, R.color.colorControlNormal,
            R.color.violetColor, R.color.divider_for_bottom, R.color.goldColor,
            R.color.eggplantColor, R.color.eggplantColor, R.color.brickRedColor,
            R.color.maroonColor, R.color.watermelonColor, R.color.crimsonColor,
            R.color.omron_blue, R.color.goldColor, R.color.level_finish_color
    };
    public static final int[] categoryIcons = {
            R.drawable.education, R.drawable.food, R.drawable.vegetable, R.drawable.fish, R.drawable.corns,
            R.drawable.mathmatics, R.drawable.shapes, R.drawable.frut, R.drawable.spices, R.drawable.geography,
            R.drawable.weather, R.drawable.science, R.drawable.government, R.drawable.law, R.drawable.measure,
            R.drawable.post_office, R.drawable.trade_commerce, R.drawable.calendar_date,
            R.drawable.medicin, R.drawable.politician, R.drawable.war_and_weapon, R.drawable.man_woman,
            R.drawable.human_body, R.drawable.nation, R.drawable.state_of_man, R.drawable.religius,
            R.drawable.relative, R.drawable.man_woman, R.drawable.desease, R.drawable.birds, R.drawable.insect,
            R.drawable.reptile, R.drawable.free_animal_icons, R.drawable.lambs_animal, R.drawable.animal_crying,
            R.drawable.cultivation, R.drawable.natural, R.drawable.flower, R.drawable.tree, R.drawable.garments,
            R.drawable.house_hold, R.drawable.ic_home_black_24dp, R.drawable.sports_game, R.drawable.minerals_metals,
            R.drawable.color, R.drawable.ornaments, R.drawable.music, R.drawable.vehicle,
            R.drawable.branch_of_education, R.drawable.direction, R.drawable.calendar_date, R.drawable.feelings,
            R.drawable.government, R.drawable.trade_commerce, R.drawable.marin, R.drawable.physics,
            R.drawable.chemistry, R.drawable.botany, R.drawable.astronomy, R.drawable.medicin
    };
    /**
     * Grid, adapter and drag listener are created only once the background load reaches the UI
     * thread, so they are null before then.
     */
    RecyclerView recyclerView;
    CategoryAdapter categoryAdapter;
    DragSortListener dragSortHelper;

    /**
     * Maps display slot to category index, kept as strings. Slot i shows category
     * Integer.parseInt(savedOrder.get(i)).
     */
    ArrayList<String> savedOrder = new ArrayList<>();;

    @Override
    protected void onStartHook() {
    }

    @Override
    protected void onPostResumeHook() {
    }

    @Override
    protected void onTitleChangedHook(String oldTitle) {
    }

    @Override
    protected void onBackPressedHook() {
    }

    @Override
    protected void onNewIntentHook(Intent intent) {
    }

    /**
     * Returns null, so this activity gives the base class no title suffix.
     */
    @Override
    protected String getTitleSuffix() {
        return null;
    }

    @Override
    protected final void initViews() {
        // getSupportActionBar() can return null, so the calls sit in a try block and any exception
        // is only printed.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        AppSettings.getInstance(this);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        // Sized from the colour table rather than from the query result, so each category index
        // has a colour, icon, word and meaning slot.
        words = new String[categoryColors.length];
        meanings = new String[categoryColors.length];
        // category display order, stored as colon-separated indexes
        String k = "k96";
        String defaultString = Util.defaultOrder(categoryColors.length);
        // Falls back to Util.defaultOrder when no order has been stored yet, so a first launch
        // still gets one index per category.
        String savedCategoryOrderString = PrefsStore.getString(this, k, defaultString);
        String[] savedOrderStringSplit = savedCategoryOrderString.split(":");

        Collections.addAll(savedOrder, savedOrderStringSplit);

        // The query runs off the main thread, and the grid is built afterwards inside
        // runOnUiThread, because views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String query = "select word,meaning from Category order by serial";
                Cursor c = dbHandler.query(query);
                // A null cursor or an empty table skips the fill, leaving words and meanings as
                // arrays of nulls.
                if (c != null && c.moveToFirst()) {
                    int wordIndex = c.getColumnIndex("word");
                    int meaningIndex = c.getColumnIndex("meaning");
                    // Copies rows in cursor order until moveToNext reports no further row, so row
                    // n fills index n.
                    for (int i = 0; ; i++) {
                        words[i] = c.getString(wordIndex);
                        meanings[i] = c.getString(meaningIndex);
                        boolean hasMoreData = c.moveToNext();
                        if (!hasMoreData)
                            break;
                    }
                }
                if (c != null) c.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<CategoryItem> data = new ArrayList<>();
                        // Example: with a saved order starting "2:0:1", slot 0 gets the word,
                        // colour and icon of category 2, and its position is 0.
                        for (int i = 0; i < words.length; i++) {
                            int index = Integer.parseInt(savedOrder.get(i));
                            CategoryItem item = new CategoryItem(words[index], meanings[index], categoryColors[index], categoryIcons[index], i);
                            data.add(item);
                        }

                        recyclerView = (RecyclerView) findViewById(R.id.rv);
                        // Two columns per row.
                        GridLayoutManager layoutManager = new GridLayoutManager(WordBookActivity.this, 2);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.addItemDecoration(new CategoryItemDecoration(WordBookActivity.this));
                        categoryAdapter = new CategoryAdapter(data, WordBookActivity.this, dbHandler, WordBookActivity.this);
                        recyclerView.setAdapter(categoryAdapter);

                        // The adapter is created before the drag listener, which needs both the
                        // grid and the adapter.
                        dragSortHelper = new DragSortListener(recyclerView, categoryAdapter);
                        dragSortHelper.init();
                        recyclerView.setOnDragListener(dragSortHelper);
                        // Where the grid is touched, which a card's drag shadow is held at.
                        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                            @Override
                            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                                // Returns false so the event is not consumed, and taps, scrolls
                                // and long presses still reach the cards.
                                touchPoint.set(e.getX(), e.getY());
                                return false;
                            }
                        });
                        // These calls run only after the adapter is attached, so onListReady and
                        // onContentReady see a populated grid.
                        onListReady();
                        recyclerView.addOnScrollListener(scrollListener);
                        Util.refreshStyle(WordBookActivity.this);

                        onContentReady();
                        loadBannerAd(WordBookActivity.this);
                    }
                });
            }
        }).start();



    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Util.applyDisplayPrefs(this);

        Util.applyConfiguration(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate, so the views created afterwards are inflated
        // with it.
        Util.applyTheme(this);

        super.onCreate(savedInstanceState);

        // When the base class says to skip setup, the activity returns before any layout is set.
        if (shouldSkipSetup()) {
            return;
        }
        Util.applyConfiguration(this);
        Util.onAppOpened(this);
        Util.applyDisplayPrefs(this);

        try {
            // getSupportActionBar() may return null, and any exception from hiding it is only
            // printed.
            getSupportActionBar().hide(); // hide top bar
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.word_book_activity_main);

        Util.refreshStyle(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("All Category");

    }

    @Override
    public void onSearchClick(View view) {
        Util.openSearch(this);
    }

    public void onHistoryAddToFavoriteClick(View view) {
        // The view's tag must hold an Integer. A null tag fails when it is unboxed, and a tag of
        // another type fails the cast.
        int position = ((Integer) view.getTag()).intValue();
    }

    public void onRemoveFromFavoriteClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
    }
    @Override
    protected void onDestroy() {
        // bannerLoader stays null if the activity is destroyed before the background load reaches
        // loadBannerAd, which then makes none.
        if(bannerLoader!=null) {
            bannerLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void showOptionsDialog(final int position) {
        // Position 10 gets no options dialog.
        if(position == 10){
            return;
        }
        // The dialog style follows the light or dark theme currently in use.
        int dialogStyle = (Util.isLightTheme(this)) ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        SimpleDialog.Builder builder = new SimpleDialog.Builder(dialogStyle) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                // Both buttons pass the dialog's slot position together with the selected list
                // index to the matching handler.
                int selected = getSelectedIndex();
                onOptionPositive(position, selected);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                int selected = getSelectedIndex();
                onOptionNegative(position, selected);
            }


        };
        // The builder is filled in before DialogFragment.newInstance wraps it.
        prepareOptionsDialog(position, builder);
        DialogFragment preDialog = DialogFragment.newInstance(builder);
        preDialog.show(getSupportFragmentManager(), null);

    }

    /**
     * Moves the category index at slot "to" into slot "from", then stores the whole order joined
     * by colons. Example: order 0,1,2,3 with from 1 and to 3 removes "3", inserts it at slot 1 to
     * give 0,3,1,2, and stores "0:3:1:2". Both slots must lie within the list, or remove or add
     * throws.
     */
    public final void saveCategoryOrder(int from, int to) {
        String saveKey = "k96";

        savedOrder.add(from, savedOrder.remove(to));
        StringBuilder stringBuilder = new StringBuilder();
        int size = savedOrder.size();
        // A colon follows every entry except the last, which is appended on its own, so the stored
        // string has no trailing separator.
        for (int i = 0; i < size - 1; i++){
            stringBuilder.append(savedOrder.get(i));
            stringBuilder.append(":");
        }
        stringBuilder.append(savedOrder.get(size - 1));
        String orderStr = stringBuilder.toString();
        PrefsStore.putString(this, saveKey, orderStr);
    }



    public final void startItemDrag(View dragView, CategoryItem item) {
        // The floating button is hidden for the length of the drag.
        fab.setVisibility(View.GONE);
        DragItemData itemData = new DragItemData(item, item.getPosition());
        // The offset of the touch from the card's top-left keeps the shadow under the finger.
        // Example: a touch at (250, 400) on a card at (200, 300) gives the shadow touch point (50,
        // 100).
        float shadowXDelta = touchPoint.x - dragView.getX();
        float shadowYDelta = touchPoint.y - dragView.getY();
        Point shadowTouchPoint = new Point((int) shadowXDelta, (int) shadowYDelta);
        CategoryShadowBuilder shadowBuilder = new CategoryShadowBuilder(dragView, shadowTouchPoint);
        Point x = new Point();
        shadowBuilder.onProvideShadowMetrics(new Point(), x);
        // ClipData is null, and the item with its position travels as local state, so only a
        // listener inside this app, such as the grid's DragSortListener, can read it.
        dragView.startDrag(null, shadowBuilder, itemData, 0);
    }


    public void onCategoryClick(View categoryView) {
        // Returns NO_POSITION (-1) if the view is not an adapter child. Indexing the split order
        // with -1 then throws, and the catch below only prints it.
        int pos = recyclerView.getChildAdapterPosition(categoryView);
        // Reads the stored order again rather than savedOrder, and takes the category index string
        // for the tapped slot to open along with the item's name.
        String orderStr = PrefsStore.getString(WordBookActivity.this, "k96",
                Util.defaultOrder(words.length));
        String[] savedOrderStringSplit = orderStr.split(":");
        try{
            String checkType = savedOrderStringSplit[pos];
            CategoryItem item = categoryAdapter.getItem(pos);
            String itemName = item.getName();
            openCategory(checkType, itemName);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs from the UI callback after the background load, which can finish after the activity is
     * gone, so nothing is created once it is destroyed. The loader is stored so onDestroy can
     * release it.
     */
    private static void loadBannerAd(final WordBookActivity activity) {
        if (!activity.isDestroyed()) activity.bannerLoader = new MasterBannerLoader(activity, "YOUR_AD_UNIT_ID", (ViewGroup) activity.findViewById(R.id.templateContainer));
    }

}
