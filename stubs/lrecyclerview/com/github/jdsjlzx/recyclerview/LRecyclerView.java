/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx): a RecyclerView with pull-down
 * refresh and load-more at the end. Pulling down at the top opens a refresh header; letting go
 * when it is open far enough calls OnRefreshListener.onRefresh. Scrolling to the last row calls
 * OnLoadMoreListener.onLoadMore and shows "loading" in the footer. refreshComplete ends both
 * states, setNoMore stops load-more until a refresh starts. Header and footer are shown through
 * LRecyclerViewAdapter.
 * Written from the calls in this project; only the members the project uses.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

import java.util.List;

public class LRecyclerView extends RecyclerView {
    private static final String PULL_TEXT = "下拉刷新";
    private static final String RELEASE_TEXT = "释放立即刷新";
    private static final String REFRESHING_TEXT = "正在刷新…";
    private static final String LOAD_MORE_TEXT = "上拉加载更多";
    private static final String LOADING_TEXT = "正在加载…";
    private static final String NO_MORE_TEXT = "没有更多了";

    private LRecyclerViewAdapter lAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;

    /** Height the header must be pulled to before a release refreshes. */
    private final int refreshHeight;
    private final TextView headerView;
    private final LinearLayout footerView;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private float lastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = dp(56);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        headerView.setText(PULL_TEXT);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        footerView.setMinimumHeight(dp(48));
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context);
        footerProgress.setLayoutParams(new LinearLayout.LayoutParams(dp(20), dp(20)));
        footerProgress.setVisibility(GONE);
        footerView.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setTextColor(Color.GRAY);
        footerText.setPadding(dp(8), 0, 0, 0);
        footerView.addView(footerText);
        updateFooter();

        setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(ViewHolder viewHolder, List<Object> payloads) {
                // Header and footer are single views: a change keeps their holder, as a second
                // holder can't take the view while the change animation holds the first.
                return viewHolder.itemView == headerView || viewHolder.itemView == footerView
                        || super.canReuseUpdatedViewHolder(viewHolder, payloads);
            }
        });

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(Adapter adapter) {
        lAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (lAdapter != null) {
            lAdapter.setRefreshHeader(pullRefreshEnabled ? headerView : null);
            lAdapter.setLoadMoreFooter(loadMoreEnabled ? footerView : null);
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            setHeaderHeight(0);
            refreshing = false;
        }
        if (lAdapter != null) {
            lAdapter.setRefreshHeader(enabled ? headerView : null);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        if (lAdapter != null) {
            lAdapter.setLoadMoreFooter(enabled ? footerView : null);
        }
    }

    /**
     * Colours of the footer, as colour resource ids: the loading indicator, the hint text and the
     * background.
     */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        Context context = getContext();
        if (Build.VERSION.SDK_INT >= 21) {
            footerProgress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, indicatorColor)));
        }
        footerText.setTextColor(ContextCompat.getColor(context, hintColor));
        footerView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
    }

    /**
     * Ends a running refresh or load-more; the header closes and the footer shows its normal
     * hint again (or "no more" after setNoMore(true)). pageSize is the size of the page just
     * loaded.
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            headerView.setText(PULL_TEXT);
            setHeaderHeight(0);
        }
        loadingMore = false;
        updateFooter();
    }

    /**
     * true: there is nothing more to load; the footer says so and load-more is no longer called
     * until a refresh starts.
     * false: load-more works again. Either way a running load-more ends.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        if (loadingMore) {
            footerProgress.setVisibility(VISIBLE);
            footerText.setText(LOADING_TEXT);
        } else {
            footerProgress.setVisibility(GONE);
            footerText.setText(noMore ? NO_MORE_TEXT : LOAD_MORE_TEXT);
        }
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || noMore || loadingMore || refreshing
                || lAdapter == null || lAdapter.getInnerItemCount() == 0) {
            return;
        }
        if (findLastVisiblePosition() >= lAdapter.getItemCount() - 1) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }

    private boolean isHeaderOnTop() {
        // The header is row 0: the list is at its top when that row is attached and not
        // scrolled above the list's top edge.
        return headerView.getParent() == this && headerView.getTop() >= getPaddingTop();
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams() == null ? 0 : headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = Math.max(0, height);
        headerView.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || lAdapter == null || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isHeaderOnTop() && (dy > 0 || getHeaderHeight() > 0)) {
                    // Half the finger's travel opens the header, so the pull feels heavy.
                    setHeaderHeight(getHeaderHeight() + (int) (dy / 2));
                    headerView.setText(getHeaderHeight() >= refreshHeight ? RELEASE_TEXT : PULL_TEXT);
                    if (getHeaderHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (getHeaderHeight() >= refreshHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    loadingMore = false;
                    noMore = false;
                    updateFooter();
                    setHeaderHeight(refreshHeight);
                    headerView.setText(REFRESHING_TEXT);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    return true;
                } else if (getHeaderHeight() > 0) {
                    setHeaderHeight(0);
                    headerView.setText(PULL_TEXT);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
