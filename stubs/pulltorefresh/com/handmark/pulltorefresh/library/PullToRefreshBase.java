/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a layout holding a
 * scrollable view (mRefreshableView) with a header above and a footer below. Pulling down at the
 * top (PULL_FROM_START) or up at the end (PULL_FROM_END) opens the header or footer; letting go
 * once it is open far enough calls OnRefreshListener.onRefresh, and onRefreshComplete closes it.
 * Children written inside the tag in a layout go into the scrollable view.
 * Written from the calls in this project; only the members the project uses.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pulling. */
        DISABLED,
        /** Pull down at the top. */
        PULL_FROM_START,
        /** Pull up at the end. */
        PULL_FROM_END,
        /** Both. */
        BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The scrollable view inside. */
    public T mRefreshableView;

    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int refreshHeight;
    private final int touchSlop;
    private boolean ready;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;

    private float startY;
    private float lastY;
    /** 1 while pulling from the start, -1 from the end, 0 when not pulling. */
    private int pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(headerLayout, -1, headerLayout.getLayoutParams());
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, footerLayout.getLayoutParams());
        ready = true;
    }

    /** Builds the scrollable view that this layout wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Layout children go into the scrollable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (ready && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /** The header (pulled from the top) is open. */
    public boolean isHeaderShown() {
        return headerLayout.getShownHeight() > 0;
    }

    /** The footer (pulled from the end) is open. */
    public boolean isFooterShown() {
        return footerLayout.getShownHeight() > 0;
    }

    /** Ends the refresh: the header and footer close. */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        headerLayout.setShownHeight(0);
        footerLayout.setShownHeight(0);
        headerLayout.showPull();
        footerLayout.showPull();
    }

    /** Texts of both the header and the footer. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** Texts of the header (includeStart) and/or the footer (includeEnd). */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) headerLayout.setLastUpdatedLabel(label);
                if (includeEnd) footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) headerLayout.setPullLabel(label);
                if (includeEnd) footerLayout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) headerLayout.setRefreshingLabel(label);
                if (includeEnd) footerLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) headerLayout.setReleaseLabel(label);
                if (includeEnd) footerLayout.setReleaseLabel(label);
            }
        };
    }

    private boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = lastY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
                        pulling = 1;
                    } else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
                        pulling = -1;
                    }
                    if (pulling != 0) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = lastY = ev.getY();
                return pulling != 0;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    return false;
                }
                lastY = ev.getY();
                // Half the finger's travel opens the header or footer.
                int distance = (int) ((lastY - startY) * pulling / 2);
                LoadingLayout layout = pulling > 0 ? headerLayout : footerLayout;
                layout.setShownHeight(distance);
                if (distance >= refreshHeight) {
                    layout.showRelease();
                } else {
                    layout.showPull();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == 0) {
                    return false;
                }
                LoadingLayout pulled = pulling > 0 ? headerLayout : footerLayout;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled.getShownHeight() >= refreshHeight) {
                    refreshing = true;
                    pulled.setShownHeight(refreshHeight);
                    pulled.showRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    pulled.setShownHeight(0);
                    pulled.showPull();
                }
                pulling = 0;
                return true;
        }
        return false;
    }
}
