/*
 * Lists GameBean games for the userId in the host activity's intent. setData creates a
 * FollowGamePresenter and requests the first load, and results come back through the
 * CollectionGamesListener methods. presenter.loadMore is called from the list's load-more listener
 * and from setLoadCallback, and presenter.refresh from its refresh listener. showGames builds the
 * adapter on the first batch and appends later ones, and a null more-page marks the list as having
 * no more.
 */
package com.dorsavia.my.usercenter.fragment;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Description: 他人关注游戏
 */
public class User_GameFragment extends User_BaseFragment
        implements GameContract.CollectionGamesListener {
    private LRecyclerView recyclerView;
    /**
     * Null until the first showGames call, which is how later calls know to append.
     */
    private BaseRecyclerAdapter<GameBean.MyCollectionGamesBean> adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Created in setData; the listeners set in initView and setLoadCallback call it, so they rely
     * on setData having run first.
     */
    private FollowGamePresenter presenter;
    private String userId;
    private LoadCallback loadCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_game;
    }

    @Override
    protected void initView(View rootView) {
        // The view with id layout_swipe_refresh must be an LRecyclerView, or the cast throws.
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.layout_swipe_refresh);
        recyclerView.setFocusable(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore(userId);
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(userId);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void setData() {
        Intent intent = ((Activity) mContext).getIntent();
        userId = intent.getStringExtra("userId");
        // This presenter takes the context first and the listener second, the reverse of the card
        // and video presenters.
        presenter = new FollowGamePresenter(mContext, this);
        presenter.loadData(userId);
    }

    //显示适配器
    private void showGames(ArrayList<GameBean.MyCollectionGamesBean> games) {
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<GameBean.MyCollectionGamesBean>(games,
                    R.layout.adapter_follow_game_item) {
                @Override
                public void convert(RecyclerViewHolder holder, GameBean.MyCollectionGamesBean gameBean, int position) {
                    bindData(holder, gameBean, position);
                }

                public void bindData(RecyclerViewHolder holder, final GameBean.MyCollectionGamesBean game, int position) {
                    holder.setImageUrl(R.id.apk_icon, game.getGameLogo());
                    holder.setText(R.id.apkName, game.getGameName());
                    // getGameType() must be non-null, since toString is called on it.
                    holder.setText(R.id.keyWord, game.getGameType().toString());
                    holder.setText(R.id.apkSize, game.getGameSize());
                    holder.setText(R.id.gameSlogan, game.getGameSlogan());

                    // Only the goInto view gets a click listener; it opens the game captured for
                    // this row.
                    holder.getView(R.id.goInto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.openGame(game);
                        }
                    });
                }
            };
            lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lRecyclerAdapter);
        } else {
            // With 10 rows and 6 new games, startPosition is 10 and the second value is 16; the
            // games are appended before setUpdate.
            int startPosition = adapter.getItemCount();
            int itemCount = games.size() + startPosition;
            adapter.mDatas.addAll(games);
            adapter.setUpdate(startPosition, itemCount);
        }
    }

    @Override
    public void onGamesLoaded(ArrayList<GameBean.MyCollectionGamesBean> gameBeanList) {
        // A null first-load result is ignored and leaves the list as it is.
        if (gameBeanList != null) {
            showGames(gameBeanList);
        }
    }

    @Override
    public void onGamesRefreshed(ArrayList<GameBean.MyCollectionGamesBean> gameBeanList) {
        // The refresh indicator is ended first, so it stops even when the refreshed list is null.
        recyclerView.refreshComplete(0);
        if (gameBeanList != null) {
            if (adapter != null) {
                // The list is swapped for the new one, and setUpdate receives the old count and
                // the new size; for example, 8 old rows and 5 new games give 8 and 5.
                int startPosition = adapter.getItemCount();
                int itemCount = gameBeanList.size();
                adapter.mDatas = gameBeanList;
                adapter.setUpdate(startPosition, itemCount);
            } else {
                showGames(gameBeanList);
            }
        }
    }

    @Override
    public void onGamesMoreLoaded(ArrayList<GameBean.MyCollectionGamesBean> mGames) {
        if (mGames != null) {
            // The page is shown before the callback hears true.
            showGames(mGames);
            loadCallback.onLoadFinished(true);
        } else {
            // A null page marks the list as having no more before the callback hears false.
            recyclerView.setNoMore(true);
            loadCallback.onLoadFinished(false);
        }
    }

    @Override
    public void setLoadCallback(LoadCallback callback) {
        // The callback is assigned before loadMore so onGamesMoreLoaded can use it. presenter must
        // already have been created by setData.
        loadCallback = callback;
        presenter.loadMore(userId);
    }
}
