package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseDialog;

import com.ixdabex.yooyu.R;

/**
 * The app's plain dialog: a title, a body of rows or text fields, then cancel and confirm.
 */
public class PlainDialog extends BaseDialog {
    public final TextView titleView;
    public final LinearLayout body;
    public final TextView cancelView;
    public final TextView confirmView;

    /** One text field per hint. */
    public PlainDialog(Context context, CharSequence title, String... hints) {
        super(context);
        setContentView(R.layout.plain_dialog);
        titleView = findViewById(R.id.tv_dialog_title);
        body = findViewById(R.id.ll_dialog_body);
        cancelView = findViewById(R.id.tv_dialog_cancel);
        confirmView = findViewById(R.id.tv_dialog_confirm);
        titleView.setText(title);
        for (String hint : hints) {
            EditText field = new EditText(context);
            field.setHint(hint);
            body.addView(field);
        }
    }

    /** The text of the field at index. */
    public String text(int index) {
        return ((EditText) body.getChildAt(index)).getText().toString();
    }

    /** Shows the dialog; without a confirm action the confirm button is hidden. */
    public void show(View.OnClickListener confirm, View.OnClickListener cancel) {
        confirmView.setOnClickListener(confirm);
        confirmView.setVisibility(confirm == null ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(cancel);
        show();
    }

    /** A list of values; a tap hands the position and value to the action. */
    public static void list(Context context, CharSequence title, SettingValueAction action, String... values) {
        PlainDialog dialog = new PlainDialog(context, title);
        for (int i = 0; i < values.length; i++) {
            int position = i;
            TextView row = new TextView(context);
            row.setText(values[i]);
            row.setPadding(0, 32, 0, 32);
            row.setOnClickListener(v -> action.onSelected(dialog, position, values[position]));
            dialog.body.addView(row);
        }
        dialog.show(null, v -> action.onCancel(dialog));
    }

    public static void input(Context context, CharSequence title, SettingActionCallback action, String hint1, String hint2) {
        PlainDialog dialog = new PlainDialog(context, title, hint1, hint2);
        dialog.show(v -> action.onConfirm(dialog, dialog.text(0), dialog.text(1)), v -> action.onCancel(dialog));
    }

    public static void input(Context context, CharSequence title, PersonalInfoAction action, String hint) {
        PlainDialog dialog = new PlainDialog(context, title, hint);
        dialog.show(v -> action.onConfirm(dialog, dialog.text(0)), v -> action.onCancel(dialog));
    }

    /** Three fields: province, city, area. */
    public static void input(Context context, CharSequence title, PersonalDataAction action) {
        PlainDialog dialog = new PlainDialog(context, title, "省", "市", "区");
        dialog.show(v -> action.onSelected(dialog, dialog.text(0), dialog.text(1), dialog.text(2)),
                v -> action.onCancel(dialog));
    }
}
