/*
 * Connects a text-input dialog to the personal data screen. On confirm, the entered text and the
 * dialog go to onPersonalInfoInput, and cancelling is left to PersonalInfoActionDefaults.
 */
package app.ui.callbacks;

import app.ui.dialog.PersonalInfoAction;
import app.ui.dialog.PersonalInfoActionDefaults;
import base.BaseDialog;

import com.ixdabex.yooyu.ui.activity.PersonalDataActivity;

public final class PersonalInfoListener implements PersonalInfoAction {
    private final PersonalDataActivity activity;

    public PersonalInfoListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        PersonalInfoActionDefaults.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog, String text) {
        this.activity.onPersonalInfoInput(dialog, text);
    }
}
