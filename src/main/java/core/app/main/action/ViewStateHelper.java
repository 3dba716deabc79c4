/*
 * Static helpers that turn each view state into a StatusLayout.show call on the host's layout.
 * Loading shows the spinner with a hint string. Empty and error show fixed drawable and string
 * resources without the spinner. hideLoading hides the overlay whatever state it is showing.
 */
package core.app.main.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixdabex.yooyu.R;

/**
 * The states a {@link ViewStateHost} shows on its StatusLayout.
 */
public final class ViewStateHelper {
    private ViewStateHelper() {
    }

    public static void showLoading(ViewStateHost host) {
        showLoading(host, R.string.status_loading);
    }

    /** A progress with the hint of the string id. */
    public static void showLoading(ViewStateHost host, int id) {
        // The string is resolved through the layout's context. Icon and listener are null, so only
        // the spinner and text appear.
        host.getStatusLayout().show(true, null, host.getStatusLayout().getContext().getString(id), null);
    }

    public static void hideLoading(ViewStateHost host) {
        host.getStatusLayout().hide();
    }

    public static void showLayout(ViewStateHost host, Drawable drawable, CharSequence string,
            View.OnClickListener listener) {
        host.getStatusLayout().show(false, drawable, string, listener);
    }

    public static void showLayout(ViewStateHost host, int drawableId, int stringId, View.OnClickListener listener) {
        Context context = host.getStatusLayout().getContext();
        // Both resource ids are resolved here and passed to the Drawable overload, which shows
        // them with the spinner off.
        showLayout(host, ContextCompat.getDrawable(context, drawableId), context.getString(stringId), listener);
    }

    public static void showEmpty(ViewStateHost host) {
        // Empty passes no listener, but the overlay still blocks touches to the content.
        showLayout(host, R.drawable.status_empty_ic, R.string.status_empty, null);
    }

    public static void showError(ViewStateHost host, View.OnClickListener listener) {
        // The listener fires on a tap anywhere on the overlay; StatusActivity uses it to hide the
        // error again.
        showLayout(host, R.drawable.status_error_ic, R.string.status_error, listener);
    }
}
