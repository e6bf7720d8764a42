package mibeTro.Util.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one item layout. Subclasses fill each row in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public List<T> mDatas;
    private int itemLayoutId;

    public BaseRecyclerAdapter(List<T> data, int itemLayoutId) {
        this.mDatas = data;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(RecyclerViewHolder holder, T item, int position);

    /**
     * Refreshes the rows added after a load: positionStart is the count shown before, itemCount
     * the count after.
     */
    public void setUpdate(int positionStart, int itemCount) {
        if (itemCount > positionStart) {
            notifyItemRangeInserted(positionStart, itemCount - positionStart);
        } else {
            notifyDataSetChanged();
        }
    }

}
