/*
 * Custom FrameLayout that inflates a native-ad layout and fills it from a NativeAd. The layout
 * resource comes from the first styled attribute and falls back to the small template.
 * onFinishInflate finds the NativeAdView and its child views by id. populateAd then binds the ad's
 * texts, rating, icon and media to those views and registers them with the NativeAdView. setStyles
 * stores a style and asks for a redraw.
 */
package com.solrivo.android.main.ads.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bddroid.android.prepsinhala.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import adsupport.TemplateStyle;
import attrs.Styleables;

public class TemplateView extends FrameLayout {
    /**
     * Set by setStyles; nothing else in this class reads it.
     */
    @Nullable private TemplateStyle styles;
    /**
     * Chosen once in inflateLayout and inflated into this view.
     */
    private int layoutId;
    @Nullable private NativeAdView adView;
    @Nullable private MediaView mediaView;

    @Nullable private TextView primaryView;
    @Nullable private TextView secondaryView;
    @Nullable private TextView bodyView;
    @Nullable private RatingBar ratingBar;
    @Nullable private Button ctaView;
    @Nullable private ImageView iconView;

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
    }

    private void inflateLayout(Context context, AttributeSet attrs) {

        // Reads the attributes listed by Styleables.TEMPLATE_VIEW; index 0 holds the layout
        // reference.
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleables.TEMPLATE_VIEW,
                0, 0);

        try {
            // Without that attribute the small template layout is used. The finally block recycles
            // the TypedArray even when reading fails.
            layoutId = styledAttrs.getResourceId(0, R.layout.gnt_small_template_view);
        } finally {
            styledAttrs.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated children are attached directly under this FrameLayout.
        inflater.inflate(layoutId, this);
    }

    /**
     * Needs onFinishInflate to have run. Every child except bodyView must exist in the layout.
     */
    public final void populateAd(NativeAd nativeAd) {
        // The store name is only a fallback for the secondary line.
        String secondaryText = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        adView.setCallToActionView(ctaView);
        adView.setHeadlineView(primaryView);
        adView.setMediaView(mediaView);

        // The secondary line shows the store when there is no advertiser and the advertiser
        // otherwise. It is empty when both are missing.
        secondaryView.setVisibility(View.VISIBLE);
        // The secondary view is registered as the store view or as the advertiser view to match
        // the chosen text. When both values are empty, it is registered as neither.
        boolean storeWithoutAdvertiser = !TextUtils.isEmpty(secondaryText) && TextUtils.isEmpty(advertiser);
        if (storeWithoutAdvertiser) {
            adView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(advertiser)){
            secondaryText = advertiser;
            adView.setAdvertiserView(secondaryView);
        } else
            secondaryText = "";

        primaryView.setText(headline);
        ctaView.setText(callToAction);

        // A positive rating replaces the secondary line with a rating bar out of 5, so the store
        // or advertiser text is not shown. A null or zero rating shows the text and hides the bar.
        if (starRating != null && starRating > 0) {
            secondaryView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            adView.setStarRatingView(ratingBar);
        } else {
            secondaryView.setText(secondaryText);
            secondaryView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
        }

        // An ad without an icon leaves the icon view hidden.
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else
            iconView.setVisibility(GONE);

        // Without a body view, the body text is dropped and no body view is registered.
        if (bodyView != null) {
            bodyView.setText(body);
            adView.setBodyView(bodyView);
        }

        // The ad is set only after all asset views are registered on the NativeAdView.
        adView.setNativeAd(nativeAd);
    }

    public final void setStyles(TemplateStyle styles) {
        this.styles = styles;
        // The style is only checked for null; none of its values are applied.
        Objects.requireNonNull(this.styles);

        // Re-draw the template to show changes.
        invalidate();
        requestLayout();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        adView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so the bar only displays the ad's rating and cannot be changed by touch.
        ratingBar.setEnabled(false);
        ctaView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
    }
}
