package drawable;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

import dimens.DimenHolder;

/**
 * A sheet's background: white, with its top corners rounded by DimenHolder.value dp.
 */
public class RoundedBackground extends GradientDrawable {

    public RoundedBackground() {
        float r = DimenHolder.value * Resources.getSystem().getDisplayMetrics().density;
        setColor(0xFFFFFFFF);
        setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
    }
}
