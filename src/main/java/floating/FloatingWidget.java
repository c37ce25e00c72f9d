/*
 * Runs an overlay icon through its window's life: the Builder collects options, the constructor
 * turns them into window layout params and a ready-made close target, and show adds the window and
 * starts taking touches. onTouch is the hub: it records the down point, times a long press, moves
 * params while dragging and calls update, and on release checks the close target, snaps and
 * re-arms the fade. Both timers run on one main-thread Handler, so destroy clears them together.
 * params is the single record of the icon's position; refresh, snapToEdge and onTouch write it,
 * and nothing moves on screen until update hands it to the WindowManager.
 */
package floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A view shown over other apps in its own WindowManager window. A tap and a long press go to the
 * listener; with drag on it follows the finger, with snap it moves to the nearer side edge when
 * let go, with auto hide it fades 3 s after, with focus a touch brings it back to full, and with
 * close a "Close" target shows at the bottom while it is dragged: dropped there, it is destroyed.
 */
public final class FloatingWidget implements View.OnTouchListener {

    /**
     * A view must be set before build, since the constructor reads its layout params; the listener
     * is optional, because every call to it is null-checked.
     */
    public static final class Builder {
        final Context context;
        View view;
        FloatingWidgetListener listener;
        boolean drag, snap, autoHide, focus, close;
        /**
         * Initial top offset in pixels; the horizontal start stays 0, the left edge.
         */
        int y;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setListener(FloatingWidgetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enableDrag() {
            drag = true;
            return this;
        }

        public Builder enableSnap() {
            snap = true;
            return this;
        }

        public Builder enableAutoHide() {
            autoHide = true;
            return this;
        }

        public Builder enableFocus() {
            focus = true;
            return this;
        }

        public Builder enableClose() {
            close = true;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public FloatingWidget build() {
            return new FloatingWidget(this);
        }
    }

    /**
     * Milliseconds of no touch before the icon fades to HIDDEN_ALPHA.
     */
    static final long HIDE_DELAY = 3000;
    static final float HIDDEN_ALPHA = 0.5f;

    private final Context context;
    private final WindowManager windowManager;
    private final View view;
    private final FloatingWidgetListener listener;
    private final boolean drag, snap, autoHide, focus, close;
    private final WindowManager.LayoutParams params;
    private final TextView closeTarget;
    private final WindowManager.LayoutParams closeParams;
    /**
     * Main-looper handler, so the long-press and fade runnables run on the UI thread where the
     * view may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * moved and longPressed are reset on each ACTION_DOWN and decide on release whether the touch
     * counts as a tap.
     */
    private boolean shown, closeShown, moved, longPressed;
    private float downX, downY;
    private int startX, startY;

    /**
     * Fires only if the finger stays down within touch slop for the long-press timeout; setting
     * longPressed keeps the later release from also counting as a tap.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (listener != null) listener.onSettingsRequested();
        }
    };

    private final Runnable fade = new Runnable() {
        @Override
        public void run() {
            view.setAlpha(HIDDEN_ALPHA);
        }
    };

    FloatingWidget(Builder builder) {
        context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = builder.view;
        listener = builder.listener;
        drag = builder.drag;
        snap = builder.snap;
        autoHide = builder.autoHide;
        focus = builder.focus;
        close = builder.close;

        ViewGroup.LayoutParams size = view.getLayoutParams();
        // Takes the view's own size if it has layout params, otherwise wraps its content.
        params = windowParams(size != null ? size.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                size != null ? size.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.y = builder.y;

        // The close target is 64 dp square: at density 3.0 that is 192 px.
        int closeSize = Math.round(64 * context.getResources().getDisplayMetrics().density);
        closeTarget = new TextView(context);
        closeTarget.setText("Close");
        closeTarget.setTextColor(Color.WHITE);
        closeTarget.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(198, 40, 40));
        closeTarget.setBackground(circle);
        // Built now but added to the window manager only when a drag starts, in showCloseTarget.
        closeParams = windowParams(closeSize, closeSize);
    }

    private static WindowManager.LayoutParams windowParams(int width, int height) {
        // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before; both
        // need the draw-over-other-apps permission granted before addView.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams p = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-start gravity makes x and y plain pixel offsets from the screen's top-left corner,
        // as snapToEdge and refresh assume.
        p.gravity = Gravity.TOP | Gravity.START;
        return p;
    }

    public void show() {
        // Guards against a second addView of the same view, which the window manager rejects.
        if (shown) return;
        view.setOnTouchListener(this);
        windowManager.addView(view, params);
        shown = true;
        if (autoHide) handler.postDelayed(fade, HIDE_DELAY);
    }

    /**
     * Takes the icon and the close target off the screen; the widget is not shown again.
     */
    public void destroy() {
        // A null token removes both pending runnables, so no fade or long press fires after the
        // window is gone.
        handler.removeCallbacksAndMessages(null);
        hideCloseTarget();
        // Removing a view that was never added would throw, hence the check.
        if (shown) windowManager.removeView(view);
        shown = false;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Applies the current position and visibility to the window. */
    public void update() {
        // updateViewLayout throws for a view not attached, so before show or after destroy this
        // does nothing.
        if (shown) windowManager.updateViewLayout(view, params);
    }

    /**
     * After a screen change (rotation): keeps the icon inside the new screen, at its edge with snap.
     */
    public void refresh() {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Clamps into the screen: width 1080 and icon 150 keep x within 0 to 930; an icon wider
        // than the screen ends at 0.
        params.x = Math.max(0, Math.min(params.x, screen.widthPixels - width()));
        params.y = Math.max(0, Math.min(params.y, screen.heightPixels - height()));
        if (snap) snapToEdge();
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because the window moves under the finger and
                // view-relative coordinates would shift with it.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                longPressed = false;
                // Stops a pending fade while the finger is down; a new one is posted on release.
                handler.removeCallbacks(fade);
                if (focus) view.setAlpha(1f);
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Until the finger passes touch slop it is still a tap: with slop 24 px a move of
                // (10, 10) is about 14 px and is ignored. Once moved is set, later small moves
                // count too.
                if (!moved && Math.hypot(dx, dy) < ViewConfiguration.get(context).getScaledTouchSlop()) return true;
                moved = true;
                // Any real move cancels the long press, even when drag is off, so the release is
                // neither a tap nor a long press.
                handler.removeCallbacks(longPress);
                if (drag) {
                    // New position is the start position plus the finger's offset: startX 100 and
                    // dx 40.6 give x 141.
                    params.x = startX + Math.round(dx);
                    params.y = startY + Math.round(dy);
                    update();
                    if (close) showCloseTarget();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                // Read before hideCloseTarget, which clears closeShown.
                boolean dropOnClose = closeShown && overCloseTarget();
                hideCloseTarget();
                // A cancel never closes the icon or counts as a tap, but it still snaps and
                // re-arms the fade below.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dropOnClose) {
                        destroy();
                        if (listener != null) listener.onFloatingIconDestroyed();
                        // Returns at once so no fade is posted for a widget that has just been
                        // destroyed.
                        return true;
                    }
                    // A tap is a release with no move past slop and no long press fired.
                    if (!moved && !longPressed && listener != null) listener.onShareRequested();
                }
                if (moved && snap) {
                    snapToEdge();
                    update();
                }
                if (autoHide) handler.postDelayed(fade, HIDE_DELAY);
                return true;
        }
        // Other actions, such as a second finger, are left unhandled.
        return false;
    }

