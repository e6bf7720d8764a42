/*
 * Searches the members of one club and lists them in a paged, pull-to-refresh list. The search
 * button sends the club id and the typed keyword to TribeMemberSearchPresenter, which answers
 * through three Contract callbacks: a new result set, a further page, or a refreshed list. The
 * list adapter is created lazily by addMembers on the first non-empty result, and only then are
 * the refresh, load-more and item-click listeners attached. After that, every callback either
 * replaces or appends to memberAdapter.mDatas, which item clicks also read to pick the member to
 * open.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeMemberContract;
import com.dorsavia.szsy.community.tribebase.presenter.TribeMemberSearchPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 部落的成员搜索页面
 */
public class SeacherMemberActivity extends BaseActivity implements TribeMemberContract.Callback {
    private TribeMemberSearchPresenter memberPresenter;
    private TopSearchLayout topSearchLayout;
    private MyEditText searchEdit;
    private LinearLayout notFindDataView;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Stays null until the first non-empty result arrives, so each callback checks it before
     * touching mDatas. Its mDatas is the single list that clicks index into.
     */
    private BaseRecyclerAdapter<TribeMemberBean.PtmembersBean> memberAdapter;
    /**
     * Read from the "tribeId" extra in setData and passed to every presenter call: search, refresh
     * and load more.
     */
    private String tribeId; //部落id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_member;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        recyclerView = (LRecyclerView) findViewById(R.id.lRecyclerView);
        notFindDataView = (LinearLayout) findViewById(R.id.notFindDataView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        // initView has to run before setTopNavi and the callbacks, because they use recyclerView
        // and notFindDataView without a null check.
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        TextView confirm = (TextView) topSearchLayout.getChildView(R.id.top_bar_right_confirm);
        confirm.setText(getString(R.string.search));
        confirm.setVisibility(View.VISIBLE);
        searchEdit = (MyEditText) topSearchLayout.getChildView(R.id.top_bar_search_name);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.setHint(getString(R.string.search_member_hint));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sends the raw edit text, so any keyword handling, including an empty one,
                // is left to the presenter.
                memberPresenter.search(tribeId, searchEdit.getText().toString());
            }
        });
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        // The presenter gets this activity twice, once as its context and once as its Callback
        // target, so results come back to the onMembers methods below.
        memberPresenter = new TribeMemberSearchPresenter(this, this);
    }

    @Override
    public void onMembersLoaded(ArrayList<TribeMemberBean.PtmembersBean> list) {
        if (list != null) {
            // An empty result shows the placeholder and clears the adapter's previous rows.
            if (list.size() == 0) {
                //显示没数据
                notFindDataView.setVisibility(View.VISIBLE);
                if (memberAdapter != null) {
                    memberAdapter.mDatas = list;
                    memberAdapter.notifyDataSetChanged();
                }
            } else {
                if (notFindDataView.isShown()) {
                    notFindDataView.setVisibility(View.GONE);
                }
                // This clears any end-of-list state left by an earlier search, so load more works
                // again for the new result set.
                recyclerView.setNoMore(false);
                if (memberAdapter != null) {
                    memberAdapter.mDatas = list;
                    memberAdapter.notifyDataSetChanged();
                } else {
                    addMembers(list);
                }
            }
        } else {
            //显示没数据
            notFindDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMembersMoreLoaded(ArrayList<TribeMemberBean.PtmembersBean> list) {
        if (list != null) {
            // refreshComplete is given the page size so the list can end its loading footer for
            // that many new rows.
            recyclerView.refreshComplete(list.size());
            addMembers(list);
            // A page shorter than 10 is taken as the last one. For example, a page of 7 rows
            // appends all 7 and then disables further loading.
            if (list.size() < 10) {
                recyclerView.setNoMore(true);
            }
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onMembersRefreshed(ArrayList<TribeMemberBean.PtmembersBean> list) {
        // The refresh indicator is stopped before the null check, so it also ends when the refresh
        // brings back nothing.
        recyclerView.refreshComplete(0);
        if (list != null) {
            if (memberAdapter != null) {
                memberAdapter.mDatas = list;
                memberAdapter.notifyDataSetChanged();
            } else {
                addMembers(list);
            }
        }
    }

    private void addMembers(ArrayList<TribeMemberBean.PtmembersBean> list) {
        // On the first call the given list becomes the adapter's data and the wrapper and
        // listeners are set up. Later calls append to that data instead.
        if (memberAdapter == null) {
            memberAdapter = new BaseRecyclerAdapter<TribeMemberBean.PtmembersBean>(list, R.layout.adapter_ordinary) {
                @Override
                public void convert(RecyclerViewHolder holder, TribeMemberBean.PtmembersBean item, int position) {
                    bindMemberItem(holder, item, position);
                }
            };
            bindListeners();
        } else {
            // The insert starts at the old size. With 10 rows already shown and 10 new ones, this
            // notifies positions 10 to 19.
            int positionPointer = memberAdapter.mDatas.size();
            memberAdapter.mDatas.addAll(list);
            memberAdapter.notifyItemRangeInserted(positionPointer, list.size());
        }
    }

    private void bindMemberItem(RecyclerViewHolder holder, TribeMemberBean.PtmembersBean ptmembersBean, int position) {
        ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.icon), ptmembersBean.getHeadpic(), 3);
        holder.setText(R.id.name, ptmembersBean.getNiceng());
        holder.setText(R.id.contribution, getString(R.string.altogether_contribution, ptmembersBean.getContributeTotal()));
    }

    private void bindListeners() {
        // LRecyclerViewAdapter wraps the plain adapter and is what the recycler view actually
        // displays. Item clicks are registered on this wrapper.
        wrapperAdapter = new LRecyclerViewAdapter(memberAdapter);
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                memberPresenter.refresh(tribeId);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                memberPresenter.loadMore(tribeId);
            }
        });

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes straight into mDatas, so the member opened is whatever the
                // latest replace or append left at that index. isManager is false here, which
                // marks the card as opened from search.
                bundle.putSerializable("ptmembersBean", memberAdapter.mDatas.get(position));
                bundle.putBoolean("isManager", false);
                startActivity(MemberCardActivity.class, bundle, false);
            }
        });
    }

}
