package app.client.core.base;

import android.os.Parcelable;

/**
 * The base screen whose set-up runs through handleLaunchIntent.
 */
public abstract class BaseActivity extends core.app.main.common.BaseActivity {

    @Override
    public final void initActivity() {
        handleLaunchIntent();
    }

    /** Sets the screen up; a subclass may finish instead. */
    public void handleLaunchIntent() {
        super.initActivity();
    }

    public Parcelable getParcelable(String name) {
        return getIntent().getParcelableExtra(name);
    }
}
