package core.app.main.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base page of a screen: inflates getLayoutId(), then binds the views and loads the data, at once
 * or, for a lazy page, the first time it is shown.
 */
public abstract class PageItem<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    public A mActivity;
    private View rootView;
    private boolean loaded;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (A) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazyLoad() || getUserVisibleHint()) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            load();
        }
    }

    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (isStatusEnabled()) {
            ImmersionBar.with(this).init();
        }
        initViews();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(getContext(), activityClass));
    }

    @Override
    public void onClick(View view) {
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /** Whether views and data wait until the page is first shown. */
    public boolean isLazyLoad() {
        return false;
    }

    /** Whether the page sets the status bar when it loads. */
    public boolean isStatusEnabled() {
        return false;
    }

    /** Whether the page has a title bar of its own. */
    public boolean isToolbarEnabled() {
        return false;
    }
}
