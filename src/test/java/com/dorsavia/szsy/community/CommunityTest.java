/*
 * Drives the community tab, the live list and the account-trading screens with Robolectric. Each
 * test reaches a screen through clicks from MainActivity or builds it directly, waits with Await
 * for lists to fill, and checks rows, started intents and toasts against the StubServer's JSON
 * arrays. Helpers such as hub, goodsList, myTrades and sellForm chain the steps a user would take.
 * Private listeners and adapters are read with ReflectionHelpers, to trigger refresh or load-more
 * without gestures and to read the rows' beans. Several tests first change goods titles or states
 * in server.data(), then check how both the screens and that data change.
 */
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

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdzx.loginOrRegister.LoginActivity;
import com.dorsavia.szsy.community.accountransaction.ac.AccountTransactionActivity;
import com.dorsavia.szsy.community.ac.ImageEnlargeActivity;
import com.dorsavia.szsy.community.accountransaction.ac.AgainEditGoodsActivity;
import com.dorsavia.szsy.community.accountransaction.ac.AttributeSelectActivity;
import com.dorsavia.szsy.community.accountransaction.ac.Buy_Order_Info_Activity;
import com.dorsavia.szsy.community.accountransaction.ac.ConsignmentActivity;
import com.dorsavia.szsy.community.accountransaction.ac.EditGoodsActivity;
import com.dorsavia.szsy.community.accountransaction.ac.I_is_Buy_transaction_SuccessActivity;
import com.dorsavia.szsy.community.accountransaction.ac.I_is_sell_transaction_SuccessActivity;
import com.dorsavia.szsy.community.accountransaction.ac.GameSelectActivity;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsInfoActivity;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsListActivity;
import com.dorsavia.szsy.community.accountransaction.ac.I_is_Buy_UnderOrderActivity;
import com.dorsavia.szsy.community.accountransaction.ac.ImageShowActivity;
import com.dorsavia.szsy.community.accountransaction.ac.MytransactionActivity;
import com.dorsavia.szsy.community.accountransaction.ac.PostorderActivity;
import com.dorsavia.szsy.community.accountransaction.ac.SellGameTypeSelectActivity;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;
import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.SellBean;
import com.dorsavia.szsy.community.gameforum.ac.ForumListActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeBaseActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.dordaro.xdzx.Await.rows;
import static com.dordaro.xdzx.Await.text;
import static com.dordaro.xdzx.Await.type;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab's tiles, account trading and the live list, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * JUnit builds a new instance for each test, so start() runs once per test method.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void liveListPagesRefreshesAndOpensALive() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        // The main screen's own live tile opens the live list too, before the same list is opened
        // from the community tab.
        main.findViewById(R.id.game_live).performClick();
        Await.next(main, LiveListActivity.class);
        communityTab(main);
        main.findViewById(R.id.liveLayout).performClick();
        LiveListActivity lives = Await.next(main, LiveListActivity.class);
        RecyclerView list = lives.findViewById(R.id.layout_swipe_refresh);
        // The first page holds 10 lives.
        Await.until(() -> rows(list) == 10);
        // The seeds fill three pages: the list scrolls to its end after each page.
        for (int page = 2; page <= 3; page++) {
            // The expected rows after page p are min(10p, number of lives). For example, with 25
            // lives page 2 shows 20 and page 3 shows 25.
            int shown = Math.min(page * 10, server.data().getJSONArray("lives").size());
            // The list is measured and laid out 1000 pixels tall so that scrollBy has laid-out
            // rows to scroll past and reaches the end.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            list.scrollBy(0, 1000000);
            Await.until(() -> rows(list) == shown);
        }
        // Calls the list's refresh listener directly. The refresh reloads only page one, so the
        // rows drop back to 10.
        ReflectionHelpers.<OnRefreshListener>getField(list, "refreshListener").onRefresh();
        Await.until(() -> rows(list) == 10);

        View row = row(list, 1);
        row.performClick();
        LivePlayActivity play = Await.next(lives, LivePlayActivity.class);
        // The row's shown name must be the zbName of a live, and that live's liveAddress must be
        // sent as the videoUrl extra.
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        assertEquals(name, play.getIntent().getStringExtra("name"));
        assertEquals(server.data().getJSONArray("lives").stream().map(live -> (com.alibaba.fastjson.JSONObject) live)
                .filter(live -> live.getString("zbName").equals(name)).findFirst().get().getString("liveAddress"),
                play.getIntent().getStringExtra("videoUrl"));
    }

    @Test
    public void communityTabTilesOpenTheirScreensAndMyTribeAsksForLogin() {
        // communityTab switches the tab and returns the same MainActivity, so its tiles can be
        // clicked at once.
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
        // When logged out, the my-tribe tile starts the login screen.
        Await.next(main, LoginActivity.class);
    }

    @Test
    public void myTribeOpensTheUsersTribeOrShowsWhyNot() {
        MainActivity main = communityTab(Await.startLoggedIn("13800000001"));
        main.findViewById(R.id.mytribeLayout).performClick();
        // The tribe screen starts only after an answer, so the test waits for a queued start
        // before taking it.
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        TribeInfoActivity tribe = Await.next(main, TribeInfoActivity.class);
        assertEquals(null, tribe.getIntent().getStringExtra("tribeId"));

        // User 1201 is in no tribe.
        MainActivity other = communityTab(Await.startLoggedIn("13800001201"));
        other.findViewById(R.id.mytribeLayout).performClick();
        Await.until(() -> "你还没有加入部落".equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity leaves the queue as it is. Null means no screen was started.
        assertEquals(null, shadowOf(other).peekNextStartedActivity());
    }

    @Test
    public void tradingHubShowsHotGamesAndPagesTheNewestGoods() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        main.findViewById(R.id.game_transaction).performClick();
        AccountTransactionActivity hub = Await.next(main, AccountTransactionActivity.class);
        ListView hot = hub.findViewById(R.id.hotRecommend);
        ListView newest = hub.findViewById(R.id.newsGoodsList);
        // Both adapters are set only when their answers come. The newest list's first page holds
        // 10 goods.
        Await.until(() -> hot.getAdapter() != null && newest.getAdapter() != null && newest.getAdapter().getCount() == 10);
        // Game 1 has the most goods on sale.
        assertEquals("星海征途", text(hot.getAdapter().getView(0, null, hot), R.id.gameName));

        PullToRefreshScrollView pull = hub.findViewById(R.id.pullToRefreshScrollView);
        // After the listener call, the newest list holds min(20, goods on sale). For example, 14
        // goods on sale give 14, and 30 give 20.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener<ScrollView>>getField(pull, "onRefreshListener").onRefresh(pull);
        Await.until(() -> newest.getAdapter().getCount() == Math.min(20, onSale(item -> true)));

        // Hot row 0 opens the goods list of game 1.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        GoodsListActivity list = Await.next(hub, GoodsListActivity.class);
        assertEquals("1", list.getIntent().getStringExtra("gameId"));
        newest.performItemClick(newest.getAdapter().getView(1, null, newest), 1, 1);
        GoodsInfoActivity info = Await.next(hub, GoodsInfoActivity.class);
        // The bean behind newest row 1 must be the one passed to the detail as newGoodsBean, and
        // its price is shown after '¥'.
        NewsGoodsBean.NewGoodsBean goods = (NewsGoodsBean.NewGoodsBean) newest.getAdapter().getItem(1);
        assertEquals(goods.getGoodsId(), ((NewsGoodsBean.NewGoodsBean) info.getIntent().getSerializableExtra("newGoodsBean")).getGoodsId());
        assertEquals("¥" + goods.getGoodsPrice(), text(info, R.id.goodsPrice));
        // Logged out, collecting asks for login and leaves the box unchecked.
        info.findViewById(R.id.collection).performClick();
        Await.next(info, LoginActivity.class);
        assertFalse(((CheckBox) info.findViewById(R.id.collection)).isChecked());
    }

    @Test
    public void pickAGameByLetterOrByNameForSellingOrBuying() {
        AccountTransactionActivity hub = hub(StartApp.startMainActivity());
        hub.findViewById(R.id.I_need_buy).performClick();
        GameSelectActivity select = Await.next(hub, GameSelectActivity.class);
        GridView games = select.findViewById(R.id.gGrdiView);
        // The first entry, the recommended games, shows first.
        long recommended = server.data().getJSONArray("games").stream().filter(game -> "1".equals(((JSONObject) game).getString("recommend"))).count();
        Await.until(() -> games.getAdapter() != null && games.getAdapter().getCount() == recommended);
        pickLetter(select, "L");
        assertEquals(2, games.getAdapter().getCount());
        assertEquals("龙城霸业", text(games.getAdapter().getView(0, null, games), R.id.gameName));
        // performItemClick with a null view still calls the grid's item listener for position 0,
        // which is expected to be game 2.
        games.performItemClick(null, 0, 0);
        assertEquals("2", Await.next(select, GoodsListActivity.class).getIntent().getStringExtra("gameId"));

        hub.findViewById(R.id.I_need_sell).performClick();
        select = Await.next(hub, GameSelectActivity.class);
        GridView sellGames = select.findViewById(R.id.gGrdiView);
        ListView keywords = select.findViewById(R.id.letterList);
        // The search below comes after the recommended games, which would otherwise replace its rows.
        Await.until(() -> sellGames.getAdapter() != null && sellGames.getAdapter().getCount() == recommended);
        // The right image opens the search bar that holds top_bar_search_name.
        select.findViewById(R.id.top_bar_right_image).performClick();
        ((EditText) select.findViewById(R.id.top_bar_search_name)).setText("");
        // An empty keyword is refused with the same search_content_not_null toast as the gift
        // search.
        select.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(select.getString(R.string.search_content_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) select.findViewById(R.id.top_bar_search_name)).setText("仙侠");
        select.findViewById(R.id.top_bar_right_confirm).performClick();
        // During a search, the letter list shows the matching game names. One game matches here,
        // in both the grid and that list.
        Await.until(() -> sellGames.getAdapter() != null && sellGames.getAdapter().getCount() == 1 && keywords.getAdapter().getCount() == 1);
        assertEquals("仙侠奇缘", keywords.getAdapter().getItem(0));
        keywords.performItemClick(null, 0, 0);
        sellGames.performItemClick(null, 0, 0);
        SellGameTypeSelectActivity sell = Await.next(select, SellGameTypeSelectActivity.class);
        assertEquals("仙侠奇缘", text(sell, R.id.gameName));
        // Back leaves the search first, then the screen.
        select.findViewById(R.id.top_bar_left_image).performClick();
        // Leaving the search restores the 27 letter entries: entry 0 for the recommended games
        // plus 26 letters, which pickLetter's index letter - 'A' + 1 relies on.
        assertEquals(27, keywords.getAdapter().getCount());
        assertFalse(select.isFinishing());
        select.findViewById(R.id.top_bar_left_image).performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void goodsListSortsByPriceFiltersByPlatformAndPages() {
        // Game 1's list, reached through the letter X.
        GoodsListActivity list = goodsList("1");
        RecyclerView goods = list.findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> rows(goods) == 10);
        // Calls the load-more listener directly to fetch page two, after which every goods of game
        // 1 on sale is shown.
        ReflectionHelpers.<OnLoadMoreListener>getField(goods, "loadMoreListener").onLoadMore();
        long total = onSale(item -> item.getString("gameId").equals("1"));
        Await.until(() -> rows(goods) == total);
        // The default order puts the higher price first, so the first price must be at least the
        // last.
        assertTrue(prices(list).get(0) >= prices(list).get((int) total - 1));

        list.findViewById(R.id.comprehensive_screen_Layout).performClick();
        // The screening and sort menus share this popup list, read by reflection. Item 1 of the
        // screening menu orders by ascending price and reloads page one.
        ListView popup = ReflectionHelpers.getField(list, "popupListView");
        popup.performItemClick(null, 1, 1);
        Await.until(() -> rows(goods) == 10 && prices(list).get(0) <= prices(list).get(9));
        list.findViewById(R.id.comprehensive_sort_Layout).performClick();
        // Item 2 of the sort menu keeps only goods whose clientType is 2, and the header shows the
        // lient_sort_ios label.
        popup.performItemClick(null, 2, 2);
        long ios = onSale(item -> item.getString("gameId").equals("1") && item.getString("clientType").equals("2"));
        Await.until(() -> rows(goods) == ios);
        assertEquals(list.getString(R.string.lient_sort_ios), text(list, R.id.comprehensive_sort));
        // A refresh keeps the chosen filter, so the count stays at the filtered number.
        ReflectionHelpers.<OnRefreshListener>getField(goods, "refreshListener").onRefresh();
        Await.until(() -> rows(goods) == ios);

        row(goods, 0).findViewById(R.id.gameIcon).performClick();
        ImageShowActivity images = Await.next(list, ImageShowActivity.class);
        // The picture viewer's title shows the picture's position out of the goods' picture count.
        assertEquals("1/3", ((TextView) images.findViewById(R.id.top_bar_title_name)).getText().toString());
        row(goods, 0).performClick();
        GoodsInfoActivity info = Await.next(list, GoodsInfoActivity.class);
        // Row 0 must be a clientType 2 goods, since the filter still applies.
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
        // The collect state is checked against goodsCollects rows for user 1001 and this goodsId.
        String goodsId = ((NewsGoodsBean.NewGoodsBean) info.getIntent().getSerializableExtra("newGoodsBean")).getGoodsId();
        CheckBox collect = info.findViewById(R.id.collection);
        // The detail's query dialog closes when its answer, which sets the box, has come.
        Await.until(() -> !info.isDestroyed() && !ShadowDialog.getLatestDialog().isShowing() && collected("1001", goodsId) == collect.isChecked());
        // Collecting adds a goodsCollects row and checks the box.
        collect.performClick();
        Await.until(() -> collected("1001", goodsId) && collect.isChecked());
        // A second detail built from the same intent must show the box checked, so the state comes
        // from the data, not from the first screen.
        GoodsInfoActivity again = Robolectric.buildActivity(GoodsInfoActivity.class, info.getIntent()).setup().get();
        Await.until(() -> ((CheckBox) again.findViewById(R.id.collection)).isChecked());
        // Clicking again removes the row and unchecks the box.
        again.findViewById(R.id.collection).performClick();
        Await.until(() -> !collected("1001", goodsId) && !((CheckBox) again.findViewById(R.id.collection)).isChecked());

        // mAdvPager is the carousel's private pager. Its first child is the page of the first
        // picture.
        ViewGroup carousel = ReflectionHelpers.getField(info.findViewById(R.id.imageCycleView), "mAdvPager");
        carousel.getChildAt(0).performClick();
        ImageShowActivity images = Await.next(info, ImageShowActivity.class);
        assertEquals("1/3", ((TextView) images.findViewById(R.id.top_bar_title_name)).getText().toString());
        Intent byAction = new Intent("accountransaction.ac.ImageShowActivity");
        // The viewer can also be started by action, which the manifest resolves to
        // ImageShowActivity.
        assertEquals(ImageShowActivity.class.getName(), info.getPackageManager().resolveActivity(byAction, 0).activityInfo.name);
    }

    @Test
    public void placeAnOrderNeedsLoginAndAQqNumberAndShowsInMyBuyOrders() {
        // A '%' in the title is shown as it is.
        String title = "胜率80%" + System.nanoTime();
        // goods("5003") is the row at index 2. The nanoTime suffix makes the title differ between
        // runs, so the title check below matches this run only.
        goods("5003").put("goodsTitle", title);
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        PostorderActivity order = postOrder(main, "5003");
        ((EditText) order.findViewById(R.id.QQNumber)).setText("");
        order.findViewById(R.id.Confirm_order).performClick();
        assertEquals(order.getString(R.string.post_qq_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.QQNumber)).setText("123456789");
        order.findViewById(R.id.Confirm_order).performClick();
        // With a QQ number but no login, confirming opens the login screen.
        Await.next(order, LoginActivity.class);

        main = Await.startLoggedIn("13800000001");
        PostorderActivity loggedIn = postOrder(main, "5003");
        ((EditText) loggedIn.findViewById(R.id.QQNumber)).setText("123456789");
        loggedIn.findViewById(R.id.Confirm_order).performClick();
        // A placed order finishes the order screen.
        Await.until(loggedIn::isFinishing);
        // The first screen still holds the goods, now ordered.
        order.findViewById(R.id.Confirm_order).performClick();
        // The goods is no longer on sale, so the old screen's confirm gets this toast.
        Await.until(() -> "该商品已下架或已售出".equals(ShadowToast.getTextOfLatestToast()));

        MytransactionActivity mine = myTrades(main);
        // The first open buy order is the one for SP5003. Its title joins the game name and the
        // client label in brackets with the goods title.
        Buy_Order_Info_Activity detail = firstRow(mine, R.id.under_orders, I_is_Buy_UnderOrderActivity.class, Buy_Order_Info_Activity.class);
        assertEquals("SP5003", ((Buy_OrderBean.MyBuyGoodsBean) detail.getIntent().getSerializableExtra("myBuyGoodsBean")).getGoodsNumber());
        assertEquals(detail.getString(R.string.goods_were_purchased), text(detail, R.id.orderState));
        assertEquals("[星海征途][" + detail.getString(R.string.android) + "]" + title, text(detail, R.id.orderTitle));
    }

    @Test
    public void sellChoosesTheAttributesUploadsThePicturesAndPublishes() throws Exception {
        MainActivity main = Await.startLoggedIn("13800000001");
        EditGoodsActivity edit = sellForm(main);
        RecyclerView pictures = edit.findViewById(R.id.image_vr);
        java.util.List<byte[]> picked = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // With only two pictures picked, publishing is refused with the goods_image_hint
            // toast, so two are not enough.
            if (i == 2) {
                edit.findViewById(R.id.confirm_and_post).performClick();
                assertEquals(edit.getString(R.string.goods_image_hint), ShadowToast.getTextOfLatestToast());
            }
            picked.add(pick(edit, i));
        }
        // Tapping a filled tile opens the enlarged preview, and tapping the preview's layout
        // finishes it.
        tile(pictures, 0).findViewById(R.id.imageView).performClick();
        ImageEnlargeActivity preview = Await.next(edit, ImageEnlargeActivity.class);
        preview.findViewById(R.id.layout).performClick();
        assertTrue(preview.isFinishing());

        // The nanoTime suffix makes the title unique, so the new goods row can be found by it.
        String title = "出售测试" + System.nanoTime();
        fill(edit, title, "66");
        edit.findViewById(R.id.confirm_and_post).performClick();
        Await.until(edit::isFinishing);
        JSONObject goods = server.data().getJSONArray("goods").stream().map(item -> (JSONObject) item)
                .filter(item -> item.getString("goodsTitle").equals(title)).findFirst().get();
        assertEquals("1001", goods.getString("sellUser"));
        assertEquals("1", goods.getString("clientType"));
        // goodsPrintscreen holds the uploaded picture URLs joined by commas, in the order the
        // pictures were picked.
        String[] urls = goods.getString("goodsPrintscreen").split(",");
        assertEquals(3, urls.length);
        for (int i = 0; i < 3; i++) {
            // Only each URL's path is used, fetched from StubServer.BASE. The test polls until the
            // bytes equal those picked for that tile.
            String path = java.net.URI.create(urls[i]).getPath();
            byte[] bytes = picked.get(i);
            Await.until(() -> java.util.Arrays.equals(bytes, fetch(path)));
        }

        MytransactionActivity mine = myTrades(main);
        // The new goods must appear in my consignment list.
        mine.findViewById(R.id.consignment_ing).performClick();
        ConsignmentActivity consignment = Await.next(mine, ConsignmentActivity.class);
        Await.until(() -> consignment(consignment).stream().anyMatch(item -> item.getGoodsTitle().equals(title)));
        GoodsListActivity list = goodsList("1");
        RecyclerView rowsOfGame = list.findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> rows(rowsOfGame) == 10);
        ReflectionHelpers.<OnLoadMoreListener>getField(rowsOfGame, "loadMoreListener").onLoadMore();
        // It must also appear in game 1's goods list once page two is loaded.
        Await.until(() -> goods(list).stream().anyMatch(item -> item.getGoodsTitle().equals(title)));
    }

    @Test
    public void aSellRefusedByTheServerKeepsTheForm() throws Exception {
        EditGoodsActivity edit = sellForm(Await.startLoggedIn("13800000001"));
        for (int i = 0; i < 3; i++) {
            pick(edit, i);
        }
        String title = "无价" + System.nanoTime();
        // An empty price is sent, and the refusal shows as the 请输入正确的价格 toast.
        fill(edit, title, "");
        edit.findViewById(R.id.confirm_and_post).performClick();
        Await.until(() -> "请输入正确的价格".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open with its title, and no goods with that title is on sale.
        assertFalse(edit.isFinishing());
        assertEquals(title, text(edit, R.id.goods_title));
        assertEquals(0, onSale(item -> title.equals(item.getString("goodsTitle"))));

        // A store that refuses the pictures keeps the form, and the goods aren't sent.
        type(edit, R.id.goodsPrice, "66");
        // With storeDown in the data, the picture upload is expected to fail. The finally removes
        // the flag even when the wait fails.
        server.data().put("storeDown", true);
        try {
            edit.findViewById(R.id.confirm_and_post).performClick();
            Await.until(() -> edit.getString(R.string.goods_image_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.data().remove("storeDown");
        }
        assertFalse(edit.isFinishing());
        // A failed upload stops before the goods are sent, so still nothing with that title is on
        // sale.
        assertEquals(0, onSale(item -> title.equals(item.getString("goodsTitle"))));
    }

    @Test
    public void myTradesAskForLoginAndKeepEditsRepublishingAndTakingDown() {
        // A '%' in a title is shown as it is in my goods on sale and my finished trades.
        for (String goodsId : new String[]{"5015", "5017", "5018"}) {
            // Gives goods 5015, 5017 and 5018 titles containing '%'.
            goods(goodsId).put("goodsTitle", "胜率80%" + goodsId);
        }
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        MytransactionActivity mine = myTrades(main);
        // When logged out, opening my goods on sale starts login for a result.
        mine.findViewById(R.id.consignment_ing).performClick();
        // Created from a copy: the request keeps its own intent, which the result is matched by.
        Intent loginIntent = shadowOf(mine).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(loginIntent)).setup().get();
        ((EditText) login.findViewById(R.id.user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.inputpassword).findViewById(R.id.password)).setText("123456");
        // This phone and password log in user 1001.
        login.findViewById(R.id.login).performClick();
        Await.until(login::isFinishing);
        // Delivers the login's result to my trades under the original request intent, which then
        // opens the consignment screen.
        shadowOf(mine).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ConsignmentActivity consignment = Await.next(mine, ConsignmentActivity.class);
        RecyclerView list = consignment.findViewById(R.id.recyclerView);
        Await.until(() -> rows(list) > 0);

        // Re-edit from the goods' details: the new price is kept and the list reloads.
        int edited = index(consignment, "5014");
        row(list, edited).performClick();
        // peek leaves the intent queued for Await.next, and the intent is kept to deliver the
        // edit's result later.
        Intent detailIntent = shadowOf(consignment).peekNextStartedActivityForResult().intent;
        GoodsInfoActivity detail = Await.next(consignment, GoodsInfoActivity.class);
        // The buy button is hidden on one's own goods.
        assertFalse(detail.findViewById(R.id.buying).isShown());
        detail.findViewById(R.id.editGoods).performClick();
        AgainEditGoodsActivity again = Await.next(detail, AgainEditGoodsActivity.class);
        assertEquals("龙城法师号", text(again, R.id.goods_title));
        type(again, R.id.goodsPrice, "199");
        again.findViewById(R.id.confirm_and_post).performClick();
        Await.until(again::isFinishing);
        // The new price is saved in the goods data as 199.
        assertEquals(199L, goods("5014").getLongValue("goodsPrice"));
        // The edit screen's result is handed to the consignment screen under the detail's request,
        // which reloads the list with the new price.
        shadowOf(consignment).receiveResult(detailIntent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        Await.until(() -> consignment(consignment).stream().anyMatch(item -> item.getGoodsId().equals("5014") && item.getGoodsPrice() == 199));

        // Re-publish the expired goods.
        int expired = index(consignment, "5016");
        // The expired goods' button reads againPost.
        assertEquals(consignment.getString(R.string.againPost), text(row(list, expired), R.id.postOrEdit));
        row(list, expired).findViewById(R.id.postOrEdit).performClick();
        // Re-publishing sets goodsState to 1, the state that onSale counts.
        Await.until(() -> goods("5016").getIntValue("goodsState") == 1);
        Await.until(() -> consignment(consignment).stream().anyMatch(item -> item.getGoodsId().equals("5016") && item.getGoodsState() == 1));

        // Delete from the list, take down from the details.
        row(list, index(consignment, "5016")).findViewById(R.id.delectGoods).performClick();
        // Deleting sets goodsState to 97 in the data and drops the row from the list.
        Await.until(() -> goods("5016").getIntValue("goodsState") == 97 && index(consignment, "5016") < 0);
        int taken = index(consignment, "5015");
        row(list, taken).performClick();
        Intent takeDownIntent = shadowOf(consignment).peekNextStartedActivityForResult().intent;
        GoodsInfoActivity takeDown = Await.next(consignment, GoodsInfoActivity.class);
        takeDown.findViewById(R.id.cancelGoods).performClick();
        Await.until(takeDown::isFinishing);
        assertEquals(97, goods("5015").getIntValue("goodsState"));
        // The take-down result, with no data, removes 5015 at once: index is -1 without any wait.
        shadowOf(consignment).receiveResult(takeDownIntent, shadowOf(takeDown).getResultCode(), null);
        assertEquals(-1, index(consignment, "5015"));

        // The first successful buy opens an order screen whose number is DD7001.
        Buy_Order_Info_Activity order = firstRow(mine, R.id.i_is_buy_successful_trade, I_is_Buy_transaction_SuccessActivity.class, Buy_Order_Info_Activity.class);
        assertEquals("DD7001", text(order, R.id.orderNumber));

        GoodsInfoActivity soldGoods = firstRow(mine, R.id.i_is_sell_successful_trade, I_is_sell_transaction_SuccessActivity.class, GoodsInfoActivity.class);
        assertEquals("SP5018", ((NewsGoodsBean.NewGoodsBean) soldGoods.getIntent().getSerializableExtra("newGoodsBean")).getGoodsNumber());
        assertFalse(soldGoods.findViewById(R.id.buying).isShown());
    }

    @Test
    public void myOrderListsPageOnToTheirLastRow() {
        // 21 open orders, 21 done orders and 21 goods sold: three pages in each of the three lists.
        com.alibaba.fastjson.JSONArray orders = server.data().getJSONArray("orders");
        // allGoods is the goods array that the sold copies are appended to.
        com.alibaba.fastjson.JSONArray allGoods = server.data().getJSONArray("goods");
        for (int i = 0; i < 21; i++) {
            for (int state : new int[]{1, 3}) {
                // Copies order 0 into a new map so the puts leave the original untouched. Each
                // copy belongs to user 1020 with state 1 or 3.
                JSONObject order = new JSONObject(new java.util.LinkedHashMap<>(orders.getJSONObject(0)));
                order.put("userId", "1020");
                order.put("orderState", state);
                orders.add(order);
            }
            // The id is 5001 plus the size before adding, which keeps goods(id) at index id -
            // 5001. For example, with 30 rows the copy gets 5031 and lands at index 30.
            JSONObject sold = new JSONObject(new java.util.LinkedHashMap<>(goods("5018")));
            sold.put("goodsId", String.valueOf(5001 + allGoods.size()));
            sold.put("sellUser", "1020");
            sold.put("goodsState", 99);
            allGoods.add(sold);
        }
        // Logs in the account that owns these rows, user 1020.
        MytransactionActivity mine = myTrades(Await.startLoggedIn("13800000020"));
        int[] entries = {R.id.under_orders, R.id.i_is_buy_successful_trade, R.id.i_is_sell_successful_trade};
        Class<?>[] screens = {I_is_Buy_UnderOrderActivity.class, I_is_Buy_transaction_SuccessActivity.class, I_is_sell_transaction_SuccessActivity.class};
        for (int i = 0; i < 3; i++) {
            mine.findViewById(entries[i]).performClick();
            RecyclerView list = Await.next(mine, screens[i].asSubclass(Activity.class)).findViewById(R.id.recyclerView);
            // Pages hold 10 rows: 10, then 20, then 21 after the third load. Scrolling to the end
            // after each page asks for the next one.
            for (int shown : new int[]{10, 20, 21}) {
                Await.until(() -> rows(list) == shown);
                com.dorsavia.my.Lists.scrollToEnd(list);
            }
        }
    }

    /** The goods form of 我要卖 for 星海征途, with its three attributes chosen and the gallery allowed. */
    private static EditGoodsActivity sellForm(MainActivity main) {
        AccountTransactionActivity hub = hub(main);
        hub.findViewById(R.id.I_need_sell).performClick();
        GameSelectActivity select = Await.next(hub, GameSelectActivity.class);
        pickLetter(select, "X");
        GridView games = select.findViewById(R.id.gGrdiView);
        assertEquals("星海征途", text(games.getAdapter().getView(0, null, games), R.id.gameName));
        games.performItemClick(null, 0, 0);
        SellGameTypeSelectActivity sell = Await.next(select, SellGameTypeSelectActivity.class);
        // Each triple is the attribute row to click, the option index and the text view that shows
        // the choice. The client gets option 1, which the edit form later shows as android.
        int[][] rows = {{R.id.transactionLayout, 0, R.id.transaction}, {R.id.modeLayout, 0, R.id.mode}, {R.id.clientLayout, 1, R.id.clien}};
        for (int[] row : rows) {
            sell.findViewById(row[0]).performClick();
            AttributeSelectActivity attribute = Await.next(sell, AttributeSelectActivity.class);
            ListView options = attribute.findViewById(R.id.listView);
            options.performItemClick(null, row[1], row[1]);
            // Back closes the attribute screen, and its result is handed to the sell screen by
            // hand, keyed by the attribute screen's own intent.
            attribute.findViewById(R.id.top_bar_left_image).performClick();
            shadowOf(sell).receiveResult(attribute.getIntent(), shadowOf(attribute).getResultCode(), shadowOf(attribute).getResultIntent());
            assertEquals(options.getAdapter().getItem(row[1]), text(sell, row[2]));
        }
        sell.findViewById(R.id.next).performClick();
        EditGoodsActivity edit = Await.next(sell, EditGoodsActivity.class);
        assertEquals(sell.getString(R.string.android), text(edit, R.id.client));
        // Grants storage reading so that the gallery pick is not stopped by a permission request.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return edit;
    }

    /** Fills the goods form's texts with the title and price. */
    private static void fill(EditGoodsActivity edit, String title, String price) {
        type(edit, R.id.transaction_sort_service, "3区");
        type(edit, R.id.goodsPrice, price);
        type(edit, R.id.goods_title, title);
        type(edit, R.id.describe, "满级");
        type(edit, R.id.game_Account, "seller1");
        type(edit, R.id.QQ, "55667788");
    }

    /** Picks a new picture file from the gallery into the tile of the goods form; returns the file's bytes. */
    private static byte[] pick(EditGoodsActivity edit, int index) throws Exception {
        File file = File.createTempFile("goods", ".jpg");
        // nanoTime makes each picture's bytes distinct, so each fetched file can be matched to its
        // tile.
        byte[] bytes = ("picture " + index + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        tile(edit.findViewById(R.id.image_vr), index).findViewById(R.id.imageView).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the ACTION_PICK request with the file's Uri, as a gallery returning a choice
        // would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return bytes;
    }

    /** A tile of the goods editor's picture grid. */
    private static View tile(RecyclerView pictures, int index) {
        // Laid out 2000 pixels tall so that the tile's view holder exists.
        // findViewHolderForAdapterPosition gives null for a position with no holder, and itemView
        // would then throw.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 2000);
        return pictures.findViewHolderForAdapterPosition(index).itemView;
    }


    /** The goods in the consignment list; none while the first answer hasn't come. */
    private static java.util.List<SellBean.MySellGoodsBean> consignment(ConsignmentActivity screen) {
        // goodsAdapter stays null until the first answer, so callers see an empty list and keep
        // polling.
        mibeTro.Util.adapter.BaseRecyclerAdapter<SellBean.MySellGoodsBean> adapter = ReflectionHelpers.getField(screen, "goodsAdapter");
        return adapter == null ? java.util.Collections.emptyList() : adapter.mDatas;
    }

    private static int index(ConsignmentActivity screen, String goodsId) {
        java.util.List<SellBean.MySellGoodsBean> list = consignment(screen);
        // A linear search that returns -1 when the goods is absent, as after a delete.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoodsId().equals(goodsId)) {
                return i;
            }
        }
        return -1;
    }

    private JSONObject goods(String goodsId) {
        // Relies on goods ids starting at 5001 in array order. For example, id 5003 is index 2.
        return server.data().getJSONArray("goods").getJSONObject(Integer.parseInt(goodsId) - 5001);
    }

    /** What the server serves at the path, or null. */
    private static byte[] fetch(String path) {
        // Reads all bytes from the URL. An IOException, such as a missing file while the upload is
        // pending, gives null, which Arrays.equals treats as unequal to the picked bytes.
        try (java.io.InputStream in = new java.net.URL(StubServer.BASE + path).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and the > 0 test stops the loop there.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The trading hub, from the community tab's tile. */
    private static AccountTransactionActivity hub(android.app.Activity start) {
        // Switches to the community tab first, since the trading tile is on that tab.
        MainActivity main = communityTab(start);
        main.findViewById(R.id.accountLayout).performClick();
        return Await.next(main, AccountTransactionActivity.class);
    }

    /** A game's goods list, from the trading hub's "I buy" and the game's first letter. */
    private static GoodsListActivity goodsList(String gameId) {
        AccountTransactionActivity hub = hub(StartApp.startMainActivity());
        hub.findViewById(R.id.I_need_buy).performClick();
        GameSelectActivity select = Await.next(hub, GameSelectActivity.class);
        // Game 1 is found under X and every other game under L, so only games whose names start
        // with those letters can be reached this way.
        String letter = gameId.equals("1") ? "X" : "L";
        pickLetter(select, letter);
        ((GridView) select.findViewById(R.id.gGrdiView)).performItemClick(null, 0, 0);
        return Await.next(select, GoodsListActivity.class);
    }

    /** Taps the letter once the recommended games are in, and waits for the games of that letter. */
    private static void pickLetter(GameSelectActivity select, String letter) {
        GridView games = select.findViewById(R.id.gGrdiView);
        Await.until(() -> games.getAdapter() != null);
        ((ListView) select.findViewById(R.id.letterList)).performItemClick(null, letter.charAt(0) - 'A' + 1, 0);
        // Waits until the grid's first game has the chosen first letter, so the recommended games
        // shown before do not pass the check.
        Await.until(() -> games.getAdapter().getCount() > 0
                && letter.equals(((LetterGameBean.GamesBean) games.getAdapter().getItem(0)).getFirstLetter()));
    }

    /** The order screen for the goods, from its details' buy button. */
    private PostorderActivity postOrder(MainActivity main, String goodsId) {
        // Looks up the goods' gameId and opens that game's list.
        GoodsListActivity list = goodsList(server.data().getJSONArray("goods").getJSONObject(Integer.parseInt(goodsId) - 5001).getString("gameId"));
        RecyclerView goods = list.findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> rows(goods) == 10);
        // Loads page two, so goods beyond the first ten, such as 5003, are reachable.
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
        // Fails the test when the goods is not in the loaded pages.
        throw new AssertionError("goods " + goodsId + " is not on sale");
    }

    /** My trades, from the trading hub. */
    private static MytransactionActivity myTrades(MainActivity main) {
        AccountTransactionActivity hub = hub(main);
        hub.findViewById(R.id.myTransaction).performClick();
        return Await.next(hub, MytransactionActivity.class);
    }

    /** Opens a list of my trades by its entry, and the first row's screen once the rows are in. */
    private static <T extends Activity> T firstRow(MytransactionActivity mine, int entry, Class<? extends Activity> listScreen, Class<T> rowScreen) {
        mine.findViewById(entry).performClick();
        Activity list = Await.next(mine, listScreen);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The rows are polled, since the list fills only after its answer.
        Await.until(() -> rows(rows) > 0);
        row(rows, 0).performClick();
        return Await.next(list, rowScreen);
    }

    /** The number of goods on sale that pass the test. */
    private long onSale(java.util.function.Predicate<JSONObject> test) {
        // Only goods with goodsState 1 count as on sale, whatever the test accepts.
        return server.data().getJSONArray("goods").stream().map(item -> (JSONObject) item)
                .filter(item -> item.getIntValue("goodsState") == 1 && test.test(item)).count();
    }

    private boolean collected(String userId, String goodsId) {
        // True when any goodsCollects row links the user to the goods.
        return server.data().getJSONArray("goodsCollects").stream().map(row -> (JSONObject) row)
                .anyMatch(row -> row.getString("userId").equals(userId) && row.getString("goodsId").equals(goodsId));
    }

    /** The goods of a goods list's rows, in order. */
    private static java.util.List<NewsGoodsBean.NewGoodsBean> goods(GoodsListActivity list) {
        // Reads the adapter's data list, which is in the same order as the rows.
        return ReflectionHelpers.<mibeTro.Util.adapter.BaseRecyclerAdapter<NewsGoodsBean.NewGoodsBean>>getField(list, "goodsAdapter").mDatas;
    }

    /** The prices of a goods list's rows, in order. */
    private static java.util.List<Long> prices(GoodsListActivity list) {
        return goods(list).stream().map(NewsGoodsBean.NewGoodsBean::getGoodsPrice).collect(java.util.stream.Collectors.toList());
    }



    /** Main screen switched to the community tab. */
    private static MainActivity communityTab(android.app.Activity start) {
        // The radio group's third child is the community tab. Idling the main looper runs the work
        // the switch posted before callers click its tiles.
        MainActivity main = (MainActivity) start;
        ((ViewGroup) ReflectionHelpers.getField(main, "myRadioGroup")).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The rows of an LRecyclerView, its refresh header and load-more footer left out. */

    /** The view of an LRecyclerView's row (after its refresh header), laid out tall enough to show all rows. */
    private static View row(RecyclerView list, int index) {
        // Laid out 20000 pixels tall so every row gets a view holder. index + 1 skips the refresh
        // header at adapter position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }
}
