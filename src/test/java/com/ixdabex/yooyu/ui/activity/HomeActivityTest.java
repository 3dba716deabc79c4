/*
 * Exercises HomeActivity's three pages, its back-to-exit timing, and the clean page's counter and
 * clean cycle. Each test builds a fresh home screen and keeps its CleanFragment. Time moves
 * through the main looper's clock, and the clean cycle is stepped by waiting for the messages of
 * the clean timer.
 */
package com.ixdabex.yooyu.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import app.home.clean.CleanFragment;
import app.home.clean.MineFragment;
import app.home.clean.WeatherFragment;
import app.util.Utils;
import core.app.main.bean.FileSize;
import core.app.main.manager.ActivityStack;

import com.ixdabex.yooyu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private CleanFragment clean;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        clean = (CleanFragment) home.mPagerAdapter.g.get(0);
    }

    @Test
    public void startOpensCleanPageAndItemsSwitchPages() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(home.mPagerAdapter.g.get(1) instanceof WeatherFragment);
        assertTrue(home.mPagerAdapter.g.get(2) instanceof MineFragment);
        home.findViewById(R.id.home_weather).performClick();
        assertEquals(1, home.mViewPager.getCurrentItem());
        home.findViewById(R.id.home_me).performClick();
        assertEquals(2, home.mViewPager.getCurrentItem());
        // Restarting the home screen with a new intent takes it back to the clean page and its
        // menu item.
        HomeActivity.start(app);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(0, home.mViewPager.getCurrentItem());
        assertEquals(R.id.menu_clean, home.mBottomNavigation.getSelectedItemId());
        View item = home.findViewById(R.id.menu_clean);
        // A long press on the clean menu item is consumed.
        assertTrue(shadowOf(item).getOnLongClickListener().onLongClick(item));
    }

    @Test
    public void secondBackWithinTimeLeavesAndFinishesEveryScreen() {
        // A second home screen shows that leaving finishes every open screen, not only this one.
        HomeActivity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(2000);
        // Presses 1.6 seconds apart bring only the hint; the next press, 1 second later, sends the
        // task back, so the exit window lies between those two gaps.
        home.onBackPressed();
        idle(1600);
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(home).isTaskMovedToBack());
        idle(1000);
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        // The screens finish exactly 300 ms after the task goes back, and the finished screen
        // leaves the ActivityStack.
        idle(299);
        assertFalse(home.isFinishing());
        idle(1);
        assertTrue(home.isFinishing() && other.isFinishing());
        assertFalse(ActivityStack.getInstance().activities.containsValue(other));
    }

    @Test
    public void counterCountsUpToJunkSize() {
        // The junk size lies between 5,000,000 and 99,999,999. After 2 seconds, the counter shows
        // it in the unit that Utils.toFileSize picks, formatted by the counter's formatter.
        assertTrue(clean.targetSize >= 5000000 && clean.targetSize <= 99999999);
        FileSize size = Utils.toFileSize(clean.targetSize);
        idle(2000);
        assertEquals(clean.counterView.formatter.format(size.value), clean.counterView.getText().toString());
        assertEquals(size.unit, clean.suffixText.getText().toString());
        assertNotNull(clean.cleanButton.getAnimation());
    }

    @Test
    public void cleanRunsThreeTicksAndResumeShowsNewSize() throws InterruptedException {
        clean.cleanButton.performClick();
        assertTrue(clean.loadingDialog.isShowing());
        // First tick gives colour clean_2 and progress 60; the second gives clean_1, the done text
        // and the toast; the third leaves the page stopped with the dialog closed.
        tick();
        assertEquals(clean.getColor(R.color.clean_2), clean.loader.color);
        assertEquals(60, clean.loader.progress);
        tick();
        assertEquals(clean.getColor(R.color.clean_1), clean.loader.color);
        assertEquals("已清理干净", clean.sizeText.getText().toString());
        assertEquals("已清理完成~", ShadowToast.getTextOfLatestToast());
        tick();
        assertTrue(clean.stopped && !clean.loadingDialog.isShowing());
        // Pausing and resuming resets the page to clean_0 at progress 30 and shows a size with one
        // decimal, such as 12.3.
        controller.pause().resume();
        assertEquals(clean.getColor(R.color.clean_0), clean.loader.color);
        assertEquals(30, clean.loader.progress);
        assertTrue(clean.sizeText.getText().toString().matches("\\d+\\.\\d"));
    }

    @Test
    public void cardsAndSearchOpenTheirScreens() {
        int[] ids = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.iv_home_search};
        Class<?>[] screens = {MemoryCleanActivity.class, RubbishCleanActivity.class,
                AutoStartManageActivity.class, SoftwareManageActivity.class, RubbishCleanActivity.class};
        for (int i = 0; i < ids.length; i++) {
            clean.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the clean timer's next message and handles it. */
    private void tick() throws InterruptedException {
        // Polls every 10 ms, for up to about 3 seconds, until the handler holds a message with
        // what 0.
        for (int i = 0; i < 300 && !clean.handler.hasMessages(0); i++) {
            Thread.sleep(10);
        }
        assertTrue(clean.handler.hasMessages(0));
        // Runs main-looper tasks one at a time until progress changes, so each call handles
        // exactly one step of the cycle.
        for (int p = clean.progress; p == clean.progress; ) {
            shadowOf(getMainLooper()).runOneTask();
        }
    }
}
