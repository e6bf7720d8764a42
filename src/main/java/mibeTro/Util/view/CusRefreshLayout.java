package mibeTro.Util.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout, a SwipeRefreshLayout in the app's colour.
 */
public class CusRefreshLayout extends SwipeRefreshLayout {

    public CusRefreshLayout(Context context) {
        this(context, null);
    }

    public CusRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(com.dordaro.xdzx.R.color.zt);
    }
}
