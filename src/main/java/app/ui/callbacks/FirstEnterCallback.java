/*
 * Handles the two outcomes of the splash screen's first-launch dialog. Cancelling finishes the
 * activity. Confirming clears the first-enter flag on the activity and in saved settings, then
 * moves on to the home screen.
 */
package app.ui.callbacks;

import app.ui.dialog.FirstEnterAction;
import app.util.SettingsHelper;
import base.BaseDialog;

import com.ixdabex.yooyu.ui.activity.SplashActivity;

public class FirstEnterCallback implements FirstEnterAction {
    public final SplashActivity activity;

    public FirstEnterCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        this.activity.finish();
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        this.activity.isFirstEnter = false;

        SettingsHelper.getInstance().put(this.activity, "isFirstEnter", false);

        this.activity.enterHome();
    }
}
