package app.ui.dialog;

import base.BaseDialog;

/** The three parts of an address dialog. */
public interface PersonalDataAction {
    void onSelected(BaseDialog dialog, String province, String city, String area);

    void onCancel(BaseDialog dialog);
}
