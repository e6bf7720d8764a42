/*
 * setLevel looks up a label and a line among this layout's children, writes the level into the
 * label, then sets the line's width to level / 6 of the screen width minus the label's width and
 * its height to 2 dp. Those children must already be inflated here, as the constructors do no
 * setup.
 */
package com.dorsavia.szsy.community.tribebase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;

import mibeTro.Util.util.DensityUtil;
import mibeTro.Util.util.DeviceUtils;

/**
 * Description: 部落情况查看页面 的等级进度
 */
public class TribeInfoLevel extends LinearLayout {
    private TextView levelIcon;
    private View levelLine;


    public TribeInfoLevel(Context context) {
        super(context);
    }

    public TribeInfoLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TribeInfoLevel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void findViews() {
        levelLine = findViewById(R.id.levelLine);
        levelIcon = (TextView) findViewById(R.id.levelProgressIcon);
    }

    private void setLenght(int level) {
        levelIcon.setText(getContext().getString(R.string.tribe_level, level));

        int screenWidth = DeviceUtils.getScreenDispaly(getContext())[0];
        // E.g. level 3 on a 1080 px screen with a 120 px label gives 540 - 120 = 420 px; before
        // layout getWidth() is 0, so the full fraction is used.
        int lineWidth = (int) ((float) level / 6 * screenWidth - levelIcon.getWidth());

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = lineWidth;
        params.height = DensityUtil.dip2px(getContext(), 2);
        params.gravity = Gravity.CENTER_VERTICAL;


        levelLine.setLayoutParams(params);
    }

    public void setLevel(int level) {
        findViews();
        setLenght(level);
    }
}
