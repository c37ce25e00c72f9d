package attrs;

import com.bddroid.android.prepsinhala.R;

/**
 * The attribute sets the app's own views read.
 */
public final class Styleables {
    /** TemplateView's attributes; index 0 is the layout of its native ad. */
    public static final int[] TEMPLATE_VIEW = R.styleable.TemplateView;
}
