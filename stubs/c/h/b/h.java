/*
 * Stand-in for the base popup window of the base UI library (not served by any registry): a
 * PopupWindow made and shown by its builder.
 */
package c.h.b;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class h extends PopupWindow {

    public h(Context context) {
        super(context);
    }

    public static class b_2 {
        public final Context j_2;
        /** Content view. */
        public View k;
        /** The window, once made by {@link #f()}. */
        public h l_2;
        /** Animation style. */
        public int o;
        /** Gravity on the screen. */
        public int p = Gravity.TOP | Gravity.START;
        /** Width and height. */
        public int q = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int r = ViewGroup.LayoutParams.WRAP_CONTENT;

        public b_2(Context context) {
            j_2 = context;
        }

        /** Whether the window has been made. */
        public boolean b() {
            return l_2 != null;
        }

        public b_2 b(int gravity) {
            p = gravity;
            return this;
        }

        /** Dismisses the window. */
        public void a() {
            if (b()) {
                l_2.dismiss();
            }
        }

        public Resources d() {
            return j_2.getResources();
        }

        /** Makes the window on first call, then shows it over the activity. */
        public h f() {
            if (!b()) {
                l_2 = new h(j_2);
                l_2.setContentView(k);
                l_2.setWidth(q);
                l_2.setHeight(r);
                l_2.setAnimationStyle(o);
                l_2.setFocusable(true);
                l_2.setOutsideTouchable(true);
                l_2.setBackgroundDrawable(new ColorDrawable(0));
            }
            l_2.showAtLocation(((Activity) j_2).getWindow().getDecorView(), p, 0, 0);
            return l_2;
        }
    }
}
