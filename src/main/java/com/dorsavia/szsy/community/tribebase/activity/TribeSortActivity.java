/*
 * Shows a vertical list of clubs delivered by TribeRankingPresenter, and opens TribeInfoActivity
 * for a club when its row is tapped. The overridden BaseActivity hooks supply the layout, status
 * bar colour, views, top bar and data. setTopNavi uses searchLayout, so it depends on initView
 * having run first. setData creates the presenter and calls loadRanking, and each result comes
 * back through onClubsRefreshedList. updateList builds the adapter on the first result and appends
 * to its list on later ones, so repeated callbacks grow the list rather than replace it.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.TribeBaseBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeClubsRefreshContract;
import com.dorsavia.szsy.community.tribebase.presenter.TribeRankingPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.vo.TopSearchLayout;

public class TribeSortActivity extends BaseActivity implements TribeClubsRefreshContract.Callback {

    private TopSearchLayout searchLayout;
    private RecyclerView recyclerView;

    /**
     * Stays null until the first result arrives; afterwards its mDatas is the list on screen, and
     * later results are appended to it.
     */
    private BaseRecyclerAdapter<TribeBaseBean.ClubsBean> adapter;
    private TribeRankingPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tribe_sort;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        recyclerView = (RecyclerView) findViewById(R.id.lRecyclerView);
        // A vertical LinearLayoutManager stacks the club rows top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setTopNavi() {
        searchLayout.setBackOnClick(this);
        searchLayout.setTitle(getString(R.string.tribeSort), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        // The presenter keeps this activity as its callback, so results arrive in
        // onClubsRefreshedList.
        presenter = new TribeRankingPresenter(this);
        presenter.loadRanking();
    }

    @Override
    public void onClubsRefreshedList(ArrayList<TribeBaseBean.ClubsBean> clubsBeen) {
        updateList(clubsBeen);
    }

    /**
     * The first call wraps the given list in a new adapter. Every later call appends to the
     * adapter's existing list and notifies only the changed rows, so the list is not rebuilt.
     */
    private void updateList(ArrayList<TribeBaseBean.ClubsBean> clubsBeen) {
        if (adapter == null) {
            // The adapter is created as a raw BaseRecyclerAdapter, so convert receives an Object
            // and casts it back to ClubsBean before binding.
            adapter = new BaseRecyclerAdapter(clubsBeen, R.layout.adapter_tribe_item) {
                @Override
                public void convert(RecyclerViewHolder holder, Object item, int position) {
                    bindItem(holder, (TribeBaseBean.ClubsBean) item, position);
                }

                public void bindItem(RecyclerViewHolder holder, final TribeBaseBean.ClubsBean bean, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.tribeIcon), bean.getClubLogo(), 4);
                    holder.setText(R.id.tribeName, bean.getClubName());
                    holder.setText(R.id.tribeDescribe, bean.getClubNotice());
                    // Shows current members over the member limit, for example 12 and 50 give
                    // "12/50".
                    holder.setText(R.id.number_user, bean.getMemberTotal() + "/" + bean.getLimitAmount());
                    holder.setText(R.id.level, getString(R.string.tribe_level, bean.getClubGrade()));
                    holder.setText(R.id.gameName, bean.getGameName());
                    // Grades 1 to 6 each select their own badge drawable. Any other grade matches
                    // no case, and the icon view keeps whatever image it already had.
                    switch (bean.getClubGrade()) {
                        case 1:
                            ((ImageView) holder.getView(R.id.levelIcon)).setImageResource(R.drawable.grade_one);
                            break;
                        case 2:
                            ((ImageView) holder.getView(R.id.levelIcon)).setImageResource(R.drawable.grade_two);
                            break;
                        case 3:
                            ((ImageView) holder.getView(R.id.levelIcon)).setImageResource(R.drawable.grade_there);
                            break;
                        case 4:
                            ((ImageView) holder.getView(R.id.levelIcon)).setImageResource(R.drawable.grade_four);
                            break;
                        case 5:
                            ((ImageView) holder.getView(R.id.levelIcon)).setImageResource(R.drawable.grade_five);
                            break;
                        case 6:
                            ((ImageView) holder.getView(R.id.levelIcon)).setImageResource(R.drawable.grade_six);
                            break;
                    }

                    // Only the last row hides its bottom divider. With 5 clubs, position 4 hides
                    // it and positions 0 to 3 show it.
                    if (position == adapter.mDatas.size() - 1) {
                        holder.getView(R.id.buttomLine).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.buttomLine).setVisibility(View.VISIBLE);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // The club id is passed under the key "tribeId", which the detail
                            // screen reads.
                            bundle.putString("tribeId", bean.getClubId());
                            startActivity(TribeInfoActivity.class, bundle, false);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            // p is the old item count, so the new rows are inserted starting at index p.
            int p = adapter.mDatas.size();
            adapter.mDatas.addAll(clubsBeen);
            adapter.notifyItemRangeInserted(p, clubsBeen.size());
            // The old last row was bound with its divider hidden, so it is rebound to show it
            // again. For example, with 10 old rows and 5 new ones, rows 10 to 14 are inserted and
            // row 9 is refreshed.
            if (p > 0) {
                adapter.notifyItemChanged(p - 1);
            }
        }
    }
}
