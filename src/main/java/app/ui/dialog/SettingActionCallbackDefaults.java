package app.ui.dialog;

import base.BaseDialog;

public final class SettingActionCallbackDefaults {

    /** The default cancel: closes the dialog and changes nothing. */
    public static void onCancel(SettingActionCallback callback, BaseDialog dialog) {
        dialog.dismiss();
    }
}
