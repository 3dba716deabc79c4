/*
 * Checks that tapping the five rows of the Mine tab starts only the Settings and About screens.
 */
package app.home.clean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void rowsOpenSettingsAndAbout() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_me).performClick();
        // Drops the starts made while the home screen was set up, so only the rows' starts remain.
        shadowOf(home).clearNextStartedActivities();
        for (int row : new int[]{R.id.sb_novel, R.id.sb_every_task, R.id.sb_quick_task, R.id.sb_settings, R.id.sb_setting_about}) {
            ((MineFragment) home.mPagerAdapter.g.get(2)).findViewById(row).performClick();
        }
        // Starts come back newest first, so About, tapped last, comes before Settings; the final
        // null shows that the other three rows start nothing.
        assertEquals(".ui.activity.AboutActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals(".ui.activity.SettingActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
