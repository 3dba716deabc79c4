/*
 * Tests the rubbish-clean screen, which lists installed apps that have cache, using CleanerService
 * bound in-process, and clears those caches through PackageManager. CacheShadow keeps each
 * deleteApplicationCacheFiles observer and counts down a latch. A test can then answer deletions
 * one at a time from its own thread and check that the screen reports only after every answer.
 * install() adds a package with a label and a cache size through the shadow package manager's
 * stats.
 */
package com.ixdabex.yooyu.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.pm.*;
import android.view.View;
import android.widget.*;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.service.CleanerService;

import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RubbishCleanActivityTest.CacheShadow.class)
public class RubbishCleanActivityTest {

    /** The stock shadow ignores cache deletes: this one keeps each observer to answer later. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class CacheShadow extends ShadowApplicationPackageManager {
        /**
         * A concurrent map because deletes are requested from the AsyncTask worker thread while
         * the test thread reads them.
         */
        static final Map<String, IPackageDataObserver> calls = new ConcurrentHashMap<>();
        /**
         * A count of zero by default so tests that never wait are unaffected; a test replaces it
         * with the number of calls it expects.
         */
        static CountDownLatch asked = new CountDownLatch(0);

        @Implementation
        protected void deleteApplicationCacheFiles(String pkg, IPackageDataObserver observer) {
            calls.put(pkg, observer);
            asked.countDown();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CacheShadow.calls.clear();
        CleanerService service = Robolectric.setupService(CleanerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CleanerService.class), service.onBind(null));
    }

    private void install(String pkg, String label, long cache) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.nonLocalizedLabel = label;
        // The cache size the scan reads comes from these stats.
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cache;
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }

    private View open() {
        View root = Robolectric.buildActivity(RubbishCleanActivity.class).setup().get()
                .getWindow().getDecorView();
        // Runs the main-thread work posted by the scan so its results show.
        shadowOf(getMainLooper()).idle();
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAppsWithCacheAndTotal() {
        install("com.a", "Alpha", 2048);
        install("com.b", "Beta", 0);
        install("com.c", "Gamma", 1 << 20);
        View root = open();
        ListView list = root.findViewById(R.id.listview);
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.name) + " " + text(row, R.id.size));
        }
        // The app with zero cache is omitted; sizes format as 2048 → 2.0KB and 1 << 20 → 1.0MB. A
        // set is used because row order is not asserted.
        assertEquals(Set.of("Alpha 2.0KB", "Gamma 1.0MB"), rows);
        // 2048 + 1048576 bytes still shows as 1.0MB at one decimal place.
        assertEquals("可清理垃圾 1.0MB", text(root, R.id.topText));
    }

    @Test
    public void cleanReportsOnlyAfterEveryCallback() throws Exception {
        install("com.a", "Alpha", 2048);
        install("com.c", "Gamma", 3 << 20);
        CacheShadow.asked = new CountDownLatch(2);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // A real single worker thread lets the clean task block on callbacks while the test thread
        // answers them.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        View root = open();
        root.findViewById(R.id.clean_button).performClick();
        assertTrue(CacheShadow.asked.await(5, TimeUnit.SECONDS));
        assertEquals(Set.of("com.a", "com.c"), CacheShadow.calls.keySet());
        CacheShadow.calls.get("com.a").onRemoveCompleted("com.a", true);
        // After shutdown the worker still has not ended 200 ms later, because the task is waiting
        // for com.c's reply.
        worker.shutdown();
        assertFalse(worker.awaitTermination(200, TimeUnit.MILLISECONDS));
        shadowOf(getMainLooper()).idle();
        // No toast yet, even after idling the main looper.
        assertNull(ShadowToast.getLatestToast());
        // A false reply still counts as an answer; after it the worker ends.
        CacheShadow.calls.get("com.c").onRemoveCompleted("com.c", false);
        assertTrue(worker.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        // The total includes com.c even though its callback reported false: 2 KB + 3 MB shows as
        // 3.0MB.
        assertEquals("已清理3.0MB", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) root.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("可清理垃圾 0.0B", text(root, R.id.topText));
    }

    @Test
    public void nothingToClean() {
        install("com.b", "Beta", 0);
        // With no cache, cleaning only shows a toast and asks for no deletion.
        open().findViewById(R.id.clean_button).performClick();
        assertEquals("没有可清理的垃圾", ShadowToast.getTextOfLatestToast());
        assertTrue(CacheShadow.calls.isEmpty());
    }
}
