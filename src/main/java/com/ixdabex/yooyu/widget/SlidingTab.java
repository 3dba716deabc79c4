/*
 * Horizontal strip of text tabs bound to a ViewPager. setViewPager builds one TextView per adapter
 * title inside an inner LinearLayout and registers for page changes. updateTabs reapplies width
 * mode, text size and colours. onDraw paints a full-width underline, an indicator under the
 * current tab and thin dividers between tabs. While a page is dragged the indicator moves by the
 * scroll fraction; once a page is selected the tabs are recoloured and the selected one is
 * scrolled into view. Each setter stores its style value, then restyles or redraws.
 */
package com.ixdabex.yooyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip over a ViewPager: one tab per page title, an indicator under the selected tab.
 */
public class SlidingTab extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout container;
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * Index of the tab the indicator starts from; during a drag it is the page being scrolled
     * from.
     */
    private int current;
    /**
     * Fraction from 0 to 1 of the way toward the next tab, used only to place the indicator.
     */
    private float offset;
    private boolean shouldExpand;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.BLACK;
    private int indicatorColor = Color.BLACK;
    private int dividerColor = 0x1A000000;
    /**
     * These sizes are in pixels: the heights are drawn directly and the text size is set with
     * COMPLEX_UNIT_PX.
     */
    private int underlineHeight = 2;
    private int indicatorHeight = 8;
    private int textSize = 36;

    public SlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport lets the container span the full width, which the weighted tabs of
        // shouldExpand need. setWillNotDraw(false) lets onDraw run, which a ViewGroup otherwise
        // skips.
        setFillViewport(true);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes one tab per page title; tapping a tab shows its page. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        // Old tabs are cleared so that binding again replaces them instead of adding to them.
        container.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            // Copied to a local so each click lambda captures its own tab index.
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            container.addView(tab);
        }
        current = pager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            // Expanded tabs get width 0 and weight 1, so they share the width equally, e.g. 3 tabs
            // across 900 px are 300 px each. Otherwise each tab wraps its text.
            tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == current ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = container.getChildAt(current);
        // With no tab at current, e.g. before setViewPager, nothing extra is drawn.
        if (tab == null) {
            return;
        }
        int h = getHeight();
        paint.setColor(indicatorColor);
        canvas.drawRect(0, h - underlineHeight, container.getWidth(), h, paint);
        // The indicator keeps the current tab's width and slides by offset times that width, e.g.
        // left 200, width 100 and offset 0.5 draw it from 250 to 350.
        float left = tab.getLeft() + offset * tab.getWidth();
        canvas.drawRect(left, h - indicatorHeight, left + tab.getWidth(), h, paint);
        paint.setColor(dividerColor);
        // Starting at 1 puts a divider at the left edge of every tab after the first, spanning the
        // middle half of the height.
        for (int i = 1; i < container.getChildCount(); i++) {
            int x = container.getChildAt(i).getLeft();
            canvas.drawRect(x, h / 4f, x + 1, h * 3 / 4f, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only moves the indicator; the text colours change in onPageSelected.
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setActivateTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Marks the tab selected and scrolls it into view. */
    public void setActivateTab(int position) {
        current = position;
        // Resetting the offset puts the indicator squarely under the selected tab.
        offset = 0;
        updateTabs();
        View tab = container.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's left edge meets the strip's left edge, as far as the scroll
            // range allows.
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    /** Whether the tabs share the whole width. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabs();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabs();
    }

    /** Colour of the lines between tabs; 0 names no resource and leaves them transparent. */
    public void setDividerColorResource(int resId) {
        // Resource id 0 gives transparent dividers; any other id is resolved through
        // ContextCompat.
        dividerColor = resId == 0 ? Color.TRANSPARENT : ContextCompat.getColor(getContext(), resId);
        invalidate();
    }
}
