/*
 * Fakes installed apps and their boot receivers, then opens AutoStartManageActivity. It checks
 * that user apps and system apps are listed on separate tabs, each app only once, and that tapping
 * a tab switches the pager.
 */
package com.ixdabex.yooyu.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdabex.yooyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoStartManageActivityTest {

    /**
     * Registers a resolver answer for ACTION_BOOT_COMPLETED that names a receiver class in the
     * given app, so the package manager reports that app as starting at boot.
     */
    private static void bootReceiver(ApplicationInfo app, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = name;
        info.activityInfo.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), info);
    }

    private static String names(AutoStartManageActivity activity, int position) {
        // Reads the row items of the ListView in the tab fragment at position and returns them as
        // a list string, such as [User Boot].
        ListView list = activity.adapter.fragments.get(position).get().getView().findViewById(R.id.listview);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(list.getItemAtPosition(i));
        }
        return names.toString();
    }

    @Test
    public void tabsListUserAndSystemBootApps() {
        ApplicationInfo user = SoftwareManageActivityTest.install("u.boot", "User Boot", 0);
        bootReceiver(user, "u.boot.A");
        // Two receivers in one app must still give only one row.
        bootReceiver(user, "u.boot.B");
        // An app with no boot receiver must not be listed.
        SoftwareManageActivityTest.install("u.plain", "No Boot", 0);
        bootReceiver(SoftwareManageActivityTest.install("s.boot", "System Boot", ApplicationInfo.FLAG_SYSTEM), "s.boot.A");

        AutoStartManageActivity activity = Robolectric.buildActivity(AutoStartManageActivity.class).setup().get();
        // Runs what setup queued on the main looper before the lists are read.
        shadowOf(getMainLooper()).idle();
        // The tab strip is the first child of tabs and holds one TextView per tab.
        ViewGroup strip = (ViewGroup) activity.tabs.getChildAt(0);
        assertEquals("普通软件", ((TextView) strip.getChildAt(0)).getText());
        assertEquals("系统核心软件", ((TextView) strip.getChildAt(1)).getText());
        assertEquals("[User Boot]", names(activity, 0));
        assertEquals("[System Boot]", names(activity, 1));

        strip.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.pager.getCurrentItem());
    }
}
