/*
 * Long-press handler for the header's word. It passes the pressed view to
 * BottomSheetActivity.lookUpWordFromView.
 */
package app.galrilin;

import android.content.Context;
import android.view.View;

import com.solrivo.android.main.activity.BottomSheetActivity;

/**
 * A long press on the header's word opens its word sheet.
 */
final class WordLongClickListener implements View.OnLongClickListener {
    final Context context;

    WordLongClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Off a BottomSheetActivity this returns false and leaves the press unconsumed; otherwise
        // the lookup's own result decides.
        return context instanceof BottomSheetActivity && ((BottomSheetActivity) context).lookUpWordFromView(v);
    }
}
