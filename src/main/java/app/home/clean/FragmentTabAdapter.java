/*
 * Abstract pager adapter over a FragmentManager that exposes a list of weak fragment references,
 * which does not keep those fragments reachable.
 */
package app.home.clean;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTabAdapter extends FragmentPagerAdapter {
    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }
    public List<WeakReference<Fragment>> fragments = new ArrayList<>();
}
