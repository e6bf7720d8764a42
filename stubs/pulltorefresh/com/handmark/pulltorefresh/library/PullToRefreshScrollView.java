/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): pull-to-refresh around
 * a ScrollView. Like the project's copy of the library it can report scroll changes
 * (setOnScrollChanged), for screens below API 23 that fade their title bar while scrolling.
 * Written from the calls in this project; only the members the project uses.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    private OnScrollChanged onScrollChanged;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (onScrollChanged != null) {
                    onScrollChanged.onScroll(l, t, oldl, oldt);
                }
            }
        };
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
