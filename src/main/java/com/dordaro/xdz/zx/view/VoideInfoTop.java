package com.dordaro.xdz.zx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.bean.VoideListBean;

import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.HeadImage;

/**
 * Head of the video detail screen: the author (avatar, name, follow button), the time, the title,
 * the tag and the play count. The follow button is looked up and driven by VoideInfoActivity.
 */
public class VoideInfoTop extends LinearLayout {
    private HeadImage iconImage;
    private TextView userName, time, title, tag, playNumber;

    public VoideInfoTop(Context context) {
        this(context, null);
    }

    public VoideInfoTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_voide_info_top, this);
        iconImage = (HeadImage) findViewById(R.id.iconImage);
        userName = (TextView) findViewById(R.id.userName);
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.gameVoideUserTitle);
        tag = (TextView) findViewById(R.id.gameVoideUserName);
        playNumber = (TextView) findViewById(R.id.browseNumber);
    }

    /**
     * Shows one video's author and text.
     */
    public void bind(VoideListBean.VideosBean video) {
        ImageManager.getInstance().setCircularImage(iconImage, video.getHeadpic());
        iconImage.setUserId(video.getUserId());
        userName.setText(video.getNiceng());
        time.setText(String.format(getContext().getString(R.string.time_Front), TimeUtil.compareTime(video.getPassTime())));
        title.setText(video.getVideoTitle());
        tag.setText(String.format(getContext().getString(R.string.voide_Tag), video.getVideoLabel()));
        playNumber.setText(String.format(getContext().getString(R.string.play_number), "" + video.getPlayAmount()));
    }
}
