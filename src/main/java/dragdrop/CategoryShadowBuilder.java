/*
 * Drag shadow the size of the view, drawn by the default builder, with its touch point moved to a
 * given point.
 */
package dragdrop;

import android.graphics.Point;
import android.view.View;

/**
 * The shadow of a dragged card, held at the point where the card was touched.
 */
public final class CategoryShadowBuilder extends View.DragShadowBuilder {
    private final Point touchPoint;

    public CategoryShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
        // The default puts the touch point at the shadow's center; this moves it, so the shadow
        // stays under the finger where the card was grabbed.
        outShadowTouchPoint.set(touchPoint.x, touchPoint.y);
    }
}
