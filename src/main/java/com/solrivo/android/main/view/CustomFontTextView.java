/*
 * Text view whose typeface comes from an asset file; every constructor ends in the two-argument
 * one, which applies it.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the app's word font, fonts/Roboto-LightItalic.ttf from the assets.
 */
public class CustomFontTextView extends AppCompatTextView {
    private static Typeface font;

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The face is cached in the static field, so only the first view built reads the asset;
        // later views reuse it.
        if (font == null) font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-LightItalic.ttf");
        setTypeface(font);
    }
}
