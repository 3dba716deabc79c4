/*
 * Shows the about screen and handles taps on its three entries: the update entry only shows a
 * toast saying the version is current, while the service and agreement entries each open
 * BrowserActivity on a fixed web page.
 */
package com.ixdabex.yooyu.ui.activity;

import android.view.View;

import core.app.common.base.BaseActivity;

import com.ixdabex.yooyu.R;

/**
 * 关于页面
 */
public final class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.about_activity;
    }

    @Override
    public void initViews() {
        setOnClickListener(new int[]{R.id.about_update,
                R.id.about_service,
                R.id.about_agreement});
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A view id that matches none of the three entries is ignored.
        if (id == R.id.about_update) {
            toast("已是最新版本");
        } else if (id == R.id.about_service) {
            BrowserActivity.start(this, "https://service.example/user_agreement.html");
        } else if (id == R.id.about_agreement) {
            BrowserActivity.start(this, "https://service.example/privacy_policy.html");
        }
    }

    @Override
    public void onLoadData() {

    }
}
