/*
 * Runs a Robolectric-built VideoSelectActivity through a recording round trip: both tests open the
 * camera via record() and hand back RESULT_OK with no data Intent. With the recorded file present,
 * a VideoPlayActivity for that file's Uri must follow; without it, the next started activity is
 * still the camera one.
 */
package com.ixdabex.yooyu.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.ui.activity.VideoPlayActivity.VideoInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {

    private final VideoSelectActivity activity =
            Robolectric.buildActivity(VideoSelectActivity.class).setup().get();

    /**
     * Returns the camera Intent so that tests can read its "file" extra and pass it back to
     * receiveResult as the request being answered.
     */
    private Intent record() {
        activity.findViewById(R.id.btn_video_select_record).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("video", false));
        return camera;
    }

    @Test
    public void recordedVideoIsPlayed() throws Exception {
        Intent camera = record();
        File file = (File) camera.getSerializableExtra("file");
        // Creating the file here plays the part of the camera writing the video. The assert being
        // true also proves the file did not exist beforehand.
        assertTrue(file.createNewFile());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        VideoInfo video = player.getParcelableExtra("video");
        assertEquals(Uri.fromFile(file).toString(), video.url);
    }

    @Test
    public void noVideoWithoutTheRecordedFile() {
        shadowOf(activity).receiveResult(record(), Activity.RESULT_OK, null);
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
