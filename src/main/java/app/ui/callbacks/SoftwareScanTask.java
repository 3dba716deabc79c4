/*
 * Scans installed packages on a background thread and fills the software management screen with
 * the user-installed ones. onPreExecute shows the progress bar on the UI thread. doInBackground
 * builds an AppInfo for every package and publishes "m of n" progress, which onProgressUpdate
 * writes to the progress text. onPostExecute hides the bar, keeps only user apps, totals their
 * sizes for the header text and installs a fresh adapter. The activity's progress views, list and
 * adapter fields are written directly.
 */
package app.ui.callbacks;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.adapter.SoftwareAdapter;
import app.model.AppInfo;
import app.util.Utils;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.ui.activity.SoftwareManageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoftwareScanTask extends AsyncTask<Void, Integer, List<AppInfo>> {
    public final SoftwareManageActivity activity;
    /**
     * Count of packages processed so far. It is published as scanIndex + 1 before being
     * incremented, so the first package reports 1 of n and the last reports n of n.
     */
    public int scanIndex = 0;

    @Override
    public void onPreExecute() {
        // Any exception from these UI calls is discarded, and the scan still runs.
        try {
            SoftwareManageActivity.setProgressBarVisible(this.activity, true);
            this.activity.progressBarText.setText(R.string.scanning);
        } catch (Exception e) {
        }
        super.onPreExecute();
    }

    @Override
    public List<AppInfo> doInBackground(Void... params) {
        PackageManager pManager = this.activity.context.getPackageManager();
        List<PackageInfo> packageInfoList = pManager.getInstalledPackages(0);
        // Sends 0 of n before the loop, so the text shows the total before the first package is
        // handled. With 3 packages the updates are 0/3, 1/3, 2/3, 3/3.
        publishProgress(0, packageInfoList.size());
        List<AppInfo> res = new ArrayList();
        for (PackageInfo info : packageInfoList) {
            publishProgress(scanIndex + 1, packageInfoList.size());
            scanIndex++;
            AppInfo item = new AppInfo();
            //图标
            item.icon = info.applicationInfo.loadIcon(pManager);
            //是否是系统应用
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                item.userApp = false;
            } else {
                item.userApp = true;
            }
            //是否安装在外部存储
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                item.internalStorage = false;
            } else {
                item.internalStorage = true;
            }
            //软件名称
            item.name = info.applicationInfo.loadLabel(pManager).toString();
            //软件包名
            item.packageName = info.packageName;
            //软件大小（随机生成）
            item.size = new Random().nextInt(1150000) + 500000;
            res.add(item);
        }
        return res;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        try {
            this.activity.progressBarText.setText(this.activity.getString(R.string.scanning_m_of_n, values[0], values[1]));
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onPostExecute(List<AppInfo> list) {
        super.onPostExecute(list);
        try {
            SoftwareManageActivity.setProgressBarVisible(this.activity, false);
            // The list is rebuilt from scratch on each completion. With no user apps, the header
            // shows a count of 0 and a total size of 0.
            this.activity.softwareList = new ArrayList();
            long totalSize = 0;
            for (AppInfo app : list) {
                if (app.userApp) {
                    totalSize += app.size;
                    this.activity.softwareList.add(app);
                }
            }
            this.activity.topText.setText(this.activity.getString(R.string.software_top_text, this.activity.softwareList.size(), Utils.formatSize(totalSize)));
            this.activity.adapter = new SoftwareAdapter(this.activity.context, this.activity.softwareList);
            this.activity.listView.setAdapter(this.activity.adapter);
        } catch (Exception e) {
        }
    }

    public SoftwareScanTask(SoftwareManageActivity activity) {
        this.activity = activity;
    }
}
