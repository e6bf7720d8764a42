/*
 * Loads three home sections through HttpManager, and each request carries a negative tag that
 * success and failure switch on to pick the bean type and the view call. Lists that arrive are
 * shown and passed to saveCache, which rewrites the matching greenDAO table on a pool thread.
 * Failed first loads read those tables back through the query methods, while failed refreshes only
 * toast. The card requests share the page field: initData and refreshCards reset it to 1,
 * loadMoreCards advances it, and the callbacks step it back when a further page fails or comes
 * back empty.
 */
package com.dordaro.xdz.game.presenter;

import android.content.Context;

import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.HomeRecommendBean;
import com.dordaro.xdz.game.bean.PopularityCardBean;
import com.dordaro.xdz.game.contract.HomeContract;
import com.dordaro.xdz.game.greendao.bean.HomeRecommendGreendaoBean;
import com.dordaro.xdz.game.greendao.bean.HotGameGreendaoBean;
import com.dordaro.xdz.game.greendao.bean.PopularityCardGreendaoBean;
import com.dordaro.xdz.game.greendao.dao.DaoSession;
import com.dordaro.xdz.game.greendao.util.SqlManager;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.view.MyToast;

/**
 * 首页p层: banner, hot games and hot cards. Each first load that succeeds replaces the local
 * cache; a first load that fails shows the cache instead.
 */
public class HomePresenter implements HttpManager.ResponseListener {

    /**
     * The card endpoint ends in page=, so every card request appends the page field; the other two
     * endpoints take no parameters.
     */
    private static final String HOME_RECOMMEND = "http://203.0.113.10:8081/app/rest/sys/getTurns";
    private static final String HOT_GAME = "http://203.0.113.10:8081/app/rest/game/getHotGame";
    private static final String HOT_CARD = "http://203.0.113.10:8081/app/rest/forum/getHotCard?page=";

    /**
     * Response tags must stay distinct, because one switch in success and one in failure route
     * every response by its tag alone.
     */
    private static final int RECOMMEND_INIT = -1;
    private static final int HOT_GAME_INIT = -2;
    private static final int HOT_GAME_REFRESH = -3;
    private static final int CARD_INIT = -4;
    private static final int CARD_REFRESH = -5;
    private static final int CARD_MORE = -6;

    private HomeContract.HomeView view;
    private Context mContext;
    private int page = 1;

