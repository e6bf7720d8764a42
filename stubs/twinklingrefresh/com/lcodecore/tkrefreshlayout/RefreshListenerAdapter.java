/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the listener of a
 * TwinklingRefreshLayout, with empty defaults so a screen overrides only what it needs.
 * Written from the calls in this project; only the members the project uses.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** The content was pulled down far enough at its top. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** The content was pulled up far enough at its end. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
