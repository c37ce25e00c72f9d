/*
 * Builds its look once, in the constructor, and later changes to DimenHolder.value do not reach a
 * drawable already made.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import dimens.DimenHolder;

/**
 * A sheet's background: white, with its top corners rounded by DimenHolder.value dp.
 */
public class RoundedBackground extends GradientDrawable {

    public RoundedBackground() {
        // dp to pixels by the system density: a value of 16 at density 2.0 gives 32 px.
        float radius = DimenHolder.value * Resources.getSystem().getDisplayMetrics().density;
        setColor(Color.WHITE);
        // The radii come in x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
        // so only the first two corners are rounded.
        setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
    }
}
