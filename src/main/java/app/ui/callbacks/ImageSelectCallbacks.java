/*
 * Supplies the default handling for a cancelled image pick, which does nothing.
 */
package app.ui.callbacks;

import com.ixdabex.yooyu.ui.activity.ImageSelectActivity;

public final class ImageSelectCallbacks {

    public static void handleImageSelectCallback(ImageSelectActivity.PickResultCallback callback) {
        // 取消时默认不做处理
    }
}
