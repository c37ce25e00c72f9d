/*
 * Static helper shared by the header's click listeners. It maps a view holder to the WordEntry its
 * row shows, through the adapter the holder is bound to.
 */
package app.galrilin;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The header listeners' shared lookup of the word their row shows.
 */
final class HeaderRows {
    private HeaderRows() {
    }

    /**
     * The row's entry (its adapter position less the top placeholder), or null when unbound.
     */
    static model.WordEntry entryOf(RecyclerView.ViewHolder holder) {
        GalriLinAdapter adapter = (GalriLinAdapter) holder.getBindingAdapter();
        if (adapter == null) return null;
        // Adapter position 1 maps to item 0, because row 0 is the placeholder.
        model.FeedItem item = adapter.itemAt(holder.getBindingAdapterPosition() - 1);
        return item instanceof model.WordEntry ? (model.WordEntry) item : null;
    }
}
