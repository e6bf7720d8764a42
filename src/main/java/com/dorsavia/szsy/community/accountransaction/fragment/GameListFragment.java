/*
 * Shows a grid of games and opens a sell or buy screen for the tapped one, depending on the host
 * activity's "type" extra. Game data arrives through the LetterGameCallbacks.GamesListener
 * methods. onGamesLoaded and onGamesAppended fill the main adapter. onGamesRefreshed stores the
 * full list in allGames and shows it through a second adapter. onError then narrows allGames to
 * the entries whose first letter matches its argument and shows them in that second adapter. The
 * grid holds one adapter at a time, and restoreAdapter switches it back to the main one.
 */
package com.dorsavia.szsy.community.accountransaction.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsListActivity;
import com.dorsavia.szsy.community.accountransaction.ac.SellGameTypeSelectActivity;
import com.dorsavia.szsy.community.accountransaction.callback.LetterGameCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.util.StringUtil;

public class GameListFragment extends BaseFragment implements LetterGameCallbacks.GamesListener {

    private GridView gridView;
    private CommonAdapter<LetterGameBean.GamesBean> gameAdapter;
    private CommonAdapter<LetterGameBean.GamesBean> searchAdapter;
    /**
     * Copy of the last refreshed list that onError filters from; it stays empty until
     * onGamesRefreshed has delivered a non-null list.
     */
    private ArrayList<LetterGameBean.GamesBean> allGames = new ArrayList<>();  // 保存所有游戏
    /**
     * Becomes the second adapter's data once onError has run, and onError clears and refills it on
     * every call.
     */
    private ArrayList<LetterGameBean.GamesBean> filteredGames = new ArrayList<>();  // 过滤后的游戏

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_search_letter;
    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gGrdiView);
    }

    @Override
    protected void setData() {
        // Reads the item from whatever adapter the grid holds at tap time, so the same listener
        // serves both the main and the filtered list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) ((CommonAdapter<?>) gridView.getAdapter()).getItem(position));
                // "SELL" passes the whole game bean under "bean", and "buy" passes only its id
                // under "gameId". Any other type, or none, leaves the tap without effect.
                if (StringUtil.compare(getActivity().getIntent().getStringExtra("type"), "SELL")) {
                    startActivity(SellGameTypeSelectActivity.class, bundle, false);
                } else if (StringUtil.compare(getActivity().getIntent().getStringExtra("type"), "buy")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("gameId", ((LetterGameBean.GamesBean) ((CommonAdapter<?>) gridView.getAdapter()).getItem(position)).getGameId());
                    startActivity(GoodsListActivity.class, bundle1, false);
                }
            }
        });
    }

    /**
     * Creates the main adapter on first use. Later calls put the given list into the adapter by
     * reference rather than copying it, then reattach the adapter if the grid is showing the other
     * one.
     */
    private void showGames(ArrayList<LetterGameBean.GamesBean> mDatas) {
        if (gameAdapter == null) {
            gameAdapter = new CommonAdapter<LetterGameBean.GamesBean>(mContext, mDatas, R.layout.adapter_game_item) {
                @Override
                public void convert(CommonViewHolder holder, LetterGameBean.GamesBean mData, int pos) {
                    bindGame(holder, mData, pos);
                }

                public void bindGame(CommonViewHolder holder, LetterGameBean.GamesBean mData, int pos) {
                    holder.setText(R.id.gameName, mData.getGameName());
                    holder.setImageUrl(R.id.gameIcon, mData.getGameLogo());
                }
            };
            gridView.setAdapter(gameAdapter);
        } else {
            gameAdapter.mDatas = mDatas;
            gameAdapter.notifyDataSetChanged();
            if (gridView.getAdapter() != gameAdapter) {
                gridView.setAdapter(gameAdapter);
            }
        }
    }

    /**
     * Same create-or-reuse pattern as showGames, but for the second adapter, which shows refreshed
     * and filtered results.
     */
    private void showFilteredGames(ArrayList<LetterGameBean.GamesBean> mDatas) {
        if (searchAdapter == null) {
            searchAdapter = new CommonAdapter<LetterGameBean.GamesBean>(mContext, mDatas, R.layout.adapter_game_item) {
                @Override
                public void convert(CommonViewHolder holder, LetterGameBean.GamesBean mData, int pos) {
                    bindGame(holder, mData, pos);
                }

                public void bindGame(CommonViewHolder holder, LetterGameBean.GamesBean mData, int pos) {
                    holder.setText(R.id.gameName, mData.getGameName());
                    holder.setImageUrl(R.id.gameIcon, mData.getGameLogo());
                }
            };
            gridView.setAdapter(searchAdapter);
        } else {
            searchAdapter.mDatas = mDatas;
            searchAdapter.notifyDataSetChanged();
            if (gridView.getAdapter() != searchAdapter) {
                gridView.setAdapter(searchAdapter);
            }
        }
    }

    /**
     * 接口回调接收
     */
    @Override
    public void onGamesLoaded(ArrayList<?> str) {
        // A null list clears the rows already shown, provided an adapter with data exists.
        // Otherwise the list goes to showGames.
        if (str == null && gameAdapter != null && gameAdapter.mDatas != null) {
            gameAdapter.mDatas.clear();
            gameAdapter.notifyDataSetChanged();
        } else {
            showGames((ArrayList<LetterGameBean.GamesBean>) str);
        }
    }

    @Override
    public void onGamesAppended(ArrayList<?> str) {
        // Handled the same way as onGamesLoaded: the given list replaces the shown one rather than
        // being added to it.
        if (str == null && gameAdapter != null && gameAdapter.mDatas != null) {
            gameAdapter.mDatas.clear();
            gameAdapter.notifyDataSetChanged();
        } else {
            showGames((ArrayList<LetterGameBean.GamesBean>) str);
        }
    }

    @Override
    public void onGamesRefreshed(ArrayList<LetterGameBean.GamesBean> list) {
        // allGames gets a copy, while the adapter receives the caller's list itself.
        if (list != null) {
            allGames.clear();
            allGames.addAll(list);
            showFilteredGames(list);
        }
    }

    @Override
    public void onError(String firstLetter) {
        // Example: if allGames holds games with first letters A, B and A and the argument is "A",
        // the two A games are shown. A letter that matches nothing shows an empty grid.
        filteredGames.clear();
        if (allGames != null) {
            for (LetterGameBean.GamesBean game : allGames
            ) {
                if (StringUtil.compare(firstLetter, game.getFirstLetter())) {
                    filteredGames.add(game);
                }
            }
        }
        showFilteredGames(filteredGames);
    }

    /**
     * Puts the main adapter back after filtered results were shown; the data it holds is left as
     * it was.
     */
    public void restoreAdapter() {
        gridView.setAdapter(gameAdapter);
    }
}
