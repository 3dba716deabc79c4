/*
 * Mixin for screens: the single abstract method supplies the StatusLayout, and each default method
 * forwards itself to the same-named ViewStateHelper method. An implementer gets every state by
 * implementing getStatusLayout alone.
 */
package core.app.main.action;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixdabex.yooyu.widget.StatusLayout;

/**
 * A screen that shows loading, empty and error states on its StatusLayout, through ViewStateHelper.
 */
public interface ViewStateHost {
    /**
     * Must return a non-null layout whenever a state method runs, since the helpers call methods
     * on it without checks.
     */
    StatusLayout getStatusLayout();

    default void showLoading() {
        ViewStateHelper.showLoading(this);
    }

    /**
     * Hides whichever state is showing, not only loading.
     */
    default void hideLoading() {
        ViewStateHelper.hideLoading(this);
    }

    default void showLoading(int id) {
        ViewStateHelper.showLoading(this, id);
    }

    default void showLayout(Drawable drawable, CharSequence string, View.OnClickListener listener) {
        ViewStateHelper.showLayout(this, drawable, string, listener);
    }

    default void showLayout(int drawableId, int stringId, View.OnClickListener listener) {
        ViewStateHelper.showLayout(this, drawableId, stringId, listener);
    }

    default void showEmpty() {
        ViewStateHelper.showEmpty(this);
    }

    default void showError(View.OnClickListener listener) {
        ViewStateHelper.showError(this, listener);
    }
}
