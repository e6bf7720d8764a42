/*
 * Plays one video whose URL, name and icon URL come from the launching intent. When the URL passes
 * StringUtil.compare, setData sets static AppConfig play settings, loads the URL into the
 * VideoPayLayout, shows a fallback thumbnail and starts playback. setData uses the view found in
 * initView, so initView must run first. onPause and onDestroy both release players through
 * AppConfig, and onDestroy also clears the values this screen stored on the player view.
 */
package com.dordaro.xdz.zx.ac;

import video.player.core.AppConfig;

import android.content.Intent;
import android.widget.ImageView;

import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.view.VideoPayLayout;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.StringUtil;

public class LivePlayActivity extends BaseActivity {
    private String videoUrl;
    private String name;
    private String iconUrl;
    private VideoPayLayout videoPlayer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_test;
    }

    @Override
    protected void setStatus() {
    }

    @Override
    protected void initView() {
        videoPlayer = (VideoPayLayout) this.findViewById(R.id.videoplayer);
    }

    @Override
    protected void setTopNavi() {

    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        name = intent.getStringExtra("name");
        // The icon extra is read under the key "icoUrl", so the launching intent must use that
        // exact spelling.
        iconUrl = intent.getStringExtra("icoUrl");
        // Nothing is set up or played unless StringUtil.compare accepts the URL; in that case the
        // player view stays idle.
        if (StringUtil.compare(videoUrl)) {
            AppConfig.playMode = 1;
            AppConfig.playOption = 1;
            AppConfig.playOption = 0;
            /**
             * 播放
             */
            videoPlayer.coverImage.setImageDrawable(null);
            // The URL is set up before the thumbnail is styled and before preparePlayback and
            // startPlayback, which run in that order.
            videoPlayer.setUp(videoUrl, 0, "");
            videoPlayer.thumbImage.setImageResource(R.drawable.imageloader_fail);
            videoPlayer.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
            videoPlayer.preparePlayback();
            videoPlayer.startPlayback();
            // These player fields are set only after playback has started, and onDestroy resets
            // them to 0 and null.
            videoPlayer.playType = 8;
            videoPlayer.videoName = name;
            videoPlayer.iconUrl = iconUrl;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.releaseAll();
        videoPlayer.clearAnimation();
        videoPlayer.playType = 0;
        videoPlayer.videoName = null;
        videoPlayer.iconUrl = null;

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases every player through AppConfig, then fires the player view's click
        // handling.
        AppConfig.releaseAll();
        videoPlayer.performClick();
    }
}
