/*
 * Screen with a single record button that opens CameraActivity in capture mode with a
 * VideoCameraListener built on this activity. onVideoCaptured wraps the recorded file in a
 * VideoInfo and starts VideoPlayActivity with it.
 */
package com.ixdabex.yooyu.ui.activity;

import android.content.Intent;
import android.net.Uri;

import app.client.core.base.BaseActivity;
import app.ui.callbacks.VideoCameraListener;

import com.ixdabex.yooyu.R;

import java.io.File;

/**
 *    desc   : 视频选择界面：录制一段视频并播放
 */
public final class VideoSelectActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_video_select_record).setOnClickListener(view ->
                CameraActivity.launchCapture(this, true, new VideoCameraListener(this)));
    }

    @Override
    public void initData() {
    }

    /** Plays the recorded file. */
    public void onVideoCaptured(File file) {
        VideoPlayActivity.VideoInfo video = new VideoPlayActivity.VideoInfo();
        video.url = Uri.fromFile(file).toString();
        video.title = file.getName();
        // The VideoInfo travels under the intent extra key "video".
        startActivity(new Intent(this, VideoPlayActivity.class).putExtra("video", video));
    }
}
