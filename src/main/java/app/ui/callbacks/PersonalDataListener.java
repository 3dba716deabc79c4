/*
 * Adapts a dialog that reports a province, city and area to the personal data screen. The chosen
 * values are passed with the dialog to the activity, and cancelling is left to
 * PersonalDataActionDefaults.
 */
package app.ui.callbacks;

import app.ui.dialog.PersonalDataAction;
import app.ui.dialog.PersonalDataActionDefaults;
import base.BaseDialog;

import com.ixdabex.yooyu.ui.activity.PersonalDataActivity;

public final class PersonalDataListener implements PersonalDataAction {
    private final PersonalDataActivity activity;

    public PersonalDataListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        PersonalDataActionDefaults.onCancel(this, dialog);
    }

    @Override
    public final void onSelected(BaseDialog dialog, String province, String city, String area) {
        this.activity.onPersonalDataSelected(dialog, province, city, area);
    }
}
