/*
 * Video player view inflated from its own layout. start and pause drive the VideoView and the
 * playing flag, and refresh redraws the play button and control bar and starts or stops the
 * runnable that moves the seek bar once a second. As a Lifecycle observer it pauses video and
 * ticks with the screen, restarts playback on resume only when playing is set, and stops playback
 * on destroy. Clicks, start, resume and completion go to an optional OnPlayListener. Dragging the
 * seek bar seeks the video.
 */
package com.ixdabex.yooyu.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixdabex.yooyu.R;

/**
 *    desc   : 视频播放控件：标题、返回、视频，以及播放/暂停和进度的控制栏
 */
public final class PlayerView extends FrameLayout implements LifecycleObserver, Runnable,
        View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    public TextView titleView;

    public VideoView videoView;

    public View backView;

    /** Whether the control bar shows. */
    public boolean controllerEnabled = true;

    /**
     * Optional; each call to it is guarded by a null check.
     */
    public OnPlayListener listener;

    private final View controlView;
    private final TextView playView;
    private final SeekBar progressView;

    /** Whether playback should go on after the screen comes back. */
    private boolean playing;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_player_view, this);
        titleView = findViewById(R.id.tv_player_title);
        videoView = findViewById(R.id.vv_player_video);
        backView = findViewById(R.id.tv_player_back);
        controlView = findViewById(R.id.ll_player_control);
        playView = findViewById(R.id.tv_player_play);
        progressView = findViewById(R.id.sb_player_progress);
        // The view itself handles completion, seek bar changes and its own buttons' clicks.
        videoView.setOnCompletionListener(this);
        progressView.setOnSeekBarChangeListener(this);
        backView.setOnClickListener(this);
        playView.setOnClickListener(this);
        // The orientation button has no field; onClick treats any clicked view that is neither
        // play nor back as this button.
        findViewById(R.id.tv_player_orientation).setOnClickListener(this);
    }

    public void start() {
        videoView.start();
        // playing is set before refresh so that refresh posts the progress runnable.
        playing = true;
        refresh();
        if (listener != null) {
            listener.onPlayerStart(this);
        }
    }

    public void pause() {
        videoView.pause();
        playing = false;
        refresh();
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // onPause leaves playing untouched, so a video that was playing when the screen went away
        // restarts here.
        if (playing) {
            videoView.start();
        }
        refresh();
        if (listener != null) {
            listener.onPlayerResume(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        videoView.pause();
        // Stops the progress ticks; on resume, refresh posts them again if playing is set.
        removeCallbacks(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        removeCallbacks(this);
        videoView.stopPlayback();
    }

    private void refresh() {
        controlView.setVisibility(controllerEnabled ? VISIBLE : GONE);
        playView.setText(playing ? R.string.player_pause : R.string.player_play);
        // Removing before posting keeps at most one pending tick, so repeated start calls do not
        // stack runnables.
        removeCallbacks(this);
        if (playing) {
            post(this);
        }
    }

    /** Moves the progress bar along while playing. */
    @Override
    public void run() {
        // VideoView reports a negative duration before it is prepared, so the max is clamped to 0.
        progressView.setMax(Math.max(videoView.getDuration(), 0));
        progressView.setProgress(videoView.getCurrentPosition());
        // Reposts itself every 1000 ms until refresh, onPause or onDestroy removes it.
        postDelayed(this, 1000);
    }

    @Override
    public void onClick(View view) {
        if (view == playView) {
            if (playing) {
                pause();
            } else {
                start();
            }
        } else if (listener != null && view == backView) {
            listener.onBackClick(this);
        } else if (listener != null) {
            listener.onPlayerOrientation(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Clearing the flag lets refresh show the play label and stop the ticks once the video
        // ends.
        playing = false;
        refresh();
        if (listener != null) {
            listener.onPlayerEnd(this);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek. The progress set in run reports fromUser false, so it does
        // not loop back into seekTo.
        if (fromUser) {
            seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface OnPlayListener {

        void onPlayerStart(PlayerView player);

        void onPlayerResume(PlayerView player);

        void onPlayerEnd(PlayerView player);

        void onPlayerOrientation(PlayerView player);

        void onBackClick(PlayerView player);

        void onPlayerMenu(PlayerView player);
    }
}
