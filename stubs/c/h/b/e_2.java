/*
 * Stand-in for the base RecyclerView adapter of the base UI library (not served by any
 * registry): context, resources, and item, long and child click listeners handed to its holders.
 */
package c.h.b;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class e_2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Item click. */
    public interface c_2 {
        void b(RecyclerView recyclerView, View itemView, int position);
    }

    /** Item long click. */
    public interface d_2 {
        boolean a(RecyclerView recyclerView, View itemView, int position);
    }

    /** Click on a child view, registered by its id in {@link #o}. */
    public interface a_2 {
        void c(RecyclerView recyclerView, View itemView, int position);
    }

    public final Context k;
    public c_2 m;
    public d_2 n;
    public SparseArray<a_2> o;
    /** The RecyclerView this adapter is attached to, if any. */
    public RecyclerView p;

    public e_2(Context context) {
        k = context;
    }

    /** Listeners are handed to the holders as they are made, so they must be set before. */
    public void c() {
        if (p != null) {
            throw new IllegalStateException("listeners must be set before the adapter is attached");
        }
    }

    public int c(int colorId) {
        return ContextCompat.getColor(k, colorId);
    }

    public Resources d() {
        return k.getResources();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ((e_3) holder).c(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        p = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        p = null;
    }

    /** A holder that binds its row in {@link #c(int)} and reports clicks to the adapter's listeners. */
    public abstract class e_3 extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public e_3(View itemView) {
            super(itemView);
            if (m != null) {
                itemView.setOnClickListener(this);
            }
            if (n != null) {
                itemView.setOnLongClickListener(this);
            }
            if (o != null) {
                for (int i = 0; i < o.size(); i++) {
                    View child = itemView.findViewById(o.keyAt(i));
                    if (child != null) {
                        child.setOnClickListener(this);
                    }
                }
            }
        }

        public abstract void c(int position);

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            if (view == itemView) {
                m.b(p, view, position);
            } else {
                o.get(view.getId()).c(p, view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            return n.a(p, view, getLayoutPosition());
        }
    }
}
