/*
 * Serves the game picker of account trading. onStart, onSearch and search each send one
 * GameForumApi request tagged with its own request code, and success routes the answer by that
 * code to the games view. A name search keeps its result in searchGames and also hands the names
 * to the keywords view; onTextChanged later narrows that same list without a new request. onSearch
 * remembers the letter so that a failed letter request can tell the view which letter it was.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;
import com.dorsavia.szsy.community.accountransaction.bean.SearchRecommendBean;
import com.dorsavia.szsy.community.accountransaction.bean.TopSearchGameBean;
import com.dorsavia.szsy.community.accountransaction.callback.LetterGameCallbacks;
import com.dorsavia.szsy.community.api.GameForumApi;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;

/**
 * 账号交易选择游戏
 * Request codes: -1 recommended games (the first letter entry), -2 games of one first letter,
 * -3 games found by name.
 */
public class SearchPresenter implements RequestManager.RequestCallback, LetterGameCallbacks.SearchListener {
    private Context context;
    private LetterGameCallbacks.GamesListener gamesView;
    private LetterGameCallbacks.KeywordsListener keywordsView;
    private String letter;//当前选中的字母
    /**
     * Replaced only by a non-empty name search. An empty result leaves the previous games in
     * place, so onTextChanged keeps filtering those.
     */
    private ArrayList<LetterGameBean.GamesBean> searchGames = new ArrayList<>();//按名字搜索到的游戏

    public SearchPresenter(Context context, LetterGameCallbacks.GamesListener gamesView, LetterGameCallbacks.KeywordsListener keywordsView) {
        this.context = context;
        this.gamesView = gamesView;
        this.keywordsView = keywordsView;
    }

    /**
     * 按游戏名搜索
     */
    public void search(String name) {
        // The name goes out only if the one-argument StringUtil.compare accepts it; otherwise a
        // toast is shown and no request is sent.
        if (StringUtil.compare(name)) {
            GameForumApi.getTopSearchGame(context, name, -3, this);
        } else {
            MyToast.getInstance().toast(context.getString(R.string.search_content_not_null));
        }
    }

    //推荐的游戏
    @Override
    public void onStart() {
        GameForumApi.getSearchRecommend(-1, this);
    }

    //按首字母
    @Override
    public void onSearch(String keyWord) {
        // Stored before the request goes out, because failure for code -2 reads it.
        letter = keyWord;
        GameForumApi.getGameForLetter(context, keyWord, -2, this);
    }

    //搜索结果里点了某个游戏名 只显示这个名字的游戏
    @Override
    public void onTextChanged(String editString) {
        // A fresh list is built each time, so searchGames itself is never narrowed and a later
        // change can widen the shown games again.
        ArrayList<LetterGameBean.GamesBean> games = new ArrayList<>();
        for (LetterGameBean.GamesBean game : searchGames) {
            if (StringUtil.compare(editString, game.getGameName())) {
                games.add(game);
            }
        }
        gamesView.onGamesRefreshed(games);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // Only the letter request also tells the games view; the other codes end with the toast.
        if (requestCode == -2) {
            // Falls back to the games already found by name whose first letter matches.
            gamesView.onError(letter);
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        // Any other request code is ignored.
        switch (requestCode) {
            case -1://推荐
                SearchRecommendBean recommendBean = (SearchRecommendBean) result;
                // An empty or missing recommendation list is passed on as null rather than as an
                // empty list.
                if (recommendBean != null && recommendBean.getSearchRecommend() != null && recommendBean.getSearchRecommend().size() > 0) {
                    gamesView.onGamesLoaded(recommendBean.getSearchRecommend());
                } else {
                    gamesView.onGamesLoaded(null);
                }
                break;
            case -2://字母
                LetterGameBean letterBean = (LetterGameBean) result;
                if (letterBean != null && letterBean.getGames() != null && letterBean.getGames().size() > 0) {
                    // Letter results go to onGamesAppended, not onGamesRefreshed; as with -1, no
                    // games gives null.
                    gamesView.onGamesAppended(letterBean.getGames());
                } else {
                    gamesView.onGamesAppended(null);
                }
                break;
            case -3://名字
                TopSearchGameBean searchBean = (TopSearchGameBean) result;
                if (searchBean != null && searchBean.getGames() != null && searchBean.getGames().size() > 0) {
                    searchGames = searchBean.getGames();
                    // The names are collected in the same order as the games, so keyword i matches
                    // game i.
                    ArrayList<String> names = new ArrayList<>();
                    for (LetterGameBean.GamesBean game : searchGames) {
                        names.add(game.getGameName());
                    }
                    gamesView.onGamesRefreshed(searchGames);
                    keywordsView.onKeywordsLoaded(names);
                } else {
                    // Nothing is sent to either view here, so the games and keywords from the
                    // previous search stay shown.
                    MyToast.getInstance().toast(context.getString(R.string.not_data));
                }
                break;
        }
    }
}
