package core.app.common.base;

/**
 * Names the base screen's steps getLayoutResId, initViews and onLoadData.
 */
public abstract class BaseActivity extends core.app.main.common.BaseActivity {

    public abstract int getLayoutResId();

    public abstract void initViews();

    public abstract void onLoadData();

    @Override
    public final int r() {
        return getLayoutResId();
    }

    @Override
    public final void v() {
        initViews();
    }

    @Override
    public final void t() {
        onLoadData();
    }

    /** A boolean extra of the launch intent, false when absent. */
    public boolean c(String name) {
        return getIntent().getBooleanExtra(name, false);
    }
}
