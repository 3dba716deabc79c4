/*
 * Tests the software-manage screen's scan of installed apps with AsyncTasks routed to a
 * PausedExecutorService, so background work runs only when runAll() is called. setUp installs two
 * user apps and one system app. After the queue runs and the main looper idles, the list and
 * header text are checked. A second test pauses the screen before running the queue.
 */
package com.ixdabex.yooyu.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.model.AppInfo;
import app.util.Utils;

import com.ixdabex.yooyu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SoftwareManageActivityTest {
    private final PausedExecutorService executor = new PausedExecutorService();

    /**
     * Installs the package with the given label and flags through the shadow package manager and
     * returns its ApplicationInfo.
     */
    static ApplicationInfo install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info.applicationInfo;
    }

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
        install("u.one", "User One", 0);
        install("u.two", "User Two", 0);
        install("s.core", "System Core", ApplicationInfo.FLAG_SYSTEM);
    }

    @Test
    public void listsUserAppsWithCountAndTotalSize() {
        SoftwareManageActivity activity = Robolectric.buildActivity(SoftwareManageActivity.class).setup().get();
        // runAll() does the background scan and idle() delivers its results on the main thread;
        // both are needed before anything shows.
        executor.runAll();
        shadowOf(getMainLooper()).idle();

        // 4 of 4 counts the three packages installed here plus the app's own package.
        assertEquals(activity.getString(R.string.scanning_m_of_n, 4, 4), activity.progressBarText.getText().toString());
        ListAdapter adapter = activity.listView.getAdapter();
        TreeSet<String> names = new TreeSet<>();
        long total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            AppInfo app = (AppInfo) adapter.getItem(i);
            names.add(app.name);
            total += app.size;
        }
        // The system app is left out and the app itself is listed under app_name; the TreeSet
        // sorts the names so order does not matter.
        assertEquals("[User One, User Two, " + activity.getString(R.string.app_name) + "]", names.toString());
        // The header shows the three listed apps and the sum of their sizes.
        assertEquals(activity.getString(R.string.software_top_text, 3, Utils.formatSize(total)), activity.topText.getText().toString());
        TextView size = adapter.getView(0, null, null).findViewById(R.id.size);
        // Row 0 shows the size of softwareList's first entry, so adapter positions follow that
        // list.
        assertEquals(Utils.formatSize(activity.softwareList.get(0).size), size.getText().toString());
    }

    @Test
    public void leavingTheScreenCancelsTheScan() {
        // The scan is still queued when the screen pauses; running it afterwards sets no adapter,
        // so its result is dropped.
        SoftwareManageActivity activity = Robolectric.buildActivity(SoftwareManageActivity.class).setup().pause().get();
        executor.runAll();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.listView.getAdapter());
    }
}
