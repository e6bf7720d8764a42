/*
 * Lists tribes page by page, with entry points to search, to create a tribe and to each tribe's
 * detail. getLayoutId asks a TribeListPresenter whether to use the layout with a dismissible top
 * banner, and setData asks the same presenter for the first page. Presenter callbacks feed one
 * BaseRecyclerAdapter: the first page creates it and wires refresh, load-more and item clicks,
 * appended pages are inserted at the end, and refreshes replace the list. Creating a tribe needs a
 * logged-in user; otherwise a login screen is started.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.TribeBaseBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeClubsLoadContract;
import com.dorsavia.szsy.community.tribebase.presenter.TribeListPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.vo.TopSearchLayout;

public class TribeBaseActivity extends BaseActivity implements View.OnClickListener, TribeClubsLoadContract.Callback {


    private RelativeLayout topRelayout;
    private ImageView closeButton;


    /**
     * Holds presenter.isFirst(); when it is false, the banner layout is used and the banner views
     * are looked up.
     */
    private boolean notFirstLaunch = false;


    private TribeListPresenter presenter;


    private TopSearchLayout topSearchLayout;
    private TextView searchTribeText;//搜索框

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private BaseRecyclerAdapter<TribeBaseBean.ClubsBean> tribeAdapter;


    @Override
    protected int getLayoutId() {


        // The presenter is built here, not in setData, because the layout choice below already
        // depends on it.
        presenter = new TribeListPresenter(this, this);

        notFirstLaunch = presenter.isFirst();

        return !notFirstLaunch ? R.layout.activity_tribe_base : R.layout.activity_tribe_base_not_frist;
    }

    @Override
    protected void setStatus() {

        setStatusColor(R.color.zt);

    }

    @Override
    protected void initView() {
        // topRelayout and closeButton only exist in the banner layout, so they stay null
        // otherwise; the close listener that leads to the i_down branch of onClick is only
        // registered in this case.
        if (!notFirstLaunch) {

            topRelayout = (RelativeLayout) findViewById(R.id.topRelayout);
            closeButton = (ImageView) findViewById(R.id.i_down);
            closeButton.setOnClickListener(this);
        }
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        searchTribeText = (TextView) findViewById(R.id.searchTribeContent);
        recyclerView = (LRecyclerView)findViewById( R.id.lRecyclerView );




        searchTribeText.setOnClickListener(this);




        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);



    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.tribeBase), R.id.top_bar_title_name, true);


        // The right image of the title bar becomes the create-tribe entry, handled in onClick.
        ImageView imageView = (ImageView) topSearchLayout.getChildView(R.id.top_bar_right_image);
        imageView.setImageResource(R.drawable.more);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);

    }

    @Override
    protected void setData() {


        presenter.loadClubs();







    }


    @Override
    public void onClick(View v) {


        // Hides the banner on this screen and calls markFirst on the presenter.
        if (v.getId() == R.id.i_down) {
            topRelayout.setVisibility(View.GONE);
            presenter.markFirst();
        } else if (v.getId() == R.id.searchTribeContent) {//点击进入搜索界面
            startActivity(SearchTribeActivity.class, null, false);

        } else if (v.getId() == R.id.top_bar_right_image) {
            // Logged-out users are sent to an Intent action for login with request code 200
            // instead of the create screen.
            if (UserState.isLogin()) {
                startActivity(CreateTribeActivity.class, null, false);
            } else {
                startIntent("com.dordaro.xdzx.login", null, 200);
            }

        }


    }


    @Override
    public void onClubsPageLoaded(ArrayList<TribeBaseBean.ClubsBean> list) {
        // The first page always goes through bindTribes, which creates the adapter on the first
        // call or appends if it already exists.
        bindTribes(list);

        int size = list.size();
        BaseRecyclerAdapter<TribeBaseBean.ClubsBean> messages = tribeAdapter;

        // A page shorter than 10 closes load-more, for example 6 clubs; a full page leaves the
        // footer state unchanged.
        if (size < 10) {
            recyclerView.setNoMore(true);
        }

    }

    @Override
    public void onClubsPageAppended(ArrayList<TribeBaseBean.ClubsBean> list) {
        if (list != null && list.size() > 0) {

            int size = list.size();
            // Passes the number of new rows to the list before appending them; an empty or null
            // page closes load-more instead.
            recyclerView.refreshComplete(size);
            BaseRecyclerAdapter<TribeBaseBean.ClubsBean> videos = tribeAdapter;

            if (size < 10) {
                recyclerView.setNoMore(true);
            }

            bindTribes(list);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onClubsPageRefreshed(ArrayList<TribeBaseBean.ClubsBean> mDatas) {

        // Called before the null check so the refresh header always stops; the list is then
        // replaced rather than appended, and an empty list clears the rows.
        recyclerView.refreshComplete(0);

        if (mDatas != null) {

            if (tribeAdapter == null) {
                bindTribes(mDatas);
            } else {

                tribeAdapter.mDatas = mDatas;
                tribeAdapter.notifyDataSetChanged();

            }


        }


    }

    private void bindTribes(ArrayList<TribeBaseBean.ClubsBean> list) {
        if (tribeAdapter == null) {
            // Created once with the first list as its data; later lists are copied into that same
            // list.
            tribeAdapter = new BaseRecyclerAdapter<TribeBaseBean.ClubsBean>(list, R.layout.adapter_tribe_item) {
                @Override
                public void convert(RecyclerViewHolder holder, TribeBaseBean.ClubsBean item, int position) {

                    bindItem(holder, item, position);
                }

                public void bindItem(RecyclerViewHolder holder, TribeBaseBean.ClubsBean item, int position) {

                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.tribeIcon), item.getClubLogo(), 4);
                    holder.setText(R.id.tribeName, item.getClubName());
                    holder.setText(R.id.tribeDescribe, item.getClubNotice());
                    // Shows members as current/limit, for example 12/50, and the grade number
                    // through tribe_level.
                    holder.setText(R.id.number_user, item.getMemberTotal() + "/" + item.getLimitAmount());
                    holder.setText(R.id.level, getString(R.string.tribe_level, item.getClubGrade()));
                    holder.setText(R.id.gameName, item.getGameName());

                    // Grades 1 to 6 pick an icon; any other grade sets none, so the view keeps
                    // whatever image it already held.
                    switch (item.getClubGrade()) {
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


                    // the last item hides its bottom divider
                    if (position == tribeAdapter.mDatas.size() - 1) {
                        holder.getView(R.id.buttomLine).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.buttomLine).setVisibility(View.VISIBLE);
                    }


                }
            };
            initAdapter();
        } else {
            // size is the row count before appending. With 20 rows and 5 new, rows 20 to 24 are
            // announced as inserted and row 19 is rebound, so the former last row shows its
            // divider again.
            int size = tribeAdapter.mDatas.size();
            tribeAdapter.mDatas.addAll(list);
            tribeAdapter.notifyItemRangeInserted(size, list.size());
            // With no earlier rows there is no previous last row to rebind.
            if (size > 0) {
                tribeAdapter.notifyItemChanged(size - 1);
            }
        }
    }

    private void initAdapter() {
        // Runs once, from the first bindTribes, so refresh, load-more and item clicks are only
        // active after a first page has arrived.
        lRecyclerAdapter = new LRecyclerViewAdapter(tribeAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);


        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshClubs();
            }
        });


        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreClubs();
            }
        });

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                Bundle bundle = new Bundle();
                // position indexes tribeAdapter.mDatas directly, and the club id goes to the
                // detail screen under the key tribeId.
                bundle.putString("tribeId", tribeAdapter.mDatas.get(position).getClubId());

                startActivity(TribeInfoActivity.class, bundle, false);


            }
        });

    }


}
