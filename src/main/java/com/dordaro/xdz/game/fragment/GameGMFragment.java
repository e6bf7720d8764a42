/*
 * Shows a paged vertical list of games with pull-to-refresh and load-more, driven by a
 * GameGMPresenter created in setData. Its results arrive through the View2 callbacks initGame,
 * updateGame, addMore and showLoadError. The first batch creates a GameExclusiveAdapter wrapped in
 * an LRecyclerViewAdapter; later batches are appended, and a refresh swaps the list. Fewer than 10
 * items in a batch disables load-more, and tapping the LoadAbnormalView hides it and reloads the
 * first batch.
 */
package com.dordaro.xdz.game.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.adapter.GameExclusiveAdapter;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.contract.GameExclusiveContract;
import com.dordaro.xdz.game.presenter.GameGMPresenter;

import java.util.ArrayList;

import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.view.LoadAbnormalView;

public class GameGMFragment extends BaseFragment implements GameExclusiveContract.View2,
        LoadAbnormalView.LoadContentOnClick {

    private GameGMPresenter gameGMFragmentPersenter;
    private LoadAbnormalView loadAbnormalView;
    private GameExclusiveAdapter gameExclusiveAdapter;
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_exclusive;
    }

    @Override
    protected void initView(View view) {

        loadAbnormalView = (LoadAbnormalView) view.findViewById(R.id.loadAbnormalView);
        loadAbnormalView.initView();
        loadAbnormalView.setLoadContentOnClick(this);


        lRecyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setData() {
        // Everything that calls the presenter, including the list listeners and onItemClick, works
        // only after this assignment.
        gameGMFragmentPersenter = new GameGMPresenter(this);
        gameGMFragmentPersenter.initGames();
    }


    /**
     * 数据信息适配器
     *
     * @param gameBeanArrayList
     */
    private void setBeanBaseRecyclerAdapter(ArrayList<APK_list_Bean.GamesBean> gameBeanArrayList) {
        // The first call creates and installs the adapter together with its listeners. Each later
        // call appends the new items to the adapter's games list and redraws.
        if (gameExclusiveAdapter == null) {
            gameExclusiveAdapter = new GameExclusiveAdapter(mContext, gameBeanArrayList);
            setlRecyclerViewAdapter();
        } else {
            gameExclusiveAdapter.games.addAll(gameBeanArrayList);
            gameExclusiveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置适配器以及加载更多和下拉刷新。
     */
    private void setlRecyclerViewAdapter() {
        lRecyclerViewAdapter = new LRecyclerViewAdapter(gameExclusiveAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Threshold of 10: a list of 6 items is marked "no more", while 10 or more keeps load-more
        // available.
        if (gameExclusiveAdapter.getItemCount() < 10) {
            lRecyclerView.setNoMore(true);
        } else {
            lRecyclerView.setNoMore(false);
        }

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                gameGMFragmentPersenter.loadMoreGames();
            }
        });
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                gameGMFragmentPersenter.refreshGames();
            }
        });
    }

    @Override
    public void initGame(ArrayList<APK_list_Bean.GamesBean> gameBeanArrayList) {
        setBeanBaseRecyclerAdapter(gameBeanArrayList);
        // The flag comes from this batch's size, which after an append is smaller than the
        // adapter's total item count.
        lRecyclerView.setNoMore(gameBeanArrayList.size() < 10);

        // An empty batch still installs an empty adapter, then sets the error view to type 4.
        if(gameBeanArrayList.size() == 0){
            showLoadError(4);
        }
    }

    @Override
    public void updateGame(ArrayList<APK_list_Bean.GamesBean> gameBeanArrayList) {
        // Finishes the refresh animation first. The new list then replaces the adapter's games
        // instead of extending them.
        lRecyclerView.refreshComplete(0);
        if (gameExclusiveAdapter != null) {
            gameExclusiveAdapter.games = gameBeanArrayList;
            gameExclusiveAdapter.notifyDataSetChanged();
        } else {
            setBeanBaseRecyclerAdapter(gameBeanArrayList);
        }
    }

    @Override
    public void addMore(ArrayList<APK_list_Bean.GamesBean> gameBeanArrayList) {
        // A null batch stops loading. Otherwise 10 or more items keep load-more on, and for
        // example 8 items mark the end.
        if (gameBeanArrayList != null) {
            setBeanBaseRecyclerAdapter(gameBeanArrayList);
            if (gameBeanArrayList.size() >= 10) {
                lRecyclerView.setNoMore(false);
            } else {
                lRecyclerView.setNoMore(true);
            }
        } else {
            lRecyclerView.setNoMore(true);
        }
    }


    @Override
    public void showLoadError(int type) {
        loadAbnormalView.setExceptionType(type);
    }

    @Override
    public void onItemClick() {
        loadAbnormalView.goneView();
        gameGMFragmentPersenter.initGames();
    }
}