    private void snapToEdge() {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Snaps by the icon's centre: screen 1080, icon 150, x 400 gives centre 475 < 540, so x 0;
        // x 500 gives 575, so x 930.
        params.x = params.x + width() / 2 < screenWidth / 2 ? 0 : screenWidth - width();
    }

    private void showCloseTarget() {
        // Called on every drag move, so the guard keeps the target from being added twice.
        if (closeShown) return;
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        closeParams.x = (screen.widthPixels - closeParams.width) / 2;
        // One target height above the bottom: screen height 2340 and size 192 put its top at 1956.
        closeParams.y = screen.heightPixels - 2 * closeParams.height;
        windowManager.addView(closeTarget, closeParams);
        closeShown = true;
    }

    private void hideCloseTarget() {
        if (!closeShown) return;
        windowManager.removeView(closeTarget);
        closeShown = false;
    }

    /** Whether the icon's centre lies on the close target. */
    private boolean overCloseTarget() {
        int cx = params.x + width() / 2, cy = params.y + height() / 2;
        // Bounds are inclusive, so a centre exactly on the target's edge counts as over it.
        return cx >= closeParams.x && cx <= closeParams.x + closeParams.width
                && cy >= closeParams.y && cy <= closeParams.y + closeParams.height;
    }

    private int width() {
        // Exact sizes are positive, while WRAP_CONTENT and MATCH_PARENT are negative, so those
        // fall back to the measured view, which is 0 before layout.
        return params.width > 0 ? params.width : view.getWidth();
    }

    private int height() {
        return params.height > 0 ? params.height : view.getHeight();
    }
}
