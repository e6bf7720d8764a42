/*
 * Adapts a list to ListView or GridView rows that share one layout. getView gets or creates a
 * CommonViewHolder for the recycled row, then hands it to the subclass's convert together with the
 * item and its position. mDatas is public and read on every call, so a change to it shows only
 * after notifyDataSetChanged.
 */
package mibeTro.Util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over one item layout. Subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    public List<T> mDatas;
    //当前选中的行
    public int selectPosstion;
    private int itemLayoutId;

    public CommonAdapter(Context context, List<T> data, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = data;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no items from it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView lets a recycled row keep its holder and cached children instead of
        // inflating the layout again.
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, itemLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

}
