/*
 * Hooks a global layout listener on the first child of the given view, or on the view itself when
 * it has no children. On each layout pass, it sets that child's height to the height of the
 * window's visible frame.
 */
package mibeTro.Util.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above the on-screen navigation bar and the soft keyboard: the content's
 * child is resized to the visible height whenever the layout changes.
 */
public class AndroidButtomButtonSet {

    private final View child;
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        // The instance stays reachable through the listener it registers, so the caller need not
        // keep a reference.
        new AndroidButtomButtonSet(content);
    }

    private AndroidButtomButtonSet(View content) {
        child = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                ? ((ViewGroup) content).getChildAt(0) : content;
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    private void resizeChild() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // Comparing with the last height stops the loop requestLayout would start, since each
        // relayout fires onGlobalLayout again; e.g. a frame from 0 to 1920 sets 1920 once, then a
        // keyboard moving bottom to 1100 sets 1100.
        if (usableHeight > 0 && usableHeight != usableHeightPrevious) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null) {
                params.height = usableHeight;
                child.requestLayout();
            }
            usableHeightPrevious = usableHeight;
        }
    }

}
