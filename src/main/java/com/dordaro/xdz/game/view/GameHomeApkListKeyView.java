/*
 * Shows a comma-separated keyword string as a row of tag views, one inflated TextView per keyword.
 */
package com.dordaro.xdz.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;

import mibeTro.Util.base.BaseLinearLayout;

public class GameHomeApkListKeyView extends BaseLinearLayout {
    private LayoutInflater inflater;

    public GameHomeApkListKeyView(Context context) {
        super(context);
    }

    public GameHomeApkListKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameHomeApkListKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBind(Object obj) {
        // Each bind starts from an empty row so a reused view does not keep old tags; a null
        // object leaves the row empty.
        removeAllViews();
        if (obj != null) {
            inflater = LayoutInflater.from(getContext());
            TextView textView = null;
            // One LayoutParams instance, with a right margin of the px10 dimension, is shared by
            // every tag.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,getContext().getResources().getDimensionPixelOffset(R.dimen.px10),0);
            // Splits on the full-width comma only, so an ASCII comma stays inside a tag. An empty
            // string still yields one empty tag.
            String[] str = obj.toString().split("，");
            if (str != null) {
                for (String value : str) {
                    textView = (TextView) inflater.inflate(R.layout.view_apk_key_item, null);
                    textView.setText(value);
                    textView.setLayoutParams(layoutParams);
                    addView(textView);
                }
            }else {
                textView = (TextView) inflater.inflate(R.layout.view_apk_key_item, null);
                textView.setText(obj.toString());
                textView.setLayoutParams(layoutParams);
                addView(textView);
            }
        }
    }
}
