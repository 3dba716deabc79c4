/*
 * Links camera capture results to the video-picking screen. A captured file goes to
 * onVideoCaptured, and a cancel goes to the shared default handler, which ignores it.
 */
package app.ui.callbacks;

import com.ixdabex.yooyu.ui.activity.CameraActivity;
import com.ixdabex.yooyu.ui.activity.VideoSelectActivity;

import java.io.File;

public final class VideoCameraListener implements CameraActivity.CaptureCallback {
    private final VideoSelectActivity activity;

    public VideoCameraListener(VideoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        CameraCallbacks.handleCameraCallback(this);
    }

    @Override
    public final void onCaptured(File file) {
        this.activity.onVideoCaptured(file);
    }
}
