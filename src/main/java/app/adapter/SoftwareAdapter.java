/*
 * Feeds a ListView one row per AppInfo, showing the app's icon, name and byte size as formatted
 * text. It keeps a reference to the caller's list rather than a copy, so the owner can add or
 * clear items and then call notifyDataSetChanged to redraw the rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppInfo;
import app.util.Utils;

import com.ixdabex.yooyu.R;

import java.util.List;

/**
 * Rows of the software list: icon, name and size of each app.
 */
public class SoftwareAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<AppInfo> list;

    public SoftwareAdapter(Context context, List<AppInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same app only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view is set again below and nothing from its
        // previous app is left over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_app, parent, false);
        }
        AppInfo item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(item.icon);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.size)).setText(Utils.formatSize(item.size));
        return convertView;
    }
}
