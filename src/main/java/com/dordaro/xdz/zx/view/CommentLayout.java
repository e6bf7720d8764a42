package com.dordaro.xdz.zx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dordaro.xdz.zx.comment.CommentAdapter;

/**
 * Vertical list of a video's comments inside the detail screen's scroll view. A ListView would
 * not size itself in a scroll view, so every row of the adapter is added as a child.
 */
public class CommentLayout extends LinearLayout {

    public CommentLayout(Context context) {
        this(context, null);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the rows from the adapter; called again after the adapter's data changes.
     */
    public void onBind(CommentAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
