/*
 * Shows a paged list of live streams in an LRecyclerView and leaves all loading to LivePresenter,
 * which reports back through the LiveListContract callbacks. setData starts the first page, while
 * pull-to-refresh and load-more are passed to the presenter. Each result the presenter returns
 * either creates the adapter, appends to it or replaces its data. The adapter, its wrapper and the
 * item-click listener exist only after the first non-null list reaches bindList.
 */
package com.dorsavia.szsy.community.playerlive.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.playerlive.bean.LiveBean;
import com.dorsavia.szsy.community.playerlive.callback.LiveListContract;
import com.dorsavia.szsy.community.playerlive.presenter.LivePresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;

/**
 * Description：直播的页面
 */
public class LiveListActivity extends BaseActivity implements LiveListContract.Callback {

    private LivePresenter presenter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private BaseRecyclerAdapter<LiveBean.LivesBean> adapter;
    private LRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.c51);
    }

    @Override
    protected void initView() {
        // These listeners let refresh and load-more work before any data arrives; setListeners
        // sets them again together with the item click.
        recyclerView = (LRecyclerView) findViewById(R.id.layout_swipe_refresh);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void setTopNavi() {
    }

    @Override
    protected void setData() {
        // The presenter needs this activity both as the Context it starts LivePlayActivity from
        // and as its result callback.
        presenter = new LivePresenter(this, this);
        presenter.loadFirstPage();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setListeners() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Looks up the clicked stream in the adapter's current list and lets the presenter
                // open the player with it.
                LiveBean.LivesBean bean = adapter.mDatas.get(position);
                presenter.openLive(bean);
            }
        });
    }

    private void bindList(ArrayList<LiveBean.LivesBean> dataBeans) {
        // On the first non-null list this builds the item adapter, wraps it for LRecyclerView,
        // sets the footer colours and attaches listeners. The item-click listener needs
        // lRecyclerAdapter, which is why setListeners runs only here.
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<LiveBean.LivesBean>(dataBeans, R.layout.adapter_live_item) {
                @Override
                public void convert(RecyclerViewHolder holder, LiveBean.LivesBean livesBean, int position) {
                    convertItem(holder, livesBean, position);
                }

                public void convertItem(RecyclerViewHolder holder, LiveBean.LivesBean bean, int position) {
                    holder.setImageUrl(R.id.liveImage, bean.getLiveCover());
                    holder.setText(R.id.liveTitle, bean.getLiveTitle());
                    holder.setCircularImageUrl(R.id.icon, bean.getZbHeadpic());
                    holder.setText(R.id.name, bean.getZbName());
                    holder.setText(R.id.watchNumber, bean.getVisitAmount() + "");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            };
            lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lRecyclerAdapter);
            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
            setListeners();
        } else {
            // Appends after the rows already shown and reports the new range; for example, 10 rows
            // shown plus 10 new ones gives setUpdate(10, 20).
            int start = adapter.getItemCount();
            int end = dataBeans.size() + start;
            adapter.mDatas.addAll(dataBeans);
            adapter.setUpdate(start, end);
        }
    }

    @Override
    public void onLivesLoaded(ArrayList<LiveBean.LivesBean> dataBeans) {
        // A null list, which the presenter sends for an empty first page, leaves the screen
        // unchanged.
        if (dataBeans != null) {
            bindList(dataBeans);
        }
    }

    @Override
    public void onMoreLivesLoaded(ArrayList<LiveBean.LivesBean> dataBeans) {
        // Ends the pull-to-refresh first. The presenter calls this for refresh results (type -2)
        // and for refresh failures.
        recyclerView.refreshComplete(0);
        if (dataBeans != null) {
            if (adapter != null) {
                // A refresh replaces the whole list with the new page instead of appending to it;
                // a null list keeps the rows already shown.
                adapter.mDatas = dataBeans;
                adapter.notifyDataSetChanged();
            } else {
                bindList(dataBeans);
            }
        }
    }

    @Override
    public void onLivesRefreshed(ArrayList<LiveBean.LivesBean> dataBeans) {
        // Reached for next-page results (type -3). The page is appended through bindList, and a
        // page of fewer than 10 rows, such as 7, marks the list as finished.
        if (dataBeans != null) {
            bindList(dataBeans);
            recyclerView.refreshComplete(dataBeans.size());
            if (dataBeans.size() < 10) {
                recyclerView.setNoMore(true);
            }
        } else {
            // Null comes from a failed or empty next page, and it also stops further load-more
            // calls.
            recyclerView.setNoMore(true);
        }
    }

}
