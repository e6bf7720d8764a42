/*
 * A GridView that reports the full height of all its rows, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package mibeTro.Util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套时完整显示所有item的GridView
 */
public class MyGridView extends GridView {

    public MyGridView(final Context context) {
        super(context);
    }

    public MyGridView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size part of a MeasureSpec has 30 bits below the two mode bits. MAX_VALUE >> 2 fits
        // there, and with AT_MOST the grid measures every row instead of a clipped height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
