package com.dorsavia.my;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The app's lists as a finger uses them in the tests: rows, a tap on a row, pulling and scrolling to the end. */
public class Lists {

    /** Item types of the pull-to-refresh header and the load-more footer (the LRecyclerView stand-in's). */
    private static final int HEADER = 10000001, FOOTER = 10000002;

    /** The rows the list shows, its header and footer aside. */
    public static int rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int rows = 0;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            rows += adapter.getItemViewType(i) == HEADER || adapter.getItemViewType(i) == FOOTER ? 0 : 1;
        }
        return rows;
    }

    /** The view of the row (its header aside), scrolled onto the screen. */
    public static View row(RecyclerView list, int row) {
        int position = row + (list.getAdapter().getItemViewType(0) == HEADER ? 1 : 0);
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the last row, where a list loads its next page. */
    public static void scrollToEnd(RecyclerView list) {
        layout(list);
        list.scrollBy(0, 100000);
        shadowOf(getMainLooper()).idle();
    }

    /** Drags a finger down the view by dy (up when negative) and lets go. */
    public static void pull(View view, int dy) {
        // A scroll still animating would keep the finger's moves for itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        long time = SystemClock.uptimeMillis();
        int y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 50, y + dy * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** Scrolls the page to its end and pulls up there, where it loads more. */
    public static void pullUpAtEnd(PullToRefreshScrollView page) {
        page.getRefreshableView().scrollTo(0, page.getRefreshableView().getChildAt(0).getHeight());
        pull(page, -600);
    }

    private static void layout(RecyclerView list) {
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight() > 0 ? list.getHeight() : 800, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
    }
}
