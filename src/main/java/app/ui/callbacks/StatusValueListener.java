package app.ui.callbacks;

import app.ui.dialog.SettingValueAction;
import app.ui.dialog.SettingValueActionDefaults;
import base.BaseDialog;

import com.ixdabex.yooyu.ui.activity.StatusActivity;

/**
 * Connects a value-picking dialog to the status screen. The position and the untyped value go to
 * onStatusValueSelected unchanged, and cancelling is left to SettingValueActionDefaults.
 */
public final class StatusValueListener implements SettingValueAction {
    private final StatusActivity activity;

    public StatusValueListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        SettingValueActionDefaults.onCancel(this, dialog);
    }

    @Override
    public final void onSelected(BaseDialog dialog, int position, Object value) {
        this.activity.onStatusValueSelected(dialog, position, value);
    }
}
