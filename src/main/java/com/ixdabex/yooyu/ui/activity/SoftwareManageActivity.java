/*
 * Screen that lists installed software, scanned in the background by SoftwareScanTask. Each
 * onResume builds a new task that is handed this activity and starts it, and each onPause cancels
 * it, so every return to the screen runs a fresh scan. The list, adapter, views and progress bar
 * are public fields that any holder of the activity can reach, and setProgressBarVisible is a
 * static helper that works on such a reference.
 */
package com.ixdabex.yooyu.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SoftwareAdapter;
import app.client.core.base.BaseActivity;
import app.model.AppInfo;
import app.ui.callbacks.SoftwareScanTask;

import com.ixdabex.yooyu.R;

import java.util.List;

public class SoftwareManageActivity extends BaseActivity{
    public List<AppInfo> softwareList = null;
    public SoftwareAdapter adapter;

    public ListView listView;
    public TextView topText;

    public View progressBar;
    public TextView progressBarText;

    /**
     * Held only so that onPause can cancel the very task that the last onResume started.
     */
    public AsyncTask<Void, Integer, List<AppInfo>> loadTask;

    public Context context;


    /**
     * Shows the bar at once when visible is true; otherwise fades it out and hides it. Needs
     * context, which initData sets.
     */
    public static void setProgressBarVisible(SoftwareManageActivity activity, boolean visible) {
        if (visible) {
            activity.progressBar.setVisibility(View.VISIBLE);
            return;
        }
        activity.progressBar.startAnimation(AnimationUtils.loadAnimation(activity.context, android.R.anim.fade_out));
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task is needed each time because an AsyncTask can be executed only once, and
        // calling execute again on the old one would throw IllegalStateException.
        loadTask = new SoftwareScanTask(this);
        loadTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing true allows the running background work to be interrupted, and a cancelled task
        // reports to onCancelled instead of onPostExecute.
        loadTask.cancel(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_software;
    }

    @Override
    public void initData() {
        this.context = getContext();
        // Looks up the hidden PackageManager.getPackageSizeInfo method; the result is not kept.
        try {
            this.context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, android.content.pm.IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        this.listView = findViewById(R.id.listview);
        this.topText = findViewById(R.id.topText);
        this.progressBar = findViewById(R.id.progressBar);
        this.progressBarText = findViewById(R.id.progressBarText);
    }
}
