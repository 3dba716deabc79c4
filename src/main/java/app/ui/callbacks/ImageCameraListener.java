/*
 * Links camera capture results to the image-picking screen. A captured file is added to that
 * activity, and a cancel goes to the shared default handler, which ignores it.
 */
package app.ui.callbacks;

import com.ixdabex.yooyu.ui.activity.CameraActivity;
import com.ixdabex.yooyu.ui.activity.ImageSelectActivity;

import java.io.File;

public final class ImageCameraListener implements CameraActivity.CaptureCallback {
    private final ImageSelectActivity activity;

    public ImageCameraListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        CameraCallbacks.handleCameraCallback(this);
    }

    @Override
    public final void onCaptured(File file) {
        this.activity.addCapturedFile(file);
    }
}
