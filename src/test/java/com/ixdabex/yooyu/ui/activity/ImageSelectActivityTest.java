/*
 * Drives ImageSelectActivity under Robolectric against a fake media store that the tests fill
 * through image(), which also writes a real file of the given size. A content provider registered
 * under the "media" authority answers each query from the shared ROWS list, reversed when the sort
 * asks for date_modified descending, so the last row added counts as the newest. Scans run on
 * ThreadPool, and scanned() and settle() wait by comparing its completed-task count with a
 * baseline taken in setUp. Each scan a test expects must therefore be matched by exactly one wait,
 * in order.
 */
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
import android.widget.CheckBox;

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
    /**
     * Static because Robolectric creates the provider instance and it reads rows without a
     * reference to the test; setUp clears it so rows never leak between tests.
     */
    static final List<Object[]> ROWS = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    final File dir = app.getCacheDir();
    /**
     * Completed ThreadPool tasks the next wait must reach; the pool is shared across tests, so it
     * starts from the pool's own count rather than zero.
     */
    long scans;

    /** The media store, oldest row first. */
    public static class Media extends SearchRecentSuggestionsProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Selection and arguments are ignored, so every row comes back; only the three columns the
         * picker reads are filled.
         */
        public Cursor query(Uri u, String[] columns, String s, String[] a, String sort) {
            MatrixCursor c = new MatrixCursor(columns);
            // Copied before reversing so ROWS keeps its insertion order for later queries.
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
        // Both permissions are granted up front so the picker scans without asking; later tests
        // deny one only around the step that needs it.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Writes size zero bytes so the file exists with that exact length, then records the row; each
     * call makes a newer entry than the one before.
     */
    String image(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        ROWS.add(new Object[]{file.getPath(), size});
        return file.getPath();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next media scan, then lets its list show. */
    void settle() throws Exception {
        // A scan finishing on the pool only posts its list, so 500 ms of main-looper time is
        // needed before the adapter shows it.
        scanned();
        idle(500);
    }

    void scanned() throws Exception {
        // There is no timeout, so a scan that never completes leaves this loop polling every 5 ms
        // forever.
        scans++;
        while (ThreadPool.getInstance().getCompletedTaskCount() < scans) {
            Thread.sleep(5);
        }
    }

    ImageSelectActivity open(Intent intent) throws Exception {
        // setup() runs create, start and resume, which starts the first scan that open() then
        // waits for.
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void picksNewestFirstByFolderAndReturnsThePick() throws Exception {
        // The assertion below shows the picker leaves out the 100-byte image and the row whose
        // file does not exist, and lists the rest newest first.
        String old = image(new File(dir, "A/1.jpg"), 2048);
        image(new File(dir, "A/2.jpg"), 100);
        String fresh = image(new File(dir, "B/3.jpg"), 2048);
        ROWS.add(new Object[]{"/gone.jpg", 4096});
        ImageSelectActivity picker = open(null);
        assertEquals(asList(fresh, old), picker.mImageAdapter.data);
        assertEquals("所有图片", picker.getTitle());
        String b4 = image(new File(dir, "B/4.jpg"), 2048);
        // Running the activity itself on the pool triggers a rescan; the list stays the same after
        // scanned() and changes only after idle(), so results reach the adapter on the main
        // thread.
        ThreadPool.getInstance().execute(picker);
        scanned();
        assertEquals(asList(fresh, old), picker.mImageAdapter.data);
        idle(500);
        assertEquals(asList(b4, fresh, old), picker.mImageAdapter.data);

        // Opens the folder popup; the all-images row is looked up first, so rows.get(1) is the
        // text of folder A and its parent is the row to click.
        picker.findViewById(R.id.title_right).performClick();
        idle(0);
        ArrayList<View> rows = new ArrayList<>();
        ((ViewGroup) picker.mFolderPopup.k).getChildAt(0).findViewsWithText(rows, "所有图片", View.FIND_VIEWS_WITH_TEXT);
        picker.mFolderPopup.k.findViewsWithText(rows, "A", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(1).getParent()).performClick();
        idle(0);
        assertEquals("A", picker.getTitle());
        assertEquals(asList(old), picker.mImageAdapter.data);

        // A long click selects the image, and the floating button returns the selection under the
        // "picture" extra.
        picker.mRecyclerView.getChildAt(0).performLongClick();
        picker.mFloatingView.performClick();
        assertEquals(asList(old), shadowOf(picker).getResultIntent().getStringArrayListExtra("picture"));
    }

    @Test
    public void cameraPhotoIsPickedFromAnEmptyStore() throws Exception {
        ImageSelectActivity picker = open(null);
        // With no rows the status layout shows its second child instead of the grid.
        assertTrue(picker.mStatusLayout.getChildAt(1).isShown());
        // DCIM under the storage root, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The capture action must resolve to some activity, or the camera path cannot start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.media.action.IMAGE_CAPTURE"), ShadowResolveInfo.newResolveInfo("", "cam"));
        // With nothing selected the floating button starts CameraActivity for a result, carrying
        // the target file under "file".
        picker.mFloatingView.performClick();
        Intent started = shadowOf(picker).getNextStartedActivityForResult().intent;
        // CameraActivity is built while storage access is denied, and the capture intent it still
        // starts carries an output Uri from the app's provider authority.
        shadowOf(app).denyPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals("com.ixdabex.yooyu.provider", ((Uri) capture.getParcelableExtra("output")).getAuthority());
        // Writes the photo where the camera would have saved it and adds it to the store, so the
        // next scan finds it; -1 below is RESULT_OK.
        String photo = image((File) started.getSerializableExtra("file"), 2048);
        shadowOf(camera).receiveResult(capture, -1, null);
        shadowOf(picker).receiveResult(started, shadowOf(camera).getResultCode(), null);
        // Lets the picker handle the result and run its rescan; the new photo ends up both
        // selected and listed.
        idle(1000);
        settle();
        assertEquals(asList(photo), picker.mSelectPathArray);
        assertEquals(asList(photo), picker.mImageAdapter.data);
    }

    /**
     * Taps the check frame of the row at that adapter position, then waits 300 ms for the view to
     * update; the row is returned so callers can read its checkbox.
     */
    static View check(ImageSelectActivity activity, int position) throws Exception {
        View row = activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.fl_image_select_check).performClick();
        idle(300);
        return row;
    }

    @Test
    public void limitsVanishedFilesStartCallbackAndNoCamera() throws Exception {
        image(new File(dir, "A/1.jpg"), 2048);
        String a2 = image(new File(dir, "A/2.jpg"), 2048);
        String b3 = image(new File(dir, "B/3.jpg"), 2048);
        ImageSelectActivity one = open(null);
        // Position 0 is b3 (newest) and 1 is a2; with the default amount, checking a2 replaces b3
        // instead of adding it, and checking it again clears the selection.
        check(one, 0);
        check(one, 1);
        assertEquals(asList(a2), one.mSelectPathArray);
        check(one, 1);
        assertTrue(one.mSelectPathArray.isEmpty());
        List<Object> got = new ArrayList<>();
        ImageSelectActivity.PickResultCallback callback = new ImageSelectActivity.PickResultCallback() {
            public void onSelected(List<String> files) { got.add(new ArrayList<>(files)); }
            public void onCancel() { got.add("cancel"); }
        };
        // Launches a second picker for a result from one and registers the callback that receives
        // its outcome.
        ImageSelectActivity.start(one, callback);
        Intent started = shadowOf(one).getNextStartedActivityForResult().intent;
        // With amount 2 the third check is refused with a toast and the first two selections stay.
        ImageSelectActivity two = open(new Intent(app, ImageSelectActivity.class).putExtra("amount", 2));
        assertTrue(((CheckBox) check(two, 0).findViewById(R.id.cb_image_select_check)).isChecked());
        check(two, 1);
        check(two, 2);
        assertEquals(asList(b3, a2), two.mSelectPathArray);
        assertEquals("最多只能选择 2 张图片", ShadowToast.getTextOfLatestToast());
        two.mFloatingView.performClick();
        // b3 is deleted before the result is delivered, so the callback gets only a2; once a2 is
        // deleted too, nothing remains and onCancel runs instead.
        new File(b3).delete();
        shadowOf(one).receiveResult(started, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        ImageSelectActivity.start(one, callback);
        started = shadowOf(one).getNextStartedActivityForResult().intent;
        new File(a2).delete();
        shadowOf(one).receiveResult(started, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertEquals(asList(asList(a2), "cancel"), got);
        // Row 0 of one still shows the deleted b3, so checking it shows a toast instead of
        // selecting.
        check(one, 0);
        assertEquals("图片已不存在", ShadowToast.getTextOfLatestToast());
        // Without the camera permission, CameraActivity finishes at once and shows a toast.
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        assertTrue(Robolectric.buildActivity(CameraActivity.class).setup().get().isFinishing());
        assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());
    }
}
