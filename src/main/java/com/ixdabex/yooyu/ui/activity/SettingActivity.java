/*
 * Settings screen with three text rows, each of which opens a PlainDialog when clicked: a list of
 * three reminder frequencies, or an input with two fields. Each dialog is given a listener built
 * on this activity. The three onSetting… methods dismiss the dialog they are given and rewrite
 * their row's text with the values passed in. The rows are looked up in initViews, so clicks and
 * callbacks depend on it having run first.
 */
package com.ixdabex.yooyu.ui.activity;

import android.view.View;
import android.widget.TextView;

import app.ui.callbacks.SettingActionListener;
import app.ui.callbacks.SettingChangeListener;
import app.ui.callbacks.SettingValueListener;
import app.ui.dialog.PlainDialog;
import base.BaseDialog;
import core.app.main.common.BaseActivity;

import com.ixdabex.yooyu.R;

/**
 * 设置界面: each row opens its dialog and shows what was entered there.
 */
public final class SettingActivity extends BaseActivity {
    private TextView valueRow;
    private TextView actionRow;
    private TextView changeRow;

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initViews() {
        valueRow = findViewById(R.id.sb_setting_value);
        actionRow = findViewById(R.id.sb_setting_action);
        changeRow = findViewById(R.id.sb_setting_change);
        setOnClickListener(new View[]{valueRow, actionRow, changeRow});
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view identity, so they match only the row instances registered
        // in initViews.
        if (view == valueRow) {
            PlainDialog.list(this, "清理提醒", new SettingValueListener(this), "每天", "每周", "从不");
        } else if (view == actionRow) {
            PlainDialog.input(this, "意见反馈", new SettingActionListener(this), "联系方式", "反馈内容");
        } else if (view == changeRow) {
            PlainDialog.input(this, "修改手机号", new SettingChangeListener(this), "原手机号", "新手机号");
        }
    }

    public void onSettingValueSelected(BaseDialog dialog, int position, String value) {
        dialog.dismiss();
        // The row text is replaced, not appended, so picking 每周 twice still shows 清理提醒：每周.
        valueRow.setText("清理提醒：" + value);
    }

    public void onSettingAction(BaseDialog dialog, String first, String second) {
        dialog.dismiss();
        // The two values are joined by one space, e.g. contact "a" and content "b" give 意见反馈：a b.
        actionRow.setText("意见反馈：" + first + " " + second);
    }

    public void onSettingChanged(BaseDialog dialog, String first, String second) {
        dialog.dismiss();
        // The old and new numbers are shown with an arrow between them, e.g. 修改手机号：1 → 2.
        changeRow.setText("修改手机号：" + first + " → " + second);
    }
}
