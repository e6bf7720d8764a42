/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): wraps one scrollable child
 * (written inside the tag in a layout). Pulling down at its top opens a header, pulling up at its
 * end opens a footer; letting go once open far enough calls onRefresh / onLoadMore, and
 * finishRefreshing / finishLoadmore close them. With over-scroll on, the edges also stretch when
 * refresh or load-more is off, and spring back.
 * Written from the calls in this project; only the members the project uses.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The library's class extends RelativeLayout and reads its own XML attributes; this one is a
 * vertical LinearLayout that stacks a text header, the first child and a text footer, and passes
 * attrs only to LinearLayout.
 */
public class TwinklingRefreshLayout extends LinearLayout {
    private static final String PULL_TEXT = "下拉刷新";
    private static final String RELEASE_TEXT = "松开刷新";
    private static final String REFRESHING_TEXT = "正在刷新…";
    private static final String LOAD_PULL_TEXT = "上拉加载更多";
    private static final String LOAD_RELEASE_TEXT = "松开加载";
    private static final String LOADING_TEXT = "正在加载…";

    private final TextView headerView;
    private final TextView footerView;
    private final int triggerHeight;
    private final int touchSlop;
    private View targetView;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private RefreshListenerAdapter listener;

    private boolean refreshing;
    private boolean loadingMore;
    private float startY;
    /** 1 while pulling down at the top, -1 while pulling up at the end, 0 otherwise. */
    private int pulling;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = edgeView(context);
        footerView = edgeView(context);
    }

    private static TextView edgeView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            targetView = getChildAt(0);
            targetView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(headerView, 0);
        addView(footerView);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** Lets the content's edges stretch and spring back even where refresh/load-more is off. */
    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /** Ends the refresh; the header closes. */
    public void finishRefreshing() {
        // The header drops to zero height at once here, where the library animates it back.
        refreshing = false;
        setEdgeHeight(headerView, 0);
    }

    /** Ends the load-more; the footer closes. */
    public void finishLoadmore() {
        // The footer likewise closes at once instead of animating.
        loadingMore = false;
        setEdgeHeight(footerView, 0);
    }

    private static void setEdgeHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.max(0, height);
        view.setLayoutParams(params);
    }

    private boolean canPullDown() {
        return (enableRefresh || enableOverScroll) && targetView != null && !targetView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return (enableLoadmore || enableOverScroll) && targetView != null && !targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && canPullDown()) {
                        pulling = 1;
                    } else if (dy < 0 && canPullUp()) {
                        pulling = -1;
                    }
                    return pulling != 0;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return pulling != 0;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    return false;
                }
                // Half the finger's travel opens the edge.
                int distance = (int) ((ev.getY() - startY) * pulling / 2);
                if (pulling > 0) {
                    setEdgeHeight(headerView, distance);
                    headerView.setText(enableRefresh ? (distance >= triggerHeight ? RELEASE_TEXT : PULL_TEXT) : "");
                } else {
                    setEdgeHeight(footerView, distance);
                    footerView.setText(enableLoadmore ? (distance >= triggerHeight ? LOAD_RELEASE_TEXT : LOAD_PULL_TEXT) : "");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == 0) {
                    return false;
                }
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulling > 0) {
                    if (up && enableRefresh && headerView.getLayoutParams().height >= triggerHeight) {
                        refreshing = true;
                        setEdgeHeight(headerView, triggerHeight);
                        headerView.setText(REFRESHING_TEXT);
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else {
                        setEdgeHeight(headerView, 0);
                    }
                } else {
                    if (up && enableLoadmore && footerView.getLayoutParams().height >= triggerHeight) {
                        loadingMore = true;
                        setEdgeHeight(footerView, triggerHeight);
                        footerView.setText(LOADING_TEXT);
                        if (listener != null) {
                            listener.onLoadMore(this);
                        }
                    } else {
                        setEdgeHeight(footerView, 0);
                    }
                }
                pulling = 0;
                return true;
        }
        return false;
    }
}
