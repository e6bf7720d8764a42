/*
 * Screen listing join applications for one tribe, fed by ApplyMemberPresenter through the
 * ApplyMemberContract callbacks. setData reads tribeId and asks for the first page. The first
 * batch builds the adapter and wires pull-to-refresh and load-more back to the presenter; later
 * batches append to it. A page holding fewer than 10 items is taken as the last one. Tapping a
 * row's action stores that row's index as recyclerView's tag and opens the presenter's popup.
 * onAgreeResult reads the same tag back to remove or update that row.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.ApplyMemberBean;
import com.dorsavia.szsy.community.tribebase.callback.ApplyMemberContract;
import com.dorsavia.szsy.community.tribebase.presenter.ApplyMemberPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 申请入部
 */

public class ApplyMemberActivity extends BaseActivity implements ApplyMemberContract.Callback {

    private TopSearchLayout searchLayout;
    private LRecyclerView recyclerView;
    /**
     * Built by the first addApplyItems call. The refresh callback checks it for null to decide
     * between replacing and creating.
     */
    private BaseRecyclerAdapter<ApplyMemberBean.ClubMemberApplyBean> adapter;
    /**
     * LRecyclerView wrapper around adapter. It is created once in initAdapter and set as the
     * view's adapter.
     */
    private LRecyclerViewAdapter refreshAdapter;
    private ApplyMemberPresenter presenter;
    /**
     * Intent extra "tribeId", passed unchanged to every presenter call.
     */
    private String tribeId;
    private TextView applyNumberView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_momber;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        recyclerView = (LRecyclerView) findViewById(R.id.lRecyclerView);
        applyNumberView = (TextView) findViewById(R.id.applyNumber);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setTopNavi() {
        searchLayout.setBackOnClick(this);
        searchLayout.setTitle(getString(R.string.tribe_member_apply), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        presenter = new ApplyMemberPresenter(this,this);
        presenter.loadFirstPage(tribeId);
    }

    @Override
    public void showApplyCount(String applyCount) {
        // The count view is made visible only the first time, then just updated.
        if(!applyNumberView.isShown()){
            applyNumberView.setVisibility(View.VISIBLE);
        }
        // The count text is parsed as HTML, so the presenter can send markup.
        applyNumberView.setText(Html.fromHtml(applyCount));
    }

    @Override
    public void onApplyListLoaded(ArrayList<ApplyMemberBean.ClubMemberApplyBean> applySigns) {
        addApplyItems(applySigns);
        // For example, 7 items mark the list as finished, while exactly 10 leave load-more
        // enabled.
        if(applySigns.size() < 10){
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onApplyMoreLoaded(ArrayList<ApplyMemberBean.ClubMemberApplyBean> applySigns) {
        // A null or empty page ends paging. A full page of 10 clears an earlier no-more flag
        // through setNoMore(false).
        if (applySigns != null && applySigns.size() > 0) {
            addApplyItems(applySigns);
            if (applySigns.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onApplyListRefreshed(ArrayList<ApplyMemberBean.ClubMemberApplyBean> mDatas) {
        // The refresh indicator is stopped before the data check, so it also ends when the refresh
        // returns nothing.
        recyclerView.refreshComplete(0);
        if (mDatas != null && mDatas.size() > 0) {
            // The whole list is swapped for the new data. An empty refresh leaves the old rows
            // showing.
            if (adapter != null) {
                //替换为最新数据后刷新
                adapter.mDatas = mDatas;
                adapter.notifyDataSetChanged();
            } else {
                 addApplyItems( mDatas);
            }
        }
    }

    @Override
    public void onAgreeResult(int result) {
        switch (result){
            case 2://移出
                // intValue makes this call remove(int) by position. Passing the Integer would call
                // remove(Object) and look for an equal element instead.
                adapter.mDatas.remove(((Integer) recyclerView.getTag()).intValue());
                adapter.notifyItemRemoved((Integer) recyclerView.getTag());
                break;
            default:
                // Any result other than 2 is stored as text. For example, 1 becomes "1", which
                // convertItem shows as agreed, and 0 becomes "0", shown as refused.
                adapter.mDatas.get((int) recyclerView.getTag()).setIsAgree(result+"");
                adapter.notifyItemChanged((Integer) recyclerView.getTag());
                break;
        }
    }
    private void addApplyItems(ArrayList<ApplyMemberBean.ClubMemberApplyBean> mDatas) {
        if (adapter == null) {
            // The first batch becomes the adapter's own list, so later appends and refreshes
            // operate on mDatas.
            adapter = new BaseRecyclerAdapter<ApplyMemberBean.ClubMemberApplyBean>(mDatas, R.layout.adapter_apply_item) {
                @Override
                public void convert(RecyclerViewHolder holder, ApplyMemberBean.ClubMemberApplyBean cn, int p) {
                    convertItem(holder, cn, p);
                }

                public void convertItem(RecyclerViewHolder holder, final ApplyMemberBean.ClubMemberApplyBean item, final int position) {
                    TextView nameView = (TextView) holder.getView(R.id.name);
                    // The apply_players string is formatted with niceng and rendered as HTML.
                    nameView.setText(Html.fromHtml(ApplyMemberActivity.this.getString(R.string.apply_players,item.getNiceng())));
                    // The apply time is shown as yyyy-MM-dd via TimeUtil.
                    holder.setText(R.id.time, TimeUtil.getData(item.getApplyTime(),"yyyy-MM-dd"));
                    final ImageView actionView = (ImageView) holder.getView(R.id.cz);
                    final TextView stateView = (TextView) holder.getView(R.id.agreeState);

                    // When StringUtil.compare accepts isAgree, the row shows its decision instead
                    // of the action icon. A value other than "1" or "0" sets neither the text nor
                    // the enabled state.
                    if(StringUtil.compare(item.getIsAgree())){
                        actionView.setVisibility(View.GONE);
                        stateView.setVisibility(View.VISIBLE);
                        if(StringUtil.compare(item.getIsAgree(),"1")){
                            stateView.setEnabled(true);
                            stateView.setText("已同意");
                        }else if(StringUtil.compare(item.getIsAgree(),"0")){
                            stateView.setEnabled(false);
                            stateView.setText("已拒绝");
                        }
                    }else{
                        actionView.setVisibility(View.VISIBLE);
                        stateView.setVisibility(View.GONE);
                    }
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is looked up at click time rather than taken from the
                            // bound position, so it matches the list after earlier removals shift
                            // the rows.
                            recyclerView.setTag(adapter.mDatas.indexOf(item));
                            presenter.showApplyPopup(tribeId,item.getApplyUser(),recyclerView);
                        }
                    });

                }
            };
            // Listeners are wired here, so they are set only once, together with the adapter.
            initAdapter();
        } else {
            adapter.getItemCount();
            // Appends the page and redraws the whole list.
            adapter.mDatas.addAll(mDatas);
            adapter.notifyDataSetChanged();
        }
    }

    private void  initAdapter(){
        refreshAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        recyclerView.setAdapter(refreshAdapter);
        //下拉刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks the presenter to reload, and the answer arrives in
                // onApplyListRefreshed.
                presenter.refresh(tribeId);
            }
        });
        //加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page, and the answer arrives in onApplyMoreLoaded.
                presenter.loadNextPage(tribeId);
            }
        });
    }
}
