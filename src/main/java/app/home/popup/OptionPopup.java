/*
 * Popup that shows options in a RecyclerView over a white BubbleDrawable with a top arrow. The
 * constructor installs the list as content, copies its size and gravity into the popup state,
 * attaches an OptionAdapter that reports clicks back to this object, and builds the drawable after
 * validating arrow orientation and gravity. Item clicks arrive in b(parent, view, position), which
 * runs a() when autoDismiss is set and then forwards the item to listener.
 */
package app.home.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.BubbleDrawable;

import c.h.b.e_2;
import c.h.b.h;

public final class OptionPopup extends h.b_2 implements e_2.c_2 {
    public final OptionAdapter adapter;
    /**
     * True by default, so a() runs on every item click before the listener.
     */
    public boolean autoDismiss = true;
    /**
     * Optional; when null, clicks are not reported.
     */
    public OnItemSelectedListener listener;

    public OptionPopup(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Use the list as content view and take over its size and gravity
        this.k = recyclerView;
        // When b() is true the list goes straight into l_2; otherwise its layout params are copied
        // into q and r and its gravity is passed to b(int).
        if (b()) {
            l_2.setContentView(recyclerView);
        } else {
            ViewGroup.LayoutParams layoutParams = this.k.getLayoutParams();
            // Sizes are copied only when q and r are both WRAP_CONTENT; the list's own params are
            // WRAP_CONTENT too, so the values written back are unchanged.
            if (layoutParams != null && q == ViewGroup.LayoutParams.WRAP_CONTENT
                    && r == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int width = layoutParams.width;
                q = width;
                if (b()) {
                    l_2.setWidth(width);
                } else {
                    View contentView = this.k;
                    ViewGroup.LayoutParams contentParams;
                    if (contentView != null) {
                        contentParams = contentView.getLayoutParams();
                    } else {
                        contentParams = null;
                    }
                    if (contentParams != null) {
                        contentParams.width = width;
                        this.k.setLayoutParams(contentParams);
                    }
                }
                int height = layoutParams.height;
                r = height;
                if (b()) {
                    l_2.setHeight(height);
                } else {
                    View contentView = this.k;
                    ViewGroup.LayoutParams contentParams;
                    if (contentView != null) {
                        contentParams = contentView.getLayoutParams();
                    } else {
                        contentParams = null;
                    }
                    if (contentParams != null) {
                        contentParams.height = height;
                        this.k.setLayoutParams(contentParams);
                    }
                }
            }
            // Gravity is taken from the content only while p equals TOP|START; the plain
            // ViewGroup.LayoutParams set on this list carry no gravity, so Gravity.CENTER is used.
            if (p == (Gravity.TOP | Gravity.START)) {
                b(layoutParams instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) layoutParams).gravity
                        : layoutParams instanceof LinearLayout.LayoutParams
                        ? ((LinearLayout.LayoutParams) layoutParams).gravity : Gravity.CENTER);
            }
        }
        adapter = new OptionAdapter(j_2, null);
        adapter.c();
        // The popup becomes the adapter's m, so item clicks reach b(parent, view, position) below.
        adapter.m = this;
        recyclerView.setAdapter(adapter);
        BubbleDrawable.Builder drawableBuilder = new BubbleDrawable.Builder(context);
        // Gravity.TOP has no relative bits, so it resolves to TOP in either layout direction and
        // passes this check.
        int arrowOrientation = Gravity.getAbsoluteGravity(Gravity.TOP,
                drawableBuilder.context.getResources().getConfiguration().getLayoutDirection());
        if (arrowOrientation != Gravity.LEFT && arrowOrientation != Gravity.RIGHT
                && arrowOrientation != Gravity.TOP && arrowOrientation != Gravity.BOTTOM) {
            throw new IllegalArgumentException("are you ok?");
        }
        drawableBuilder.arrowOrientation = arrowOrientation;
        // CENTER resolves to itself and, as the orientation is TOP, becomes CENTER_HORIZONTAL,
        // which skips every check in the next block.
        int arrowGravity = Gravity.getAbsoluteGravity(Gravity.CENTER,
                drawableBuilder.context.getResources().getConfiguration().getLayoutDirection());
        if (arrowGravity == Gravity.CENTER) {
            int orientation = drawableBuilder.arrowOrientation;
            if (orientation != Gravity.LEFT && orientation != Gravity.RIGHT) {
                if (orientation == Gravity.TOP || orientation == Gravity.BOTTOM) {
                    arrowGravity = Gravity.CENTER_HORIZONTAL;
                }
            } else {
                arrowGravity = Gravity.CENTER_VERTICAL;
            }
        }
        // These nested checks reject an arrow gravity on the same axis as the orientation, such as
        // LEFT with a LEFT or RIGHT arrow, and any value other than the four sides and the two
        // centres.
        if (arrowGravity != Gravity.CENTER_HORIZONTAL) {
            if (arrowGravity != Gravity.LEFT && arrowGravity != Gravity.RIGHT) {
                if (arrowGravity != Gravity.CENTER_VERTICAL) {
                    if (arrowGravity != Gravity.TOP && arrowGravity != Gravity.BOTTOM) {
                        throw new IllegalArgumentException("are you ok?");
                    }
                    int orientation = drawableBuilder.arrowOrientation;
                    if (orientation == Gravity.TOP || orientation == Gravity.BOTTOM) {
                        throw new IllegalArgumentException("are you ok?");
                    }
                }
            } else {
                int orientation = drawableBuilder.arrowOrientation;
                if (orientation == Gravity.LEFT || orientation == Gravity.RIGHT) {
                    throw new IllegalArgumentException("are you ok?");
                }
            }
        }
        drawableBuilder.arrowGravity = arrowGravity;
        // 10dp converted to pixels, e.g. 20 px at density 2.
        drawableBuilder.shadowSize = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10, d().getDisplayMetrics());
        drawableBuilder.backgroundColor = Color.WHITE;
        if (drawableBuilder.arrowOrientation == 0 || drawableBuilder.arrowGravity == 0) {
            throw new IllegalArgumentException("are you ok?");
        }
        recyclerView.setBackground(new BubbleDrawable(drawableBuilder, null));
        // Padding is added only when top, left and right padding and getBottom() are all zero:
        // with a 20 px shadow, left, right and bottom get 20 and top gets arrowHeight plus 20.
        if ((drawableBuilder.shadowSize > 0 || drawableBuilder.arrowHeight > 0) && recyclerView.getPaddingTop() == 0
                && recyclerView.getBottom() == 0 && recyclerView.getPaddingLeft() == 0
                && recyclerView.getPaddingRight() == 0) {
            int padding = drawableBuilder.shadowSize;
            recyclerView.setPadding(padding, drawableBuilder.arrowHeight + padding, padding, padding);
        }
    }

    @Override
    public void b(RecyclerView parent, View view, int position) {
        if (autoDismiss) {
            a();
        }
        if (listener != null) {
            // The listener receives l_2 rather than this object, with the item read from the
            // adapter's data at the clicked position.
            listener.onItemSelected(l_2, position, adapter.data.get(position));
        }
    }

    @Override
    public h.b_2 b(int gravity) {
        // CENTER or CENTER_VERTICAL first sets o to an animation style and applies it to l_2 when
        // b() is true; every gravity then goes to super.b, and this is returned for chaining.
        switch (gravity) {
            case Gravity.CENTER_VERTICAL:
            case Gravity.CENTER:
                o = c.h.b.m.c_2.b_4;
                if (b()) {
                    l_2.setAnimationStyle(o);
                }
                break;
        }
        super.b(gravity);
        return this;
    }
}
