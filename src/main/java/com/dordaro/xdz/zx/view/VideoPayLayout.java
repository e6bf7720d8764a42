package com.dordaro.xdz.zx.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dordaro.xdz.zx.R;

import java.util.Locale;

import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import video.player.core.AppConfig;

/**
 * Video player used in the video feed, the video detail and the live screen. It shows a cover
 * with a play button until the video plays; the button then pauses and resumes it. A tap on the
 * player elsewhere shows or hides the controls. Only one player plays at a time: starting one
 * pauses the others through AppConfig, and the position of a paused or released video is kept by
 * AppConfig so it goes on from there.
 */
public class VideoPayLayout extends FrameLayout implements AppConfig.Player {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4;
    /**
     * playType of a live stream: no position is kept and no duration is shown.
     */
    private static final int LIVE = 8;

    /**
     * The cover shown until the video plays. coverImage, thumbImage and thumbImageView are this
     * same view.
     */
    public ImageView coverImage;
    public ImageView thumbImage;
    public ImageView thumbImageView;
    /**
     * Played time and length, "00:12 / 03:20"; its visibility is left to the screen.
     */
    public TextView timeText;
    public int playType;
    /**
     * Name and icon shown in the top bar while playing (live screen).
     */
    public String videoName;
    public String iconUrl;

    private VideoView videoView;
    private ImageView playButton, backButton, iconImage;
    private View loading, errorText, topBar;
    private TextView titleText;
    private String url;
    private int state = IDLE;
    private boolean startWhenPrepared;
    private boolean stoppedWhilePreparing;
    private String shownIcon;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (state == PLAYING) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public VideoPayLayout(Context context) {
        this(context, null);
    }

