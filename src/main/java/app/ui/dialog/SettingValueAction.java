package app.ui.dialog;

import base.BaseDialog;

/** A value picked from a list dialog. */
public interface SettingValueAction {
    void onSelected(BaseDialog dialog, int position, Object value);

    void onCancel(BaseDialog dialog);
}
