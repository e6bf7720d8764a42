package mibeTro.Util.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages cannot be swiped; pages change only through setCurrentItem (tabs, radio
 * groups). Touches go straight to the page content.
 */
public class NoslideViewpage extends ViewPager {

    public NoslideViewpage(Context context) {
        super(context);
    }

    public NoslideViewpage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never intercepts, so the pager never starts a swipe. The event is not read, so null is
     * accepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Jumps to the page without the sliding animation.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    /**
     * 当前页
     */
    public int getPosition() {
        return getCurrentItem();
    }
}
