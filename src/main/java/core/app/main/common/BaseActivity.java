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
 * Base of every screen: sets the layout r(), binds the views v(), then loads the data t().
 */
public abstract class BaseActivity extends d_2 implements View.OnClickListener {

    /** The status bar of this screen, made by w() once the layout is set. */
    public ImmersionBar m;

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().activities.put(stackKey(), this);
        u();
    }

    /** Layout, views, then data. A layout id of 0 sets no content view. */
    public void u() {
        if (r() != 0) {
            setContentView(r());
            m = w();
            m.init();
            View right = findViewById(R.id.title_right);
            if (right != null) {
                right.setOnClickListener(this::onRightClick);
            }
        }
        v();
        t();
    }

    public abstract int r();

    public abstract void v();

    public abstract void t();

    /** The status bar of this screen. */
    public ImmersionBar w() {
        return ImmersionBar.with(this).statusBarDarkFont(x());
    }

    /** Whether the status bar text is dark. */
    public boolean x() {
        return true;
    }

    public Context h() {
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    /** The right action of the title bar. */
    public void onRightClick(View view) {
    }

    public void a(View[] views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void a(int[] ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** Sets the title, on the title bar where the layout has one. */
    public void a(CharSequence title) {
        setTitle(title);
        Toolbar titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void b(int titleId) {
        a((CharSequence) getString(titleId));
    }

    public void b(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void f(int textId) {
        b((CharSequence) getString(textId));
    }

    /** Runs the action on the main thread after the delay. */
    public void a(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    public ArrayList<String> a(String name) {
        return getIntent().getStringArrayListExtra(name);
    }

    public int b(String name) {
        return getIntent().getIntExtra(name, 0);
    }

    public int a(String name, int defaultValue) {
        return getIntent().getIntExtra(name, defaultValue);
    }

    public Serializable f(String name) {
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
