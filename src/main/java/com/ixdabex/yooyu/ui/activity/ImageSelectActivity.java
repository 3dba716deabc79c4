/*
 * Image picker. run() scans the media store on the ThreadPool, groups image paths by the name of
 * their parent folder, then posts the results so they fill mAllPathArray and mFolderArray, and the
 * adapter shows the whole set. mSelectPathArray is handed to ImageSelectAdapter in initViews() and
 * is changed by the checkbox handler c(), the long-press handler a(), addCapturedFile() and
 * onRestart(). Its size compared with mMaxSelect decides whether another pick is allowed, and
 * whether it is empty decides if the floating button opens the camera or returns the picks.
 * onRightClick builds a folder popup from the grouped lists, and the static start() launches a
 * single-pick screen and passes the filtered result to a callback.
 */
package com.ixdabex.yooyu.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import c.h.b.e_2;
import c.h.d.g;
import core.app.main.action.ViewStateHelper;
import core.app.main.action.ViewStateHost;
import core.app.main.common.BaseActivity;
import core.app.main.manager.ThreadPool;
import app.ui.callbacks.ImageCameraListener;
import core.app.main.ui.adapter.ImageSelectAdapter;
import core.app.main.ui.popup.FolderItem;
import core.app.main.ui.popup.FolderPopupWindow;
import core.app.main.util.SpaceItemDecoration;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.widget.StatusLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *    desc   : 图片选择界面
 */
