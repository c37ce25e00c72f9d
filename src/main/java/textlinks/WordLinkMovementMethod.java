/*
 * Handles touches on TextViews that hold WordClickSpans. A down on a span schedules a long click
 * on the given handler; the up cancels it, then clicks unless the long click already ran and
 * returned true. pendingLongClick and longClicked carry that state from one event to the next, so
 * an instance follows one gesture at a time.
 */
package textlinks;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Sends a tap on a WordClickSpan to its click, and a press held past the long-press timeout to
 * its long click, which the handler fires.
 */
public class WordLinkMovementMethod extends LinkMovementMethod {
    private final Handler handler;
    private Runnable pendingLongClick;
    private boolean longClicked;

    private WordLinkMovementMethod(Handler handler) {
        this.handler = handler;
    }

    /**
     * Each call makes a new instance, because the gesture state lives in the instance.
     */
    public static WordLinkMovementMethod getInstance(Handler handler) {
        return new WordLinkMovementMethod(handler);
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL) {
            cancelLongClick();
            return true;
        }
        // Moves and other actions go to LinkMovementMethod and leave the pending long click armed.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        final WordClickSpan span = spanAt(widget, buffer, event);
        if (action == MotionEvent.ACTION_DOWN) {
            // Cleared on every new press, so an earlier long click cannot swallow this tap.
            longClicked = false;
            cancelLongClick();
            // A press off any span is not consumed, and nothing is scheduled.
            if (span == null) return false;
            pendingLongClick = new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler's thread after the timeout; true makes the later up skip
                    // the click.
                    longClicked = span.onLongClick(widget);
                }
            };
            handler.postDelayed(pendingLongClick, ViewConfiguration.getLongPressTimeout());
            return true;
        }
        cancelLongClick();
        // Example: if the press is held past the timeout and the listener returns false, the up
        // still clicks.
        if (span != null && !longClicked) span.onClick(widget);
        return span != null;
    }

    private void cancelLongClick() {
        if (pendingLongClick != null) handler.removeCallbacks(pendingLongClick);
        pendingLongClick = null;
    }

    private static WordClickSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) return null;
        // Converts view coordinates to layout coordinates. For example, a touch at x=120 with 16
        // px of left padding and scrollX 0 gives x=104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        WordClickSpan[] spans = buffer.getSpans(offset, offset, WordClickSpan.class);
        // Where spans overlap, the first one getSpans returns wins.
        return spans.length == 0 ? null : spans[0];
    }
}
