/*
 * A linear layout manager whose vertical scrolling can be turned off and on at runtime through
 * setScrollEnabled. Scrolling starts enabled.
 */
package mibeTro.Util.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class RecyclerManager extends LinearLayoutManager {
    private boolean isScrollEnabled=true;

    public RecyclerManager(Context context) {
        super(context);
    }

    public RecyclerManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerManager(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag){
        this.isScrollEnabled = flag;
    }

    /**
     * Vertical scrolling needs both the flag and the base class's own answer. A horizontal manager
     * therefore stays non-vertical even when enabled, and horizontal scrolling is left unchanged.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return isScrollEnabled&&super.canScrollVertically();
    }
}
