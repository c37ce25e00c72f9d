// Stand-in for the speech-recognition view library's RecognitionProgressView (not served): a row
// of coloured bars that follow the voice level; as the recognizer's listener it hands every
// callback on to the listener set with setRecognitionListener; see README "Stand-ins".
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.util.AttributeSet;
import android.view.View;

public class RecognitionProgressView extends View implements RecognitionListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density = getResources().getDisplayMetrics().density;
    private int[] colors = {0xFF888888};
    private int[] maxHeights = {20};
    private float radius, spacing, idleHeight, rotationRadius;
    private float level;
    private boolean playing, listening, thinking;
    private RecognitionListener listener;

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Bar colours, one per bar. */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /** Each bar's height at full voice, in dp. */
    public void setBarMaxHeightsInDp(int[] heightsDp) {
        this.maxHeights = heightsDp;
        invalidate();
    }

    /** Bar end radius (half the bar width). */
    public void setCircleRadiusInDp(int radiusDp) {
        radius = radiusDp * density;
    }

    /** Space between bars. */
    public void setSpacingInDp(int spacingDp) {
        spacing = spacingDp * density;
    }

    /** Bar height while idle, above the bar's round ends. */
    public void setIdleStateAmplitudeInDp(int amplitudeDp) {
        idleHeight = amplitudeDp * density;
    }

    /** How far bars move up and down while the speech is being recognized. */
    public void setRotationRadiusInDp(int radiusDp) {
        rotationRadius = radiusDp * density;
    }

    /** Starts showing the bars. */
    public void play() {
        playing = true;
        invalidate();
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * Drawing here is static: the bars change only when a setter or callback invalidates the view,
     * whereas the library's view animates them by itself, moving them while idle and rotating them
     * after speech ends.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing) return;
        int count = colors.length;
        float width = count * 2 * radius + (count - 1) * spacing;
        float left = (getWidth() - width) / 2f;
        float centre = getHeight() / 2f;
        for (int n = 0; n < count; n++) {
            float half = radius + idleHeight / 2f;
            if (listening) half += level * maxHeights[n % maxHeights.length] * density / 2f;
            // The offset does not move: for bars 0 to 3 the sine gives 0, 1, 0 and -1, so with a
            // 10 px rotation radius the bars sit 0, 5, 0 and -5 px off the centre line.
            float shift = thinking ? (float) Math.sin(n * Math.PI / 2) * rotationRadius / 2f : 0f;
            float x = left + n * (2 * radius + spacing);
            bar.set(x, centre - half + shift, x + 2 * radius, centre + half + shift);
            paint.setColor(colors[n]);
            canvas.drawRoundRect(bar, radius, radius, paint);
        }
    }

    private void state(boolean listening, boolean thinking) {
        this.listening = listening;
        this.thinking = thinking;
        level = 0;
        invalidate();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        state(true, false);
        if (listener != null) listener.onBeginningOfSpeech();
    }

    /** The level in dB (about -2 to 10) sets the bars' height. */
    @Override
    public void onRmsChanged(float rmsdB) {
        level = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        invalidate();
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        state(false, true);
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        state(false, false);
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        state(false, false);
        if (listener != null) listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (listener != null) listener.onEvent(eventType, params);
    }
}
