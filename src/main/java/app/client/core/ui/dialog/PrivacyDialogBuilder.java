/*
 * Wraps a PlainDialog that is created with no title and no fields. It exposes the dialog's title
 * and confirm views, plus a new message TextView added to its body, so callers set their texts
 * directly and then call show.
 */
package app.client.core.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import app.ui.dialog.FirstEnterAction;
import app.ui.dialog.PlainDialog;

/**
 * Builds the first-run consent dialog: title, message, confirm and cancel. Either button closes
 * the dialog and tells the listener.
 */
public final class PrivacyDialogBuilder {
    private final PlainDialog dialog;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView confirmView;
    public FirstEnterAction listener;

    public PrivacyDialogBuilder(Context context) {
        dialog = new PlainDialog(context, null);
        titleView = dialog.titleView;
        confirmView = dialog.confirmView;
        // With no hints the body starts empty, so the message view becomes its only child.
        messageView = new TextView(context);
        dialog.body.addView(messageView);
    }

    public void setCancel(String text) {
        dialog.cancelView.setText(text);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show(v -> {
            // Each button dismisses the dialog before it calls the listener. The listener must be
            // set before show is tapped through, because both buttons call it directly.
            dialog.dismiss();
            listener.onConfirm(dialog);
        }, v -> {
            dialog.dismiss();
            listener.onCancel(dialog);
        });
    }
}
