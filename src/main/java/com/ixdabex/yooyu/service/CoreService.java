/*
 * A bound service that gives clients its instance through CoreBinder. A client sets listener, runs
 * ScanTask to list running processes with a label, icon, memory in bytes and an excluded flag, and
 * may then pass chosen items to clean. ScanTask calls the listener on the main thread before,
 * during and after the background scan, and skips each callback when no listener is set.
 */
package com.ixdabex.yooyu.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import core.app.main.model.MemoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the running app processes and cleans them, for the screen bound to it.
 */
public class CoreService extends Service {

    public interface CoreListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int n, int total);

        void onScanCompleted(Context context, List<MemoryItem> data);
    }

    public class CoreBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    public CoreListener listener;

    private final CoreBinder binder = new CoreBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Kills the background processes of the items' apps; returns the bytes they held. */
    public long clean(List<MemoryItem> items) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // clean does not check excluded: it kills every given package and adds its scanned memory.
        // Filtering is therefore up to the caller, and the result is the scanned sum, not a fresh
        // measurement.
        long freed = 0;
        for (MemoryItem item : items) {
            am.killBackgroundProcesses(item.packageName);
            freed += item.memory;
        }
        return freed;
    }

    /**
     * One MemoryItem per running process; this app and system apps are marked excluded.
     */
    public class ScanTask extends AsyncTask<Void, Integer, List<MemoryItem>> {

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onScanStarted(CoreService.this);
            }
        }

        @Override
        protected List<MemoryItem> doInBackground(Void... params) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            PackageManager pm = getPackageManager();
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            List<MemoryItem> items = new ArrayList<>();
            // The first update is 0 of total, so a progress bar can be sized before any item is
            // ready.
            publishProgress(0, processes.size());
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Several processes of one package yield several items with the same packageName.
                MemoryItem item = new MemoryItem();
                // A process named "package:name" runs for that package.
                item.packageName = process.processName.split(":")[0];
                item.label = item.packageName;
                // Exclusion is only ever added, never cleared. The system-flag check below joins
                // it with |=, and a missing package forces it to true.
                item.excluded = item.packageName.equals(getPackageName());
                try {
                    ApplicationInfo info = pm.getApplicationInfo(item.packageName, 0);
                    item.label = info.loadLabel(pm).toString();
                    item.icon = info.loadIcon(pm);
                    item.excluded |= (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                } catch (PackageManager.NameNotFoundException e) {
                    // No app of that name: a system process.
                    item.excluded = true;
                }
                // Total PSS is in KB.
                item.memory = am.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss() * 1024L;
                // Memory was just converted from KB to bytes. For example, a total PSS of 2048 KB
                // gives 2097152.
                items.add(item);
                // Progress counts finished items and ends at processes.size() of processes.size().
                publishProgress(items.size(), processes.size());
            }
            return items;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (listener != null) {
                listener.onScanProgressUpdated(CoreService.this, values[0], values[1]);
            }
        }

        @Override
        protected void onPostExecute(List<MemoryItem> data) {
            if (listener != null) {
                listener.onScanCompleted(CoreService.this, data);
            }
        }
    }
}
