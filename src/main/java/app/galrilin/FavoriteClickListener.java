/*
 * Finds the header's WordEntry through HeaderRows and passes its word and sub-text to the
 * adapter's saveMeaning. When the row is unbound, nothing happens.
 */
package app.galrilin;

import android.view.View;

/**
 * Toggles the header's word in favorites.
 */
final class FavoriteClickListener implements View.OnClickListener {
    final GalriLinAdapter.MeaningHolder holder;

    FavoriteClickListener(GalriLinAdapter.MeaningHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        model.WordEntry entry = HeaderRows.entryOf(holder);
        // The cast is reached only after entryOf found an adapter, so the binding adapter is
        // non-null here.
        if (entry != null) ((GalriLinAdapter) holder.getBindingAdapter()).saveMeaning(entry.getWord(), entry.getSubText());
    }
}
