package app.ui.dialog;

import base.BaseDialog;

/** The two buttons of the first-run consent dialog. */
public interface FirstEnterAction {
    void onConfirm(BaseDialog dialog);

    void onCancel(BaseDialog dialog);
}
