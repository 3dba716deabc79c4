/*
 * Connects a two-value confirm dialog to the settings screen. The two strings and the dialog go to
 * onSettingAction, and cancelling is left to SettingActionCallbackDefaults.
 */
package app.ui.callbacks;

import app.ui.dialog.SettingActionCallback;
import app.ui.dialog.SettingActionCallbackDefaults;
import base.BaseDialog;

import com.ixdabex.yooyu.ui.activity.SettingActivity;

public final class SettingActionListener implements SettingActionCallback {
    private final SettingActivity activity;

    public SettingActionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        SettingActionCallbackDefaults.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog, String first, String second) {
        this.activity.onSettingAction(dialog, first, second);
    }
}
