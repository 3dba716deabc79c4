package app.ui.dialog;

import base.BaseDialog;

public final class PersonalDataActionDefaults {

    /** The default cancel: closes the dialog and changes nothing. */
    public static void onCancel(PersonalDataAction callback, BaseDialog dialog) {
        dialog.dismiss();
    }
}
