/*
 * ListView adapter over a list of MemoryItem. Count and items come straight from the list, and the
 * id is the position. getView fills an item_app row with the item's icon, label and memory size
 * formatted by Utils.formatSize.
 */
package core.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Utils;

import core.app.main.model.MemoryItem;

import com.ixdabex.yooyu.R;

import java.util.List;

/**
 * Rows of the memory clean list: icon, app name and the memory it holds.
 */
public class MemoryCleanAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Stored as passed in, without a copy.
     */
    private final List<MemoryItem> items;

    public MemoryCleanAdapter(Context context, List<MemoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MemoryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. A new row is inflated with attachToRoot false,
        // because the ListView attaches it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        // The child views are looked up on every bind; the row keeps no holder.
        MemoryItem item = items.get(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(item.icon);
        ((TextView) row.findViewById(R.id.name)).setText(item.label);
        ((TextView) row.findViewById(R.id.size)).setText(Utils.formatSize(item.memory));
        return row;
    }
}
