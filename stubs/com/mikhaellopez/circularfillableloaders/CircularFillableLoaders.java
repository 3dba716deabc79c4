/*
 * Stand-in for com.mikhaellopez:circularfillableloaders (not served by any registry): a dark circle
 * filled from the bottom up to the progress by a translucent wave, so that white text and text in
 * the wave's own colour both stay readable on it.
 */
package com.mikhaellopez.circularfillableloaders;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixdabex.yooyu.R;

public class CircularFillableLoaders extends View {

    public int color;
    /** Height of the wave as a part of the circle's diameter. */
    public float amplitude = 0.05f;
    /** How full the circle is, 0 to 100. */
    public int progress;

    /** The circle under the wave. */
    private static final int BASE = 0xFF101010;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularFillableLoaders);
        color = array.getColor(R.styleable.CircularFillableLoaders_cfl_wave_color, Color.BLUE);
        progress = array.getInt(R.styleable.CircularFillableLoaders_cfl_progress, 0);
        array.recycle();
    }

    /** The wave colour. */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** The wave amplitude. */
    public void setAmplitudeRatio(float amplitude) {
        this.amplitude = amplitude;
        invalidate();
    }

    /** The progress, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float r = Math.min(w, getHeight()) / 2f;
        float bottom = getHeight() / 2f + r;
        path.reset();
        path.addCircle(w / 2, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        paint.setColor(BASE);
        canvas.drawPaint(paint);
        paint.setColor(color);
        paint.setAlpha(64);
        float level = bottom - 2 * r * progress / 100f;
        path.reset();
        path.moveTo(0, bottom);
        for (float x = 0; x < w; x += 4) {
            path.lineTo(x, level + amplitude * 2 * r * (float) Math.sin(2 * Math.PI * x / w));
        }
        path.lineTo(w, level);
        path.lineTo(w, bottom);
        path.close();
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
