/*
 * Lists installed apps that hold a cache and clears them through CleanerService. initViews binds
 * the service and points the adapter at the shared items list. initData requests every package's
 * sizes, and each answer is added on the UI thread, growing items and totalSize. The clean button
 * hands a copy of items to a CleanTask, and onCleanCompleted then empties the list and the total.
 */
package com.ixdabex.yooyu.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SoftwareAdapter;
import app.model.AppInfo;
import app.util.Utils;
import core.app.main.common.BaseActivity;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.service.CleanerService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 垃圾清理
 */
public class RubbishCleanActivity extends BaseActivity implements CleanerService.CleanListener {

    public TextView totalText;
    public ListView listView;
    public SoftwareAdapter adapter;
    /** The apps with a cache; each item's size is its cache size. */
    public List<AppInfo> items = new ArrayList<>();
    /**
     * The byte sum of the listed items' cache sizes. addItem and onCleanCompleted keep it in step
     * with items.
     */
    public long totalSize;
    public CleanerService cleanerService;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cleanerService = ((CleanerService.CleanerBinder) service).getService();
            // The activity becomes the listener only once connected, and the clean result comes
            // back through onCleanCompleted.
            cleanerService.listener = RubbishCleanActivity.this;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The listener is cleared before the service reference is dropped.
            cleanerService.listener = null;
            cleanerService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish_clean;
    }

    @Override
    public void initViews() {
        setBarTitle(R.string.rubbish_clean);
        totalText = findViewById(R.id.topText);
        listView = findViewById(R.id.listview);
        adapter = new SoftwareAdapter(this, items);
        listView.setAdapter(adapter);
        // Binding completes later, so cleanerService stays null until onServiceConnected runs.
        bindService(new Intent(this, CleanerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        setOnClickListener(new int[]{R.id.clean_button});
    }

    /** Asks the hidden PackageManager.getPackageSizeInfo for each installed app's sizes. */
    @Override
    public void initData() {
        // Shows the zero total, "0.0B", before any size answer arrives.
        showTotal();
        PackageManager pm = getPackageManager();
        try {
            // One reflective lookup serves every package. If the lookup or any invoke throws, the
            // loop stops and the packages not yet asked get no entry.
            Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                method.invoke(pm, info.packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                        // Results may come on a binder thread.
                        runOnUiThread(() -> addItem(info, stats, succeeded));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Lists the app only when it has a cache. */
    public void addItem(PackageInfo info, PackageStats stats, boolean succeeded) {
        // Failed queries and apps with no cache are dropped, so items holds only apps with
        // something to clear.
        if (!succeeded || stats.cacheSize <= 0) {
            return;
        }
        PackageManager pm = getPackageManager();
        AppInfo item = new AppInfo();
        item.packageName = info.packageName;
        item.name = info.applicationInfo.loadLabel(pm).toString();
        item.icon = info.applicationInfo.loadIcon(pm);
        item.size = stats.cacheSize;
        items.add(item);
        // For example, caches of 1536 and 512 bytes make totalSize 2048, which shows as "2.0KB".
        totalSize += item.size;
        adapter.notifyDataSetChanged();
        showTotal();
    }

    public void showTotal() {
        totalText.setText(getString(R.string.rubbish_total, Utils.formatSize(totalSize)));
    }

    @Override
    public void onClick(View view) {
        // An empty list only shows a toast and starts no task.
        if (items.isEmpty()) {
            toast(R.string.rubbish_nothing);
            return;
        }
        // The task gets a copy, so clearing or adding to items while it runs does not touch the
        // list it walks.
        cleanerService.new CleanTask(new ArrayList<>(items)).execute();
    }

    @Override
    public void onCleanCompleted(long cacheSize) {
        // cacheSize is the sum of the cleaned items' listed sizes.
        toast(getString(R.string.rubbish_cleaned, Utils.formatSize(cacheSize)));
        // The list and total are reset without a new scan, so the screen shows "0.0B" until it is
        // opened again.
        items.clear();
        totalSize = 0;
        adapter.notifyDataSetChanged();
        showTotal();
    }

    @Override
    public void onDestroy() {
        // Releases the binding made in initViews.
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
