package androidx.room.util;

import android.content.Context;

/**
 * The app's scaled text sizes: a dimension resource times the user's text-scale factor, rounded
 * to whole pixels.
 */
public final class a_2 {
    private a_2() {
    }

    public static float a(Context context, int dimenId, float scale) {
        return Math.round(context.getResources().getDimension(dimenId) * scale);
    }
}
