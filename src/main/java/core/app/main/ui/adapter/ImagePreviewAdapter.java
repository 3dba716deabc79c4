/*
 * Pages through image paths, each page a full-size ImageView whose bitmap is decoded through
 * ImageSelectAdapter.decode to about the screen's longer side.
 */
package core.app.main.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.h.b.e_2;

import java.util.List;

/**
 * One full-size image per page.
 */
public final class ImagePreviewAdapter extends e_2<ImagePreviewAdapter.Holder> {
    public List<String> data;

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // data stays null until the caller sets it, and null counts as no pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder();
    }

    public final class Holder extends e_3 {
        Holder() {
            super(new ImageView(k));
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void c(int position) {
            // The longer screen side is used so one size serves either orientation: a 1080 by 2340
            // pixel screen asks for about 2340.
            DisplayMetrics metrics = d().getDisplayMetrics();
            ((ImageView) itemView).setImageBitmap(ImageSelectAdapter.decode(data.get(position),
                    Math.max(metrics.widthPixels, metrics.heightPixels)));
        }
    }
}
