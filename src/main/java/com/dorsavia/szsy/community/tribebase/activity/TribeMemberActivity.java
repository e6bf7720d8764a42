/*
 * Builds the member screen from three extras: tribeId, memberTotal for the count label, and an
 * optional admin list. A TribeMemberListPresenter fetches members and calls back through the
 * Callback methods. The first page creates the member adapter with its refresh, load-more and
 * click wiring; later pages append to it; a refresh replaces its list; and onPageFiltered fills
 * the admin row. When loading more stops is decided here from the size of each page.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorsavia.szsy.community.tribebase.callback.TribeMemberPagingContract;
import com.dorsavia.szsy.community.tribebase.presenter.TribeMemberListPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 部落成员（普通成员查看）
 * Read-only member list: admins in a horizontal list, ordinary members in a paged list. Tapping a
 * member opens the member card.
 */
public class TribeMemberActivity extends BaseActivity implements View.OnClickListener, TribeMemberPagingContract.Callback {
    private TopSearchLayout topBar;
    private TextView memberCount;
    private RecyclerView adminRecycler;
    private LRecyclerView memberList;
    /**
     * Wraps memberAdapter for LRecyclerView. It is created once, in the first showMembers call.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Both are null until their first show call, and the show methods test this to choose between
     * building and updating.
     */
    private BaseRecyclerAdapter<TribeMemberBean.PtmembersBean> adminAdapter, memberAdapter;
    private LinearLayout searchBar;
    private String tribeId;
    private TribeMemberListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tribe_member;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topSearchLayout);
        adminRecycler = findViewById(R.id.memberManager);
        memberCount = findViewById(R.id.member_number);
        memberList = findViewById(R.id.ordinary_member_Recycler);
        searchBar = findViewById(R.id.searchLayout);
        // Admins scroll sideways in one row; ordinary members scroll down.
        LinearLayoutManager horizontal = new LinearLayoutManager(this);
        horizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        adminRecycler.setLayoutManager(horizontal);
        LinearLayoutManager vertical = new LinearLayoutManager(this);
        vertical.setOrientation(LinearLayoutManager.VERTICAL);
        memberList.setLayoutManager(vertical);
        searchBar.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topBar.setBackOnClick(this);
        topBar.setTitle(getString(R.string.tribeMember), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        // The count comes from the extra, not from loaded pages. With no extra it shows 0.
        memberCount.setText(getString(R.string.sign_number, getIntent().getIntExtra("memberTotal", 0)));
        presenter = new TribeMemberListPresenter(this, this);
        presenter.loadMembers(tribeId);
        // The admins passed by the tribe screen are shown at once; without them they are loaded.
        ArrayList<TribeMemberBean.PtmembersBean> adminMembers = (ArrayList<TribeMemberBean.PtmembersBean>) getIntent().getSerializableExtra("adminMembers");
        if (adminMembers != null) {
            showAdmins(adminMembers);
        } else {
            presenter.loadAdminMembers(tribeId);
        }
    }

    /**
     * Both the admin row and the member list open the card through here.
     */
    private void openCard(TribeMemberBean.PtmembersBean member) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ptmembersBean", member);
        bundle.putBoolean("isManager", false);
        startActivity(MemberCardActivity.class, bundle, false);
    }

    private void showAdmins(ArrayList<TribeMemberBean.PtmembersBean> admins) {
        // The first call builds the adapter. Later calls replace its whole list rather than
        // appending, unlike showMembers.
        if (adminAdapter == null) {
            adminAdapter = new BaseRecyclerAdapter<TribeMemberBean.PtmembersBean>(admins, R.layout.adapter_tribe_member) {
                @Override
                public void convert(RecyclerViewHolder holder, TribeMemberBean.PtmembersBean item, int position) {
                    bindAdmin(holder, item, position);
                }

                public void bindAdmin(RecyclerViewHolder holder, final TribeMemberBean.PtmembersBean item, int position) {
                    ImageManager.getInstance().setCircularImage((ImageView) holder.getView(R.id.tribeMemberIcon), item.getHeadpic());
                    // A memberPower of "1" is shown as minister, and any other value as vice
                    // minister.
                    holder.setText(R.id.job_name, StringUtil.compare(item.getMemberPower(), "1") ? getString(R.string.minister) : getString(R.string.vice_minister));
                    holder.setText(R.id.userName, item.getNiceng());
                    // The contribution is passed to the format as text, while the member list
                    // passes the value itself.
                    holder.setText(R.id.contribution, getString(R.string.contribution, "" + item.getContributeTotal()));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCard(item);
                        }
                    });
                }
            };
            adminRecycler.setAdapter(adminAdapter);
        } else {
            adminAdapter.mDatas = admins;
            adminAdapter.notifyDataSetChanged();
        }
    }

    private void showMembers(ArrayList<TribeMemberBean.PtmembersBean> members) {
        // Only the first call creates the adapter and attaches the refresh, load-more and click
        // listeners. Every later call appends its members to the current list, which is how
        // further pages grow the list.
        if (memberAdapter == null) {
            memberAdapter = new BaseRecyclerAdapter<TribeMemberBean.PtmembersBean>(members, R.layout.adapter_manager_ordinary_item) {
                @Override
                public void convert(RecyclerViewHolder holder, TribeMemberBean.PtmembersBean item, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.icon), item.getHeadpic(), 3);
                    holder.setText(R.id.name, item.getNiceng());
                    holder.setText(R.id.contribution, getString(R.string.altogether_contribution, item.getContributeTotal()));
                    holder.setText(R.id.time, TimeUtil.compareTime(item.getAddTime()));
                }
            };
            wrapperAdapter = new LRecyclerViewAdapter(memberAdapter);
            memberList.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
            memberList.setAdapter(wrapperAdapter);
            memberList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.reloadMembers(tribeId);
                }
            });
            memberList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    presenter.loadNextPage(tribeId);
                }
            });
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is read from the current list, so it follows any refresh that
                    // replaced mDatas.
                    openCard(memberAdapter.mDatas.get(position));
                }
            });
        } else {
            // addAll changes the list the adapter holds, which after a refresh is the list the
            // presenter delivered.
            memberAdapter.mDatas.addAll(members);
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageLoaded(ArrayList<TribeMemberBean.PtmembersBean> ptmembers) {
        if (ptmembers == null) {
            // An empty list still goes through showMembers, so the adapter and its listeners exist
            // even when the tribe has no ordinary members.
            ptmembers = new ArrayList<>();
        }
        showMembers(ptmembers);
        // A page holds 10 members, so a shorter first page is also the last one.
        if (ptmembers.size() < 10) {
            memberList.setNoMore(true);
        }
    }

    @Override
    public void onPageMoreLoaded(ArrayList<TribeMemberBean.PtmembersBean> ptmembers) {
        if (ptmembers != null && ptmembers.size() > 0) {
            showMembers(ptmembers);
            // Example: a page of 10 leaves loading on, while a page of 7 is shown and ends it. An
            // empty or null page ends it without touching the list.
            memberList.setNoMore(ptmembers.size() < 10);
        } else {
            memberList.setNoMore(true);
        }
    }

    @Override
    public void onPageRefreshed(ArrayList<TribeMemberBean.PtmembersBean> ptmembers) {
        // The pull indicator is ended first, so it stops even when the refresh brings back
        // nothing.
        memberList.refreshComplete(0);
        // A null result keeps the old list; otherwise the list is replaced, not appended.
        if (ptmembers != null) {
            if (memberAdapter != null) {
                memberAdapter.mDatas = ptmembers;
                memberAdapter.notifyDataSetChanged();
            } else {
                showMembers(ptmembers);
            }
        }
    }

    @Override
    public void onPageFiltered(ArrayList<TribeMemberBean.PtmembersBean> ptmembers) {
        // This result replaces the admin row, the same path the admin extra takes in setData.
        showAdmins(ptmembers);
    }

    @Override
    public void onClick(View view) {
        // Only the search bar is handled, and the member search screen gets just the tribe id.
        if (view.getId() == R.id.searchLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            startActivity(SeacherMemberActivity.class, bundle, false);
        }
    }
}
