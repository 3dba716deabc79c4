/*
 * Hosts the main screen, a ViewPager of three fragment pages kept in step with a bottom navigation
 * bar, plus a double-press back exit. initViews() finds the views and wires the bar, then
 * initData() builds the pager adapter and routes the launch intent through onNewIntent(), so
 * initViews() has to run first. Page choice flows both ways: onNavigationItemSelected maps a menu
 * id to a page index, and onNewIntent maps the fragment class in the "index" extra to a page index
 * and then selects the matching menu item. Both switch statements rely on the page order
 * CleanFragment, WeatherFragment, MineFragment set in initData().
 */
package com.ixdabex.yooyu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import c.h.b.j;
import core.app.main.common.BaseActivity;
import core.app.main.common.PageItem;
import core.app.main.manager.ActivityStack;
import app.home.clean.CleanFragment;
import app.home.clean.MineFragment;
import app.home.clean.WeatherFragment;
import core.app.main.util.ClickTimestamps;

import com.ixdabex.yooyu.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 *    desc   : 首页界面
 */
public final class HomeActivity extends BaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Opens on the clean page, because onNewIntent matches this class against the fragments added
     * in initData().
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // A Class object is Serializable, so it can travel as an extra and be read back with
        // getSerializable.
        intent.putExtra("index", CleanFragment.class);
        // 如果不是在 Activity 中启动 Activity 必须加入新任务栈标记，否则会抛出异常
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public ViewPager mViewPager;
    public BottomNavigationView mBottomNavigation;

    /**
     * Built in initData(). onNewIntent walks its g list by index, so the pages have to stay in the
     * order the two switch statements assume.
     */
    public j<PageItem<?>> mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initViews() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mBottomNavigation = findViewById(R.id.bv_home_navigation);

        // Passing null removes the default tint, so the menu icons keep their own colours.
        mBottomNavigation.setItemIconTintList(null);
        mBottomNavigation.setOnNavigationItemSelectedListener(this);

        // 屏蔽底部导航栏按钮的长按提示
        Menu navigationMenu = mBottomNavigation.getMenu();
        // The lookup relies on each bar button view carrying the id of its menu item, so every
        // item gets the same long-click listener.
        for (int i = 0; i < navigationMenu.size(); i++) {
            mBottomNavigation.findViewById(navigationMenu.getItem(i).getItemId())
                    .setOnLongClickListener(app.ui.callbacks.HomeLongClickListener.INSTANCE);
        }

        // Android 9 及以上申请读取电话状态和后台定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_BACKGROUND_LOCATION"}, 100);
        }

    }

    @Override
    public void initData() {
        mPagerAdapter = new j<>(this);
        mPagerAdapter.a(new CleanFragment());
        mPagerAdapter.a(new WeatherFragment());
        mPagerAdapter.a(new MineFragment());

        mViewPager.setAdapter(mPagerAdapter);

        // Runs the launch intent through the same path as a later intent, so the first screen
        // honours the "index" extra. The adapter must already be set, because onNewIntent reads
        // its pages.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 根据传入的 Fragment 类型找到对应的页面
        Class<?> indexClass = (Class<?>) getSerializable("index");
        // -1 means no match. A missing extra, or a class that is none of the pages, returns early
        // and leaves the current page as it is.
        int position = -1;
        if (indexClass != null) {
            for (int i = 0; i < mPagerAdapter.g.size(); i++) {
                // Matches by class name. For start() the extra is CleanFragment.class, which
                // matches page 0.
                if (indexClass.getName().equals(mPagerAdapter.g.get(i).getClass().getName())) {
                    position = i;
                    break;
                }
            }
        }
        if (position == -1) {
            return;
        }
        mViewPager.setCurrentItem(position);

        // Keeps the bar's selected item in step with the page the pager was just moved to.
        switch (position) {
            case 0:
                mBottomNavigation.setSelectedItemId(R.id.menu_clean);
                break;
            case 1:
                mBottomNavigation.setSelectedItemId(R.id.home_weather);
                break;
            case 2:
                mBottomNavigation.setSelectedItemId(R.id.home_me);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true lets the bar mark the item as selected. An unknown id returns false and
        // changes nothing.
        switch (item.getItemId()) {
            case R.id.menu_clean:
                mViewPager.setCurrentItem(0);
                return true;
            case R.id.home_weather:
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.home_me:
                mViewPager.setCurrentItem(2);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // 记录最近两次按下返回键的时间
        long[] times = ClickTimestamps.times;
        // Shifts the shared timestamps left by one slot and stores this press last. With two
        // slots, times[0] then holds the previous press.
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = SystemClock.uptimeMillis();
        // Presses at 10,000 and 11,200 ms give 10,000 >= 11,200 - 1500 = 9,700, so the task goes
        // to the background. A gap over 1500 ms shows the hint toast instead.
        if (ClickTimestamps.times[0] >= SystemClock.uptimeMillis() - 1500) {
            // 移动到后台，而不是销毁当前任务最顶层的界面
            moveTaskToBack(false);
            // The 300 ms delay lets moveTaskToBack take effect before the remaining activities are
            // finished.
            postDelayed(() -> {
                // 销毁所有未结束的界面
                ActivityStack stack = ActivityStack.getInstance();
                Class<?>[] keepClasses = {null};
                // Copies the keys first, so removing entries inside the loop does not disturb the
                // iteration.
                for (String key : stack.activities.keySet().toArray(new String[0])) {
                    Activity activity = stack.activities.get(key);
                    if (activity != null && !activity.isFinishing()) {
                        boolean keep = false;
                        for (Class<?> clazz : keepClasses) {
                            if (activity.getClass() == clazz) {
                                keep = true;
                            }
                        }
                        if (!keep) {
                            activity.finish();
                            stack.activities.remove(key);
                        }
                    }
                }
            }, 300);
            return;
        }
        // 提示用户再按一次返回键退出
        Toast.makeText(this, R.string.home_exit_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pager's reference to the adapter and the bar's reference to this activity as
        // its listener.
        mViewPager.setAdapter(null);
        mBottomNavigation.setOnNavigationItemSelectedListener(null);
    }

    /**
     * Returning true reports a long click as handled.
     */
    public static boolean consumeLongClick(View view) {
        return true;
    }

}
