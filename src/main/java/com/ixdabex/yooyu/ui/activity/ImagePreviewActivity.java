/*
 * Full-screen image viewer. Callers pass path strings and a start position through the "picture"
 * and "index" extras, and initData() puts the list into an ImagePreviewAdapter shown in a
 * ViewPager. One image shows no indicator, fewer than ten images use the dot indicator bound to
 * the pager, and ten or more use the "n/total" text that onPageSelected updates. Tapping an image
 * reaches b() and closes the screen, and getImmersionBar() hides the system bars.
 */
package com.ixdabex.yooyu.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import c.h.b.e_2;
import c.h.b.l;
import core.app.main.common.BaseActivity;
import core.app.main.ui.adapter.ImagePreviewAdapter;

import com.ixdabex.yooyu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 *    desc   : 查看大图界面
 */
public final class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, e_2.c_2 {

    /**
     * 预览单张图片
     */
    public static void start(Context context, String file) {
        // Wraps the single path in a one-item list, so single and multiple previews share
        // startWithList with index 0.
        ArrayList<String> data = new ArrayList<>(1);
        data.add(file);
        startWithList(context, data, 0);
    }

    public static void startWithList(Context context, List<String> data, int index) {
        // A null or empty list starts nothing, so initData() normally receives at least one path.
        if (data == null || data.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // 图片数量超过 2500 张时只传递当前这一张
        if (data.size() > 2500) {
            // index must be valid here. It is sent unchanged, so initData() ignores it if it falls
            // past the end of the one-item list.
            data = Collections.singletonList(data.get(index));
        }
        // The extra has to be an ArrayList. Any other List, including the singleton above, is
        // copied into one.
        if (data instanceof ArrayList) {
            intent.putExtra("picture", (ArrayList<String>) data);
        } else {
            intent.putExtra("picture", new ArrayList<>(data));
        }
        intent.putExtra("index", index);
        // 如果不是在 Activity 中启动 Activity 必须加入新任务栈标记，否则会抛出异常
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public ViewPager viewPager;
    public CircleIndicator indicator;
    public TextView counterText;

    public ImagePreviewAdapter imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.vp_image_preview_pager);
        indicator = findViewById(R.id.ci_image_preview_indicator);
        counterText = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onPageSelected(int position) {
        // Positions start at 0, so the first of 25 pages reads 1/25.
        counterText.setText((position + 1) + "/" + imageAdapter.getItemCount());
    }

    @Override
    public void initData() {
        ArrayList<String> list = getStringArrayList("picture");
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        imageAdapter = new ImagePreviewAdapter(this);
        // The adapter takes the list object itself. Its m is set to this activity, whose b()
        // closes the preview.
        imageAdapter.data = list;
        imageAdapter.notifyDataSetChanged();
        imageAdapter.c();
        imageAdapter.m = this;
        viewPager.setAdapter(new l(imageAdapter));
        // A single image needs no indicator and no repositioning, so setup stops here.
        if (list.size() == 1) {
            return;
        }

        if (list.size() < 10) {
            // 图片数量较少时使用圆点指示器
            indicator.setVisibility(View.VISIBLE);
            // The dot indicator follows the pager through setViewPager, so this branch adds no
            // page listener of its own.
            indicator.setViewPager(viewPager);
        } else {
            // 图片数量较多时使用文字指示器
            counterText.setVisibility(View.VISIBLE);
            // Only the text indicator needs page callbacks from this activity.
            viewPager.addOnPageChangeListener(this);
        }
        int index = getInt("index");
        if (index >= list.size()) {
            return;
        }
        viewPager.setCurrentItem(index);
        // Fills the counter text for the starting page now, rather than waiting for the first page
        // change.
        onPageSelected(index);
    }

    @Override
    public void b(RecyclerView recyclerView, View itemView, int position) {
        // 点击图片时关闭预览界面
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the page listener that the text-indicator branch may have added.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public ImmersionBar getImmersionBar() {
        ImmersionBar bar = super.getImmersionBar();
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar for the full-screen view.
        bar.hideBar(BarHide.FLAG_HIDE_BAR);
        return bar;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // Returning false asks for light status-bar text.
        return false;
    }
}
