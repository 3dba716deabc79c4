/*
 * A bound service that hands its own instance to clients through CleanerBinder. The client sets
 * listener and runs a CleanTask. On a background thread the task requests a cache clear for each
 * app, blocks on a shared latch, then reports the summed sizes on the main thread.
 */
package com.ixdabex.yooyu.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import app.cleaner.CleanerLatchListener;
import app.model.AppInfo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Clears the cache of apps, for the screen bound to it.
 */
public class CleanerService extends Service {

    public interface CleanListener {
        void onCleanCompleted(long cacheSize);
    }

    public class CleanerBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    public CleanListener listener;

    private final CleanerBinder binder = new CleanerBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Asks the hidden PackageManager.deleteApplicationCacheFiles to clear each app's cache, waits
     * for every result, then reports the bytes the apps held.
     */
    public class CleanTask extends AsyncTask<Void, Void, Long> {
        private final List<AppInfo> apps;

        public CleanTask(List<AppInfo> apps) {
            this.apps = apps;
        }

        @Override
        protected Long doInBackground(Void... params) {
            // The latch starts at one count per app. An empty list gives a zero latch, so the
            // await below returns at once.
            CountDownLatch latch = new CountDownLatch(apps.size());
            PackageManager pm = getPackageManager();
            long total = 0;
            for (AppInfo app : apps) {
                CleanerLatchListener observer = new CleanerLatchListener(this, latch);
                try {
                    // The lookup is repeated for each app. A failure in the lookup or in invoke
                    // takes the catch path for that app only, and the loop continues with the next
                    // app.
                    Method method = pm.getClass().getMethod("deleteApplicationCacheFiles", String.class, IPackageDataObserver.class);
                    method.invoke(pm, app.packageName, observer);
                } catch (Exception e) {
                    // A refused call is a failed result, so the wait below still ends.
                    e.printStackTrace();
                    observer.onRemoveCompleted(app.packageName, false);
                }
                // The size is added whether or not the clear worked, so the total is the listed
                // size, not bytes confirmed as freed.
                total += app.size;
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return total;
        }

        @Override
        protected void onPostExecute(Long total) {
            // With no listener set, for example after the client has gone, the result is dropped.
            if (listener != null) {
                listener.onCleanCompleted(total);
            }
        }
    }
}
