package com.dorsavia.szsy.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordaro.xdz.zx.ac.LivePlayActivity;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;
import com.dorsavia.szsy.community.playerlive.activity.LiveListActivity;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdzx.loginOrRegister.LoginActivity;
import com.dorsavia.szsy.community.accountransaction.ac.AccountTransactionActivity;
import com.dorsavia.szsy.community.accountransaction.ac.Buy_Order_Info_Activity;
import com.dorsavia.szsy.community.accountransaction.ac.GameSelectActivity;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsInfoActivity;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsListActivity;
import com.dorsavia.szsy.community.accountransaction.ac.I_is_Buy_UnderOrderActivity;
import com.dorsavia.szsy.community.accountransaction.ac.ImageShowActivity;
import com.dorsavia.szsy.community.accountransaction.ac.MytransactionActivity;
import com.dorsavia.szsy.community.accountransaction.ac.PostorderActivity;
import com.dorsavia.szsy.community.accountransaction.ac.SellGameTypeSelectActivity;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.gameforum.ac.ForumListActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeBaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab's tiles, account trading and the live list, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private final StubServer server = StubServer.start();

    @Test
    public void liveListPagesRefreshesAndOpensALive() {
        MainActivity main = communityTab(StartApp.startMainActivity());
        main.findViewById(R.id.liveLayout).performClick();
        LiveListActivity lives = Await.next(main, LiveListActivity.class);
        RecyclerView list = lives.findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        ReflectionHelpers.<OnLoadMoreListener>getField(list, "loadMoreListener").onLoadMore();
        Await.until(() -> rows(list) == server.data().getJSONArray("lives").size());
        ReflectionHelpers.<OnRefreshListener>getField(list, "refreshListener").onRefresh();
        Await.until(() -> rows(list) == 10);

        View row = row(list, 1);
        row.performClick();
        LivePlayActivity play = Await.next(lives, LivePlayActivity.class);
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        assertEquals(name, play.getIntent().getStringExtra("name"));
        assertEquals(server.data().getJSONArray("lives").stream().map(live -> (com.alibaba.fastjson.JSONObject) live)
                .filter(live -> live.getString("zbName").equals(name)).findFirst().get().getString("liveAddress"),
                play.getIntent().getStringExtra("videoUrl"));
    }

    @Test
    public void communityTabTilesOpenTheirScreensAndMyTribeAsksForLogin() {
        MainActivity main = communityTab(StartApp.startMainActivity());
        assertEquals(main.getString(R.string.community), ((TextView) main.findViewById(R.id.title)).getText().toString());
        main.findViewById(R.id.forumLayout).performClick();
        Await.next(main, ForumListActivity.class);
        main.findViewById(R.id.tribeLayout).performClick();
        Await.next(main, TribeBaseActivity.class);
        main.findViewById(R.id.accountLayout).performClick();
        Await.next(main, AccountTransactionActivity.class);
        main.findViewById(R.id.liveLayout).performClick();
        Await.next(main, LiveListActivity.class);
        main.findViewById(R.id.mytribeLayout).performClick();
        Await.next(main, LoginActivity.class);
    }

    @Test
    public void tradingHubShowsHotGamesAndPagesTheNewestGoods() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        main.findViewById(R.id.game_transaction).performClick();
        AccountTransactionActivity hub = Await.next(main, AccountTransactionActivity.class);
        ListView hot = hub.findViewById(R.id.hotRecommend);
        ListView newest = hub.findViewById(R.id.newsGoodsList);
        Await.until(() -> hot.getAdapter() != null && newest.getAdapter() != null && newest.getAdapter().getCount() == 10);
        // Game 1 has the most goods on sale.
        assertEquals("星海征途", text(hot.getAdapter().getView(0, null, hot), R.id.gameName));

        PullToRefreshScrollView pull = hub.findViewById(R.id.pullToRefreshScrollView);
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener<ScrollView>>getField(pull, "onRefreshListener").onRefresh(pull);
        Await.until(() -> newest.getAdapter().getCount() == Math.min(20, onSale(item -> true)));

        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        GoodsListActivity list = Await.next(hub, GoodsListActivity.class);
        assertEquals("1", list.getIntent().getStringExtra("gameId"));
        newest.performItemClick(newest.getAdapter().getView(1, null, newest), 1, 1);
        GoodsInfoActivity info = Await.next(hub, GoodsInfoActivity.class);
        NewsGoodsBean.NewGoodsBean goods = (NewsGoodsBean.NewGoodsBean) newest.getAdapter().getItem(1);
        assertEquals(goods.getGoodsId(), ((NewsGoodsBean.NewGoodsBean) info.getIntent().getSerializableExtra("newGoodsBean")).getGoodsId());
        assertEquals("¥" + goods.getGoodsPrice(), text(info, R.id.goodsPrice));
    }

    @Test
    public void pickAGameByLetterOrByNameForSellingOrBuying() {
        AccountTransactionActivity hub = hub(StartApp.startMainActivity());
        hub.findViewById(R.id.I_need_buy).performClick();
        GameSelectActivity select = Await.next(hub, GameSelectActivity.class);
        ListView letters = select.findViewById(R.id.letterList);
        GridView games = select.findViewById(R.id.gGrdiView);
        letters.performItemClick(null, 12, 12);
        Await.until(() -> games.getAdapter() != null && games.getAdapter().getCount() == 1);
        assertEquals("龙城传说", text(games.getAdapter().getView(0, null, games), R.id.gameName));
        games.performItemClick(null, 0, 0);
        assertEquals("2", Await.next(select, GoodsListActivity.class).getIntent().getStringExtra("gameId"));

        hub.findViewById(R.id.I_need_sell).performClick();
        select = Await.next(hub, GameSelectActivity.class);
        GridView sellGames = select.findViewById(R.id.gGrdiView);
        ListView keywords = select.findViewById(R.id.letterList);
        select.findViewById(R.id.top_bar_right_image).performClick();
        ((EditText) select.findViewById(R.id.top_bar_search_name)).setText("");
        select.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(select.getString(R.string.search_content_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) select.findViewById(R.id.top_bar_search_name)).setText("江湖");
        select.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> sellGames.getAdapter() != null && sellGames.getAdapter().getCount() == 1 && keywords.getAdapter().getCount() == 1);
        assertEquals("剑影江湖", keywords.getAdapter().getItem(0));
        keywords.performItemClick(null, 0, 0);
        sellGames.performItemClick(null, 0, 0);
        SellGameTypeSelectActivity sell = Await.next(select, SellGameTypeSelectActivity.class);
        assertEquals("剑影江湖", text(sell, R.id.gameName));
    }

    @Test
    public void goodsListSortsByPriceFiltersByPlatformAndPages() {
        GoodsListActivity list = goodsList("1");
        RecyclerView goods = list.findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> rows(goods) == 10);
        ReflectionHelpers.<OnLoadMoreListener>getField(goods, "loadMoreListener").onLoadMore();
        long total = onSale(item -> item.getString("gameId").equals("1"));
        Await.until(() -> rows(goods) == total);
        assertTrue(prices(list).get(0) >= prices(list).get((int) total - 1));

        list.findViewById(R.id.comprehensive_screen_Layout).performClick();
        ListView popup = ReflectionHelpers.getField(list, "popupListView");
        popup.performItemClick(null, 1, 1);
        Await.until(() -> rows(goods) == 10 && prices(list).get(0) <= prices(list).get(9));
        list.findViewById(R.id.comprehensive_sort_Layout).performClick();
        popup.performItemClick(null, 2, 2);
        long ios = onSale(item -> item.getString("gameId").equals("1") && item.getString("clientType").equals("2"));
        Await.until(() -> rows(goods) == ios);
        assertEquals(list.getString(R.string.lient_sort_ios), text(list, R.id.comprehensive_sort));
        ReflectionHelpers.<OnRefreshListener>getField(goods, "refreshListener").onRefresh();
        Await.until(() -> rows(goods) == ios);

        row(goods, 0).findViewById(R.id.gameIcon).performClick();
        ImageShowActivity images = Await.next(list, ImageShowActivity.class);
        assertEquals("1/3", ((TextView) images.findViewById(R.id.top_bar_title_name)).getText().toString());
        row(goods, 0).performClick();
        GoodsInfoActivity info = Await.next(list, GoodsInfoActivity.class);
        assertEquals("2", ((NewsGoodsBean.NewGoodsBean) info.getIntent().getSerializableExtra("newGoodsBean")).getClientType());
    }

    @Test
    public void goodsDetailKeepsTheCollectAndShowsThePictures() {
        Await.startLoggedIn("13800000001");
        GoodsListActivity list = goodsList("2");
        RecyclerView goods = list.findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> rows(goods) > 0);
        row(goods, 0).performClick();
        GoodsInfoActivity info = Await.next(list, GoodsInfoActivity.class);
        String goodsId = ((NewsGoodsBean.NewGoodsBean) info.getIntent().getSerializableExtra("newGoodsBean")).getGoodsId();
        CheckBox collect = info.findViewById(R.id.collection);
        Await.until(() -> !info.isDestroyed() && collected("1001", goodsId) == collect.isChecked());
        collect.performClick();
        Await.until(() -> collected("1001", goodsId) && collect.isChecked());
        GoodsInfoActivity again = Robolectric.buildActivity(GoodsInfoActivity.class, info.getIntent()).setup().get();
        Await.until(() -> ((CheckBox) again.findViewById(R.id.collection)).isChecked());
        again.findViewById(R.id.collection).performClick();
        Await.until(() -> !collected("1001", goodsId) && !((CheckBox) again.findViewById(R.id.collection)).isChecked());

        ViewGroup carousel = ReflectionHelpers.getField(info.findViewById(R.id.imageCycleView), "mAdvPager");
        carousel.getChildAt(0).performClick();
        ImageShowActivity images = Await.next(info, ImageShowActivity.class);
        assertEquals("1/3", ((TextView) images.findViewById(R.id.top_bar_title_name)).getText().toString());
        Intent byAction = new Intent("accountransaction.ac.ImageShowActivity");
        assertEquals(ImageShowActivity.class.getName(), info.getPackageManager().resolveActivity(byAction, 0).activityInfo.name);
    }

    @Test
    public void placeAnOrderNeedsLoginAndAQqNumberAndShowsInMyBuyOrders() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        PostorderActivity order = postOrder(main, "5003");
        ((EditText) order.findViewById(R.id.QQNumber)).setText("");
        order.findViewById(R.id.Confirm_order).performClick();
        assertEquals(order.getString(R.string.post_qq_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.QQNumber)).setText("123456789");
        order.findViewById(R.id.Confirm_order).performClick();
        Await.next(order, LoginActivity.class);

        main = Await.startLoggedIn("13800000001");
        PostorderActivity loggedIn = postOrder(main, "5003");
        ((EditText) loggedIn.findViewById(R.id.QQNumber)).setText("123456789");
        loggedIn.findViewById(R.id.Confirm_order).performClick();
        Await.until(loggedIn::isFinishing);
        // The first screen still holds the goods, now ordered.
        order.findViewById(R.id.Confirm_order).performClick();
        Await.until(() -> "该商品已下架或已售出".equals(ShadowToast.getTextOfLatestToast()));

        MytransactionActivity mine = myTrades(main);
        mine.findViewById(R.id.under_orders).performClick();
        I_is_Buy_UnderOrderActivity orders = Await.next(mine, I_is_Buy_UnderOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        Await.until(() -> rows(list) > 0);
        row(list, 0).performClick();
        Buy_Order_Info_Activity detail = Await.next(orders, Buy_Order_Info_Activity.class);
        assertEquals("SP5003", ((Buy_OrderBean.MyBuyGoodsBean) detail.getIntent().getSerializableExtra("myBuyGoodsBean")).getGoodsNumber());
        assertEquals(detail.getString(R.string.goods_were_purchased), text(detail, R.id.orderState));
    }

    /** The trading hub, from the community tab's tile. */
    private static AccountTransactionActivity hub(android.app.Activity start) {
        MainActivity main = communityTab(start);
        main.findViewById(R.id.accountLayout).performClick();
        return Await.next(main, AccountTransactionActivity.class);
    }

    /** A game's goods list, from the trading hub's "I buy" and the game's first letter. */
    private static GoodsListActivity goodsList(String gameId) {
        AccountTransactionActivity hub = hub(StartApp.startMainActivity());
        hub.findViewById(R.id.I_need_buy).performClick();
        GameSelectActivity select = Await.next(hub, GameSelectActivity.class);
        String letter = gameId.equals("1") ? "X" : "L";
        ListView letters = select.findViewById(R.id.letterList);
        letters.performItemClick(null, letter.charAt(0) - 'A' + 1, 0);
        GridView games = select.findViewById(R.id.gGrdiView);
        Await.until(() -> games.getAdapter() != null && games.getAdapter().getCount() > 0);
        games.performItemClick(null, 0, 0);
        return Await.next(select, GoodsListActivity.class);
    }

    /** The order screen for the goods, from its details' buy button. */
    private PostorderActivity postOrder(MainActivity main, String goodsId) {
        GoodsListActivity list = goodsList(server.data().getJSONArray("goods").getJSONObject(Integer.parseInt(goodsId) - 5001).getString("gameId"));
        RecyclerView goods = list.findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> rows(goods) == 10);
        ReflectionHelpers.<OnLoadMoreListener>getField(goods, "loadMoreListener").onLoadMore();
        Await.until(() -> rows(goods) > 10);
        for (int i = 0; i < goods(list).size(); i++) {
            if (goods(list).get(i).getGoodsId().equals(goodsId)) {
                row(goods, i).performClick();
                GoodsInfoActivity info = Await.next(list, GoodsInfoActivity.class);
                info.findViewById(R.id.buying).performClick();
                return Await.next(info, PostorderActivity.class);
            }
        }
        throw new AssertionError("goods " + goodsId + " is not on sale");
    }

    /** My trades, from the trading hub. */
    private static MytransactionActivity myTrades(MainActivity main) {
        AccountTransactionActivity hub = hub(main);
        hub.findViewById(R.id.myTransaction).performClick();
        return Await.next(hub, MytransactionActivity.class);
    }

    /** The number of goods on sale that pass the test. */
    private long onSale(java.util.function.Predicate<JSONObject> test) {
        return server.data().getJSONArray("goods").stream().map(item -> (JSONObject) item)
                .filter(item -> item.getIntValue("goodsState") == 1 && test.test(item)).count();
    }

    private boolean collected(String userId, String goodsId) {
        return server.data().getJSONArray("goodsCollects").stream().map(row -> (JSONObject) row)
                .anyMatch(row -> row.getString("userId").equals(userId) && row.getString("goodsId").equals(goodsId));
    }

    /** The goods of a goods list's rows, in order. */
    private static java.util.List<NewsGoodsBean.NewGoodsBean> goods(GoodsListActivity list) {
        return ReflectionHelpers.<mibeTro.Util.adapter.BaseRecyclerAdapter<NewsGoodsBean.NewGoodsBean>>getField(list, "goodsAdapter").mDatas;
    }

    /** The prices of a goods list's rows, in order. */
    private static java.util.List<Long> prices(GoodsListActivity list) {
        return goods(list).stream().map(NewsGoodsBean.NewGoodsBean::getGoodsPrice).collect(java.util.stream.Collectors.toList());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Main screen switched to the community tab. */
    private static MainActivity communityTab(android.app.Activity start) {
        MainActivity main = (MainActivity) start;
        ((ViewGroup) ReflectionHelpers.getField(main, "myRadioGroup")).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The rows of an LRecyclerView, its refresh header and load-more footer left out. */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    /** The view of an LRecyclerView's row (after its refresh header), laid out tall enough to show all rows. */
    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }
}
