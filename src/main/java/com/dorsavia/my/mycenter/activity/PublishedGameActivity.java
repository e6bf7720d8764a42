/*
 * Lists the current user's games in a pull-to-refresh, load-more list, with a button on each row
 * that opens the game. setData builds a FollowGamePresenter and requests the first page with the
 * user key. The presenter replies through onGamesLoaded, onGamesRefreshed and onGamesMoreLoaded.
 * These either go through initAdapter, which creates the adapter once and then appends pages, or
 * replace the adapter's mDatas list directly. The layout is the same one the published-video
 * screen uses.
 */
package com.dorsavia.my.mycenter.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.GameBean;
import com.dorsavia.my.usercenter.contract.GameContract;
import com.dorsavia.my.usercenter.presenter.FollowGamePresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.UserState;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 我发布的游戏
 */

public class PublishedGameActivity extends BaseActivity implements GameContract.CollectionGamesListener {

    private TopSearchLayout topSearchLayout;
    private LRecyclerView recyclerView;
    /**
     * Null until the first non-null list arrives; initAdapter and onGamesRefreshed check it to
     * choose between creating the adapter and reusing it.
     */
    private BaseRecyclerAdapter<GameBean.MyCollectionGamesBean> gameAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter;
    private FollowGamePresenter gamePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishedvideo;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        recyclerView = (com.github.jdsjlzx.recyclerview.LRecyclerView) findViewById(R.id.utilLrecyClerView);
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        // Both gestures call the presenter with the user key when they fire, so they rely on
        // setData having created gamePresenter.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                gamePresenter.refresh(UserState.getKey());

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                gamePresenter.loadMore(UserState.getKey());

            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.myGame), R.id.top_bar_title_name, true);

    }

    @Override
    protected void setData() {
        gamePresenter = new FollowGamePresenter(this, this);
        gamePresenter.loadData(UserState.getKey());

    }

    /**
     * The first call creates the adapter and wraps it for LRecyclerView; later calls append.
     * Example: 15 rows shown plus 10 new games gives positionStart 15 and itemCountAfterRefresh 25
     * for setUpdate.
     */
    private void initAdapter(final ArrayList<GameBean.MyCollectionGamesBean> games) {
        if (gameAdapter == null) {
            gameAdapter = new BaseRecyclerAdapter<GameBean.MyCollectionGamesBean>(games, R.layout.adapter_follow_game_item) {
                @Override
                public void convert(RecyclerViewHolder holder, GameBean.MyCollectionGamesBean o, int position) {
                    bindGame(holder, (GameBean.MyCollectionGamesBean) o, position);
                }

                // Only the goInto view gets a click listener, so a tap elsewhere on the row does
                // nothing here. The logo is loaded from its URL, and the game type is shown
                // through its toString.
                public void bindGame(RecyclerViewHolder holder, final GameBean.MyCollectionGamesBean game, final int position) {

                    holder.setImageUrl(R.id.apk_icon, game.getGameLogo());

                    holder.setText(R.id.apkName, game.getGameName());
                    holder.setText(R.id.keyWord, game.getGameType().toString());
                    holder.setText(R.id.apkSize, game.getGameSize());
                    holder.setText(R.id.gameSlogan,game.getGameSlogan());
                    holder.getView(R.id.goInto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gamePresenter.openGame(game);
                        }
                    });
                }
            };
            recyclerViewAdapter = new LRecyclerViewAdapter(gameAdapter);
            recyclerView.setAdapter(recyclerViewAdapter);

        } else {
            int positionStart = gameAdapter.getItemCount();
            int itemCountAfterRefresh = games.size() + positionStart;
            gameAdapter.mDatas.addAll(games);
            gameAdapter.setUpdate(positionStart, itemCountAfterRefresh);

        }
    }

    @Override
    public void onGamesLoaded(ArrayList<GameBean.MyCollectionGamesBean> games) {
        // A null first page is ignored, leaving no adapter until a later callback creates one.
        if (games != null) {

            initAdapter(games);
        }

    }

    @Override
    public void onGamesRefreshed(ArrayList<GameBean.MyCollectionGamesBean> beanArrayList) {
        // The refresh indicator is stopped before the null check, so it ends even when no list
        // comes back.
        recyclerView.refreshComplete(0);

        if (beanArrayList != null) {
            // With an adapter, the refreshed list replaces its data list; without one, initAdapter
            // builds the adapter from this list.
            if (gameAdapter != null) {
                int positionStart = gameAdapter.getItemCount();
                int itemCountAfterRefresh = beanArrayList.size();
                gameAdapter.mDatas = beanArrayList;

                gameAdapter.setUpdate(positionStart, itemCountAfterRefresh);


            } else {
                initAdapter(beanArrayList);
            }
        }
    }

    @Override
    public void onGamesMoreLoaded(ArrayList<GameBean.MyCollectionGamesBean> games) {
        // A non-empty page is appended, and fewer than 10 games marks the end: 4 games stops
        // load-more, while 10 keeps it on. A null or empty page also stops it.
        if (games != null && games.size()>0) {
            initAdapter(games);
            if (games.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);

            }
        } else {
            recyclerView.setNoMore(true);
        }
    }
}
