/*
 * Forwards image-picking results to the personal data screen. The selected list is passed on
 * unchanged to onImagesSelected, and a cancel goes to the default handler, which ignores it.
 */
package app.ui.callbacks;

import com.ixdabex.yooyu.ui.activity.ImageSelectActivity;
import com.ixdabex.yooyu.ui.activity.PersonalDataActivity;

import java.util.List;

public final class ImageSelectListener implements ImageSelectActivity.PickResultCallback {
    private final PersonalDataActivity activity;

    public ImageSelectListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ImageSelectCallbacks.handleImageSelectCallback(this);
    }

    @Override
    public final void onSelected(List list) {
        this.activity.onImagesSelected(list);
    }
}
