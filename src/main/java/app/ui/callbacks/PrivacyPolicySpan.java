/*
 * Clickable text span for the splash screen. Tapping it opens a fixed privacy policy page in the
 * in-app browser activity, started from the splash activity held here.
 */
package app.ui.callbacks;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.ixdabex.yooyu.ui.activity.BrowserActivity;
import com.ixdabex.yooyu.ui.activity.SplashActivity;

public class PrivacyPolicySpan extends ClickableSpan {
    public final SplashActivity activity;

    public PrivacyPolicySpan(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View widget) {
        Log.e("CLEAN","onClick1");
        BrowserActivity.start(this.activity, "https://policy-host.example/pages/privacy.html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the superclass styling is applied, so the span keeps ClickableSpan's default link
        // colour and underline.
        super.updateDrawState(ds);
    }
}