public final class ImageSelectActivity extends BaseActivity
        implements ViewStateHost,
        Runnable, e_2.c_2, e_2.d_2, e_2.a_2 {

    public StatusLayout mStatusLayout;
    public RecyclerView mRecyclerView;
    public FloatingActionButton mFloatingView;

    public ImageSelectAdapter mImageAdapter;
    public FolderPopupWindow mFolderPopup;

    /**
     * Default limit, replaced by the "amount" extra in initData().
     */
    public int mMaxSelect = 1;
    
    /**
     * final keeps this the same object that ImageSelectAdapter received, so it is only ever edited
     * in place.
     */
    public final ArrayList<String> mSelectPathArray = new ArrayList<>();
    /**
     * Every scanned path, newest first. mFolderArray holds the same paths split by parent folder
     * name, so two folders with the same name in different places share one list.
     */
    public final ArrayList<String> mAllPathArray = new ArrayList<>();
    public final HashMap<String, List<String>> mFolderArray = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    public void initViews() {
        mStatusLayout = findViewById(R.id.hl_image_select_hint);
        mRecyclerView = findViewById(R.id.rv_image_select_list);
        mFloatingView = findViewById(R.id.fab_image_select_floating);
        setOnClickListener(new View[]{mFloatingView});

        mImageAdapter = new ImageSelectAdapter(this,mSelectPathArray);
        // 监听复选框的点击
        mImageAdapter.c();
        if (mImageAdapter.o == null) {
            mImageAdapter.o = new SparseArray<>();
        }
        mImageAdapter.o.put(R.id.fl_image_select_check, this);
        mImageAdapter.c();
        mImageAdapter.m = this;
        mImageAdapter.c();
        mImageAdapter.n = this;
        mRecyclerView.setAdapter(mImageAdapter);
        mRecyclerView.setItemAnimator(null);
        // Converts 3 dp to pixels for the current screen density, e.g. 9 px at density 3.0.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())));
    }

    @Override
    public void initData() {
        // Without an "amount" extra the default of 1 stays, which means single-pick mode.
        mMaxSelect = getInt("amount", mMaxSelect);
        showLoading();
        // The scan runs run() off the main thread, and showLoading() covers the list until run()
        // posts its results.
        ThreadPool.getInstance().execute(this);
    }

    @Override
    public void run() {
        // Filled here on the pool and handed to the shown lists on the main thread below.
        HashMap<String, List<String>> folders = new HashMap<>();
        ArrayList<String> all = new ArrayList<>();

        // 从外部存储中查找所有图片文件
        Uri contentUri = MediaStore.Files.getContentUri("external");
        ContentResolver resolver = getContentResolver();
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.SIZE
        };
        // If g.b returns false, cursor stays null, no rows are read, and the posted step shows the
        // empty state.
        Cursor cursor = null;

        /*作用域存储适配*/
        if (g.b(this,Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            // Asks only for image rows of positive size, newest modification first, so the lists
            // come out in that order.
            cursor = resolver.query(contentUri, projection,
                    "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" + " AND "
                            + MediaStore.Files.FileColumns.SIZE + ">0",
                    new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)},
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        }

        // moveToFirst returns false on an empty result, so the do-while never reads a row that
        // does not exist.
        if (cursor != null && cursor.moveToFirst()) {
            int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int typeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

            do {
                long size = cursor.getLong(sizeIndex);
                if (size < 1024) {
                    // 小于 1KB 的文件不添加进去
                    continue;
                }

                String type = cursor.getString(typeIndex);
                String path = cursor.getString(pathIndex);
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(type)) {
                    continue;
                }

                File file = new File(path);
                // A row can outlive its file, so each path is checked on disk before it is listed.
                if (!file.exists() || !file.isFile()) {
                    continue;
                }

                // 解析这个图片路径上级文件夹的名称
                File parentFile = file.getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String folderName = parentFile.getName();
                // 通过名称找到对应的图片文件夹
                List<String> folderArray = folders.get(folderName);
                if (folderArray == null) {
                    // 如果这个文件夹不存在，就创建一个新的
                    folderArray = new ArrayList<>();
                    folders.put(folderName, folderArray);
                }

                // 将图片添加到当前的图片文件夹和全部分组中
                folderArray.add(path);
                all.add(path);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // After 500 ms the results replace the shown collections in place. The field objects stay
        // the ones the adapter shows and that onRightClick compares by identity.
        postDelayed(() -> {
            mFolderArray.clear();
            mFolderArray.putAll(folders);
            mAllPathArray.clear();
            mAllPathArray.addAll(all);
            mRecyclerView.scrollToPosition(0);
            // The adapter receives mAllPathArray itself, which lets onRightClick tell the "all"
            // group by identity.
            mImageAdapter.setData(mAllPathArray);
            // After a rescan the button icon follows the selection, e.g. after a camera capture
            // added the new file.
            if (mSelectPathArray.isEmpty()) {
                mFloatingView.setImageResource(R.drawable.camera_ic);
            } else {
                mFloatingView.setImageResource(R.drawable.succeed_ic);
            }
            mRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));
            mRecyclerView.scheduleLayoutAnimation();
            // With no images the empty layout is shown and the title cleared. Otherwise the
            // loading layout is hidden and the "all" title set.
            if (mAllPathArray.isEmpty()) {
                showEmpty();
                setBarTitle(null);
            } else {
                hideLoading();
                setBarTitle(R.string.image_select_all);
            }
        }, 500);
    }

    @Override
    public void b(RecyclerView recyclerView, View itemView, int position) {
        // Previews the list that is currently shown, so the position indexes the same list.
        ImagePreviewActivity.startWithList(getContext(), mImageAdapter.data, position);
    }

    @Override
    public void c(RecyclerView recyclerView, View itemView, int position) {
        // Only the checkbox id registered in initViews() is handled here.
        if (itemView.getId() == R.id.fl_image_select_check) {
            String path = mImageAdapter.data.get(position);
            File file = new File(path);
            if (!file.isFile()) {
                // 图片文件已不存在，从列表中移除
                mImageAdapter.data.remove(position);
                mImageAdapter.notifyItemRangeRemoved(position, 1);
                toast(R.string.image_select_error);
                return;
            }

            if (mSelectPathArray.contains(path)) {
                // 如果图片在选中状态
                mSelectPathArray.remove(path);

                // 如果已经选中的图片集合为空
                if (mSelectPathArray.isEmpty()) {
                    mFloatingView.hide();
                    postDelayed(() -> {
                        mFloatingView.setImageResource(R.drawable.camera_ic);
                        mFloatingView.show();
                    }, 200);
                }

                // 移除复选框
                mImageAdapter.notifyItemRangeChanged(position, 1);
                return;
            }

            // Single-pick mode swaps picks. The old path is removed, its row is refreshed if it is
            // still shown, and the new path is added, so the size stays 1 and the icon does not
            // change.
            if ( mMaxSelect == 1&&mSelectPathArray.size()==1) {
                List<String> pathArray = mImageAdapter.data;
                if (pathArray != null) {
                    int index = pathArray.indexOf(mSelectPathArray.remove(0));
                    if (index != -1) {
                        mImageAdapter.notifyItemChanged(index);
                    }
                }
                mSelectPathArray.add(path);
            } else if (mSelectPathArray.size() < mMaxSelect) {
                // 如果当前选择的图片不能超出最大值
                mSelectPathArray.add(path);
                // The icon changes only on the first pick. Setting the image during the 200 ms
                // between hide and show keeps the swap out of sight.
                if (mSelectPathArray.size() == 1) {
                    // 显示打钩的圆形按钮
                    mFloatingView.hide();
                    postDelayed(() -> {
                        mFloatingView.setImageResource(R.drawable.succeed_ic);
                        mFloatingView.show();
                    }, 200);
                }
            } else {
                // Reached when the limit is full, e.g. a fourth tap with mMaxSelect 3. The row
                // refresh below still runs.
                toast(String.format(getString(R.string.image_select_max_hint), mMaxSelect));
            }

            // 添加打钩的复选框
            mImageAdapter.notifyItemRangeChanged(position, 1);
        }
    }

    @Override
    public boolean a(RecyclerView recyclerView, View itemView, int position) {
        // A long press acts as a checkbox tap, but only below the limit. So in single-pick mode
        // with one image picked, a long press does nothing, while a tap would swap the pick.
        if (mSelectPathArray.size() < mMaxSelect) {
            return itemView.findViewById(R.id.fl_image_select_check).performClick();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_image_select_floating) {
            if (mSelectPathArray.isEmpty()) {
                // 条件成立：代表用户还没有选择任何图片
                // 直接跳转到照相界面，捕获图片并自动返回选中该图片
                CameraActivity.launchCapture(this, false, new ImageCameraListener(this));
            } else {
                // Returns the picks under "picture", the key that the static start() callback
                // reads.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("picture", mSelectPathArray));
                finish();
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        // No popup before images load, because the "all" entry needs mAllPathArray.get(0) as its
        // cover.
        if (mAllPathArray.isEmpty()) {
            return;
        }

        // One slot per folder, plus the "all" entry inserted at index 0.
        ArrayList<FolderItem> array = new ArrayList<>(mFolderArray.size() + 1);
        int fileCount = 0;
        for (String key : mFolderArray.keySet()) {
            List<String> pathArray = mFolderArray.get(key);
            if (pathArray == null || pathArray.isEmpty()) {
                continue;
            }

            fileCount += pathArray.size();
            // The first path is the folder's cover. The last argument marks the folder whose list
            // object the adapter is showing.
            array.add(new FolderItem(pathArray.get(0), key,
                    String.format(getString(R.string.image_select_total), pathArray.size()),
                    mImageAdapter.data == pathArray));
        }

        // 添加全部分组
        array.add(0, new FolderItem(mAllPathArray.get(0), getString(R.string.image_select_all),
                String.format(getString(R.string.image_select_total), fileCount),
                mImageAdapter.data == mAllPathArray));

        // The popup and its listener are built once and reused. Each call only refreshes the
        // popup's data.
        if (mFolderPopup == null) {
            // 创建弹窗
            mFolderPopup = new FolderPopupWindow(this);
            // 设置文件夹选择监听
            mFolderPopup.listener = (window, position, item) -> {
                setBarTitle(item.name);
                mRecyclerView.scrollToPosition(0);
                // Position 0 is the "all" entry. Any other item is looked up by its name, which is
                // the folder key it was built from.
                mImageAdapter.setData(position == 0 ? mAllPathArray : mFolderArray.get(item.name));
                mRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.from_right_layout));
                mRecyclerView.scheduleLayoutAnimation();
            };
        }

        mFolderPopup.setData(array);
        mFolderPopup.f();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    /**
     * Each state method below only forwards to ViewStateHelper, passing this activity as the host.
     */
    @Override
    public void showLoading() {
        ViewStateHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ViewStateHelper.hideLoading(this);
    }

    @Override
    public void showLoading(int id) {
        ViewStateHelper.showLoading(this, id);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence string, View.OnClickListener listener) {
        ViewStateHelper.showLayout(this, drawable, string, listener);
    }

    @Override
    public void showLayout(int drawableId, int stringId, View.OnClickListener listener) {
        ViewStateHelper.showLayout(this, drawableId, stringId, listener);
    }

    @Override
    public void showEmpty() {
        ViewStateHelper.showEmpty(this);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        ViewStateHelper.showError(this, listener);
    }

    @Override
    public void onRestart() {
        // Drops picks whose files are gone, e.g. a photo deleted in another app while this screen
        // was stopped, from the selection, the "all" list and its folder list.
        super.onRestart();
        // 判断已选中的图片如果不存在，则自动剔除出选中集合中
        Iterator<String> iterator = mSelectPathArray.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            File file = new File(path);
            if (file.isFile()) {
                continue;
            }
            // Removal has to go through the iterator. Removing from the list inside this loop
            // would break the iteration.
            iterator.remove();
            mAllPathArray.remove(path);
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                continue;
            }
            List<String> folderArray = mFolderArray.get(parentFile.getName());
            if (folderArray != null) {
                folderArray.remove(path);
            }
            mImageAdapter.notifyDataSetChanged();
            if (mSelectPathArray.isEmpty()) {
                mFloatingView.setImageResource(R.drawable.camera_ic);
            } else {
                mFloatingView.setImageResource(R.drawable.succeed_ic);
            }
        }
    }

    public void addCapturedFile(File file) {
        // A capture beyond the limit is not added to the selection.
        if (mSelectPathArray.size() < mMaxSelect) {
            // 添加到已选中集合
            mSelectPathArray.add(file.getPath());
        }

        // 延迟后重新扫描图片
        postDelayed(() -> ThreadPool.getInstance().execute(this), 1000);
    }

    /**
     * At most one method runs per result, and none when the result carries no Intent.
     */
    public interface PickResultCallback {

        /**
         * 选择完成
         *
         * @param files          选择存储文件
         */
        void onSelected(List<String> files);

        /**
         * 选择取消
         */
        void onCancel();
    }

    /**
     * 启动图片选择界面，通过回调返回选择结果
     *
     * @param activity       依附的Activity对象
     * @param callback       选择结果回调
     */
    public static void start(c.h.b.d_2 activity, ImageSelectActivity.PickResultCallback callback) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        // amount 1 puts the screen in single-pick mode, where a new tap replaces the previous
        // pick.
        intent.putExtra("amount", 1);
        activity.a(intent, (resultCode, data) -> {
            // A result without an Intent, such as leaving with back, calls neither method.
            if (callback == null || data == null) {
                return;
            }
            ArrayList<String> selectFile = data.getStringArrayListExtra("picture");
            if (selectFile == null || selectFile.isEmpty()) {
                callback.onCancel();
                return;
            }
            // Drops files deleted since they were picked. If none remain, or the result is not
            // RESULT_OK, the callback gets onCancel.
            Iterator<String> iterator = selectFile.iterator();
            while (iterator.hasNext()) {
                File file = new File(iterator.next());
                if (!file.isFile()) {
                    iterator.remove();
                }
            }
            if (resultCode == RESULT_OK && !selectFile.isEmpty()) {
                callback.onSelected(selectFile);
            } else {
                callback.onCancel();
            }
        });
    }
}
