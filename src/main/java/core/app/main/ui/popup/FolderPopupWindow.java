/*
 * Lists the picker's folders in a white RecyclerView built in the constructor. Each row shows a
 * cover decoded at 128 pixels, the name, the count text, and a different background when the
 * folder is the selected one. The list view and layout values are stored in the inherited k, q and
 * p fields, and the window registers itself with the adapter through m. A row tap reaches b, which
 * calls a and then passes the tapped FolderItem to the listener if one is set.
 */
package core.app.main.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppAdapter;
import c.h.b.e_2;
import c.h.b.h;
import core.app.main.ui.adapter.ImageSelectAdapter;

import com.ixdabex.yooyu.R;

import java.util.List;

/**
 * The picker's folders at the bottom of the screen; choosing one dismisses it and tells the listener.
 */
public final class FolderPopupWindow extends h.b_2 implements e_2.c_2 {

    public interface OnFolderSelectListener {
        void onSelected(h window, int position, FolderItem item);
    }

    public OnFolderSelectListener listener;
    private final AppAdapter adapter;

    public FolderPopupWindow(Context context) {
        super(context);
        adapter = new AppAdapter(context) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new e_3(LayoutInflater.from(k).inflate(R.layout.image_folder_item, parent, false)) {
                    @Override
                    public void c(int position) {
                        // Rows cast each entry to FolderItem, so data must hold only FolderItem
                        // objects.
                        FolderItem item = (FolderItem) data.get(position);
                        ((ImageView) itemView.findViewById(R.id.iv_folder_cover))
                                .setImageBitmap(ImageSelectAdapter.decode(item.cover, 128));
                        ((TextView) itemView.findViewById(R.id.tv_folder_name)).setText(item.name);
                        ((TextView) itemView.findViewById(R.id.tv_folder_count)).setText(item.count);
                        itemView.setBackgroundColor(item.selected ? 0xFFBBDEFB : Color.WHITE);
                    }
                };
            }
        };
        adapter.m = this;
        RecyclerView list = new RecyclerView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(adapter);
        k = list;
        q = ViewGroup.LayoutParams.MATCH_PARENT;
        p = Gravity.BOTTOM;
    }

    public void setData(List<FolderItem> data) {
        // The list is kept as given, not copied, and every row is redrawn.
        adapter.data = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void b(RecyclerView recyclerView, View itemView, int position) {
        a();
        // With no listener set, a tap only runs a.
        if (listener != null) {
            listener.onSelected(l_2, position, (FolderItem) adapter.data.get(position));
        }
    }
}
