/*
 * Handles drag events on the card grid. On a drop it finds the card under the drop point, moves
 * the dragged item there in the adapter, renumbers every item and asks the activity to save. init
 * must run before the first drag and again after each move, because item positions are renumbered
 * only there.
 */
package dragdrop;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.WordBookActivity;

import app.galrilin.CategoryAdapter;

/**
 * Moves a dropped card to the place of the card it is dropped on and saves the new order.
 */
public final class DragSortListener implements View.OnDragListener {
    private final RecyclerView recyclerView;
    private final CategoryAdapter adapter;

    public DragSortListener(RecyclerView recyclerView, CategoryAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    /**
     * Gives each card its current grid position, which a drag carries.
     */
    public void init() {
        for (int i = 0; i < adapter.getItemCount(); i++) adapter.getItem(i).setPosition(i);
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // The grid must live in a WordBookActivity, or this cast throws ClassCastException on the
        // first drag event.
        WordBookActivity activity = (WordBookActivity) recyclerView.getContext();
        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            // The fab comes back at the end of every drag, whether or not the drop changed
            // anything.
            activity.fab.setVisibility(View.VISIBLE);
        } else if (event.getAction() == DragEvent.ACTION_DROP) {
            View target = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // Returning false rejects a drop outside any card, or from a drag whose local state is
            // not a DragItemData.
            if (target == null || !(event.getLocalState() instanceof DragItemData)) return false;
            int from = ((DragItemData) event.getLocalState()).position;
            int to = recyclerView.getChildAdapterPosition(target);
            // A card with no adapter position, or the card's own slot, accepts the drop but
            // changes nothing.
            if (to == RecyclerView.NO_POSITION || to == from) return true;
            adapter.moveItem(from, to);
            // Renumbers only after the move, so that each item's position matches its new grid
            // index.
            init();
            activity.saveCategoryOrder(to, from);
        }
        return true;
    }
}
