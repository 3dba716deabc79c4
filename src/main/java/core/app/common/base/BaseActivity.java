package core.app.common.base;

/**
 * Names the base screen's steps getLayoutResId and onLoadData.
 */
public abstract class BaseActivity extends core.app.main.common.BaseActivity {

    public abstract int getLayoutResId();

    public abstract void onLoadData();

    @Override
    public final int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    public final void initData() {
        onLoadData();
    }

    /** A boolean extra of the launch intent, false when absent. */
    public boolean getBoolean(String name) {
        return getIntent().getBooleanExtra(name, false);
    }
}
