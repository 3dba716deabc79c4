/*
 * Supplies the default handling for a cancelled camera capture, which does nothing.
 */
package app.ui.callbacks;

import com.ixdabex.yooyu.ui.activity.CameraActivity;

public final class CameraCallbacks {

    public static void handleCameraCallback(CameraActivity.CaptureCallback callback) {
        // 取消时默认不做处理
    }
}
