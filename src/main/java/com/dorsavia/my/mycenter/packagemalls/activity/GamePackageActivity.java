/*
 * Shows the full list of gift packages in a vertical list and hands loading, paging and navigation
 * to a PackageMailsPresenter, which reports back through the GiftsListener methods. setData
 * creates the presenter and asks for the current page, and the presenter answers through
 * showGifts, replaceGifts or appendGifts. A swipe down on the SwipeRefreshLayout asks for a
 * refresh, and a pull up at the bottom of the PullToRefreshScrollView asks for the next page. Both
 * routes feed one adapter that is built on the first batch and after that has its item list either
 * swapped whole or extended.
 */
package com.dorsavia.my.mycenter.packagemalls.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.packagemalls.bean.PackageMailsBean;
import com.dorsavia.my.mycenter.packagemalls.callbacks.PackageMailsCallbacks;
import com.dorsavia.my.mycenter.packagemalls.presenter.PackageMailsPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 全部礼包Activity
 */
public class GamePackageActivity extends BaseActivity implements View.OnClickListener,PackageMailsCallbacks.GiftsListener{

    private TopSearchLayout searchBar;

    private LinearLayout myPackageLayout;
    private LinearLayout searchLayout;

    private PullToRefreshScrollView pullRefreshView;

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Created in setData, and the click and refresh listeners call it only when they fire, so they
     * rely on setData having run first.
     */
    private PackageMailsPresenter presenter;

    /**
     * Null until the first batch is shown; showPackages uses that null as its cue to build the
     * adapter, and after that only its mDatas list changes.
     */
    private BaseRecyclerAdapter<PackageMailsBean.HostGiftsBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_package;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchBar = (TopSearchLayout)findViewById(R.id.topSearchLayout);

        myPackageLayout = (LinearLayout)findViewById(R.id.mypackageLayout);

        searchLayout = (LinearLayout)findViewById(R.id.package_searchLayout);

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

        pullRefreshView = (PullToRefreshScrollView)findViewById(R.id.pullToRefreshScrollView);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        // Both layouts go to onClick, which tells them apart by view id.
        myPackageLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        setupListeners();
    }

    /**
     * 列表与刷新监听
     */
    private void setupListeners(){

        // Only a pull up from the bottom triggers this view's refresh, so it works as load-more
        // while the pull down belongs to the SwipeRefreshLayout.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);


        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Checks that the footer side fired, so only a pull up at the end asks the
                // presenter for the next page.
                if(pullRefreshView.isFooterShown()){
                    presenter.loadNextPage();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        // Keeps the two pull gestures from clashing by enabling the swipe refresh only while the
        // scroll view sits at the top; at scrollY 0 a downward drag refreshes, while at scrollY
        // 240 the same drag just scrolls the content back up.
        pullRefreshView.getRefreshableView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if(refreshLayout != null) {
                    refreshLayout.setEnabled(((ScrollView) pullRefreshView.getRefreshableView()).getScrollY() == 0);
                }
            }
        });
    }

    @Override
    protected void setTopNavi() {
        searchBar.setBackOnClick(this);

        searchBar.setTitle(getString(R.string.gamePackage),R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        // The activity serves as both the context and the GiftsListener, so results come back
        // through showGifts, replaceGifts and appendGifts.
        presenter = new PackageMailsPresenter(this,this);
        presenter.loadCurrentPage();
    }

    @Override
    public void showGifts(ArrayList<PackageMailsBean.HostGiftsBean> beans) {
        // Goes through showPackages, so if an adapter already exists these beans are appended to
        // it instead of replacing its items.
        showPackages(beans);
    }

    @Override
    public void replaceGifts(ArrayList<PackageMailsBean.HostGiftsBean> beans) {
        // The spinner is stopped before the null check, so it ends even when a refresh returns
        // nothing.
        refreshLayout.setRefreshing(false);
        if(beans != null){
            if(adapter != null) {
                // Swaps in the new list instead of appending, so a refresh drops all earlier pages
                // from the view.
                adapter.mDatas = beans;
                adapter.notifyDataSetChanged();
            }else{
                showPackages(beans);
            }
        }
    }

    @Override
    public void appendGifts(ArrayList<PackageMailsBean.HostGiftsBean> beans) {
        // Resets the pull-up footer before the null check, so a next page that returns null still
        // ends the loading state.
        pullRefreshView.onRefreshComplete();
        if(beans != null){
            showPackages(beans);
        }
    }

    /**
     * 显示礼包
     */
    private void showPackages(final ArrayList<PackageMailsBean.HostGiftsBean> gifts){
        // The first call builds the adapter around the given list; later calls add to its mDatas
        // and redraw every row with notifyDataSetChanged.
        if(adapter == null) {
            adapter = new BaseRecyclerAdapter<PackageMailsBean.HostGiftsBean>(gifts, R.layout.adapter_all_package) {
                @Override
                public void convert(RecyclerViewHolder holder, PackageMailsBean.HostGiftsBean hostGiftsBean, int position) {
                    bindItem(holder, hostGiftsBean, position);
                }

                public void bindItem(RecyclerViewHolder holder, final PackageMailsBean.HostGiftsBean gift, final int position) {

                    ImageView image = (ImageView) holder.getView(R.id.gameIcon);
                    ImageManager.getInstance().setRectangleImage(image, gift.getGameLogo(), 12);

                    holder.setText(R.id.gameName, gift.getGameName());

                    TextView number = (TextView) holder.getView(R.id.packageNumber);
                    // The amount is turned into a string for the %s-style format, and
                    // Html.fromHtml renders any markup held in the string resource.
                    number.setText(Html.fromHtml(String.format(getString(R.string.package_number_zt), gift.getGiftsAmount() + "")));

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the game's id and name so the presenter can open that game's
                            // package list.
                            presenter.openPackageList(gift.getGameId(),gift.getGameName());
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }else{
            adapter.mDatas.addAll(gifts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.mypackageLayout){
            presenter.openMyPackage();
        }else if(v.getId() == R.id.package_searchLayout){
            presenter.openSearchPackage();
        }
    }

}
