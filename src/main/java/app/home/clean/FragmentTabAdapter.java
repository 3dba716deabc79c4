package app.home.clean;

import androidx.fragment.app.Fragment;

import b.k.a.j;
import b.k.a.q;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends q {
    public FragmentTabAdapter(j fm) {
        super(fm);
    }
    /**
     * Held weakly, so any entry's get() can return null once its fragment is collected. Check it
     * before use.
     */
    public List<WeakReference<Fragment>> fragments = new ArrayList<>();
}
