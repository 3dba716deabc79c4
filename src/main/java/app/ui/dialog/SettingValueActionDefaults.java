package app.ui.dialog;

import base.BaseDialog;

public final class SettingValueActionDefaults {

    /** The default cancel: closes the dialog and changes nothing. */
    public static void onCancel(SettingValueAction callback, BaseDialog dialog) {
        dialog.dismiss();
    }
}
