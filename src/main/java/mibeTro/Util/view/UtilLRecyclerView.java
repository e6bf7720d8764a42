package mibeTro.Util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * The app's LRecyclerView, used for the lists of the user center pages (often with pull-down
 * refresh switched off and inside a scrolling parent).
 */
public class UtilLRecyclerView extends LRecyclerView {

    public UtilLRecyclerView(Context context) {
        super(context);
    }

    public UtilLRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UtilLRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
