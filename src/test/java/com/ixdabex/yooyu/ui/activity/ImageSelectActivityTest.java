package com.ixdabex.yooyu.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.view.*;

import com.ixdabex.yooyu.R;

import core.app.main.manager.ThreadPool;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {
    static final List<Object[]> ROWS = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    final File dir = app.getCacheDir();
    long scans;

    /** The media store, oldest row first. */
    public static class Media extends SearchRecentSuggestionsProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri u, String[] columns, String s, String[] a, String sort) {
            MatrixCursor c = new MatrixCursor(columns);
            List<Object[]> rows = new ArrayList<>(ROWS);
            if (sort.equals("date_modified DESC")) {
                Collections.reverse(rows);
            }
            for (Object[] r : rows) {
                c.newRow().add("_data", r[0]).add("_size", r[1]).add("mime_type", "image/jpeg");
            }
            return c;
        }
    }

    @Before
    public void setUp() {
        ROWS.clear();
        scans = ThreadPool.getInstance().getCompletedTaskCount();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(Media.class, "media");
    }

    String image(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        ROWS.add(new Object[]{file.getPath(), size});
        return file.getPath();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next scan, then shows its list. */
    void settle() throws Exception {
        scans++;
        while (ThreadPool.getInstance().getCompletedTaskCount() < scans) {
            Thread.sleep(5);
        }
        idle(500);
    }

    ImageSelectActivity open() throws Exception {
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void picksNewestFirstByFolder() throws Exception {
        String old = image(new File(dir, "A/1.jpg"), 2048);
        image(new File(dir, "A/2.jpg"), 100);
        String fresh = image(new File(dir, "B/3.jpg"), 2048);
        ROWS.add(new Object[]{"/gone.jpg", 4096});
        ImageSelectActivity page = open();
        assertEquals(asList(fresh, old), page.mImageAdapter.data);
        assertEquals("所有图片", page.getTitle());

        page.findViewById(R.id.title_right).performClick();
        idle(0);
        ArrayList<View> rows = new ArrayList<>();
        ((ViewGroup) page.mFolderPopup.k).getChildAt(0).findViewsWithText(rows, "所有图片", View.FIND_VIEWS_WITH_TEXT);
        page.mFolderPopup.k.findViewsWithText(rows, "A", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(1).getParent()).performClick();
        idle(0);
        assertEquals("A", page.getTitle());
        assertEquals(asList(old), page.mImageAdapter.data);

        page.mRecyclerView.getChildAt(0).performLongClick();
        page.mFloatingView.performClick();
        assertEquals(asList(old), shadowOf(page).getResultIntent().getStringArrayListExtra("picture"));
    }

    @Test
    public void picksCameraPhotoInEmptyStore() throws Exception {
        ImageSelectActivity page = open();
        assertTrue(page.mStatusLayout.getChildAt(1).isShown());
        // DCIM under the storage root, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.media.action.IMAGE_CAPTURE"), ShadowResolveInfo.newResolveInfo("", "cam"));
        page.mFloatingView.performClick();
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals("com.ixdabex.yooyu.provider", ((Uri) capture.getParcelableExtra("output")).getAuthority());
        String photo = image((File) started.getSerializableExtra("file"), 2048);
        shadowOf(camera).receiveResult(capture, -1, null);
        shadowOf(page).receiveResult(started, shadowOf(camera).getResultCode(), null);
        idle(1000);
        settle();
        assertEquals(asList(photo), page.mSelectPathArray);
        assertEquals(asList(photo), page.mImageAdapter.data);
    }
}
