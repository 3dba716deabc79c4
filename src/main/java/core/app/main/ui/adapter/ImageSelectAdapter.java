/*
 * Shows the picker's images in a grid where each row decodes its path into a 256-pixel thumbnail
 * and ticks its check when the path is in the selected list. The selected list is held by
 * reference, so its owner can change it and rebind. setData swaps the whole path list and redraws
 * every row. The static decode is shared with the preview pages and the folder rows.
 */
package core.app.main.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import c.h.b.e_2;

import com.ixdabex.yooyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: each image with a check showing whether it is selected.
 */
public final class ImageSelectAdapter extends e_2<ImageSelectAdapter.Holder> {
    private final List<String> selected;
    public List<String> data = new ArrayList<>();

    public ImageSelectAdapter(Context context, List<String> selected) {
        super(context);
        this.selected = selected;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    /** Decodes the file scaled down to about size pixels on its longer side. */
    public static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the longer side divided by size, at least 1: a 4000 by 3000 image at
        // size 256 gives 15, and a 200-pixel image gives 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public final class Holder extends e_3 {
        private final ImageView image;
        private final CheckBox check;

        Holder(ViewGroup parent) {
            super(LayoutInflater.from(k).inflate(R.layout.image_select_item, parent, false));
            image = itemView.findViewById(R.id.iv_image_select_image);
            check = itemView.findViewById(R.id.cb_image_select_check);
        }

        @Override
        public void c(int position) {
            String path = data.get(position);
            image.setImageBitmap(decode(path, 256));
            check.setChecked(selected.contains(path));
        }
    }
}
