/*
 * Reads both texts from the holder's views at click time, so it copies exactly what the header
 * shows now. Util.showMessage then confirms the copy.
 */
package app.galrilin;

import android.view.View;

import com.solrivo.android.main.utility.Util;

/**
 * Copies "word - meaning" of the header to the clipboard.
 */
final class CopyMeaningClickListener implements View.OnClickListener {
    final GalriLinAdapter.MeaningHolder holder;

    CopyMeaningClickListener(GalriLinAdapter.MeaningHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Util.copyToClipboard(v.getContext(), holder.english.getText() + " - " + holder.bangla.getText());
        Util.showMessage(v.getContext(), "Copied to clipboard");
    }
}
