package app.client.core.base;

import android.content.Context;
import android.os.Parcelable;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Names the base screen's steps getLayoutId, initViews and initData; handleLaunchIntent runs them.
 */
public abstract class BaseActivity extends core.app.main.common.BaseActivity {

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public final int r() {
        return getLayoutId();
    }

    @Override
    public final void v() {
        initViews();
    }

    @Override
    public final void t() {
        initData();
    }

    @Override
    public final void u() {
        handleLaunchIntent();
    }

    /** Sets the screen up; a subclass may finish instead. */
    public void handleLaunchIntent() {
        super.u();
    }

    @Override
    public final ImmersionBar w() {
        return getImmersionBar();
    }

    public ImmersionBar getImmersionBar() {
        return super.w();
    }

    public Parcelable getParcelable(String name) {
        return getIntent().getParcelableExtra(name);
    }

    public Context getContext() {
        return this;
    }
}
