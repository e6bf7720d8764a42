/*
 * Hosts two fragments, a letter index and a game list, wired through one SearchPresenter that
 * receives both and is set as the letter fragment's search listener. The top bar switches between
 * a title mode and a search mode, and the back icon's Boolean tag records which one is active. In
 * search mode the confirm text passes the typed text to presenter.search. Leaving search mode
 * restores both fragments' adapters, while the back icon in title mode finishes the screen.
 * Fragments are created and wired in initView, then placed in their containers in setData.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.fragment.GameListFragment;
import com.dorsavia.szsy.community.accountransaction.fragment.LetterFragment;
import com.dorsavia.szsy.community.accountransaction.presenter.SearchPresenter;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 账号交易游戏选择
 */

public class GameSelectActivity extends BaseActivity {

    private LetterFragment letterFragment;
    private GameListFragment gameListFragment;
    private SearchPresenter presenter;
    private TopSearchLayout topSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_select;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearch = findViewById(R.id.topSearchLayout);
        letterFragment = new LetterFragment();
        gameListFragment = new GameListFragment();

        // The presenter gets the activity and both fragments, and the letter fragment reports its
        // searches through it.
        presenter = new SearchPresenter(GameSelectActivity.this, gameListFragment, letterFragment);
        letterFragment.setSearchListener(presenter);

    }

    @Override
    protected void setTopNavi() {
        final ImageView   leftImage = (ImageView) topSearch.getChildView(R.id.top_bar_left_image);
        // False means title mode. It is set before any listener runs, because the back icon casts
        // this tag to boolean.
        leftImage.setTag(false);
        final ImageView rightImage = (ImageView) topSearch.getChildView(R.id.top_bar_right_image);
        rightImage.setImageResource(R.drawable.search_whilt);
        rightImage.setVisibility(View.VISIBLE);
        final TextView titleView = (TextView) topSearch.getChildView(R.id.top_bar_title_name);
        titleView.setText(getString(R.string.select_game));
        titleView.setVisibility(View.VISIBLE);
        final MyEditText searchEdit = (MyEditText) topSearch.getChildView(R.id.top_bar_search_name);
        searchEdit.setHint(getString(R.string.input_game_name));
        final TextView confirmView = (TextView) topSearch.getChildView(R.id.top_bar_right_confirm);
        confirmView.setTextColor(getResources().getColor(R.color.color_white));
        confirmView.setText(getString(R.string.search));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching is skipped if no presenter exists.
                if(presenter !=null){
                    presenter.search(searchEdit.getText().toString());
                }
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters search mode: a back arrow, the edit field and the confirm text appear,
                // the title and search icon hide, and the tag becomes true.
                leftImage.setImageResource(R.mipmap.back_left_white);
                searchEdit.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                confirmView.setVisibility(View.VISIBLE);
                leftImage.setTag(true);
            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode the first tap returns to title mode and restores both lists
                // instead of closing; a tap in title mode finishes.
                if((boolean)leftImage.getTag()){
                    leftImage.setTag(false);
                    searchEdit.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    rightImage.setVisibility(View.VISIBLE);
                    confirmView.setVisibility(View.GONE);
                    letterFragment.restoreAdapter();
                    gameListFragment.restoreAdapter();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void setData() {
        // Both containers are filled in a single transaction.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.letterFragment,letterFragment)
                .replace(R.id.gameFragment,gameListFragment)
                .commit();
    }

}
