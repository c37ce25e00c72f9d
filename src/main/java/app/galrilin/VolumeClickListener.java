/*
 * Click handler that finds the header's WordEntry through HeaderRows and hands its word and
 * sub-text to BottomSheetActivity.speakWithId.
 */
package app.galrilin;

import android.view.View;

import com.solrivo.android.main.activity.BottomSheetActivity;

/**
 * Speaks the header's word; with the "b4" setting on, its meaning follows.
 */
final class VolumeClickListener implements View.OnClickListener {
    final GalriLinAdapter.MeaningHolder holder;

    VolumeClickListener(GalriLinAdapter.MeaningHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        model.WordEntry entry = HeaderRows.entryOf(holder);
        // Does nothing when the row is unbound or the click did not come from a
        // BottomSheetActivity.
        if (entry != null && v.getContext() instanceof BottomSheetActivity) {
            ((BottomSheetActivity) v.getContext()).speakWithId(entry.getWord(), entry.getSubText());
        }
    }
}
