/*
 * Click handler that reads the meaning straight from the header's bangla view and passes it to
 * BottomSheetActivity.speakDeadEnd.
 */
package app.galrilin;

import android.view.View;

import com.solrivo.android.main.activity.BottomSheetActivity;

/**
 * Speaks the header's meaning on the meaning engine.
 */
final class MeaningVolumeClickListener implements View.OnClickListener {
    final GalriLinAdapter.MeaningHolder holder;

    MeaningVolumeClickListener(GalriLinAdapter.MeaningHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        CharSequence meaning = holder.bangla.getText();
        // Nothing is spoken when the view is empty or when the click's context is not a
        // BottomSheetActivity, so the listener is inert on other screens.
        if (meaning != null && meaning.length() > 0 && v.getContext() instanceof BottomSheetActivity) {
            ((BottomSheetActivity) v.getContext()).speakDeadEnd(meaning.toString());
        }
    }
}
