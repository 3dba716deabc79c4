/*
 * Stand-in for the base dialog of the base UI library (not served by any registry): the dialog
 * that every dialog listener is handed.
 */
package base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
