package com.ixdabex.yooyu.widget.textcounter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import core.app.main.widget.counter.format.CounterInterpolator;

import java.text.NumberFormat;

/**
 * A text that counts on the main thread from the start value up to the end value, one increment
 * every time interval.
 */
public class CounterView extends AppCompatTextView {

    /** Whether counting starts by itself once the view is attached. */
    public boolean autoStart = true;
    /** Whether the number is written by the locale's number format rather than by the formatter. */
    public boolean autoFormat = true;
    public CounterInterpolator formatter;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private float startValue;
    private float endValue;
    private float increment = 1;
    private long timeInterval = 5;
    private float value;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(autoFormat ? NumberFormat.getInstance().format(value) : formatter.format(value));
            if (value < endValue) {
                value = Math.min(value + increment, endValue);
                handler.postDelayed(this, timeInterval);
            }
        }
    };

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoFormat(boolean autoFormat) {
        this.autoFormat = autoFormat;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    /** Counts again from the start value. */
    public void start() {
        handler.removeCallbacks(tick);
        value = startValue;
        tick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) {
            start();
        }
    }
}
