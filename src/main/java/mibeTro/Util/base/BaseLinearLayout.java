/*
 * Base for custom LinearLayout views that callers fill by passing a data object to onBind. The
 * three constructors cover creation from code, XML inflation and inflation with a style attribute.
 */
package mibeTro.Util.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that is filled from data through onBind.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The argument is an untyped Object, so each subclass must check or cast it to the type it
     * shows.
     */
    public abstract void onBind(Object obj);

}
