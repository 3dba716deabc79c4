package core.app.main.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import c.h.b.d_2;
import core.app.main.manager.ActivityStack;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdabex.yooyu.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of every screen: sets the layout getLayoutId(), binds the views initViews(), then loads the
 * data initData().
 */
public abstract class BaseActivity extends d_2 implements View.OnClickListener {

    /** The status bar of this screen, made by getImmersionBar() once the layout is set. */
    public ImmersionBar mImmersionBar;

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().activities.put(stackKey(), this);
        initActivity();
    }

    /** Layout, views, then data. A layout id of 0 sets no content view. */
    public void initActivity() {
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            mImmersionBar = getImmersionBar();
            mImmersionBar.init();
            View right = findViewById(R.id.title_right);
            if (right != null) {
                right.setOnClickListener(this::onRightClick);
            }
        }
        initViews();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /** The status bar of this screen. */
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    /** Whether the status bar text is dark. */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    /** The right action of the title bar. */
    public void onRightClick(View view) {
    }

    public void setOnClickListener(View[] views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setOnClickListener(int[] ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** Sets the title, on the title bar where the layout has one. */
    public void setBarTitle(CharSequence title) {
        setTitle(title);
        Toolbar titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setBarTitle(int titleId) {
        setBarTitle(getString(titleId));
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int textId) {
        toast(getString(textId));
    }

    /** Runs the action on the main thread after the delay. */
    public void postDelayed(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    public ArrayList<String> getStringArrayList(String name) {
        return getIntent().getStringArrayListExtra(name);
    }

    public int getInt(String name) {
        return getIntent().getIntExtra(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        return getIntent().getIntExtra(name, defaultValue);
    }

    public Serializable getSerializable(String name) {
        return getIntent().getSerializableExtra(name);
    }

    /** The new intent becomes the one the extras are read from. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().activities.remove(stackKey());
    }

    private String stackKey() {
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }
}
