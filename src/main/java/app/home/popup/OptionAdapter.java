/*
 * List adapter for OptionPopup: each row is a plain TextView created in code, styled black50 at
 * 16sp, showing the toString() of its data item with density-scaled padding.
 */
package app.home.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppAdapter;

import c.h.b.e_2;

import com.ixdabex.yooyu.R;

public final class OptionAdapter extends AppAdapter {
    public OptionAdapter(Context context,
        PopupConfig config) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type.
        return new OptionViewHolder();
    }

    public final class OptionViewHolder extends e_2<e_2<?>.e_3>.e_3 {
        public final TextView label;

        public OptionViewHolder() {
            super(new TextView(OptionAdapter.this.k));
            label = (TextView) itemView;
            label.setTextColor(OptionAdapter.this.c(R.color.black50));
            label.setTextSize(16);
        }

        /**
         * Binds a row: text from data.get(position), then padding start and end 12dp, bottom 10dp,
         * and top 12dp only on the first row; at density 3 row 0 gets 36 px on top and later rows
         * get 0.
         */
        @Override
        public void c(int position) {
            label.setText(OptionAdapter.this.data.get(position).toString());
            final int top;
            if (position == 0) {
                top = 12;
            } else {
                top = 0;
            }
            label.setPaddingRelative(
                (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12,
                    OptionAdapter.this.d().getDisplayMetrics()),
                (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    top,
                    OptionAdapter.this.d().getDisplayMetrics()), (int) TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12,
                        OptionAdapter.this.d().getDisplayMetrics()),
                (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10,
                    OptionAdapter.this.d().getDisplayMetrics()));
        }
    }
}
