/*
 * Checks the memory-clean screen, which scans running processes through CoreService bound
 * in-process and lists the apps it may kill. process() builds the process list and each pid's PSS,
 * and start() hands both to the shadowed ActivityManager before building the activity. setUp adds
 * the app itself, a system app, two user apps (one in a ":remote" process) and a process with no
 * installed package. AsyncTasks run inline, so the scan completes during setup, and idle() lets
 * the main looper catch up.
 */
package com.ixdabex.yooyu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.service.CoreService;

import core.app.main.model.MemoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryCleanActivityTest.ShadowAm.class)
public class MemoryCleanActivityTest {

    /** Each pid's total PSS in KB, which Robolectric does not report; records every kill. */
    @Implements(ActivityManager.class)
    public static class ShadowAm extends ShadowActivityManager {
        /**
         * Keyed by pid; only otherPss is set in the returned info, so the memory reported for a
         * process comes from this value alone.
         */
        static final Map<Integer, Integer> pss = new HashMap<>();
        /**
         * Package names in the order the screen asked to kill them.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.otherPss = pss.get(pids[0]);
            return new Debug.MemoryInfo[]{info};
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<RunningAppProcessInfo> processes = new ArrayList<>();
    private ActivityController<MemoryCleanActivity> controller;
    private MemoryCleanActivity activity;

    @Before
    public void setUp() {
        ShadowAm.pss.clear();
        ShadowAm.killed.clear();
        // AsyncTasks run on the calling thread, so the scan has finished by the time setup()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        process(app.getPackageName(), -1, 100);
        process("com.sys", ApplicationInfo.FLAG_SYSTEM, 4096);
        process("com.a", 0, 2048);
        process("com.b:remote", 0, 1024);
        process("gone", -1, 512);
    }

    /** A process holding kb of memory; installs its app with these flags (-1: none). */
    private void process(String name, int flags, int kb) {
        // The package is the process name before any ":" suffix, so "com.b:remote" installs, and
        // is listed, as com.b.
        String pkg = name.split(":")[0];
        if (flags >= 0) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.flags = flags;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Pids are numbered 1, 2, … in insertion order, matching the keys stored in pss.
        RunningAppProcessInfo p = new RunningAppProcessInfo(name, processes.size() + 1, null);
        processes.add(p);
        ShadowAm.pss.put(p.pid, kb);
    }

    private void start() {
        // Must happen before the activity is built, because the scan runs during setup.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);
        CoreService service = Robolectric.setupService(CoreService.class);
        // bindService to CoreService then hands back the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CoreService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MemoryCleanActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Five seconds of looper time covers delayed posts as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void scanListsCleanableAppsWithTotal() {
        start();
        List<String> listed = new ArrayList<>();
        for (MemoryItem item : activity.items) {
            listed.add(item.packageName + "=" + item.memory);
        }
        // The app itself, the system app and the uninstalled "gone" are left out; KB are converted
        // to bytes, e.g. 2048 KB × 1024 = 2097152.
        assertEquals(Arrays.asList("com.a=2097152", "com.b=1048576"), listed);
        View row = activity.listView.getChildAt(1);
        assertEquals("com.b 1.0MB", ((TextView) row.findViewById(R.id.name)).getText() + " "
                + ((TextView) row.findViewById(R.id.size)).getText());
        // 2 MB + 1 MB gives 3.0MB, split between the counter and its suffix.
        assertEquals("3.0MB", activity.counterView.getText() + "" + activity.suffixText.getText());
        // Progress reads 5 of 5, so every process counts as scanned, including the ones that are
        // not listed.
        assertEquals(activity.getString(R.string.scanning_m_of_n, 5, 5),
                activity.progressText.getText().toString());
        assertEquals(View.VISIBLE, activity.headerLayout.getVisibility());
    }

    @Test
    public void clearKillsListedAppsAndToastsTotal() {
        start();
        activity.findViewById(R.id.clear_button).performClick();
        // Kills follow list order.
        assertEquals(Arrays.asList("com.a", "com.b"), ShadowAm.killed);
        assertEquals("共清理3.0MB", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footerSlidesAwayOnScrollDownAndBackOnScrollUp() {
        // Thirty more small apps make the list long enough to scroll.
        for (int i = 0; i < 30; i++) {
            process("com.app" + i, 0, 10);
        }
        start();
        // Scrolling down slides the footer out by exactly its height; scrolling back up returns it
        // to zero.
        activity.listView.scrollListBy(200);
        idle();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.footer_height),
                activity.bottomLayout.getTranslationY(), 0);
        activity.listView.scrollListBy(-100);
        idle();
        assertEquals(0, activity.bottomLayout.getTranslationY(), 0);
    }

    @Test
    public void leavingUnbindsService() {
        start();
        controller.destroy();
        // The connection unbound on destroy is the same object the activity bound with.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(activity.serviceConnection));
    }
}
