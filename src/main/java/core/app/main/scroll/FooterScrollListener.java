/*
 * Slides one bar out of sight as a list scrolls toward later rows and back in when it scrolls the
 * other way. The constructor picks the footer, moved down by its height, or the header, moved up
 * by its height. onScroll animates only when the direction flips, and hidden tracks which way it
 * last went.
 */
package core.app.main.scroll;

import android.view.View;
import android.widget.AbsListView;

import core.app.main.scroll.type.ScrollViewType;

/**
 * Slides the footer (or header) out of sight while the list scrolls down and back when it
 * scrolls up.
 */
public class FooterScrollListener implements AbsListView.OnScrollListener {
    private final View view;
    private final int offset;
    private int lastItem;
    private int lastTop;
    private boolean hidden;

    public FooterScrollListener(ScrollViewType type, View header, int headerHeight, View footer,
            int footerHeight) {
        view = type == ScrollViewType.FOOTER ? footer : header;
        offset = type == ScrollViewType.FOOTER ? footerHeight : -headerHeight;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        View first = list.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        if (firstVisibleItem != lastItem || top != lastTop) {
            // Down means a later first row, or the same row whose top moved up: row 3 at top -10
            // followed by row 3 at -40 counts as down.
            boolean down = firstVisibleItem > lastItem || firstVisibleItem == lastItem && top < lastTop;
            if (down != hidden) {
                hidden = down;
                view.animate().translationY(down ? offset : 0);
            }
            lastItem = firstVisibleItem;
            lastTop = top;
        }
    }
}
