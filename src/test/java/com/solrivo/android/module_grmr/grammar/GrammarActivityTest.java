/*
 * Drives GrammarActivity's chapter list, a RecyclerView of 40 rows. It starts with a header whose
 * click folds and unfolds its chapters, and each chapter click opens GrammarElementActivity with a
 * "TAB" extra. An overflow popup's first item adds or removes a "Grammar" launcher shortcut. The
 * helpers open that popup through the scan_copy menu item and take its first item out of the
 * popup's ListView.
 */
package com.solrivo.android.module_grmr.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrammarActivityTest {

    private static MenuItem openShortcutItem(GrammarActivity activity) {
        // Clicking scan_copy opens a popup; idling the main looper lets it show before the latest
        // popup is read.
        shadowOf(activity).clickMenuItem(R.id.scan_copy);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        // The first adapter item is the shortcut toggle, and its title shows the current state.
        return (MenuItem) list.getAdapter().getItem(0);
    }

    private static ListView findList(View view) {
        // Depth-first search. The root must be a ListView or a ViewGroup, and null means no
        // ListView was found below it.
        if (view instanceof ListView) return (ListView) view;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup && findList(child) != null) return findList(child);
        }
        return null;
    }

    @Test
    public void listsTheChaptersOpensOneAndTogglesItsShortcut() {
        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(40, rv.getAdapter().getItemCount());

        // Child 0 is the header, so child 1 is the first chapter and sends TAB 1.
        rv.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrammarElementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("TAB", -1));

        MenuItem item = openShortcutItem(activity);
        assertEquals("Create Shortcut", item.getTitle().toString());
        ((MenuItemImpl) item).invoke();
        assertTrue(Util.hasShortcut(activity, "Grammar"));
        assertEquals("Remove Shortcut", openShortcutItem(activity).getTitle().toString());
    }

    @Test
    public void headerClickHidesItsChaptersAndASecondClickBringsThemBack() {
        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.rv);
        GrammarListAdapter adapter = (GrammarListAdapter) rv.getAdapter();

        // Folding the header hides 7 rows, 40 down to 33, and its expanded flag goes false.
        rv.getChildAt(0).performClick();
        assertEquals(33, adapter.getItemCount());
        assertFalse(((GrammarHeaderItem) adapter.items.get(0)).expanded);
        assertEquals("Tenses", adapter.items.get(1).title);

        // Idle so the RecyclerView lays out the shorter list before children are clicked by index.
        shadowOf(Looper.getMainLooper()).idle();
        rv.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // After folding, position 2 opens tab 9, so the extra comes from the row's item, not its
        // list position.
        assertEquals(9, intent.getIntExtra("TAB", -1));

        rv.getChildAt(0).performClick();
        assertEquals(40, adapter.getItemCount());
        assertTrue(((GrammarHeaderItem) adapter.items.get(0)).expanded);
        // Unfolding brings back the full list, equal to allItems.
        assertEquals(adapter.allItems, adapter.items);
    }
}
