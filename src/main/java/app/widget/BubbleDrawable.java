/*
 * Draws a speech-bubble shape. The bounds are shrunk by the shadow size, one edge is pulled in by
 * the arrow height to make room, and a rounded rectangle and a triangle poking out of that edge
 * are filled as one path with a soft shadow. The geometry fields of the builder are read on every
 * draw, but the colour and shadow are fixed into the paint by the constructor.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A rounded rectangle with a shadow and a triangle arrow on one edge, placed along it by gravity.
 */
public final class BubbleDrawable extends Drawable {

    public static final class Builder {
        public final Context context;
        /** The edge the arrow sits on: LEFT, TOP, RIGHT or BOTTOM. */
        public int arrowOrientation;
        /** Where along that edge: one of its ends or the centre. */
        public int arrowGravity;
        public int shadowSize;
        public int backgroundColor;
        /** Also the corner radius. */
        public int arrowHeight;

        public Builder(Context context) {
            this.context = context;
            // The arrow height defaults to 4 dp in pixels, which also sets the default corner
            // radius.
            arrowHeight = (int) (4 * context.getResources().getDisplayMetrics().density);
        }
    }

    private final Builder builder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleDrawable(Builder builder, Object unused) {
        this.builder = builder;
        paint.setColor(builder.backgroundColor);
        // The shadow blur is half the shadow size. Its colour is black at alpha 0x33, about 20%,
        // with no offset.
        paint.setShadowLayer(builder.shadowSize / 2f, 0, 0, 0x33000000);
    }

    @Override
    public void draw(Canvas canvas) {
        int arrowHeight = builder.arrowHeight;
        int orientation = builder.arrowOrientation;
        RectF rect = new RectF(getBounds());
        // The full shadow size is taken off every side so the blur stays inside the drawable's
        // bounds.
        rect.inset(builder.shadowSize, builder.shadowSize);
        boolean side = orientation == Gravity.LEFT || orientation == Gravity.RIGHT;
        boolean start = orientation == Gravity.LEFT || orientation == Gravity.TOP;
        // Make room for the arrow, then find its base line and its middle along the edge.
        float edge;
        if (side) {
            edge = start ? (rect.left += arrowHeight) : (rect.right -= arrowHeight);
        } else {
            edge = start ? (rect.top += arrowHeight) : (rect.bottom -= arrowHeight);
        }
        float from = side ? rect.top : rect.left;
        float to = side ? rect.bottom : rect.right;
        int gravity = builder.arrowGravity;
        // At an end of the edge, the arrow's middle sits two arrow heights in from that end, clear
        // of the corner whose radius is one arrow height. Any other gravity centres it. For
        // example, a TOP arrow with LEFT gravity, rect.left 10 and height 8 gives at = 26, so the
        // triangle spans 18 to 34.
        float at = gravity == Gravity.LEFT || gravity == Gravity.TOP ? from + 2 * arrowHeight
                : gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM ? to - 2 * arrowHeight
                : (from + to) / 2;
        // The tip lies one arrow height beyond the edge, in the strip freed above. For a TOP
        // arrow, an edge at 18 with height 8 puts the tip at 10, the inset top.
        float tip = start ? edge - arrowHeight : edge + arrowHeight;

        Path path = new Path();
        path.addRoundRect(rect, arrowHeight, arrowHeight, Path.Direction.CW);
        if (side) {
            path.moveTo(edge, at - arrowHeight);
            path.lineTo(tip, at);
            path.lineTo(edge, at + arrowHeight);
        } else {
            path.moveTo(at - arrowHeight, edge);
            path.lineTo(at, tip);
            path.lineTo(at + arrowHeight, edge);
        }
        path.close();
        // The rectangle and the triangle are separate sub-paths filled together, so they draw as a
        // single shape under one shadow.
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
