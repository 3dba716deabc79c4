/*
 * FrameLayout that adds a white, full-size, centred overlay on the first show call and reuses it
 * afterwards. show switches the spinner on or off and sets an icon above the hint text, the text
 * itself and a click listener. hide only makes the overlay GONE, leaving the content beneath
 * visible.
 */
package com.ixdabex.yooyu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a state (a progress or an icon, a text, an optional click) over its content, or hides it.
 */
public final class StatusLayout extends FrameLayout {
    private LinearLayout stateView;
    private ProgressBar progress;
    private TextView hint;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean loading, Drawable icon, CharSequence text, OnClickListener listener) {
        // Built once. Later calls only restyle it, and it is added after the existing children so
        // it draws over them.
        if (stateView == null) {
            stateView = new LinearLayout(getContext());
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER);
            stateView.setBackgroundColor(Color.WHITE);
            progress = new ProgressBar(getContext());
            hint = new TextView(getContext());
            hint.setGravity(Gravity.CENTER);
            stateView.addView(progress);
            stateView.addView(hint);
            addView(stateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        progress.setVisibility(loading ? VISIBLE : GONE);
        // A null icon clears the top drawable, which is what the loading state passes.
        hint.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        hint.setText(text);
        stateView.setOnClickListener(listener);
        // Clickable even when the listener is null, so touches are consumed and do not reach the
        // content beneath.
        stateView.setClickable(true);
        stateView.setVisibility(VISIBLE);
    }

    public void hide() {
        // Before the first show there is no overlay to hide.
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }
}
