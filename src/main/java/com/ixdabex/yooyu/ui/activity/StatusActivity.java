/*
 * Demo screen for the ViewStateHost states. Tapping the select button opens a four-entry list
 * dialog, and onStatusValueSelected maps the chosen position onto the interface's default methods.
 * Those methods draw on the StatusLayout returned by getStatusLayout, which is looked up in
 * initViews.
 */
package com.ixdabex.yooyu.ui.activity;

import android.view.View;

import app.ui.callbacks.StatusValueListener;
import app.ui.dialog.PlainDialog;
import base.BaseDialog;
import core.app.main.action.ViewStateHost;
import core.app.main.common.BaseActivity;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.widget.StatusLayout;

/**
 * 状态界面: the chosen state (loading, empty, error, content) shows on the StatusLayout.
 */
public final class StatusActivity extends BaseActivity implements ViewStateHost {
    private StatusLayout mStatusLayout;

    @Override
    public int getLayoutId() {
        return R.layout.status_activity;
    }

    @Override
    public void initViews() {
        mStatusLayout = findViewById(R.id.hl_status_hint);
        // Only the select button is registered, so onClick does not check which view was tapped.
        setOnClickListener(new int[]{R.id.tv_status_select});
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        PlainDialog.list(this, "切换状态", new StatusValueListener(this), "加载中", "空数据", "加载失败", "显示内容");
    }

    public void onStatusValueSelected(BaseDialog dialog, int position, Object value) {
        dialog.dismiss();
        // Positions follow the order of the list entries: 0 loading, 1 empty, 2 error. Any other
        // value, 3 here, hides the overlay and leaves the content visible.
        if (position == 0) {
            showLoading();
        } else if (position == 1) {
            showEmpty();
        } else if (position == 2) {
            // Retry brings the content back.
            showError(v -> hideLoading());
        } else {
            hideLoading();
        }
    }

    /**
     * The ViewStateHelper methods read the layout through this getter on every call.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }
}
