/*
 * Memory-clean screen. initViews() binds CoreService, and once the connection is up the activity
 * registers as its listener and runs a ScanTask whose callbacks drive the progress text, the
 * result list and the animated total. onScanCompleted keeps the items not marked excluded, sums
 * their memory into totalSize, and counts the converted value up in counterView with the unit
 * shown beside it. The clean button passes the shared items list to coreService.clean() and toasts
 * the formatted amount it returns. onDestroy() unbinds the service.
 */
package com.ixdabex.yooyu.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Utils;

import core.app.main.adapter.MemoryCleanAdapter;
import core.app.main.bean.FileSize;
import core.app.main.common.BaseActivity;
import core.app.main.model.MemoryItem;
import core.app.main.scroll.FooterScrollListener;
import core.app.main.scroll.type.ScrollViewType;
import core.app.main.widget.counter.format.CounterInterpolator;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.service.CoreService;
import com.ixdabex.yooyu.widget.textcounter.CounterView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 内存清理
 */
public class MemoryCleanActivity extends BaseActivity implements CoreService.CoreListener{

    public RelativeLayout headerLayout;

    public LinearLayout bottomLayout;

    public TextView progressText;

    public View progressBar;

    public ListView listView;

    public CounterView counterView;

    public TextView suffixText;

    /**
     * The sum of memory over the listed items, rebuilt from 0 on each completed scan.
     */
    public long totalSize;

    public MemoryCleanAdapter adapter;
    /**
     * The same list object goes to the adapter and to coreService.clean(), so it is refilled in
     * place rather than replaced.
     */
    public List<MemoryItem> items = new ArrayList<>();
    public CoreService coreService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_clean;
    }

    @Override
    public void initViews() {
        headerLayout = findViewById(R.id.header);
        bottomLayout = findViewById(R.id.bottom_lin);
        progressText = findViewById(R.id.progressBarText);
        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.listview);
        counterView = findViewById(R.id.textCounter);
        suffixText = findViewById(R.id.sufix);

        adapter = new MemoryCleanAdapter(this, items);
        listView.setAdapter(adapter);

        Intent intent = new Intent(this, CoreService.class);
        // BIND_AUTO_CREATE creates the service if needed. The scan starts only in
        // onServiceConnected.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        int footerHeight = getResources().getDimensionPixelSize(R.dimen.footer_height);
        FooterScrollListener listener = new FooterScrollListener(ScrollViewType.FOOTER,
                null, 0, bottomLayout, footerHeight);
        listView.setOnScrollListener(listener);

        counterView.setAutoFormat(false);
        counterView.formatter = new CounterInterpolator();
        // With autoStart off, the count waits for counterView.start() in onScanCompleted.
        counterView.autoStart = false;
        counterView.setIncrement(5);
        counterView.setTimeInterval(50);

        setOnClickListener(new int[]{R.id.clear_button});
    }

    @Override
    public void initData() {
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            coreService = ((CoreService.CoreBinder)service).getService();
            // The listener is set before execute(), so the scan's start callback reaches this
            // activity.
            coreService.listener = MemoryCleanActivity.this;
            coreService.new ScanTask().execute();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the listener stops service callbacks into this activity once the connection
            // is lost.
            coreService.listener = null;
            coreService = null;
        }
    };

    public final void showProgress(boolean show){
        if(!show){
            // The bar fades out only when it is hidden. Showing it is immediate.
            Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            progressBar.startAnimation(animation);
        }
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // 清理按钮的点击事件
        Toast.makeText(this, "共清理" + Utils.formatSize(coreService.clean(items)), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScanCompleted(Context context, List<MemoryItem> data) {
        items.clear();
        totalSize = 0;
        // Excluded items are left out of both the list and the total.
        for(MemoryItem item : data){
            if(!item.excluded){
                items.add(item);
                totalSize += item.memory;
            }
        }
        // Utils.toFileSize splits the total into a value and a unit. The counter counts from 0 to
        // that value while suffixText shows the unit.
        FileSize fileSize = Utils.toFileSize(totalSize);
        counterView.setStartValue(0);
        counterView.setEndValue(fileSize.value);
        suffixText.setText(fileSize.unit);
        counterView.start();
        // 更新列表
        adapter.notifyDataSetChanged();
        showProgress(false);

        // Decided by data rather than items, so the header and bottom bar show whenever the scan
        // returned anything.
        if(data.size() > 0){
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else{
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScanStarted(Context context) {
        progressText.setText(R.string.scanning);
        showProgress(true);
    }

    @Override
    public void onScanProgressUpdated(Context context, int n, int total) {
        // 显示扫描进度
        progressText.setText(getString(R.string.scanning_m_of_n, n, total));
    }

    @Override
    public void onDestroy() {
        // Ends the connection made in initViews() before the base class finishes destroying.
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
