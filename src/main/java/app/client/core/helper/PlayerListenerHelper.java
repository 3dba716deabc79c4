package app.client.core.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.ixdabex.yooyu.widget.PlayerView;

/**
 * The player's actions that act on its screen.
 */
public final class PlayerListenerHelper {

    /** Switches the screen between landscape and portrait. */
    public static void onPlayerOrientation(Activity activity, PlayerView player) {
        activity.setRequestedOrientation(
                activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Closes the screen. */
    public static void onBackClick(Activity activity, PlayerView player) {
        activity.finish();
    }

    /** The player screen has no menu. */
    public static void onPlayerMenu(Activity activity, PlayerView player) {
    }
}
