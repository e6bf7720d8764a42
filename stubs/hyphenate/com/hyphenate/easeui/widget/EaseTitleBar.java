package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.xdzx.R;

/**
 * Stand-in for EaseUI's EaseTitleBar: the chat screen's title row with a back action on the left,
 * the title, and a details action on the right.
 */
public class EaseTitleBar extends LinearLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_title_bar, this);
        leftView = (TextView) findViewById(R.id.title_left);
        titleView = (TextView) findViewById(R.id.title_text);
        rightView = (TextView) findViewById(R.id.title_right);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
