/*
 * A profile screen with avatar, name and address rows. Tapping a row opens an image picker or a
 * PlainDialog input. The three public methods at the end take the results, update the matching row
 * and, for dialogs, dismiss them. The values are only shown, not kept.
 */
package com.ixdabex.yooyu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.callbacks.ImageSelectListener;
import app.ui.callbacks.PersonalDataListener;
import app.ui.callbacks.PersonalInfoListener;
import app.ui.dialog.PlainDialog;
import base.BaseDialog;
import core.app.main.common.BaseActivity;
import core.app.main.ui.adapter.ImageSelectAdapter;

import com.ixdabex.yooyu.R;

import java.util.List;

/**
 * 个人资料: avatar, name and address rows.
 */
public final class PersonalDataActivity extends BaseActivity {
    private ImageView avatarView;
    private TextView nameView;
    private TextView addressView;

    @Override
    public int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    public void initViews() {
        avatarView = findViewById(R.id.iv_person_data_avatar);
        nameView = findViewById(R.id.tv_person_data_name);
        addressView = findViewById(R.id.tv_person_data_address);
        // One onClick handler serves all three rows and tells them apart by view id.
        setOnClickListener(new int[]{R.id.fl_person_data_avatar, R.id.tv_person_data_name, R.id.tv_person_data_address});
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_person_data_avatar) {
            ImageSelectActivity.start(this, new ImageSelectListener(this));
        } else if (id == R.id.tv_person_data_name) {
            PlainDialog.input(this, "姓名", new PersonalInfoListener(this), "请输入姓名");
        } else if (id == R.id.tv_person_data_address) {
            PlainDialog.input(this, "地址", new PersonalDataListener(this));
        }
    }

    public void onImagesSelected(List<String> files) {
        // Only the first picked file is shown, decoded at size 256, so the list must hold at least
        // one path.
        avatarView.setImageBitmap(ImageSelectAdapter.decode(files.get(0), 256));
    }

    public void onPersonalInfoInput(BaseDialog dialog, String name) {
        // The name is shown as typed, empty text included, after the fixed label.
        nameView.setText("姓名：" + name);
        dialog.dismiss();
    }

    /** Shown as "province city area", the form the CitySQ table stores. */
    public void onPersonalDataSelected(BaseDialog dialog, String province, String city, String area) {
        // The three parts are joined with single spaces. For example, inputs A, B and C show as
        // "地址：A B C".
        addressView.setText("地址：" + province + " " + city + " " + area);
        dialog.dismiss();
    }
}
