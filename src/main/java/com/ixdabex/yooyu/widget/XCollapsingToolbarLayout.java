package com.ixdabex.yooyu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A CollapsingToolbarLayout that holds a listener of its scrolling.
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public ScrollListener scrollListener;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of the scrolling; it has no callbacks yet. */
    public interface ScrollListener {
    }
}
