/*
 * Full-screen video player driven by a VideoInfo parcelable taken from the "video" extra.
 * initViews finds the PlayerView, registers it as a lifecycle observer and makes this activity its
 * listener. initData then copies the title, URI, control setting and autoplay into the view, so it
 * relies on initViews having run first. The playback position survives pauses, and the end of
 * playback either loops or closes the screen. Orientation, back and menu events are passed on to
 * PlayerListenerHelper.
 */
package com.ixdabex.yooyu.ui.activity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import app.client.core.base.BaseActivity;
import app.client.core.helper.PlayerListenerHelper;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.widget.PlayerView;

/**
 *    desc   : 视频播放界面
 */
public final class VideoPlayActivity extends BaseActivity	implements PlayerView.OnPlayListener {

    public PlayerView playerView;

    public VideoInfo videoInfo;

    /**
     * 获取视频信息（通过Intent）
     */
    public static final class VideoInfo implements Parcelable {

        /**
         * 视频播放地址
         */
        public String url;

        /**
         * 视频播放标题
         */
        public String title;

        /**
         * 视频播放进度
         */
        public int position;

        /**
         * 是否显示控制界面
         */
        public boolean showControls = true;

        /**
         * 是否循环播放
         */
        public boolean loopPlayback = false;

        /**
         * 是否自动播放
         */
        public boolean autoPlay = true;

        /**
         * 是否在播放结束时关闭Activity
         */
        public boolean finishOnEnd = true;

        /**
         * CREATOR is the static field Android looks up to rebuild a VideoInfo from a Parcel, and
         * it delegates to the Parcel constructor.
         */
        public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {

            @Override
            public VideoInfo createFromParcel(Parcel in) {
                return new VideoInfo(in);
            }

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }
        };

        public VideoInfo() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: url, title, position, then
         * the four flags as one byte each, so any change to one side must be mirrored on the
         * other.
         */
        public VideoInfo(Parcel in) {
            url = in.readString();
            title= in.readString();
            position = in.readInt();
            showControls = in.readByte() != 0;
            loopPlayback = in.readByte() != 0;
            autoPlay = in.readByte() != 0;
            finishOnEnd = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(title);
            dest.writeInt(position);
            // Booleans are written as 1 or 0 bytes, and the reader treats any non-zero byte as
            // true.
            dest.writeByte((byte) (showControls ? 1 : 0));
            dest.writeByte((byte) (loopPlayback ? 1 : 0));
            dest.writeByte((byte) (autoPlay ? 1 : 0));
            dest.writeByte((byte) (finishOnEnd ? 1 : 0));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void initData() {
        videoInfo = (VideoInfo) getParcelable("video");
        if (videoInfo == null) {
            // Without a "video" extra the screen fails at once instead of running with no source.
            throw new IllegalArgumentException("are you ok?");
        }
        if (!TextUtils.isEmpty(videoInfo.title)) {
            playerView.titleView.setText(videoInfo.title);
        }
        if (!TextUtils.isEmpty(videoInfo.url)) {
            playerView.videoView.setVideoURI(Uri.parse(videoInfo.url));
        }
        playerView.controllerEnabled = videoInfo.showControls;
        if (videoInfo.autoPlay) {
            playerView.start();
        }
    }

    @Override
    public void initViews() {
        playerView = findViewById(R.id.pv_video_play_view);
        // As a lifecycle observer, the PlayerView receives this activity's lifecycle events
        // directly.
        getLifecycle().addObserver(playerView);
        playerView.listener = this;
        playerView.backView.setVisibility(View.VISIBLE);
    }

    @Override
    public ImmersionBar getImmersionBar() {
        ImmersionBar bar = super.getImmersionBar();
        bar.hideBar(BarHide.FLAG_HIDE_BAR);
        return bar;
    }

    @Override
    public void onPlayerStart(PlayerView player) {
        // Reapplies the immersion bar state each time playback starts.
        mImmersionBar.init();
    }

    @Override
    public void onPlayerResume(PlayerView player) {
        // Seeks only when position is above zero. onPause keeps position at the point reached, so
        // a resume goes on from there.
        if (videoInfo.position>0) {
            playerView.seekTo(videoInfo.position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // VideoView reports the position in milliseconds, and this value is what onPlayerResume
        // later passes to playerView.seekTo.
        videoInfo.position = playerView.videoView.getCurrentPosition();
    }

    @Override
    public void onPlayerEnd(PlayerView player) {
        // Looping wins over finishOnEnd: with both set to true, the video restarts from 0 and the
        // activity never finishes on its own.
        if (videoInfo.loopPlayback) {
            playerView.seekTo(0);
            playerView.start();
        } else if (videoInfo.finishOnEnd) {
            finish();
        }
    }

    @Override
    public void onPlayerOrientation(PlayerView player) {
        PlayerListenerHelper.onPlayerOrientation(this, player);
    }

    @Override
    public void onBackClick(PlayerView player) {
        PlayerListenerHelper.onBackClick(this, player);
    }

    @Override
    public void onPlayerMenu(PlayerView player) {
       PlayerListenerHelper.onPlayerMenu(this,player);
    }
}
