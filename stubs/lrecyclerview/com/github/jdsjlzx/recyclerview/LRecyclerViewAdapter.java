/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx): the adapter that wraps the
 * screen's own adapter. It shows the LRecyclerView's refresh header first, then the wrapped
 * adapter's items, then the load-more footer, and reports taps on items to an
 * OnItemClickListener. Written from the calls in this project; only the members the project
 * uses plus what LRecyclerView needs from it.
 */
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = 10000001;
    private static final int TYPE_LOAD_MORE_FOOTER = 10000002;

    private final RecyclerView.Adapter innerAdapter;
    private View refreshHeader;
    private View loadMoreFooter;
    private OnItemClickListener onItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        // Changes reported by the wrapped adapter are passed on, moved past the header.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Removes the load-more footer from the list.
     */
    public void removeFooterView() {
        setLoadMoreFooter(null);
    }

    /** Set by LRecyclerView; null removes the header. */
    void setRefreshHeader(View header) {
        if (refreshHeader == header) {
            return;
        }
        refreshHeader = header;
        notifyDataSetChanged();
    }

    /** Set by LRecyclerView; null removes the footer. */
    void setLoadMoreFooter(View footer) {
        if (loadMoreFooter == footer) {
            return;
        }
        loadMoreFooter = footer;
        notifyDataSetChanged();
    }

    int getHeaderCount() {
        return refreshHeader == null ? 0 : 1;
    }

    int getFooterCount() {
        return loadMoreFooter == null ? 0 : 1;
    }

    int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooter(int position) {
        return getFooterCount() > 0 && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_REFRESH_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_LOAD_MORE_FOOTER;
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return fixedHolder(refreshHeader);
        }
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            return fixedHolder(loadMoreFooter);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Header and footer are single views, so their holders are never recycled; a new holder gets
     * the same view once it is off the list.
     */
    private RecyclerView.ViewHolder fixedHolder(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            ViewGroup.LayoutParams old = view.getLayoutParams();
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    old == null ? ViewGroup.LayoutParams.WRAP_CONTENT : old.height));
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, adapterPosition - getHeaderCount());
                    }
                }
            });
        }
    }
}