    public VideoPayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.video_bg));
        LayoutInflater.from(context).inflate(R.layout.view_video_pay_layout, this);
        videoView = (VideoView) findViewById(R.id.zx_video_view);
        coverImage = (ImageView) findViewById(R.id.zx_video_cover);
        thumbImage = coverImage;
        thumbImageView = coverImage;
        playButton = (ImageView) findViewById(R.id.zx_video_play);
        loading = findViewById(R.id.zx_video_loading);
        errorText = findViewById(R.id.zx_video_error);
        topBar = findViewById(R.id.zx_video_top);
        backButton = (ImageView) findViewById(R.id.zx_video_back);
        iconImage = (ImageView) findViewById(R.id.zx_video_icon);
        titleText = (TextView) findViewById(R.id.zx_video_title);
        timeText = (TextView) findViewById(R.id.zx_video_time);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == PLAYING) {
                    stop();
                } else if (state == PAUSED || state == PREPARED) {
                    startPlayback();
                } else if (state == IDLE) {
                    preparePlayback();
                    startPlayback();
                }
            }
        });
        // A tap on the picture shows or hides the controls.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == PLAYING || state == PAUSED) {
                    int visibility = playButton.getVisibility() == VISIBLE ? GONE : VISIBLE;
                    playButton.setVisibility(visibility);
                    topBar.setVisibility(visibility);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state != PREPARING) {
                    return;
                }
                state = PREPARED;
                loading.setVisibility(GONE);
                if (playType != LIVE) {
                    int position = AppConfig.getVideoState(getContext(), url);
                    if (position > 0) {
                        videoView.seekTo(position);
                    }
                }
                if (startWhenPrepared || (AppConfig.playOption == 0 && !stoppedWhilePreparing)) {
                    startPlayback();
                } else {
                    playButton.setVisibility(VISIBLE);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A video played to the end starts from the beginning next time.
                AppConfig.clearVideoState(getContext(), url);
                videoView.stopPlayback();
                showIdle();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.stopPlayback();
                showIdle();
                errorText.setVisibility(VISIBLE);
                return true;
            }
        });
    }

    /**
     * Sets the video to play (url), the screen mode (unused, the player always fits its own size)
     * and a title for the top bar. A video that was playing in this player is released first.
     */
    public void setUp(String url, int screen, String title) {
        if (state != IDLE) {
            release();
        }
        this.url = url;
        titleText.setText(title);
        errorText.setVisibility(GONE);
        showIdle();
    }

    /**
     * Opens the video. It starts when it is ready if startPlayback was called or
     * AppConfig.playOption is 0; otherwise the play button waits for a tap.
     */
    public void preparePlayback() {
        if (!StringUtil.compare(url) || state != IDLE) {
            return;
        }
        AppConfig.stopAll();
        AppConfig.register(this);
        state = PREPARING;
        startWhenPrepared = false;
        stoppedWhilePreparing = false;
        errorText.setVisibility(GONE);
        playButton.setVisibility(GONE);
        loading.setVisibility(VISIBLE);
        try {
            videoView.setVideoURI(Uri.parse(url));
        } catch (RuntimeException e) {
            showIdle();
            errorText.setVisibility(VISIBLE);
        }
    }

    /**
     * Plays the prepared or paused video, or asks for playing as soon as it is prepared.
     */
    public void startPlayback() {
        if (state == PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (state != PREPARED && state != PAUSED) {
            return;
        }
        AppConfig.stopAll();
        AppConfig.register(this);
        videoView.start();
        state = PLAYING;
        coverImage.setVisibility(GONE);
        playButton.setImageResource(R.drawable.zx_pause_icon);
        playButton.setContentDescription(getContext().getString(R.string.zx_video_pause));
        playButton.setVisibility(GONE);
        topBar.setVisibility(GONE);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void setIsShowBack(boolean show) {
        backButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBackOnClick(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * Pauses the video (AppConfig.stopAll) and keeps its position.
     */
    @Override
    public void stop() {
        if (state == PREPARING) {
            startWhenPrepared = false;
            stoppedWhilePreparing = true;
            return;
        }
        if (state != PLAYING) {
            return;
        }
        videoView.pause();
        savePosition();
        state = PAUSED;
        handler.removeCallbacks(progressTask);
        playButton.setImageResource(R.drawable.zx_play_icon);
        playButton.setContentDescription(getContext().getString(R.string.zx_video_play));
        playButton.setVisibility(VISIBLE);
        topBar.setVisibility(VISIBLE);
    }

    /**
     * Closes the video (AppConfig.releaseAll) and shows the cover again; its position is kept.
     */
    @Override
    public void release() {
        if (state == IDLE) {
            return;
        }
        if (state == PLAYING || state == PAUSED) {
            savePosition();
        }
        videoView.stopPlayback();
        showIdle();
    }

    private void savePosition() {
        if (playType != LIVE) {
            AppConfig.saveVideoState(getContext(), url, videoView.getCurrentPosition());
        }
    }

    private void showIdle() {
        state = IDLE;
        startWhenPrepared = false;
        handler.removeCallbacks(progressTask);
        loading.setVisibility(GONE);
        coverImage.setVisibility(VISIBLE);
        playButton.setImageResource(R.drawable.zx_play_icon);
        playButton.setContentDescription(getContext().getString(R.string.zx_video_play));
        playButton.setVisibility(VISIBLE);
        topBar.setVisibility(VISIBLE);
    }

    private void showProgress() {
        if (videoName != null) {
            titleText.setText(videoName);
        }
        if (iconUrl != null && !iconUrl.equals(shownIcon)) {
            shownIcon = iconUrl;
            iconImage.setVisibility(VISIBLE);
            ImageManager.getInstance().setCircularImage(iconImage, iconUrl);
        }
        if (playType == LIVE) {
            timeText.setText(formatTime(videoView.getCurrentPosition()));
        } else {
            timeText.setText(formatTime(videoView.getCurrentPosition()) + " / " + formatTime(videoView.getDuration()));
        }
    }

    private static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A player scrolled out of the list or closed with its screen pauses.
     */
    @Override
    protected void onDetachedFromWindow() {
        stop();
        handler.removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}
