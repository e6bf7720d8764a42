/*
 * Lets horizontal drags inside a swipe-to-refresh layout reach the child, such as a pager, instead
 * of being taken as a pull to refresh; every other gesture goes to the normal refresh handling.
 */
package com.dordaro.xdz.game.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {


    /**
     * Device-scaled distance a finger must move before the motion counts as a drag.
     */
    private final int mTouchSlop;

    /**
     * Only the XML inflation constructor exists, so this view cannot be built from a Context
     * alone.
     */
    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 滑动的距离起始坐标
     */
    private float startX, startY;
    /**
     * 是否拖动滚动条
     */
    private boolean mIsVpDragger;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();//按下时的坐标
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture has been handed over, it stays with the child until an up or
                // cancel resets the flag.
                if (mIsVpDragger) {//如果已经拖动
                    return false;
                }
                float endX = event.getX();
                float endY = event.getY();//移动后的坐标
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Only a move past the slop that is more horizontal than vertical is handed to the
                // child. With a slop of 16, a move of 30 across and 10 down is handed over, while
                // 30 down and 10 across goes to the refresh logic.
                if (distanceX > mTouchSlop && distanceX > distanceY) {//如果X 方向上的 移动的长度大于 允许的长度，则表示 滚动的是 滑动条
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
