/*
 * Builds a two-page tabbed screen for managing auto-start apps. initViews gives the ViewPager a
 * TabPagerAdapter first, and only then links the SlidingTab strip to that pager and styles it.
 * Each page is a new AutoStartListFragment whose arguments carry its page index, so one fragment
 * class serves both lists.
 */
package com.ixdabex.yooyu.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;

import core.app.common.base.BaseActivity;

import core.app.common.ui.fragment.AutoStartListFragment;
import app.home.clean.FragmentTabAdapter;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.widget.SlidingTab;

import java.lang.ref.WeakReference;

/**
 * Auto start manage Activity.
 */
public class AutoStartManageActivity extends BaseActivity {


    public ViewPager pager;
    public SlidingTab tabs;
    public TabPagerAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_autostart_manage;
    }

    @Override
    public void initViews() {

        this.pager = this.findViewById(R.id.pagerFragmentTask);
        this.tabs = this.findViewById(R.id.tabs);

        adapter = new TabPagerAdapter(this.getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Converts 4 dp into whole pixels for the gap between pages; at a density of 2.0 this
        // gives 8 px.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setShouldExpand(true);
        // Page 0, the ordinary-apps list, is the tab marked active at start.
        tabs.setActivateTab(0);
        tabs.setTextColor(Color.parseColor("#ffffff"));
        // Each size is converted from dp or sp into pixels and truncated to an int; for example,
        // the 16 sp text becomes 48 px at a scaled density of 3.0.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));

        tabs.setIndicatorColor(Color.parseColor("#ffffff"));
        tabs.setSelectedTextColor(Color.parseColor("#ffffff"));

        tabs.setDividerColorResource(Color.TRANSPARENT);

    }

    @Override
    public void onLoadData() {

    }

    /**
     * 自启动管理列表的Fragment适配器
     */
    public class TabPagerAdapter extends FragmentTabAdapter {
        /**
         * Array order fixes page positions: 0 is ordinary apps, 1 is system core apps. getCount() returns
         * the array length, so each added title adds a page.
         */
        public final String[] tabTitles = new String[]{"普通软件", "系统核心软件"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes tabTitles directly, so it must stay below getCount().
            return tabTitles[position];
        }

        /**
         * Every call builds a fresh fragment and records a weak reference to it in the adapter's
         * fragments list, which does not by itself keep that fragment alive.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new AutoStartListFragment();
            Bundle b = new Bundle();
            // The page index travels under the key position, which is the only argument the
            // fragment is given.
            b.putInt("position", position);
            fragment.setArguments(b);
            for (WeakReference<Fragment> existingFrag : TabPagerAdapter.this.fragments) {
                if (existingFrag.get() == fragment)
                    return fragment;
            }
            TabPagerAdapter.this.fragments.add(new WeakReference<>(fragment));
            return fragment;
        }

    }
}
