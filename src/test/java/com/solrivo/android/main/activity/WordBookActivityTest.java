/*
 * Robolectric tests for the category grid: cards follow an order saved in preferences, moving a
 * card rewrites that order, and a tapped card opens its category's words. Each check reopens the
 * activity through open() to read the saved order back as a fresh start would. Drag and drop is
 * driven by handing a built drop event straight to the activity's drag helper.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.galrilin.CategoryAdapter;
import dragdrop.DragItemData;

@RunWith(RobolectricTestRunner.class)
public class WordBookActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WordTestSupport.reset(app);
        WordTestSupport.installWords(app);
    }

    /**
     * The adapter may be set only after posted work runs, hence the wait. The fixed 1080 by 1920
     * measure and layout then make the layout manager create card views; without them
     * findViewByPosition returns null.
     */
    private WordBookActivity open() throws Exception {
        ActivityController<WordBookActivity> controller = Robolectric.buildActivity(WordBookActivity.class).setup();
        WordBookActivity activity = controller.get();
        WordTestSupport.waitFor(() -> activity.categoryAdapter != null);
        RecyclerView grid = activity.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static List<String> names(CategoryAdapter adapter, int count) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) names.add(adapter.getItem(i).getName());
        return names;
    }

    @Test
    public void gridFollowsTheSavedOrderAndACardOpensItsWords() throws Exception {
        WordBookActivity activity = open();
        assertEquals(List.of("Education", "Food", "Vegetables"), names(activity.categoryAdapter, 3));

        // Animals (index 32) to the front, then the grid again as after a restart.
        activity.saveCategoryOrder(0, 32);
        activity = open();
        assertEquals(List.of("Animals", "Education", "Food"), names(activity.categoryAdapter, 3));

        // The click starts CategoryActivity for Animals, and building that activity from the
        // captured intent shows that the category's three words and its name reach the new screen.
        activity.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, started).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) category.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Animals", category.getTitle().toString());
    }

    @Test
    public void orderRulesAndDragAndDrop() throws Exception {
        WordBookActivity activity = open();
        // Per these assertions the saved value is category indices joined by colons, the first
        // argument is the target position and the second is the card's current position: (1, 3)
        // turns 0:1:2:3:4 into 0:3:1:2:4, and (3, 1) then moves index 3 back.
        activity.saveCategoryOrder(1, 3);
        assertTrue(PrefsStore.getString(app, "k96", "").startsWith("0:3:1:2:4:"));
        activity.saveCategoryOrder(3, 1);
        assertTrue(PrefsStore.getString(app, "k96", "").startsWith("0:1:2:3:4:"));

        // Dropping the first card on the third moves it there and saves that order.
        activity = open();
        // A point one pixel inside the third card's corner makes the drop land on position 2.
        View third = activity.recyclerView.getLayoutManager().findViewByPosition(2);
        DragItemData dragged = new DragItemData(activity.categoryAdapter.getItem(0), 0);
        activity.dragSortHelper.onDrag(activity.recyclerView,
                dragEvent(DragEvent.ACTION_DROP, third.getX() + 1, third.getY() + 1, dragged));
        assertEquals(List.of("Food", "Vegetables", "Education"), names(activity.categoryAdapter, 3));
        // The saved value holds original indices: Education (0) now sits third, giving 1:2:0
        // before the untouched 3.
        assertTrue(PrefsStore.getString(app, "k96", "").startsWith("1:2:0:3:"));
    }

    /** A DragEvent as the framework delivers it (its factory is hidden). */
    private static DragEvent dragEvent(int action, float x, float y, Object localState) throws Exception {
        // Takes the first obtain overload with six or more parameters and fills it by type: the
        // first int gets the action and later ints 0, the first float gets x, the second y and
        // later ones 0. Booleans get false, each Object parameter gets the local state, and any
        // other type gets null.
        for (Method method : DragEvent.class.getDeclaredMethods()) {
            if (!method.getName().equals("obtain") || method.getParameterCount() < 6) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            int floats = 0;
            boolean actionSet = false;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == int.class) { args[i] = actionSet ? 0 : action; actionSet = true; }
                else if (types[i] == float.class) args[i] = floats++ == 0 ? x : floats == 2 ? y : 0f;
                else if (types[i] == boolean.class) args[i] = false;
                else if (types[i] == Object.class) args[i] = localState;
            }
            method.setAccessible(true);
            return (DragEvent) method.invoke(null, args);
        }
        throw new AssertionError("no DragEvent factory");
    }
}
