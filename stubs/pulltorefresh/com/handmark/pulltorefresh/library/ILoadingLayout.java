/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the texts of the
 * pull header/footer. Written from the calls in this project; only the members the project uses.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Text under the label, e.g. the time of the last update. */
    void setLastUpdatedLabel(CharSequence label);

    /** Text while pulling, before the pull is far enough. */
    void setPullLabel(CharSequence pullLabel);

    /** Text while refreshing. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Text once the pull is far enough that letting go refreshes. */
    void setReleaseLabel(CharSequence releaseLabel);
}
