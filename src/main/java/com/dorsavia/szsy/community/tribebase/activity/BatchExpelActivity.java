/*
 * Shows a tribe's member list with a checkbox on each row, and lets the user select members and
 * remove them with one request. setData fetches the first page of members. The list view's
 * pull-to-refresh and load-more listeners fetch again using the shared pageIndex, with this
 * activity as the callback. Results come back to success or failure, told apart by request code:
 * -1 is the first load, -2 a refresh, -3 the next page and -11 the removal. Selection is kept in
 * each member bean's select flag, so the checkbox binding, select-all, the id list sent for
 * removal and the local removal after success all read that same flag.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;
import com.dorsavia.szsy.community.tribebase.postMoudle.ChangeJobMoudle;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 描述：批量踢人界面
 *
 */
public class BatchExpelActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    private LRecyclerView recyclerView;
    private TopSearchLayout topSearchLayout;
    private TextView selectAllView, expelView;
    private BaseRecyclerAdapter<TribeMemberBean.PtmembersBean> adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Page number of the latest member request. It starts at 1, is reset by refresh and raised by
     * load-more, and is lowered again if that load-more request fails.
     */
    private int pageIndex = 1;
    /**
     * Taken from the launching intent's "tribeId" extra in setData, then reused by refresh,
     * load-more and the removal request.
     */
    private String tribeId;
    /**
     * Confirmation prompt, created on first use and reused for every later removal.
     */
    private MyDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_betch_expel;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        recyclerView = (LRecyclerView) findViewById(R.id.lRecyclerView);
        selectAllView = (TextView) findViewById(R.id.allSelect);
        expelView = (TextView) findViewById(R.id.expel);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        selectAllView.setOnClickListener(this);
        expelView.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.batch_expel), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        String url = "http://203.0.113.10:8081/appserver/rest/club/getClubMembers?clubId=" + tribeId + "&page=" + pageIndex;
        // Request code -1 marks the first page, and success passes its result to appendMembers.
        RequestManager.getInstance().get(url, TribeMemberBean.class, -1, this, false, null);
    }

    /**
     * Handles the first page by building the adapter, or appending if one already exists. A full
     * page is taken to be 10 rows, so a shorter page switches load-more off; for example, 7
     * members returned means no further page is asked for.
     */
    public void appendMembers(ArrayList<TribeMemberBean.PtmembersBean> list) {
        setupAdapter(list);
        if(list.size() < 10) {
            recyclerView.setNoMore(true);
        }
    }

    /**
     * Handles a load-more page. A null or empty page ends paging. Otherwise it ends the loading
     * footer, appends the rows, and stops paging if fewer than 10 came back.
     */
    public void appendMoreMembers(ArrayList<TribeMemberBean.PtmembersBean> list) {
        if(list == null || list.size() <= 0) {
            recyclerView.setNoMore(true);
        } else {
            recyclerView.refreshComplete(list.size());
            setupAdapter(list);
            if(list.size() < 10) {
                recyclerView.setNoMore(true);
            }
        }
    }

    /**
     * Handles pull-to-refresh. It first stops the refresh indicator, then replaces the adapter's
     * whole list with the new page instead of appending. A null list leaves the rows already shown
     * as they were.
     */
    public void refreshMembers(ArrayList<TribeMemberBean.PtmembersBean> mDatas) {
        recyclerView.refreshComplete(0);
        if(mDatas != null) {
            if(null != adapter) {
                adapter.mDatas = mDatas;
                adapter.notifyDataSetChanged();;
            } else {
                setupAdapter(mDatas);
            }
        }
    }

    /**
     * The first call creates the adapter around the given list and wires up the list view. Later
     * calls append to the adapter's list and notify only the inserted range; for example, 10 rows
     * held plus 4 new ones notifies an insert of 4 starting at position 10.
     */
    private void setupAdapter(ArrayList<TribeMemberBean.PtmembersBean> list) {
        if(null == adapter) {
            adapter = new BaseRecyclerAdapter<TribeMemberBean.PtmembersBean>(list, R.layout.adapter_batch_expel) {
                @Override
                public void convert(RecyclerViewHolder holder, TribeMemberBean.PtmembersBean item, int position) {
                    bindMember(holder, item, position);
                }
                public void bindMember(RecyclerViewHolder holder, final TribeMemberBean.PtmembersBean member, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.icon), member.getHeadpic(), 3);
                    holder.setText(R.id.name, member.getNiceng());
                    holder.setText(R.id.contribution, getString(R.string.altogether_contribution, member.getContributeTotal()));
                    CheckBox box = (CheckBox) holder.getView(R.id.checkbox);
                    // The old listener is cleared before setChecked. Otherwise, when a recycled
                    // row is rebound, setting the box from this member's flag would fire the
                    // previous member's listener and overwrite that member's selection.
                    box.setOnCheckedChangeListener(null);
                    box.setChecked(member.isSelect());
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            member.setSelect(isChecked);
                        }
                    });


                }
            };
            // The list view wrapping and its listeners are set up only once, when the adapter is
            // first created.
            setupListeners();
        } else {
            int start = adapter.mDatas.size();
            adapter.mDatas.addAll(list);
            adapter.notifyItemRangeInserted(start, list.size());
        }
    }

    private void setupListeners() {
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1, and request code -2 sends the result
                // to refreshMembers.
                pageIndex = 1;
                String url = "http://203.0.113.10:8081/appserver/rest/club/getClubMembers?clubId=" + tribeId + "&page=" + pageIndex;
                RequestManager.getInstance().get(url, TribeMemberBean.class, -2, BatchExpelActivity.this, false, null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request. If the request fails, failure lowers
                // it for code -3, so the same page is asked for again next time.
                pageIndex++;
                String url = "http://203.0.113.10:8081/appserver/rest/club/getClubMembers?clubId=" + tribeId + "&page=" + pageIndex;
                RequestManager.getInstance().get(url, TribeMemberBean.class, -3, BatchExpelActivity.this, false, null);
            }
        });
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row click only stores its position as the list view's tag. Selection changes
                // only through the row's checkbox or select-all.
                recyclerView.setTag(position);
            }
        });

    }


    /**
     * Shows the failure message. For a failed next-page request it rolls the page counter back,
     * and for refresh or load-more it stops the loading indicator. Failures of the first load or
     * the removal only show the toast.
     */
    @Override
    public void failure(String failureMsg, int requestCode) {
        MyToast.getInstance().toast(failureMsg);
        if(requestCode == -3) {
            pageIndex--;
        }
        if(requestCode == -2 || requestCode == -3) {
            recyclerView.refreshComplete(0);
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        switch (requestCode) {
            case -1:
                TribeMemberBean memberBean = (TribeMemberBean) result;
                if(memberBean != null) {
                    appendMembers(memberBean.getPtmembers());
                }
                break;
            case -2:
                memberBean = (TribeMemberBean) result;
                if(memberBean != null) {
                    refreshMembers(memberBean.getPtmembers());
                } else {
                    refreshMembers(null);
                }
                break;
            case -3:
                memberBean = (TribeMemberBean) result;
                if(memberBean != null) {
                    appendMoreMembers(memberBean.getPtmembers());
                } else {
                    appendMoreMembers(null);
                }
                break;
            // Removal result: when it is non-null, its message is shown and the selected rows are
            // dropped from the local list.
            case -11:
                if(result != null) {
                    MyToast.getInstance().toast(result.getMessage());
                    removeSelectedMembers();
                }
                break;
        }
    }

    /**
     * Marks every loaded member as selected and does nothing before the first page has arrived.
     * Pages not yet loaded are not affected.
     */
    private void selectAll() {
        if(adapter == null) {
            return;
        }
        for(int i = 0; i < adapter.mDatas.size(); i++) {
            adapter.mDatas.get(i).setSelect(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a comma-separated id list from the selected members. For example, with ids 5 and 9
     * selected it builds "5,9,", and the trailing comma is cut to give "5,9" before the confirm
     * prompt. When StringUtil.compare rejects the string, a toast asks the user to choose members.
     */
    private void expelSelected() {
        String resultIds = "";
        if(adapter != null) {
            for(TribeMemberBean.PtmembersBean member: adapter.mDatas) {
                resultIds = member.isSelect() ? (resultIds + member.getUserId() + ",") : resultIds;
            }
        }
        if(!StringUtil.compare(resultIds)) {
            MyToast.getInstance().toast(getString(R.string.not_select_member));
        } else {
            resultIds = resultIds.substring(0, resultIds.length() - 1);
            showExpelDialog(resultIds);
        }
    }

    /**
     * Removes each selected row from the adapter's list, notifying the removal at its index, and
     * counts how many were removed.
     */
    private void removeSelectedMembers() {
        int removeSize = 0;
        for(int i = 0; i < adapter.mDatas.size(); i++) {
            if(adapter.mDatas.get(i).isSelect()) {
                removeSize++;
                adapter.mDatas.remove(i);
                adapter.notifyItemRemoved(i);
                // the next item has shifted into this index
                i--;
            }
        }
        // The count goes out as the "removeSize" extra on a "remove_member_success" broadcast, and
        // it is sent even when the count is 0.
        Intent intent = new Intent("remove_member_success");
        intent.putExtra("removeSize", removeSize);
        sendBroadcast(intent);;
    }

    /**
     * The dialog is reused, so both buttons get new listeners on every call, and confirm posts the
     * ids from this call. Confirm closes the prompt, then posts the user key, tribe id and ids
     * with request code -11.
     */
    private void showExpelDialog(final String ids) {
        if(dialog == null) {
            dialog = new MyDialog(this, R.layout.view_prompt_operation_dialog);
        }
        ((TextView) dialog.getView(R.id.promptContent)).setText(getString(R.string.remove_select_member));
        dialog.getView(R.id.operaCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.disMissFail();
            }
        });
        dialog.getView(R.id.operaConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.disMissFail();
                RequestManager.getInstance().showDialog(BatchExpelActivity.this, "移除中...").postModule("http://203.0.113.10:8081/appserver/rest/club/doRemoveClubMemberP",
                        new ChangeJobMoudle(UserState.getKey(), tribeId, null, null, ids), BaseBean.class, -11, BatchExpelActivity.this, false, null);
            }
        });
        dialog.setDialog();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.allSelect) {
            selectAll();
        } else if(v.getId() == R.id.expel) {
            expelSelected();
        }
    }
}
