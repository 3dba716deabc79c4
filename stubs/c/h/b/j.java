/*
 * Stand-in for the fragment pager adapter of the base UI library (not served by any registry).
 */
package c.h.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class j<F extends Fragment> extends FragmentPagerAdapter {

    /** The pages, in order. */
    public final List<F> g = new ArrayList<>();

    public j(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    /** Adds a page. */
    public void a(F fragment) {
        g.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return g.get(position);
    }

    @Override
    public int getCount() {
        return g.size();
    }
}
