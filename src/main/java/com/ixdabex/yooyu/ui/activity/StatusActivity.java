package com.ixdabex.yooyu.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.ui.callbacks.StatusValueListener;
import app.ui.dialog.PlainDialog;
import base.BaseDialog;
import core.app.main.action.ViewStateHelper;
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
    public int r() {
        return R.layout.status_activity;
    }

    @Override
    public void v() {
        mStatusLayout = findViewById(R.id.hl_status_hint);
        a(new int[]{R.id.tv_status_select});
    }

    @Override
    public void t() {
    }

    @Override
    public void onClick(View view) {
        PlainDialog.list(this, "切换状态", new StatusValueListener(this), "加载中", "空数据", "加载失败", "显示内容");
    }

    public void onStatusValueSelected(BaseDialog dialog, int position, Object value) {
        dialog.dismiss();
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

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void showLoading() {
        ViewStateHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ViewStateHelper.hideLoading(this);
    }

    @Override
    public void showLoading(int id) {
        ViewStateHelper.showLoading(this, id);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence string, View.OnClickListener listener) {
        ViewStateHelper.showLayout(this, drawable, string, listener);
    }

    @Override
    public void showLayout(int drawableId, int stringId, View.OnClickListener listener) {
        ViewStateHelper.showLayout(this, drawableId, stringId, listener);
    }

    @Override
    public void showEmpty() {
        ViewStateHelper.showEmpty(this);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        ViewStateHelper.showError(this, listener);
    }
}
