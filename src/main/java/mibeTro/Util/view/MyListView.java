/*
 * A ListView that sizes itself to the full height of its items. It does this either in onMeasure,
 * through a very large AT_MOST limit, or in setHeight, which sums each item's measured height and
 * writes the total into its layout params. The onLayout and setOnItemClickListener overrides only
 * call the superclass.
 */
package mibeTro.Util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 嵌套界面计算listview 的高度  重新绘制listview
 */

public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same spec as MyGridView: MAX_VALUE >> 2 stays within the 30-bit size field of a
        // MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * 初始化listview 的高度
     */
    public void setHeight(Adapter Adapter) {
        if (Adapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each item is built fresh with no convertView and measured with specs of 0, which means
        // UNSPECIFIED. Item heights are therefore taken without the list's width limit.
        for (int i = 0, len = Adapter.getCount(); i < len; i++) {
//            临时View将布局文件映射成View对象
            View listItem = Adapter.getView(i, null, this);
//            测量子view的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        //getDividerHeight获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = getLayoutParams();
        // Dividers sit only between items: three items of 100 px with 2 px dividers give 300 + 2 ×
        // 2 = 304. getLayoutParams returns null until the view has params from a parent, so this
        // must run after inflation.
        params.height = totalHeight + getDividerHeight() * (Adapter.getCount() - 1);
        setLayoutParams(params);

    }
}
