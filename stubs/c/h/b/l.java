/*
 * Stand-in for the base UI library's PagerAdapter that shows the rows of a RecyclerView adapter
 * as pages (not served by any registry).
 */
package c.h.b;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

public class l extends PagerAdapter {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @SuppressWarnings("unchecked")
    public l(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(container, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((RecyclerView.ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((RecyclerView.ViewHolder) object).itemView == view;
    }
}
