/*
 * Loads a paged game list over HTTP and passes the results to the view. initGames, refreshGames
 * and loadMoreGames each send a request tagged with its kind, and success and failure switch on
 * that tag. The shared page and games fields change only when replies arrive, except that
 * loadMoreGames advances page before asking.
 */
package com.dordaro.xdz.game.presenter;

import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.contract.GameExclusiveContract;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.view.MyToast;

/**
 * 独家游戏列表p层, 10 games a page. GameGMPresenter and GameAbnormalPresenter page other lists
 * the same way.
 */
public class GameExclusivePresenter implements HttpManager.ResponseListener {

    /**
     * Sent with each request and returned in the callback to tell the replies apart.
     */
    private static final int INIT = -1;
    private static final int REFRESH = -2;
    private static final int MORE = -3;

    private GameExclusiveContract.View2 view;
    private String url;
    /**
     * The last page requested by initGames or loadMoreGames.
     */
    private int page = 1;
    /**
     * The list last handed to the view, handed again when a refresh fails so the indicator stops.
     */
    private ArrayList<APK_list_Bean.GamesBean> games = new ArrayList<>();

    public GameExclusivePresenter(GameExclusiveContract.View2 view) {
        this(view, "http://203.0.113.10:8081/app/rest/game/getGameExclusive?page=");
    }

    protected GameExclusivePresenter(GameExclusiveContract.View2 view, String url) {
        this.view = view;
        this.url = url;
    }

    public void initGames() {
        page = 1;
        HttpManager.getInstance().request(url + page, APK_list_Bean.class, INIT, this);
    }

    public void refreshGames() {
        // Asks for page 1 but leaves page unchanged until the reply succeeds.
        HttpManager.getInstance().request(url + 1, APK_list_Bean.class, REFRESH, this);
    }

    public void loadMoreGames() {
        page++;
        HttpManager.getInstance().request(url + page, APK_list_Bean.class, MORE, this);
    }

    @Override
    public <T extends BaseBean> void success(T bean, int tag) {
        ArrayList<APK_list_Bean.GamesBean> list = ((APK_list_Bean) bean).getGames();
        // A reply without a list is treated as an empty page.
        if (list == null) {
            list = new ArrayList<>();
        }
        switch (tag) {
            case INIT:
                games = list;
                view.initGame(list);
                break;
            case REFRESH:
                page = 1;
                games = list;
                view.updateGame(list);
                break;
            case MORE:
                // An empty page steps back so the next load asks for it again; if page 3 is empty,
                // for example, page becomes 2 and the next call requests 3.
                if (list.size() == 0) {
                    page--;
                }
                // Builds a new list rather than adding into the one last handed to the view.
                ArrayList<APK_list_Bean.GamesBean> all = new ArrayList<>(games);
                all.addAll(list);
                games = all;
                view.addMore(list);
                break;
        }
    }

    @Override
    public void failure(String msg, int tag, int errorType) {
        switch (tag) {
            case INIT:
                view.showLoadError(errorType);
                break;
            case REFRESH:
                MyToast.getInstance().toast(msg);
                view.updateGame(games);
                break;
            case MORE:
                // Undoes the increment from loadMoreGames so the same page is retried.
                page--;
                MyToast.getInstance().toast(msg);
                view.addMore(null);
                break;
        }
    }
}
