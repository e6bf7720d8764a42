/*
 * Shows the user's collected games in an LRecyclerView whose data comes from a
 * GameCollectPresenter created in setData. The presenter calls back through the GameCollectionView
 * methods. The first non-null list builds the adapter and attaches the refresh, load-more and
 * click listeners, so refreshGames and removeGame expect that first load to have happened. A
 * receiver registered in setData and unregistered in onDestroyView keeps collectState current.
 * onActivityResult combines that flag with the remembered selectedGame to drop a row after the
 * detail screen closes.
 */
package com.dorsavia.my.mycenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.callback.GameCollectionCallback;
import com.dorsavia.my.mycenter.presenter.GameCollectPresenter;
import com.dorsavia.my.usercenter.bean.GameBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseFragment;

/**
 * Lists collected games with pull-to-refresh and paging. A row is removed through
 * removeGame(position), or when the detail screen returns with requestCode 400 after the game was
 * uncollected.
 */
public class MyCollectionGameFragment extends BaseFragment implements GameCollectionCallback.GameCollectionView {

    private LRecyclerView recyclerView;
    private BaseRecyclerAdapter<GameBean.MyCollectionGamesBean>listAdapter;
    /**
     * Wraps listAdapter for LRecyclerView; it is created once in initAdapter, and its click
     * listener reports the tapped row.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    private GameCollectPresenter presenter;
    private CollectChangeReceiver collectReceiver;
    /**
     * Holds the index that indexOf finds in onActivityResult; it is only written and read there.
     */
    private int selectedPosition = 0;
    /**
     * The game last opened from the list, kept so onActivityResult can find its row by value even
     * if positions shifted meanwhile.
     */
    private GameBean.MyCollectionGamesBean selectedGame;
    /**
     * Set true again on each row click; a "game_collect_change" broadcast overwrites it with its
     * "isCollect" extra, which counts as true when missing.
     */
    private boolean collectState = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mycollection;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setData() {
        presenter = new GameCollectPresenter(mContext,this);
        // Results of this first load come back through the GameCollectionView callbacks.
        presenter.loadGames();

        // 注册收藏状态变化的广播
         collectReceiver = new CollectChangeReceiver();
         IntentFilter filter = new IntentFilter("game_collect_change");
         // Registered on mContext, so onDestroyView must unregister it on the same context.
         mContext.registerReceiver(collectReceiver,filter);
    }

    @Override
    public void showGames(ArrayList<GameBean.MyCollectionGamesBean> list) {
        // A null list leaves listAdapter uncreated, so no listeners are attached yet.
        if (list != null) {
            showGameList(list);
        }
    }

    @Override
    public void refreshGames(ArrayList<GameBean.MyCollectionGamesBean> mDatas) {
        // Ends the refresh state on both branches, before the data is applied.
        recyclerView.refreshComplete(0);
        // 刷新成功
        if (mDatas != null) {
            // Swaps in the new list reference rather than copying into it, so later appends and
            // removals act on this list.
            listAdapter.mDatas = mDatas;
            listAdapter.notifyDataSetChanged();
        }else {
            // A null result empties the list instead of keeping stale rows.
            listAdapter.mDatas.clear();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendMoreGames(ArrayList<GameBean.MyCollectionGamesBean>list) {
        if (list != null && list.size() > 0) {
            // Fewer than 10 items is taken as the last page: a page of 7 turns off further
            // loading, while a page of 10 leaves it on.
            if (list.size() < 10) {
                recyclerView.setNoMore(true);
            }else {
                recyclerView.setNoMore(false);
            }
            showGameList(list);
        }else {
            // A null or empty page also ends paging, and nothing is appended.
            recyclerView.setNoMore(true);
        }
    }


    private void showGameList(final ArrayList<GameBean.MyCollectionGamesBean> list) {
        // The first call builds the adapter around the given list and wires the listeners; every
        // later call appends instead.
        if (listAdapter == null) {
            listAdapter = new BaseRecyclerAdapter(list
                ,R.layout.adapter_collection_game) {

                @Override
                public void convert(RecyclerViewHolder holder, Object item, int position) {
                    bindItem(holder, (GameBean.MyCollectionGamesBean) item, position);
                }

                public void bindItem(RecyclerViewHolder holder, final GameBean.MyCollectionGamesBean game, final int position) {
                    holder.setImageUrl(R.id.apk_icon, game.getGameLogo());
                    holder.setText(R.id.apkName, game.getGameName());
                    holder.setText(R.id.keyWord, game.getGameType().toString());
                    holder.setText(R.id.apkSize,game.getGameSize());
                    holder.setText(R.id.gameSlogan,game.getGameSlogan());
                    // 删除收藏
                    holder.getView(R.id.cancel_collection).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is the one captured when the row was bound, which is why
                            // removeGame rebinds the rows after a removal.
                            presenter.deleteGame(position,game.getGameId());
                        }
                    });
                }

            };
            initAdapter();
        }else {
            // Example: with 10 rows and a new page of 10, size is 10 and rows 10 to 19 are
            // announced as inserted.
            int size = listAdapter.mDatas.size();
            listAdapter.mDatas.addAll(list);
            listAdapter.notifyItemRangeInserted(size,listAdapter.mDatas.size() - size);
        }
    }

    /**
     * 初始化recyclerView及一些参数及监听事件
     */
    private void initAdapter() {
        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshGames();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreGames();
            }
        });

        // 设置列表点击事件
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reset before opening, so only a broadcast received after this click can mark the
                // game as uncollected.
                collectState = true;
                selectedGame = listAdapter.mDatas.get(position);
                presenter.openGameInfo(selectedGame);
            }
        });
    }


    @Override
    public void removeGame(int position) {
        listAdapter.mDatas.remove(position);
        listAdapter.notifyItemRemoved(position);
        // Rows after the removed one shift up but still hold click listeners bound to their old
        // positions, so they are rebound. Removing position 1 of 5 leaves 4 rows and rebinds
        // positions 1 to 3. Removing the last row skips this.
        if (position != listAdapter.mDatas.size()) {
            listAdapter.notifyItemRangeChanged(position,listAdapter.mDatas.size()-position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for requestCode 400, while the fragment is visible, and after a broadcast
        // reported the game as not collected.
        if (requestCode == 400 && isVisibleToUser && ! collectState) {
            // The row is found by indexOf on selectedGame rather than a saved position, and
            // nothing happens when the game is no longer listed.
            if (listAdapter != null && (selectedPosition = listAdapter.mDatas.indexOf(selectedGame)) >= 0) {
                listAdapter.notifyItemRemoved(selectedPosition);
                listAdapter.mDatas.remove(selectedPosition);
                if (selectedPosition != listAdapter.mDatas.size()) {
                    listAdapter.notifyItemRangeChanged(selectedPosition,listAdapter.mDatas.size()-selectedPosition);
                }
            }
        }
    }



    class CollectChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra counts as still collected, so the row is kept.
                collectState = intent.getBooleanExtra("isCollect",true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver exists only once setData has run.
        if (collectReceiver != null)
            mContext.unregisterReceiver(collectReceiver);
    }
}
