/*
 * Builds a small dialog entirely in code, with no layout resource: a horizontal row that holds a
 * progress spinner followed by the message text.
 */
package app.cleaner.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A spinner with a message, shown while work runs.
 */
public class LoadingDialog extends AppCompatDialog {
    public LoadingDialog(Context context, String message) {
        super(context);
        // 24 dp in pixels for the screen density. For example, density 2.0 gives 48 px, and the
        // cast drops any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
    }
}
