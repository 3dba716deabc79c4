package app.ui.dialog;

import base.BaseDialog;

/** Confirm of a dialog with two text fields. */
public interface SettingActionCallback {
    void onConfirm(BaseDialog dialog, String first, String second);

    void onCancel(BaseDialog dialog);
}
