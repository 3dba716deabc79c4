/*
 * Tab fragment for HomeActivity that inflates mine_fragment and routes row clicks: initViews
 * registers five ids, and onClick opens SettingActivity or AboutActivity for two of them and
 * ignores the rest.
 */
package app.home.clean;

import android.view.View;

import app.base.BaseFragment;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.ui.activity.AboutActivity;
import com.ixdabex.yooyu.ui.activity.HomeActivity;
import com.ixdabex.yooyu.ui.activity.SettingActivity;

public final class MineFragment extends BaseFragment<HomeActivity> {
    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }
    @Override
    public void initViews() {
        setOnClickListener(R.id.sb_novel, R.id.sb_every_task, R.id.sb_quick_task,
                R.id.sb_settings, R.id.sb_setting_about);
    }
    @Override
    public void initData() {}
    @Override
    public void onClick(View v) {
        Class nextActivity;
        switch (v.getId()) {
            // These three rows are registered for clicks but return before startActivity, so
            // tapping them has no effect.
            case R.id.sb_novel:
            case R.id.sb_every_task:
            case R.id.sb_quick_task:
                return;
            case R.id.sb_settings:
                nextActivity = SettingActivity.class;
                break;
            case R.id.sb_setting_about:
                nextActivity =  AboutActivity.class;
                break;
            default:
                return;
        }
        // Reached only from the two cases that assign nextActivity; every other id returns
        // earlier.
        startActivity(nextActivity);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }
}
