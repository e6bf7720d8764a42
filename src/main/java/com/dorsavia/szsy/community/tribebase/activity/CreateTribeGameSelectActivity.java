/*
 * A game picker for tribe creation. It loads all games through CreateTribeGamePresenter into a
 * grid, and the user can filter them by name with the top bar search box. Search matches against
 * the games already loaded into the grid adapter rather than making a new request, and shows the
 * hits in a separate list or shows a not-found view. Tapping a game in either view returns its
 * logo URL, id and name with result code 200 and finishes, which is what CreateTribeActivity reads
 * in onActivityResult.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;
import com.dorsavia.szsy.community.tribebase.callback.LetterGameContract;
import com.dorsavia.szsy.community.tribebase.presenter.CreateTribeGamePresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 描述：筛选以及选择游戏界面
 *
 */
public class CreateTribeGameSelectActivity extends BaseActivity implements View.OnClickListener, LetterGameContract.Callback {
    private TopSearchLayout topSearchLayout;
    private CommonAdapter<LetterGameBean.GamesBean> gameAdapter, searchAdapter;
    private CreateTribeGamePresenter presenter;
    private TextView gameSelectHint, allGameLabel;
    private GridView gameGrid;
    private LinearLayout notFoundView;
    private ListView searchList;
    /**
     * Search hits, cleared and refilled on every search. This is the list handed to the search
     * adapter when that adapter is first built.
     */
    private ArrayList<LetterGameBean.GamesBean> matchedGames = new ArrayList<>();
    private MyEditText searchInput;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_tribe_game_select;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        searchList = (ListView) findViewById(R.id.searchDataList);
        notFoundView = (LinearLayout) findViewById(R.id.notFindDataView);
        gameSelectHint = (TextView) findViewById(R.id.gameSelectHintText);
        allGameLabel = (TextView) findViewById(R.id.allGameText);
        gameGrid = (GridView) findViewById(R.id.gameGrid);
        // Returns the tapped grid game with result code 200, the code CreateTribeActivity checks
        // for.
        gameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("imageUrl", ((LetterGameBean.GamesBean) gameAdapter.getItem(position)).getGameLogo());
                intent.putExtra("gameId", ((LetterGameBean.GamesBean) gameAdapter.getItem(position)).getGameId());
                intent.putExtra("gameName", ((LetterGameBean.GamesBean) gameAdapter.getItem(position)).getGameName());
                setResult(200, intent);
                finish();

            }
        });
        // Positions here index the search adapter's hits, not the full grid list.
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("imageUrl", ((LetterGameBean.GamesBean) searchAdapter.getItem(position)).getGameLogo());
                intent.putExtra("gameId", ((LetterGameBean.GamesBean) searchAdapter.getItem(position)).getGameId());
                intent.putExtra("gameName", ((LetterGameBean.GamesBean) searchAdapter.getItem(position)).getGameName());
                setResult(200, intent);
                finish();
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        TextView confirm = (TextView) topSearchLayout.getChildView(R.id.top_bar_right_confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText(getString(R.string.search));
        searchInput = (MyEditText) topSearchLayout.getChildView(R.id.top_bar_search_name);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setHint(getString(R.string.game_select_hint));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the search box hides both the result list and the not-found view.
                if(s.length() <= 0) {
                    notFoundView.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        confirm.setOnClickListener(this);
        // Tapping the clear icon hides the same two views as emptying the text.
        searchInput.setOnTouceClearImage(new MyEditText.OnTouceClearImage() {
            @Override
            public void onClear() {
                notFoundView.setVisibility(View.GONE);
                searchList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setData() {
        presenter = new CreateTribeGamePresenter(CreateTribeGameSelectActivity.this);
        // The loaded games arrive in onGamesLoaded.
        presenter.loadGames();
    }

    @Override
    public void onGamesLoaded(ArrayList<LetterGameBean.GamesBean> games) {
        gameSelectHint.setVisibility(View.VISIBLE);
        allGameLabel.setVisibility(View.VISIBLE);
        setupGameAdapter(games);
    }

    /**
     * The grid adapter is built only once, and a later call with another list is ignored.
     */
    private void setupGameAdapter(ArrayList<LetterGameBean.GamesBean> games) {
        if(gameAdapter == null) {
            gameAdapter = new CommonAdapter<LetterGameBean.GamesBean>(this, games, R.layout.adapter_create_tribe_game_item) {
                @Override
                public void convert(CommonViewHolder holder, LetterGameBean.GamesBean item, int position) {
                    bindGame(holder, item, position);
                }
                public void bindGame(CommonViewHolder holder, LetterGameBean.GamesBean game, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.gameIcon), game.getGameLogo(), 4);
                    holder.setText(R.id.gameName, game.getGameName());
                }
            };
            gameGrid.setAdapter(gameAdapter);
        }
    }

    private void searchGames(String searchGame) {
        // When StringUtil.compare rejects the input, a toast is shown and no filtering happens.
        if(!StringUtil.compare(searchGame)) {
            MyToast.getInstance().toast(getString(R.string.search_content_not_null));
        } else {
            matchedGames.clear();
            // With no grid data loaded yet, nothing can match, so the not-found view is shown.
            if(null != gameAdapter && gameAdapter.mDatas != null) {
                for(LetterGameBean.GamesBean game: gameAdapter.mDatas) {
                    // A case-sensitive substring match on the game name: for example, "Sky"
                    // matches "Skyline" but not "skyline".
                    if(game.getGameName().indexOf(searchGame) != -1) {
                        matchedGames.add(game);
                    }
                }
            }
            if(matchedGames.size() > 0) {
                searchList.setVisibility(View.VISIBLE);
                notFoundView.setVisibility(View.GONE);
                showSearchResults(matchedGames);
            } else {
                searchList.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The first search with hits creates the list adapter, and later searches only call
     * notifyDataSetChanged on it.
     */
    private void showSearchResults(ArrayList<LetterGameBean.GamesBean> results) {
        if(searchAdapter == null) {
            searchAdapter = new CommonAdapter<LetterGameBean.GamesBean>(this, results, R.layout.adapter_filter_game) {
                @Override
                public void convert(CommonViewHolder holder, LetterGameBean.GamesBean item, int position) {
                    bindGame(holder, item, position);
                }
                public void bindGame(CommonViewHolder holder, LetterGameBean.GamesBean game, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.gameIcon), game.getGameLogo(), 4);
                    holder.setText(R.id.gameName, game.getGameName());
                }
            };
            searchList.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's search button is handled here, and it runs a search on the current
        // text in the search box.
        if(v.getId() == R.id.top_bar_right_confirm) {
            searchGames(searchInput.getText().toString());
        }
    }
}
