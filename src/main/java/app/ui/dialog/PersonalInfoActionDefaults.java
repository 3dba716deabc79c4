package app.ui.dialog;

import base.BaseDialog;

public final class PersonalInfoActionDefaults {

    /** The default cancel: closes the dialog and changes nothing. */
    public static void onCancel(PersonalInfoAction callback, BaseDialog dialog) {
        dialog.dismiss();
    }
}
