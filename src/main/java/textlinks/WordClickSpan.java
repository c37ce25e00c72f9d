/*
 * Lets one listener serve many words. Before delegating, the span stores its word as the widget's
 * tag, so a shared listener reads the tapped word from getTag.
 */
package textlinks;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * One clickable word of a text. A click or long press hands the text view, tagged with the word,
 * to the listener.
 */
public class WordClickSpan extends ClickableSpan {
    private final String word;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    public WordClickSpan(String word, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.word = word;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View widget) {
        // Set first so the listener sees this span's word; it overwrites any earlier tag on the
        // view.
        widget.setTag(word);
        if (clickListener != null) clickListener.onClick(widget);
    }

    /**
     * Not a ClickableSpan override; WordLinkMovementMethod calls it. A false result, which is also
     * what a missing listener gives, still lets the following release click.
     */
    public boolean onLongClick(View widget) {
        widget.setTag(word);
        return longClickListener != null && longClickListener.onLongClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Without a call to super, the text takes the link color but not the underline that
        // ClickableSpan adds by default.
        paint.setColor(paint.linkColor);
    }
}
