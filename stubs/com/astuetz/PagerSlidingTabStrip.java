package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * Stand-in for com.astuetz.PagerSlidingTabStrip, whose served build takes only the old support
 * ViewPager. A HorizontalScrollView whose first child is the row of tabs built from the pager's
 * titles (or the icons given to setTabIcons); a tab click selects its page, page changes reach the
 * listener set with setOnPageChangeListener, and a bar under the selected tab follows the pager.
 * Only the members the app calls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private ViewPager.OnPageChangeListener delegatePageListener;

    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private int[] icons;
    private boolean expand;
    private boolean allCaps = true;
    private int textSize;
    private int indicatorColor = Color.DKGRAY;
    private int underlineHeight;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int current;
    private float offset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Icons shown in place of the titles, one a tab. */
    public void setTabIcons(int[] icons) {
        this.icons = icons;
    }

    /** Whether tabs share the strip's width. */
    public void setShouldExpand(boolean shouldExpand) {
        expand = shouldExpand;
    }

    /** Whether titles are shown in capitals. */
    public void setAllCaps(boolean textAllCaps) {
        allCaps = textAllCaps;
    }

    /** Title text size in pixels. */
    public void setTextSize(int px) {
        textSize = px;
    }

    /** Colour of the bar under the selected tab; the stand-in draws the titles in it too. */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    /** Height of the line under the whole strip, in pixels. */
    public void setUnderlineHeight(int px) {
        underlineHeight = px;
    }

    /** Colour of the line under the whole strip. */
    public void setUnderlineColor(int color) {
        underlineColor = color;
    }

    /** Height of the bar under the selected tab, in pixels. */
    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setViewPager(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
                if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                offset = 0;
                invalidate();
                if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
            }
        });
        tabs.removeAllViews();
        // With no adapter set, this stub fails on the next line with a NullPointerException; the
        // library checks first and throws IllegalStateException.
        PagerAdapter adapter = pager.getAdapter();
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            View tab;
            if (icons != null && i < icons.length) {
                ImageButton button = new ImageButton(getContext());
                button.setImageResource(icons[i]);
                tab = button;
            } else {
                TextView text = new TextView(getContext());
                String title = String.valueOf(adapter.getPageTitle(i));
                // Capitals use Locale.ROOT here, while the library upper-cases with the locale of
                // the resources' configuration.
                text.setText(allCaps ? title.toUpperCase(Locale.ROOT) : title);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(indicatorColor);
                if (textSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab = text;
            }
            tab.setBackgroundColor(Color.TRANSPARENT);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabs.addView(tab, expand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Unlike the library, this stub never scrolls the strip to keep the selected tab in view;
        // only the bar under it moves.
        current = pager.getCurrentItem();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
        View tab = tabs.getChildAt(current);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        if (next != null && offset > 0) {
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }
}
