package app.base;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.h.b.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over the list data; a list without a layout manager gets a vertical one.
 */
public abstract class AppAdapter extends e_2<RecyclerView.ViewHolder> {
    public List<?> data = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(k));
        }
    }
}
