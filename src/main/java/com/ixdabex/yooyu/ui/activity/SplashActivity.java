/*
 * Launch screen that either shows a one-time agreement dialog or goes straight to HomeActivity. A
 * launcher start into a task that already holds other activities is finished at once. On first
 * entry, as read from the stored isFirstEnter setting, initViews shows a dialog that cannot be
 * dismissed and stops there. Later entries ask for permissions and call enterHome. The wasPrompted
 * and pendingEnterHome flags let a pause followed by a resume complete the move to home.
 */
package com.ixdabex.yooyu.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import app.client.core.base.BaseActivity;
import app.ui.callbacks.UserAgreementSpan;
import app.ui.callbacks.FirstEnterCallback;
import app.ui.callbacks.PrivacyPolicySpan;
import app.client.core.ui.dialog.PrivacyDialogBuilder;
import app.util.SettingsHelper;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import com.ixdabex.yooyu.R;

public final class SplashActivity extends BaseActivity {
    public boolean pendingEnterHome = false;
    public boolean wasPrompted = false;
    /**
     * Starts true so that enterHome stays a no-op until initViews loads the stored value.
     */
    public boolean isFirstEnter = true;

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void handleLaunchIntent() {
        // Only a non-root instance whose intent is the launcher MAIN action is closed, so tapping
        // the icon again leaves the activities below it showing instead of stacking a second
        // splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(intent.getAction())) {
                finish();
                return;
            }
        }
        super.handleLaunchIntent();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        boolean firstEnter = (Boolean) SettingsHelper.getInstance().get(this, "isFirstEnter", true);
        this.isFirstEnter=firstEnter;
        if (firstEnter) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("尊敬的用户，感谢使用优佳app。在使用前请你务必审阅《隐私政策》和《用户协议》内的所有条款，我们会在协议允许的范围内合理安全地使用你的信息。因功能需要，会提前向你申请获取以下权限：\n1、电话权限/设备信息权限：获取设备信息，确保唯一设备，保障你的账号安全\n2、收集软件列表：用于清理加速");
            // Span offsets are character indexes into the text above, with the end excluded:
            // 26..32 covers 《隐私政策》 and 33..39 covers 《用户协议》, book-title marks included, so any
            // edit to the text must move these numbers.
            builder.setSpan(new PrivacyPolicySpan(this), 26, 32, 0);
            Log.e("CLEAN", "start26");
            Log.e("CLEAN", "end33");
            builder.setSpan(new UserAgreementSpan(this), 33, 39, 0);
            PrivacyDialogBuilder dialogBuilder = new PrivacyDialogBuilder(this);
            dialogBuilder.titleView.setText("用户协议和隐私政策");
            // LinkMovementMethod is what lets the clickable spans respond to taps.
            dialogBuilder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
            dialogBuilder.messageView.setText(builder, TextView.BufferType.SPANNABLE);
            dialogBuilder.confirmView.setText("同意并继续");
            dialogBuilder.setCancel("不同意退出");
            dialogBuilder.setCancelable(false);
            dialogBuilder.listener = new FirstEnterCallback(this);
            dialogBuilder.show();
            return;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 100);
        }
        // Permission requests are asynchronous, so enterHome below runs without waiting for the
        // user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"}, 100);
        }
        enterHome();
    }

    /**
     * The empty body swallows the back key on the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once wasPrompted is true, leaving the screen marks a pending move, so the next onResume
        // calls enterHome.
        if (this.wasPrompted) {
            this.pendingEnterHome = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingEnterHome) {
            enterHome();
        }
    }

    @Override
    @Deprecated
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ImmersionBar getImmersionBar() {
        ImmersionBar bar = super.getImmersionBar();
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar to give a full-screen
        // splash.
        bar.hideBar(BarHide.FLAG_HIDE_BAR);
        return bar;
    }

    public final void enterHome() {
        // Does nothing while isFirstEnter is true. The splash finishes, so back from home leaves the
        // app.
        if (!this.isFirstEnter) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

}
