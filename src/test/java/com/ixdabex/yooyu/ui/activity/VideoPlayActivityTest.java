/*
 * Tests VideoPlayActivity, which reads a VideoInfo from the "video" extra and drives the VideoView
 * inside its playerView. play() builds that extra with a start position, looping, finish-on-end,
 * and one flag for both autoplay and controls, then runs the activity to resumed. end() fires the
 * VideoView's completion listener as if playback had ended.
 */
package com.ixdabex.yooyu.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.ui.activity.VideoPlayActivity.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private ActivityController<VideoPlayActivity> controller;
    private VideoPlayActivity activity;
    private VideoView video;

    private void play(int position, boolean loop, boolean finish, boolean auto) {
        VideoInfo info = new VideoInfo();
        info.url = "file:///sdcard/clip.mp4";
        info.title = "clip";
        info.position = position;
        info.loopPlayback = loop;
        info.finishOnEnd = finish;
        // The chained assignment ties autoPlay and showControls to the same value.
        info.autoPlay = info.showControls = auto;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent.putExtra("video", info)).setup();
        activity = controller.get();
        video = activity.playerView.videoView;
    }

    private void end() {
        // The listener receives null for the player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }

    @Test
    public void playsTheVideoAndFinishesAtTheEnd() {
        play(1500, false, true, true);
        assertEquals("clip", activity.playerView.titleView.getText().toString());
        assertEquals("file:///sdcard/clip.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // Playback starts at the requested position, 1500.
        assertEquals(1500, video.getCurrentPosition());
        video.seekTo(4000);
        // A pause and resume keeps the seek target (4000) instead of returning to the start
        // position 1500.
        controller.pause().resume();
        assertEquals(4000, video.getCurrentPosition());
        end();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEndLoopsOrKeepsTheScreen() {
        play(800, true, true, true);
        // Pausing first shows that when looping is on, the end restarts playback from 0 and does
        // not finish the screen, even with finishOnEnd set.
        video.pause();
        end();
        assertEquals(0, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        assertFalse(activity.isFinishing());

        // A new activity; with autoplay off nothing plays and the controls are gone, and the end
        // leaves the screen open.
        play(0, false, false, false);
        assertFalse(video.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_player_control).getVisibility());
        end();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backViewClosesTheScreen() {
        play(0, false, false, true);
        activity.playerView.backView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingExtraThrows() {
        // Without the "video" extra, setup throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(VideoPlayActivity.class).setup());
    }
}
