/*
 * Opens ImagePreviewActivity through its start helper and checks the starting page, the choice
 * between dots and a counter, and closing.
 */
package com.ixdabex.yooyu.ui.activity;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    static ImagePreviewActivity open(int count, int index) {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the activity from the intent that startWithList started.
        ImagePreviewActivity.startWithList(app, Collections.nCopies(count, ""), index);
        return Robolectric.buildActivity(ImagePreviewActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensAtIndexWithDotsOrCounterAndClosesOnTap() {
        ImagePreviewActivity few = open(9, 3);
        assertEquals(3, few.viewPager.getCurrentItem());
        assertTrue(few.indicator.isShown());
        // Nine images show dots; ten hide the dots and show a counter, here index 4 shown as 5/10.
        ImagePreviewActivity many = open(10, 4);
        assertFalse(many.indicator.isShown());
        assertEquals("5/10", many.counterText.getText().toString());
        many.viewPager.getChildAt(0).performClick();
        assertTrue(many.isFinishing());
        // Opened with no intent, the activity finishes at once.
        assertTrue(Robolectric.buildActivity(ImagePreviewActivity.class).setup().get().isFinishing());
    }
}
