/*
 * Shows a tribe's members in two lists: a horizontal row of admins and a vertical, paged list of
 * ordinary members with pull-to-refresh and load-more. A TribeMemberPresenter, built with the
 * caller's memberPower, does all loading and popups and reports back through the
 * TribeMemberListContract.Callback methods. Tapping a row stores its position as a tag on its list
 * before opening the presenter's popup. onListStart and onListEmpty later read that tag to drop
 * the row from the ordinary or the admin adapter. A "remove_member_success" broadcast lowers the
 * shown count and reloads the ordinary list.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dorsavia.szsy.community.tribebase.callback.TribeMemberListContract;
import com.dorsavia.szsy.community.tribebase.presenter.TribeMemberPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.vo.TopSearchLayout;

public class TribeManagerMemberActivity extends BaseActivity implements View.OnClickListener, TribeMemberListContract.Callback {
    private TopSearchLayout topBar;
    private TextView memberCount;
    private RecyclerView memberRecycler;
    /**
     * adminAdapter feeds the horizontal memberRecycler, and memberAdapter feeds memberList through
     * wrapperAdapter. Each adapter is created on first data and reused afterwards.
     */
    private BaseRecyclerAdapter<TribeMemberBean.PtmembersBean> adminAdapter, memberAdapter;
    private LinearLayout searchBar;
    private String tribeId;
    /**
     * Starts from the "memberTotal" extra and is only lowered by MemberRemovedReceiver. It is
     * never recounted from the loaded rows.
     */
    private int memberTotal;
    private LRecyclerView memberList;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Registered in setData and unregistered in onDestroy. The null check there covers a destroy
     * before setData ran.
     */
    private MemberRemovedReceiver removeReceiver;
    private TribeMemberPresenter presenter;
    private String memberPower;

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
        memberRecycler = findViewById(R.id.memberManager);
        memberCount = findViewById(R.id.member_number);
        memberList = findViewById(R.id.ordinary_member_Recycler);
        searchBar = findViewById(R.id.searchLayout);
        // Each list gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager horizontal = new LinearLayoutManager(this);
        horizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberRecycler.setLayoutManager(horizontal);
        LinearLayoutManager vertical = new LinearLayoutManager(this);
        vertical.setOrientation(LinearLayoutManager.VERTICAL);
        memberList.setLayoutManager(vertical);
        searchBar.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topBar.setBackOnClick(this);
        topBar.setTitle(getString(R.string.tribeMember), R.id.top_bar_title_name, true);
        ImageView rightIcon = (ImageView) topBar.getChildView(R.id.top_bar_right_image);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.share_poin);
        rightIcon.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        removeReceiver = new MemberRemovedReceiver();
        IntentFilter filter = new IntentFilter("remove_member_success");
        registerReceiver(removeReceiver, filter);
        tribeId = getIntent().getStringExtra("tribeId");
        memberPower = getIntent().getStringExtra("memberPower");
        presenter = new TribeMemberPresenter(this, this, memberPower);
        // Ordinary members and admins load as two separate requests, and each result comes back
        // through the callbacks below.
        presenter.loadMembers(tribeId);
        presenter.loadAdminMembers(tribeId);
        memberTotal = getIntent().getIntExtra("memberTotal", 0);
        // The shown count comes from the caller, not from the size of the loaded list.
        memberCount.setText(getString(R.string.sign_number, memberTotal));
    }

    /**
     * The first call creates and attaches the adapter. Later calls swap in the given list as
     * mDatas and redraw, so the list passed in is the one displayed and edited.
     */
    private void showAdmins(ArrayList<TribeMemberBean.PtmembersBean> admins) {
        if (adminAdapter == null) {
            adminAdapter = new BaseRecyclerAdapter<TribeMemberBean.PtmembersBean>(admins, R.layout.adapter_tribe_member) {
                @Override
                public void convert(RecyclerViewHolder viewHolder, TribeMemberBean.PtmembersBean item, int position) {
                    bindItem(viewHolder, item, position);
                }

                public void bindItem(RecyclerViewHolder viewHolder, final TribeMemberBean.PtmembersBean item, final int position) {
                    ImageView icon = (ImageView) viewHolder.getView(R.id.tribeMemberIcon);
                    ImageManager.getInstance().setCircularImage(icon, item.getHeadpic());
                    // A memberPower of "1" is labelled minister, and any other value is labelled
                    // vice minister.
                    viewHolder.setText(R.id.job_name, StringUtil.compare(item.getMemberPower(), "1") ? getString(R.string.minister) : getString(R.string.vice_minister));
                    viewHolder.setText(R.id.userName, item.getNiceng());
                    viewHolder.setText(R.id.contribution, getString(R.string.contribution, "" + item.getContributeTotal()));
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is kept on memberRecycler so that onListEmpty can
                            // remove this admin once the presenter reports back. The popup is
                            // anchored on memberList, and true marks it as an admin row.
                            memberRecycler.setTag(position);
                            // Reads mDatas at click time, so the popup gets the current item even
                            // after the list has been replaced.
                            presenter.openMemberPopup(memberList, tribeId, adminAdapter.mDatas.get(position), true);
                        }
                    });
                }
            };
            memberRecycler.setAdapter(adminAdapter);
        } else {
            adminAdapter.mDatas = admins;
            adminAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListLoaded(ArrayList<TribeMemberBean.PtmembersBean> members) {
        showMembers(members);
        // A page size of 10 is assumed: a first page shorter than 10 turns off load-more. For
        // example, 7 rows disable it, while exactly 10 leave it on.
        if (members.size() < 10) {
            memberList.setNoMore(true);
        }
    }

    @Override
    public void onListMoreLoaded(ArrayList<TribeMemberBean.PtmembersBean> members) {
        // A non-empty page is appended through showMembers. An empty or null page marks the end of
        // the list.
        if (members != null && members.size() > 0) {
            showMembers(members);
            int adapterSize = members.size();
            BaseRecyclerAdapter<TribeMemberBean.PtmembersBean> currentAdapter = memberAdapter;
            if (adapterSize < 10) {
                memberList.setNoMore(true);
            } else {
                memberList.setNoMore(false);
            }
        } else {
            memberList.setNoMore(true);
        }
    }

    @Override
    public void onListRefreshed(ArrayList<TribeMemberBean.PtmembersBean> members) {
        // Ends the refresh indicator before checking the result, so a null result still stops the
        // spinner but keeps the old rows.
        memberList.refreshComplete(0);
        if (members != null) {
            if (memberAdapter != null) {
                // A refresh replaces the whole list instead of appending to it, unlike load-more.
                memberAdapter.mDatas = members;
                memberAdapter.notifyDataSetChanged();
            } else {
                showMembers(members);
            }
        }
    }

    /**
     * The first call builds memberAdapter and wires the list listeners. Every later call appends
     * the given rows to the existing data.
     */
    private void showMembers(ArrayList<TribeMemberBean.PtmembersBean> members) {
        if (memberAdapter == null) {
            memberAdapter = new BaseRecyclerAdapter<TribeMemberBean.PtmembersBean>(members, R.layout.adapter_manager_ordinary_item) {
                @Override
                public void convert(RecyclerViewHolder viewHolder, TribeMemberBean.PtmembersBean item, final int position) {
                    bindItem(viewHolder, item, position);
                }

                public void bindItem(RecyclerViewHolder viewHolder, TribeMemberBean.PtmembersBean item, final int position) {
                    ImageView icon = (ImageView) viewHolder.getView(R.id.icon);
                    ImageManager.getInstance().setRectangleImage(icon, item.getHeadpic(), 3);
                    viewHolder.setText(R.id.name, item.getNiceng());
                    viewHolder.setText(R.id.contribution, getString(R.string.altogether_contribution, item.getContributeTotal()));
                    viewHolder.setText(R.id.time, TimeUtil.compareTime(item.getAddTime()));
                }
            };
            // Sits inside the creation branch, so the wrapper and listeners are set up exactly
            // once.
            bindListeners();
        } else {
            int start = memberAdapter.mDatas.size();
            memberAdapter.mDatas.addAll(members);
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        // The LRecyclerView gets the wrapper rather than memberAdapter, and item clicks are
        // received through the wrapper.
        wrapperAdapter = new LRecyclerViewAdapter(memberAdapter);
        memberList.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        memberList.setAdapter(wrapperAdapter);
        memberList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh returns through onListRefreshed, which replaces the rows.
                presenter.reloadMembers(tribeId);
            }
        });
        memberList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more returns through onListMoreLoaded, which appends the rows and decides
                // whether more pages exist.
                presenter.loadNextPage(tribeId);
            }
        });
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stores the clicked position so that onListStart can remove this row once the
                // presenter reports back.
                memberList.setTag(position);
                presenter.openMemberPopup(memberList, tribeId, memberAdapter.mDatas.get(position), false);
            }
        });
    }

    @Override
    public void onListStart() {
        // Unboxing to int makes the remove call below remove by index instead of by object.
        int removePos = (Integer) memberList.getTag();
        memberAdapter.mDatas.remove(removePos);
        memberAdapter.notifyItemRemoved(removePos);
        if (removePos != memberAdapter.mDatas.size()) { //如果移除的是最后一个，忽略
            // Rebinds the rows after the removed one so their positions stay correct. For example,
            // with 5 rows, removing index 2 leaves 4 and rebinds 2 and 3. Removing index 4 makes
            // removePos equal the new size, so this step is skipped.
            memberAdapter.notifyItemRangeChanged(removePos, memberAdapter.mDatas.size() - removePos);
        }
    }

    @Override
    public void onListEmpty() {
        // Same removal as onListStart, but for the admin row whose position was stored on
        // memberRecycler.
        int removePos = (Integer) memberRecycler.getTag();
        adminAdapter.mDatas.remove(removePos);
        adminAdapter.notifyItemRemoved(removePos);
        if (removePos != adminAdapter.mDatas.size()) { //如果移除的是最后一个，忽略
            adminAdapter.notifyItemRangeChanged(removePos, adminAdapter.mDatas.size() - removePos);
        }
    }

    @Override
    public void onListFiltered(ArrayList<TribeMemberBean.PtmembersBean> members) {
        if (members != null) {
            showAdmins(members);
        } else {
            // With no list supplied, the admins passed in by the caller are used first. If there
            // are none, they are fetched again.
            ArrayList<TribeMemberBean.PtmembersBean> adminMembers = (ArrayList<TribeMemberBean.PtmembersBean>) getIntent().getSerializableExtra("adminMembers");
            if (adminMembers != null) {
                showAdmins(adminMembers);
            } else {
                presenter.loadAdminMembers(tribeId);
            }
        }
    }

    @Override
    public void onListSorted(ArrayList<TribeMemberBean.PtmembersBean> members) {
        showAdmins(members);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.searchLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            startActivity(SeacherMemberActivity.class, bundle, false);
        } else if (view.getId() == R.id.top_bar_right_image) {
            // The right-hand top bar icon opens the presenter's batch expel popup over the
            // ordinary list.
            presenter.openBatchExpelPopup(tribeId, memberList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (removeReceiver != null) {
            unregisterReceiver(removeReceiver);
        }
    }

    // Lowers the member count by the number removed and reloads the list
    private class MemberRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // With no "removeSize" extra the count is unchanged, but the list is still
                // reloaded.
                int selectSize = intent.getIntExtra("removeSize", 0);
                memberTotal = memberTotal - selectSize;
                memberCount.setText(getString(R.string.sign_number, memberTotal));
                // The reload returns through onListRefreshed, which replaces the ordinary rows
                // with the server's current list.
                presenter.reloadMembers(tribeId);
            }
        }
    }
}
