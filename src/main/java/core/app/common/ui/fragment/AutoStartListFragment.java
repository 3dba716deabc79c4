/*
 * Lists the labels of apps that declare a receiver for BOOT_COMPLETED, filtered by the "position"
 * argument. Position 1 keeps apps with FLAG_SYSTEM and any other value keeps the rest. The labels
 * are shown in a ListView through a one-line ArrayAdapter.
 */
package core.app.common.ui.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import core.app.main.common.BaseActivity;
import core.app.main.common.PageItem;

import com.ixdabex.yooyu.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The apps that start at boot (a receiver for BOOT_COMPLETED): user apps for "position" 0,
 * system apps for 1.
 */
public class AutoStartListFragment extends PageItem<BaseActivity> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_autostart_list;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Bundle.getInt reads 0 for a missing key, so an absent position shows non-system apps.
        boolean system = getArguments().getInt("position") == 1;
        PackageManager pm = getContext().getPackageManager();
        // Keyed by package name in insertion order, so an app with several boot receivers appears
        // once, in query order.
        Map<String, String> apps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // Comparing the flag test with the wanted kind lets one condition serve both lists.
            if (((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == system) {
                apps.put(app.packageName, app.loadLabel(pm).toString());
            }
        }
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(apps.values())));
    }
}
