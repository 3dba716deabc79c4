/*
 * Uses the same dialog callback type as SettingActionListener on the settings screen, but routes
 * the confirmed pair of strings to onSettingChanged instead.
 */
package app.ui.callbacks;

import app.ui.dialog.SettingActionCallback;
import app.ui.dialog.SettingActionCallbackDefaults;
import base.BaseDialog;

import com.ixdabex.yooyu.ui.activity.SettingActivity;

public final class SettingChangeListener implements SettingActionCallback {
    private final SettingActivity activity;

    public SettingChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        SettingActionCallbackDefaults.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog, String first, String second) {
        this.activity.onSettingChanged(dialog, first, second);
    }
}
