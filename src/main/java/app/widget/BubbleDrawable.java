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
            arrowHeight = (int) (4 * context.getResources().getDisplayMetrics().density);
        }
    }

    private final Builder b;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleDrawable(Builder builder, Object unused) {
        b = builder;
        paint.setColor(builder.backgroundColor);
        paint.setShadowLayer(builder.shadowSize / 2f, 0, 0, 0x33000000);
    }

    @Override
    public void draw(Canvas canvas) {
        int h = b.arrowHeight;
        int o = b.arrowOrientation;
        RectF rect = new RectF(getBounds());
        rect.inset(b.shadowSize, b.shadowSize);
        boolean side = o == Gravity.LEFT || o == Gravity.RIGHT;
        boolean start = o == Gravity.LEFT || o == Gravity.TOP;
        // Make room for the arrow, then find its base line and its middle along the edge.
        float edge;
        if (side) {
            edge = start ? (rect.left += h) : (rect.right -= h);
        } else {
            edge = start ? (rect.top += h) : (rect.bottom -= h);
        }
        float from = side ? rect.top : rect.left;
        float to = side ? rect.bottom : rect.right;
        int g = b.arrowGravity;
        float at = g == Gravity.LEFT || g == Gravity.TOP ? from + 2 * h
                : g == Gravity.RIGHT || g == Gravity.BOTTOM ? to - 2 * h : (from + to) / 2;
        float tip = start ? edge - h : edge + h;

        Path path = new Path();
        path.addRoundRect(rect, h, h, Path.Direction.CW);
        if (side) {
            path.moveTo(edge, at - h);
            path.lineTo(tip, at);
            path.lineTo(edge, at + h);
        } else {
            path.moveTo(at - h, edge);
            path.lineTo(at, tip);
            path.lineTo(at + h, edge);
        }
        path.close();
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
