package core.app.main.action;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixdabex.yooyu.widget.StatusLayout;

/**
 * A screen that shows loading, empty and error states on its StatusLayout.
 */
public interface ViewStateHost {
    StatusLayout getStatusLayout();

    void showLoading();

    void hideLoading();

    void showLoading(int id);

    void showLayout(Drawable drawable, CharSequence string, View.OnClickListener listener);

    void showLayout(int drawableId, int stringId, View.OnClickListener listener);

    void showEmpty();

    void showError(View.OnClickListener listener);
}
