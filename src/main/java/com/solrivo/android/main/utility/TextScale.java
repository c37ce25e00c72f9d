/*
 * Static helper only; the private constructor keeps it from being made.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

/**
 * The app's scaled text sizes: a dimension resource times the user's text-scale factor, rounded
 * to whole pixels.
 */
public final class TextScale {
    private TextScale() {
    }

    public static float scaledSize(Context context, int dimenId, float scale) {
        // Example: a dimension of 14 px at scale 1.15 gives round(16.1) = 16.
        return Math.round(context.getResources().getDimension(dimenId) * scale);
    }
}
