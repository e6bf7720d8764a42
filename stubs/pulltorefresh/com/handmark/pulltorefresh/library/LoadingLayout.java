/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the header or footer
 * shown while pulling; a label and an optional "last updated" line. Used by PullToRefreshBase.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header or footer panel whose open size is its layout height, starting at zero; unlike the
 * library's LoadingLayout, which is abstract and shows an indicator image, this one shows only the
 * label and last-updated line.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final TextView label;
    private final TextView lastUpdated;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        pullLabel = start ? "下拉刷新" : "上拉加载更多";
        releaseLabel = start ? "松开刷新" : "松开加载";
        refreshingLabel = start ? "正在刷新…" : "正在加载…";
        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        label.setText(pullLabel);
        addView(label);
        lastUpdated = new TextView(context);
        lastUpdated.setTextColor(Color.GRAY);
        lastUpdated.setTextSize(11);
        lastUpdated.setVisibility(GONE);
        addView(lastUpdated);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    int getShownHeight() {
        return getLayoutParams().height;
    }

    void setShownHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = Math.max(0, height);
        setLayoutParams(params);
    }

    void showPull() {
        label.setText(pullLabel);
    }

    void showRelease() {
        label.setText(releaseLabel);
    }

    void showRefreshing() {
        label.setText(refreshingLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        lastUpdated.setText(text);
        lastUpdated.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        label.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
