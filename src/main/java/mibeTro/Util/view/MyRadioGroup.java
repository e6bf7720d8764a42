package mibeTro.Util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row (or column) of items of which one is checked. The items are the children written in the
 * layout; the index reported to OnItem is the child's position in this group (so a divider
 * between two items takes an index too). The checked item is checked (when Checkable) and
 * selected, the others are not.
 */
public class MyRadioGroup extends LinearLayout {
    private OnItem onItem;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            bindItem(getChildAt(i));
        }
    }

    private void bindItem(View child) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(v);
                if (index >= 0) {
                    check(index);
                }
            }
        });
    }

    /**
     * Listener told of every item tapped or set with setmyinitial.
     */
    public void setOnItemCheck(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Checks the item at index and reports it, as a tap on it would.
     */
    public void setmyinitial(int index) {
        if (index >= 0 && index < getChildCount()) {
            check(index);
        }
    }

    private void check(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean checked = i == index;
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
            child.setSelected(checked);
        }
        if (onItem != null) {
            onItem.onItem(index);
        }
    }

    public interface OnItem {
        void onItem(int index);
    }
}
