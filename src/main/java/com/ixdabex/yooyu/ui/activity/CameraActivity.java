/*
 * Captures a photo or video into a timestamped file and reports the outcome through
 * CaptureCallback. launchCapture picks the file path, puts it and a video flag into intent extras
 * for this activity, and passes a result handler to d_2.a. onLoadData then hands off to the system
 * capture intent for that media kind, which writes into the same file. On return, this activity
 * scans the file on success, relays the result code and finishes. The handler in launchCapture
 * then turns that code, plus whether the file exists, into onCaptured or onCancel.
 */
package com.ixdabex.yooyu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import core.app.common.base.BaseActivity;
import c.h.b.d_2;
import c.h.d.h;

import com.ixdabex.yooyu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照视频录制页面
 */
public final class CameraActivity extends BaseActivity {

    public static void launchCapture(d_2 activity, boolean isVideo, CaptureCallback callback) {
        File sdcardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDir = new File(sdcardDir, "Camera");
        // DCIM/Camera is used and created if needed; if mkdirs fails, the file goes into the
        // external storage root instead.
        if (!cameraDir.exists() || !cameraDir.isDirectory()) {
            if (!cameraDir.mkdirs()) {
                cameraDir = Environment.getExternalStorageDirectory();
            }
        }

        // The name is IMG or VID, an underscore, a local timestamp to the second, and then .jpg or
        // .mp4, so two captures in the same second get the same name.
        File file = new File(cameraDir, (isVideo ? "VID" : "IMG") + "_" +
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) +
                (isVideo ? ".mp4" : ".jpg"));
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("video", isVideo);
        activity.a(intent, (resultCode, data) -> {
            // With a null callback nothing is reported, though the capture may still write the
            // file.
            if (callback == null) {
                return;
            }
            // Even with RESULT_OK, onCaptured fires only if the file exists as a regular file;
            // otherwise the capture counts as a cancel.
            if (resultCode == Activity.RESULT_OK && file.isFile()) {
                callback.onCaptured(file);
            } else {
                callback.onCancel();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 rather than a layout id; the real work of this screen is the hand-off in
        // onLoadData.
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onLoadData() {
        boolean video = getBoolean("video");
        Intent intent;
        if (video) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        boolean permission = h.a(this, new String[]{"android.permission.CAMERA"});
        // Goes on only if h.a returns true for the camera permission and some installed app
        // resolves the capture intent; otherwise it toasts a failure and finishes without setting
        // a result, which leaves RESULT_CANCELED.
        if (permission && intent.resolveActivity(getPackageManager()) != null) {
            // The keys file and video match the extras put by launchCapture; if the file is
            // absent, the activity cancels.
            File file = (File) getSerializable("file");
            if (file == null) {
                toast(R.string.camera_image_error);
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }

            Uri outUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outUri = FileProvider.getUriForFile(this, "com.ixdabex.yooyu.provider", file);
            } else {
                outUri = Uri.fromFile(file);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            a(intent, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Scanning adds the new file to the media store so that gallery apps can list
                    // it.
                    MediaScannerConnection.scanFile(
                            getApplicationContext(),
                            new String[]{file.getPath()},
                            null, null);
                }
                // Forwards the capture app's result code, which the handler in launchCapture
                // checks.
                setResult(resultCode);
                finish();
            });

        } else {
            toast(R.string.camera_launch_fail);
            finish();
        }
    }


    /**
     * onCancel covers a user cancel, a missing output file and a capture that never launched.
     */
    public interface CaptureCallback {

        void onCancel();

        void onCaptured(File file);
    }
}
