/*
 * Connects a value-picking dialog to the settings screen, passing the chosen position and value to
 * onSettingValueSelected. Cancelling is left to SettingValueActionDefaults.
 */
package app.ui.callbacks;

import app.ui.dialog.SettingValueAction;
import app.ui.dialog.SettingValueActionDefaults;
import base.BaseDialog;

import com.ixdabex.yooyu.ui.activity.SettingActivity;

public final class SettingValueListener implements SettingValueAction {
    private final SettingActivity activity;

    public SettingValueListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        SettingValueActionDefaults.onCancel(this, dialog);
    }

    @Override
    public final void onSelected(BaseDialog dialog, int position, Object value) {
        // The value is cast to String, so a dialog that offers values of another type throws
        // ClassCastException here.
        this.activity.onSettingValueSelected(dialog, position, (String) value);
    }
}
