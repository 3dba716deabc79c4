/*
 * Shared, stateless long-click listener that hands the view to HomeActivity.consumeLongClick.
 */
package app.ui.callbacks;

import android.view.View;

import com.ixdabex.yooyu.ui.activity.HomeActivity;

public final class HomeLongClickListener implements View.OnLongClickListener {
    public static final HomeLongClickListener INSTANCE = new HomeLongClickListener();

    private HomeLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View view) {
        HomeActivity.consumeLongClick(view);
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }
}
