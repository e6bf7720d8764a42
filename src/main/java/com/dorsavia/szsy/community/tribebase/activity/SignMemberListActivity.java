/*
 * Shows the members who signed in to one tribe today and lets the user sign in from the same
 * screen. setData reads the tribe id, the signed flag and the counts from the launching Intent. It
 * then creates a SignPresenter with this activity as its callback and asks it for the first page
 * of members. The SignMemberContract callbacks feed one shared BaseRecyclerAdapter: the first data
 * creates it and wires refresh and load-more, later pages are appended, and refreshes replace the
 * list. The sign button calls the presenter, and onSignCount switches the button to its signed
 * state.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.Intent;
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
import com.dorsavia.szsy.community.tribebase.bean.SignMemberListBean;
import com.dorsavia.szsy.community.tribebase.callback.SignMemberContract;
import com.dorsavia.szsy.community.tribebase.presenter.SignPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.vo.TopSearchLayout;

public class SignMemberListActivity extends BaseActivity implements View.OnClickListener, SignMemberContract.Callback {


    private TopSearchLayout topSearchLayout;

    /**
     * 今日一共签到多少人
     */
    private TextView signNumberText;
    /**
     * 签到按钮
     */
    private TextView signButton;

    private LRecyclerView recyclerView;
    /**
     * Stays null until the first non-empty or refreshed list arrives; its mDatas is the very list
     * handed in, so later appends modify that list.
     */
    private BaseRecyclerAdapter<SignMemberListBean.MemberSignsBean> memberAdapter;


    private String tribeId;
    private int allSignNumber;
    /**
     * 是否已经签到了
     */
    private boolean isSigned;
    /**
     * 签到数
     */
    private int signDay;


    private SignPresenter signPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_member;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {

        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        signNumberText = (TextView) findViewById(R.id.signNumber);
        signButton = (TextView) findViewById(R.id.sign);
        recyclerView = (LRecyclerView) findViewById(R.id.lRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        signButton.setOnClickListener(this);

    }

    @Override
    protected void setTopNavi() {

        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.today_sign_member), R.id.top_bar_title_name, true);
    }


    @Override
    protected void setData() {


        Intent intent = getIntent();
        // Missing extras fall back to not signed and zero counts; a missing tribeId stays null and
        // is passed as is to every presenter call.
        isSigned = intent.getBooleanExtra("isSign", false);
        tribeId = intent.getStringExtra("tribeId");
        allSignNumber = intent.getIntExtra("allSignNumber", 0);
        signDay = intent.getIntExtra("signDay", 0);

        signPresenter = new SignPresenter(this, this);

        signPresenter.loadSignMembers(tribeId);

        // Uses the views assigned in initView, so it must run after that step.
        updateSignView();


    }


    private void updateSignView() {

        // Signed: grey text, success background and disabled, so a second sign cannot be sent.
        // Unsigned only makes the button visible and leaves its look as the layout defines it;
        // nothing here turns a disabled button back on.
        if (isSigned) {

            signButton.setTextColor(getResources().getColor(R.color.c9));
            signButton.setBackgroundResource(R.drawable.sign_member_list_success_true);
            signButton.setEnabled(false);
            signButton.setVisibility(View.VISIBLE);
        } else {
            signButton.setVisibility(View.VISIBLE);
        }
        signButton.setText(getString(R.string.sign_Number, signDay));
        // The formatted string goes through Html.fromHtml, so markup in the resource is rendered
        // rather than shown as text.
        signNumberText.setText(Html.fromHtml(getString(R.string.today_sign_number_text, allSignNumber)));
    }


    @Override
    public void onSignsLoaded(ArrayList<SignMemberListBean.MemberSignsBean> mDatas) {
        // A null or empty first page is ignored and leaves the current rows as they are; if the
        // adapter already exists, its whole list is replaced.
        if (mDatas != null && mDatas.size() > 0) {

            if (memberAdapter != null) {
                memberAdapter.mDatas = mDatas;
                memberAdapter.notifyDataSetChanged();
            } else {
                bindSignMembers(mDatas);
            }
        }
    }

    @Override
    public void onSignsMoreLoaded(ArrayList<SignMemberListBean.MemberSignsBean> list) {
        if (list != null && list.size() > 0) {

            int size = list.size();
            BaseRecyclerAdapter<SignMemberListBean.MemberSignsBean> compilations = memberAdapter;
            // A page shorter than 10 means nothing more to load: 7 rows set no-more, while exactly
            // 10 keeps load-more open. An empty or null page also closes it.
            if (size < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }

            bindSignMembers(list);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onSignsRefreshed(ArrayList<SignMemberListBean.MemberSignsBean> mDatas) {

        // Stopped before the null check so the pull-to-refresh header finishes even when no data
        // comes back.
        recyclerView.refreshComplete(0);

        // Unlike onSignsLoaded, an empty list is accepted here, so a refresh can clear the rows.
        if (mDatas != null) {
            if (memberAdapter != null) {
                memberAdapter.mDatas = mDatas;
                memberAdapter.notifyDataSetChanged();
            } else {
                bindSignMembers(mDatas);
            }
        }
    }


    /**
     * 创建列表适配器，或把新数据追加到已有适配器
     */
    private void bindSignMembers(ArrayList<SignMemberListBean.MemberSignsBean> list) {

        // First call: the adapter takes the given list as its data and initRecyclerView attaches
        // it with the listeners, so refresh and load-more only work after this point.
        if (memberAdapter == null) {


            memberAdapter = new BaseRecyclerAdapter<SignMemberListBean.MemberSignsBean>(list, R.layout.adapter_sign_member_list_item) {

                @Override
                public void convert(RecyclerViewHolder holder, SignMemberListBean.MemberSignsBean item, int position) {

                    bindItem(holder, item, position);

                }

                public void bindItem(RecyclerViewHolder holder, SignMemberListBean.MemberSignsBean item, int position) {

                    // Avatar from getHeadpic, nickname from getNiceng, and the consecutive-day
                    // count formatted into sigin_continuity_days.
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.icon), item.getHeadpic(), 5);
                    holder.setText(R.id.name, item.getNiceng());
                    holder.setText(R.id.days, getString(R.string.sigin_continuity_days, item.getOrderDays()));


                }


            };
            initRecyclerView();
        } else {
            memberAdapter.mDatas.size();
            // Later pages are added to the end of the adapter's list, and the whole list is
            // redrawn.
            memberAdapter.mDatas.addAll(list);
            memberAdapter.notifyDataSetChanged();
        }
    }

    private LRecyclerViewAdapter lRecyclerAdapter;

    private void initRecyclerView() {
        lRecyclerAdapter = new LRecyclerViewAdapter(memberAdapter);
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        recyclerView.setAdapter(lRecyclerAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners pass the tribeId read in setData.
                signPresenter.refreshSignMembers(tribeId);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                signPresenter.loadMoreSignMembers(tribeId);
            }
        });

    }

    @Override
    public void onSignCount(int count) {

        // The count reported by the presenter becomes signDay and the screen is marked signed, so
        // updateSignView disables the button and shows the new count.
        signButton.setText(getString(R.string.sign_Number, count));
        signDay = count;
        isSigned=true;

        updateSignView();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign) {
            signPresenter.sign(tribeId);
        }
    }
}
