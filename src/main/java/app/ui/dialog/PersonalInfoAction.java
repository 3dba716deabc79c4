package app.ui.dialog;

import base.BaseDialog;

/** Confirm of a dialog with one text field. */
public interface PersonalInfoAction {
    void onConfirm(BaseDialog dialog, String text);

    void onCancel(BaseDialog dialog);
}
