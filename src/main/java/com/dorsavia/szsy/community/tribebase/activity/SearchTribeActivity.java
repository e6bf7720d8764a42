/*
 * Searches clubs by keyword and shows them in a paged, pull-to-refresh list with a result count
 * above it. The search button calls TribeSearchPresenter.search with the typed text, and the
 * presenter reports back through onClubsLoaded, onClubsMoreLoaded and onClubsRefreshed. All three
 * feed addTribes or replace the adapter's data, and addTribes creates the adapter and attaches its
 * listeners on first use. updateSearchNumber always takes the count from tribeAdapter.mDatas, so
 * it has to run after each change to that list. Tapping a row opens TribeInfoActivity for that
 * club's id.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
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
import com.dorsavia.szsy.community.tribebase.bean.TribeBaseBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeClubsContract;
import com.dorsavia.szsy.community.tribebase.presenter.TribeSearchPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 搜索部落
 */
public class SearchTribeActivity extends BaseActivity implements View.OnClickListener, TribeClubsContract.Callback {
    private TribeSearchPresenter tribePresenter;
    private LinearLayout notFindDataView;
    private TopSearchLayout topSearchLayout;
    private MyEditText searchEdit;
    private TextView searchNumber;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Null until the first non-empty search, so every path checks it first. Its mDatas is the
     * single source for the rows, the count text and click lookups.
     */
    private BaseRecyclerAdapter<TribeBaseBean.ClubsBean> tribeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_tribe;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        notFindDataView = (LinearLayout) findViewById(R.id.notFindDataView);
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        searchNumber = (TextView) findViewById(R.id.searchNumber);
        recyclerView = (LRecyclerView) findViewById(R.id.lRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        searchEdit = (MyEditText) topSearchLayout.findViewById(R.id.top_bar_search_name);
        searchEdit.setHint(getString(R.string.search_tribe_hint));
        searchEdit.setVisibility(View.VISIBLE);
        TextView search = (TextView) topSearchLayout.getChildView(R.id.top_bar_right_confirm);
        search.setText(getString(R.string.search));
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        tribePresenter = new TribeSearchPresenter(this, this);
    }

    private void search() {
        // Only the keyword is passed. refresh and loadMore later take no arguments, so which query
        // they continue is up to the presenter.
        tribePresenter.search(searchEdit.getText().toString());
    }

    @Override
    public void onClubsLoaded(ArrayList<TribeBaseBean.ClubsBean> list) {
        // For an empty or null result the old rows are cleared and the count is updated, which
        // shows zero. If no adapter exists yet, only the placeholder appears and the count text
        // stays unchanged.
        if (list == null || list.size() == 0) {
            if (!notFindDataView.isShown()) {
                notFindDataView.setVisibility(View.VISIBLE);
            }
            if (tribeAdapter != null) {
                tribeAdapter.mDatas.clear();
                tribeAdapter.notifyDataSetChanged();
                updateSearchNumber();
            }
        } else {
            if (notFindDataView.isShown()) {
                notFindDataView.setVisibility(View.GONE);
            }
            // A new search replaces the rows of the previous one.
            if (tribeAdapter != null) {
                tribeAdapter.mDatas.clear();
                tribeAdapter.notifyDataSetChanged();
            }
            // With an adapter present, the cleared list makes addTribes append from position 0, so
            // it skips the divider refresh for an earlier row.
            addTribes(list);
            // Fewer than 10 rows means there is no next page. For example, 4 results disable load
            // more, while exactly 10 leave it on.
            recyclerView.setNoMore(list.size() < 10);
        }
    }


    @Override
    public void onClubsMoreLoaded(ArrayList<TribeBaseBean.ClubsBean> list) {
        if (list != null && list.size() > 0) {
            // Load more stops only when a page is empty or shorter than 10. A full page of 10
            // leaves it on for another request.
            recyclerView.refreshComplete(list.size());
            if (list.size() < 10) {
                recyclerView.setNoMore(true);
            }
            addTribes(list);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onClubsRefreshed(ArrayList<TribeBaseBean.ClubsBean> list) {
        // The indicator is stopped first, so it also ends when a refresh brings back null. The
        // count is then recalculated either way.
        recyclerView.refreshComplete(0);
        if (list != null) {
            if (tribeAdapter == null) {
                addTribes(list);
            } else {
                // A refresh replaces the data object outright instead of appending, so the list
                // and the count both show exactly the refreshed rows.
                tribeAdapter.mDatas = list;
                tribeAdapter.notifyDataSetChanged();
            }
        }
        updateSearchNumber();
    }

    private void updateSearchNumber() {
        if (tribeAdapter != null && tribeAdapter.mDatas != null) {
            // The count is put into a format string whose HTML is then rendered by Html.fromHtml.
            // With 12 rows held, the number 12 is what gets formatted in.
            searchNumber.setText(Html.fromHtml(String.format(getString(R.string.search_tribe_number), tribeAdapter.mDatas.size())));
        }
    }

    private void addTribes(ArrayList<TribeBaseBean.ClubsBean> list) {
        if (tribeAdapter == null) {
            tribeAdapter = new BaseRecyclerAdapter<TribeBaseBean.ClubsBean>(list, R.layout.adapter_tribe_item) {
                @Override
                public void convert(RecyclerViewHolder holder, TribeBaseBean.ClubsBean item, int position) {
                    bindTribeItem(holder, item, position);
                }
            };

            bindListeners();
        } else {
            // Appending 5 rows to 10 inserts positions 10 to 14.
            int positionStart = tribeAdapter.mDatas.size();
            tribeAdapter.mDatas.addAll(list);
            tribeAdapter.notifyItemRangeInserted(positionStart, list.size());
            // The row that was last before the append hid its bottom line in bindTribeItem, so it
            // is rebound to show the line again. For example, row 9 in the 10-plus-5 case.
            if (positionStart > 0) {
                tribeAdapter.notifyItemChanged(positionStart - 1);
            }
        }
        updateSearchNumber();
    }
    private void bindTribeItem(RecyclerViewHolder holder, TribeBaseBean.ClubsBean clubsBean, int position) {
        ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.tribeIcon), clubsBean.getClubLogo(), 4);
        holder.setText(R.id.tribeName, clubsBean.getClubName());
        holder.setText(R.id.tribeDescribe, clubsBean.getClubNotice());
        holder.setText(R.id.number_user, clubsBean.getMemberTotal() + "/" + clubsBean.getLimitAmount());
        holder.setText(R.id.level, clubsBean.getClubGrade() + "");
        holder.setText(R.id.gameName, clubsBean.getGameName());
        // Grades 1 to 6 each get their own icon. Any other grade value skips the icon assignment.
        switch (clubsBean.getClubGrade()) {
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
        // Only the final row hides its divider. This rule is why addTribes refreshes the previous
        // last row after an append.
        if (position == tribeAdapter.mDatas.size() - 1) {
            holder.getView(R.id.buttomLine).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.buttomLine).setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        // The list shows the LRecyclerViewAdapter wrapper, and item clicks are registered on the
        // wrapper rather than on tribeAdapter.
        wrapperAdapter = new LRecyclerViewAdapter(tribeAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                tribePresenter.refresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                tribePresenter.loadMore();
            }
        });

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The club id is passed under the "tribeId" key, the same extra name the club
                // screens in this package read.
                bundle.putString("tribeId", tribeAdapter.mDatas.get(position).getClubId());
                startActivity(TribeInfoActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search button is handled here. Clicks from other views reach this method and do
        // nothing.
        if (v.getId() == R.id.top_bar_right_confirm) {
            search();
        }
    }

}