    public HomePresenter(HomeContract.HomeView view, Context context) {
        this.view = view;
        // Only the application context is kept; session() passes it to SqlManager, and holding it
        // does not keep the caller's activity alive.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Sends three separate requests; each response is told apart by its tag, so they can complete
     * in any order.
     */
    public void initData() {
        HttpManager.getInstance().request(HOME_RECOMMEND, HomeRecommendBean.class, RECOMMEND_INIT, this);
        HttpManager.getInstance().request(HOT_GAME, APK_list_Bean.class, HOT_GAME_INIT, this);
        page = 1;
        HttpManager.getInstance().request(HOT_CARD + page, PopularityCardBean.class, CARD_INIT, this);
    }

    /**
     * Uses the same endpoint as the first load, but its tag makes success call updateHotGame and
     * makes failure toast instead of falling back to the cache.
     */
    public void refreshHotGame() {
        HttpManager.getInstance().request(HOT_GAME, APK_list_Bean.class, HOT_GAME_REFRESH, this);
    }

    public void refreshCards() {
        page = 1;
        HttpManager.getInstance().request(HOT_CARD + page, PopularityCardBean.class, CARD_REFRESH, this);
    }

    public void loadMoreCards() {
        // Incremented before the request: after a first load page is 1, so this asks for page 2.
        // If page 2 fails or is empty, the callbacks set page back to 1 and the next call asks for
        // page 2 again.
        page++;
        HttpManager.getInstance().request(HOT_CARD + page, PopularityCardBean.class, CARD_MORE, this);
    }

    @Override
    public <T extends BaseBean> void success(T bean, int tag) {
        // The tag decides the cast, and each tag is only used with the bean class its request
        // passed to HttpManager.
        switch (tag) {
            case RECOMMEND_INIT:
                ArrayList<HomeRecommendGreendaoBean> turns = ((HomeRecommendBean) bean).getTurns();
                // A null list from a successful call is handled like a failure: the cached turns
                // are shown and the cache is left alone.
                if (turns != null) {
                    view.homeRecommend(turns);
                    saveCache(turns, null, null);
                } else {
                    view.homeRecommend(queryRecommend());
                }
                break;
            case HOT_GAME_INIT:
            case HOT_GAME_REFRESH:
                ArrayList<APK_list_Bean.GamesBean> games = ((APK_list_Bean) bean).getGames();
                // A null games list leaves both the view and the cache untouched. An empty but
                // non-null list still goes to the view and clears the cached table, because
                // saveCache deletes before inserting nothing.
                if (games != null) {
                    if (tag == HOT_GAME_INIT) {
                        view.initHotGame(games);
                    } else {
                        view.updateHotGame(games);
                    }
                    saveCache(null, games, null);
                }
                break;
            case CARD_INIT:
                ArrayList<PopularityCardBean.HotCardsBean> cards = ((PopularityCardBean) bean).getHotCards();
                // The view gets cards even when they are null, but only a non-null list replaces
                // the cache, so a null response leaves the saved cards as they were.
                view.initsetView(cards);
                if (cards != null) {
                    saveCache(null, null, cards);
                }
                break;
            case CARD_REFRESH:
                ArrayList<PopularityCardBean.HotCardsBean> refreshCards = ((PopularityCardBean) bean).getHotCards();
                // Refreshed cards replace the cache just as first-loaded ones do, so the cache
                // holds whichever page-1 list was shown last.
                view.downUpdate(refreshCards);
                if (refreshCards != null) {
                    saveCache(null, null, refreshCards);
                }
                break;
            case CARD_MORE:
                ArrayList<PopularityCardBean.HotCardsBean> moreCards = ((PopularityCardBean) bean).getHotCards();
                // An empty or null further page undoes the increment from loadMoreCards, so the
                // same page is asked for next time; the list still goes to addMore. Further pages
                // are never cached.
                if (moreCards == null || moreCards.size() == 0) {
                    page--;
                }
                view.addMore(moreCards);
                break;
        }
    }

    @Override
    public void failure(String msg, int tag, int errorType) {
        // Failed first loads show cached data; queryHotGames and queryHotCards give null when
        // their table is empty. Refresh and further-page failures keep what is on screen and toast
        // msg.
        switch (tag) {
            case RECOMMEND_INIT:
                view.homeRecommend(queryRecommend());
                break;
            case HOT_GAME_INIT:
                view.initHotGame(queryHotGames());
                break;
            case HOT_GAME_REFRESH:
                MyToast.getInstance().toast(msg);
                break;
            case CARD_INIT:
                view.initsetView(queryHotCards());
                break;
            case CARD_REFRESH:
                MyToast.getInstance().toast(msg);
                // The view still gets a downUpdate call, with null, for the failed refresh, and
                // the cache is not touched.
                view.downUpdate(null);
                break;
            case CARD_MORE:
                page--;
                MyToast.getInstance().toast(msg);
                view.addMore(null);
                break;
        }
    }

    private DaoSession session() {
        return SqlManager.getInstances(mContext).getDaoSession();
    }

    private ArrayList<HomeRecommendGreendaoBean> queryRecommend() {
        // Copies loadAll into a new list; unlike the other two queries, an empty table gives an
        // empty list, not null.
        return new ArrayList<>(session().getHomeRecommendGreendaoBeanDao().loadAll());
    }

    private ArrayList<APK_list_Bean.GamesBean> queryHotGames() {
        // Returns null for an empty table, so initHotGame then receives null.
        List<HotGameGreendaoBean> cache = session().getHotGameGreendaoBeanDao().loadAll();
        if (cache == null || cache.size() == 0) {
            return null;
        }
        // Rows are copied field by field into the bean type the view takes. Only the fields set
        // below come back from the cache, so a field added to GamesBean must be set here and also
        // written in saveCache.
        ArrayList<APK_list_Bean.GamesBean> games = new ArrayList<>();
        for (HotGameGreendaoBean g : cache) {
            APK_list_Bean.GamesBean game = new APK_list_Bean.GamesBean();
            game.setId(g.getId());
            game.setGameName(g.getGameName());
            game.setGameLogo(g.getGameLogo());
            game.setKeyWord(g.getKeyWord());
            game.setGameSize(g.getGameSize());
            game.setGameSlogan(g.getGameSlogan());
            game.setSupportSystem(g.getSupportSystem());
            game.setGameType(g.getGameType());
            game.setPublishTime(g.getPublishTime());
            game.setGameIntroduce(g.getGameIntroduce());
            game.setGameVersion(g.getGameVersion());
            game.setDownloadAmount(g.getDownloadAmount());
            game.setAppName(g.getAppName());
            games.add(game);
        }
        return games;
    }

    private ArrayList<PopularityCardBean.HotCardsBean> queryHotCards() {
        // Mirrors queryHotGames for cards: it returns null for an empty table, and otherwise
        // copies each row into a HotCardsBean using the fields saveCache writes.
        List<PopularityCardGreendaoBean> cache = session().getPopularityCardGreendaoBeanDao().loadAll();
        if (cache == null || cache.size() == 0) {
            return null;
        }
        ArrayList<PopularityCardBean.HotCardsBean> cards = new ArrayList<>();
        for (PopularityCardGreendaoBean c : cache) {
            PopularityCardBean.HotCardsBean card = new PopularityCardBean.HotCardsBean();
            card.setCardId(c.getCardId());
            card.setForumId(c.getForumId());
            card.setForumName(c.getForumName());
            card.setPostTime(c.getPostTime());
            card.setPostUser(c.getPostUser());
            card.setCardTitle(c.getCardTitle());
            card.setCardIntroduction(c.getCardIntroduction());
            card.setCardContent(c.getCardContent());
            card.setCardPicture(c.getCardPicture());
            card.setLookAmount(c.getLookAmount());
            card.setReplyAmount(c.getReplyAmount());
            card.setCardRank(c.getCardRank());
            card.setHeadpic(c.getHeadpic());
            card.setNiceng(c.getNiceng());
            card.setFamily(c.getFamily());
            card.setClubName(c.getClubName());
            card.setClubGrade(c.getClubGrade());
            card.setCardTypeName(c.getCardTypeName());
            cards.add(card);
        }
        return cards;
    }

    /**
     * Replaces the cached table of each list that is not null, off the main thread.
     */
    private void saveCache(final ArrayList<HomeRecommendGreendaoBean> turns, final ArrayList<APK_list_Bean.GamesBean> games,
                           final ArrayList<PopularityCardBean.HotCardsBean> cards) {
        // Shallow copies are taken on the calling thread, so later adds or removes on the caller's
        // lists do not change what the worker writes; the bean objects themselves are shared.
        final ArrayList<HomeRecommendGreendaoBean> turnsCopy = turns != null ? new ArrayList<>(turns) : null;
        final ArrayList<APK_list_Bean.GamesBean> gamesCopy = games != null ? new ArrayList<>(games) : null;
        final ArrayList<PopularityCardBean.HotCardsBean> cardsCopy = cards != null ? new ArrayList<>(cards) : null;
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                // One class-wide lock serializes every save, including the separate saves
                // triggered by initData's three responses and saves from other HomePresenter
                // instances. Because of this, one save's delete and insert cannot interleave with
                // another's on the same table.
                synchronized (HomePresenter.class) {
                    if (turnsCopy != null) {
                        // Delete-then-insert replaces the whole table, so the cache only ever
                        // holds the last list saved for that section.
                        session().getHomeRecommendGreendaoBeanDao().deleteAll();
                        session().getHomeRecommendGreendaoBeanDao().insertInTx(turnsCopy);
                    }
                    if (gamesCopy != null) {
                        ArrayList<HotGameGreendaoBean> rows = new ArrayList<>();
                        for (APK_list_Bean.GamesBean g : gamesCopy) {
                            // Arguments follow the same order that queryHotGames reads back, and
                            // the three trailing ones are left null.
                            rows.add(new HotGameGreendaoBean(g.getId(), g.getGameName(), g.getGameLogo(), g.getKeyWord(),
                                    g.getGameSize(), g.getGameSlogan(), g.getSupportSystem(), g.getGameType(), g.getPublishTime(),
                                    g.getGameIntroduce(), g.getGameVersion(), g.getDownloadAmount(), g.getAppName(), null, null, null));
                        }
                        session().getHotGameGreendaoBeanDao().deleteAll();
                        session().getHotGameGreendaoBeanDao().insertInTx(rows);
                    }
                    if (cardsCopy != null) {
                        ArrayList<PopularityCardGreendaoBean> rows = new ArrayList<>();
                        for (PopularityCardBean.HotCardsBean c : cardsCopy) {
                            // Argument order matches the getters used in queryHotCards, so adding
                            // a card field means changing both places.
                            rows.add(new PopularityCardGreendaoBean(c.getCardId(), c.getForumId(), c.getForumName(), c.getPostTime(),
                                    c.getPostUser(), c.getCardTitle(), c.getCardIntroduction(), c.getCardContent(), c.getCardPicture(),
                                    c.getLookAmount(), c.getReplyAmount(), c.getCardRank(), c.getHeadpic(), c.getNiceng(),
                                    c.getFamily(), c.getClubName(), c.getClubGrade(), c.getCardTypeName()));
                        }
                        session().getPopularityCardGreendaoBeanDao().deleteAll();
                        session().getPopularityCardGreendaoBeanDao().insertInTx(rows);
                    }
                }
            }
        });
    }
}
