/*
 * Robolectric tests of the game home tab against a StubServer, covering banners and hot games, the
 * hot-posts list with paging and refresh, the shortcuts and their login gate, the banner cache,
 * game search with its stored history, today's new servers and the APK download service. Each test
 * waits with Await.until for loads to finish, then inspects the started intents through
 * Robolectric shadows. opened() resolves the next started intent to a class name, and row() forces
 * a RecyclerView to lay out so that view holders exist. Expected values are read from
 * server.data() where possible.
 */
package com.dordaro.xdz.game;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdz.game.ac.GameInfoActivity;
import com.dordaro.xdz.game.ac.NewsMessageActivity;
import com.dordaro.xdz.game.ac.SearchGameActivity;
import com.dordaro.xdz.game.ac.SignActivity;
import com.dordaro.xdz.game.ac.TodayNewsServiceActivity;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardInfoActivity;
import com.dordaro.xdz.game.greendao.util.SqlManager;
import com.dordaro.xdz.game.service.DownloadApkService;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;
import com.dordaro.xdzx.loginOrRegister.LoginActivity;
import com.dorsavia.szsy.community.accountransaction.ac.AccountTransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

import static com.dordaro.xdzx.Await.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0: the game home, game search, today's new servers and the APK download, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class GameHomeTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own
     * StubServer.start() call.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void homeShowsBannersAndHotGamesAndItsTapsOpenTheirScreens() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        ViewGroup banners = main.findViewById(R.id.loopRotarySwitchView);
        RecyclerView hotGames = main.findViewById(R.id.hot_game_recyclerview);
        // Three banner children and eight hot games show that both loads have finished; every
        // click below depends on these views existing.
        Await.until(() -> banners.getChildCount() == 3 && hotGames.getAdapter() != null && hotGames.getAdapter().getItemCount() == 8);

        // click() returns main after the tap, so Await.next can pick up the GameInfoActivity
        // started by the first hot-game row.
        assertEquals("星海征途", name(Await.next(click(main, row(hotGames, 0)), GameInfoActivity.class)));
        banners.getChildAt(2).performClick();
        // A banner tap starts its screen asynchronously, so the test waits until an intent is
        // queued. The third banner leads to a game page, and the second to a news page that
        // carries newsId.
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("仙侠奇缘", name(Await.next(main, GameInfoActivity.class)));
        banners.getChildAt(1).performClick();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("101", shadowOf(main).peekNextStartedActivity().getStringExtra("newsId"));
        assertEquals("com.dordaro.xdz.zx.ac.NewsdetailsActivity", opened(main));

        // The shortcuts, in the header and in the floating bar alike; sign-in and messages ask for login first.
        int[][] shortcuts = {{R.id.every_day_news_district, R.id.every_day_news_district_tv}, {R.id.mg_sort, R.id.mg_sort_tv},
                {R.id.game_live, R.id.game_live_tv}, {R.id.game_transaction, R.id.game_transaction_tv}, {R.id.sign_activity, R.id.sign_activity_tv}};
        // screens[i] is the expected target for shortcuts[i]. The last target is LoginActivity
        // because no user is logged in during this test.
        String[] screens = {TodayNewsServiceActivity.class.getName(), "com.dorsavia.szsy.community.tribebase.activity.TribeBaseActivity",
                "com.dorsavia.szsy.community.playerlive.activity.LiveListActivity", AccountTransactionActivity.class.getName(), LoginActivity.class.getName()};
        for (int[] pair : shortcuts) {
            for (int id : pair) {
                main.findViewById(id).performClick();
                // Arrays.asList over an int[][] compares the rows by reference, so indexOf(pair)
                // gives the index of this row into screens. Both ids of a pair, the icon and its
                // label, must open the same screen.
                assertEquals(screens[java.util.Arrays.asList(shortcuts).indexOf(pair)], opened(main));
            }
        }
        // Without a login, the top bar's left image also leads to LoginActivity; the logged-in
        // test expects the messages screen instead.
        main.findViewById(R.id.top_bar_left_image).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));
    }

    @Test
    public void hotPostsPageOnPullUpReloadOnPullDownAndOpenThePost() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        RecyclerView posts = main.findViewById(R.id.home_game_lRecyclerView);
        // The first page holds 10 posts; pulling up must bring the list to 20, and pulling down
        // must reset it to 10.
        Await.until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 10);
        View refresh = main.findViewById(R.id.twinklingRefreshLayout);
        ScrollView scroll = main.findViewById(R.id.scrollView);
        // The scroll position is set before each drag: at the bottom for the upward drag that
        // loads the next page, and at the top for the downward drag that reloads.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(refresh, -1000);
        Await.until(() -> posts.getAdapter().getItemCount() == 20);
        scroll.scrollTo(0, 0);
        pull(refresh, 1000);
        Await.until(() -> posts.getAdapter().getItemCount() == 10);

        // The first row must be the card with the highest lookAmount in the stub data; get() fails
        // the test if there are no cards.
        JSONObject hottest = server.data().getJSONArray("cards").stream().map(card -> (JSONObject) card)
                .max(java.util.Comparator.comparingInt(card -> card.getIntValue("lookAmount"))).get();
        assertEquals(hottest.getString("cardTitle"), text(row(posts, 0), R.id.cardTitle));
        row(posts, 0).performClick();
        // peekNextStartedActivity reads the intent without consuming it, because opened() below
        // consumes it with getNextStartedActivity.
        Intent card = shadowOf(main).peekNextStartedActivity();
        assertEquals(CardInfoActivity.class.getName(), opened(main));
        assertEquals(hottest.getString("forumName"), card.getStringExtra("title"));
        assertTrue(card.getBooleanExtra("otherMoudle", false));
        // followCard carries the card as a JSON string, which is parsed here to compare its
        // cardId.
        assertEquals(hottest.getString("cardId"), JSONObject.parseObject(card.getStringExtra("followCard")).getString("cardId"));
    }

    /** A finger dragged down (dy > 0) or up over the view, and let go. */
    private static void pull(View view, int dy) {
        // All events share the same down time. Each of the 10 MOVE steps adds 1ms and dy/10
        // pixels; for example, dy = -1000 moves the finger 100px up per step and ends 1000px above
        // the start.
        long time = android.os.SystemClock.uptimeMillis();
        // The drag starts at the vertical middle of the view, with x fixed at 10.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE, 10, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    @Test
    public void afterLoginSignInAndTheMessageIconOpenTheirScreens() {
        // The session from startLoggedIn lets the shortcuts that asked for login open their own
        // screens.
        MainActivity main = Await.startLoggedIn("13800000001");
        main.findViewById(R.id.sign_activity).performClick();
        assertEquals(SignActivity.class.getName(), opened(main));
        main.findViewById(R.id.sign_activity_tv).performClick();
        assertEquals(SignActivity.class.getName(), opened(main));
        main.findViewById(R.id.top_bar_left_image).performClick();
        assertEquals(NewsMessageActivity.class.getName(), opened(main));
    }

    @Test
    public void bannersShowFromTheCacheWhenTheirLoadFails() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        // The first launch must store the three banners in the local database before the banner
        // list is taken off the stub server.
        Await.until(() -> SqlManager.getInstances(main).getDaoSession().getHomeRecommendGreendaoBeanDao().loadAll().size() == 3);
        // remove returns the banner array, so the finally block can put it back whatever the
        // outcome.
        JSONArray banners = (JSONArray) server.data().remove("banners");
        try {
            MainActivity again = (MainActivity) StartApp.startMainActivity();
            ViewGroup shown = again.findViewById(R.id.loopRotarySwitchView);
            // With the banner data gone from the server, three banners can only come from the
            // cached rows.
            Await.until(() -> shown.getChildCount() == 3);
        } finally {
            server.data().put("banners", banners);
        }
    }

    @Test
    public void searchListsMatchingGamesAndKeepsItsHistory() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        // The history is kept in the app's database, which outlives a test in this JVM.
        SqlManager.getInstances(main).getDaoSession().getSearchGameRecordBeanDao().deleteAll();
        // Tapping the home search field starts SearchGameActivity, which Await.next returns.
        SearchGameActivity search = Await.next(click(main, main.findViewById(R.id.myEditText)), SearchGameActivity.class);
        ViewGroup tags = search.findViewById(R.id.tagCloudLayout);
        // Six children mark the hot-search tags as loaded; tag 1 is clicked later to search by its
        // text.
        Await.until(() -> tags.getChildCount() == 6);
        ListView results = search.findViewById(R.id.searchSuccess);

        search("星", search);
        // A one-character keyword must match three games, with the first row named as asserted.
        Await.until(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3);
        assertEquals("星海征途", text(results.getAdapter().getView(0, null, results), R.id.apkName));
        // The keyword reaches the server whole, "&" and all: no game holds it, and the old rows go.
        search("远征&x", search);
        Await.until(() -> search.findViewById(R.id.notFindDataView).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getCount());
        // Clicking a tag searches with its text and must yield exactly one game.
        tags.getChildAt(1).performClick();
        Await.until(() -> results.getAdapter().getCount() == 1);
        assertEquals("龙城霸业", text(results.getAdapter().getView(0, null, results), R.id.apkName));
        assertEquals("龙城霸业", name(Await.next(click(search, results.getAdapter().getView(0, null, results).findViewById(R.id.itemLayout)), GameInfoActivity.class)));
        search("没有这个游戏", search);
        Await.until(() -> search.findViewById(R.id.notFindDataView).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getCount());
        // An empty keyword must produce the search_content_not_null toast.
        search("", search);
        assertEquals(search.getString(R.string.search_content_not_null), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The history: each keyword once, a row searches again, a row is deleted, then all are cleared.
        Await.until(() -> SqlManager.getInstances(main).getDaoSession().getSearchGameRecordBeanDao().loadAll().size() == 4);
        // A second search screen is opened so that its history list shows the stored records.
        SearchGameActivity again = Await.next(click(main, main.findViewById(R.id.myEditText)), SearchGameActivity.class);
        ListView history = again.findViewById(R.id.searchRecord);
        assertEquals(4, history.getAdapter().getCount());
        // Row 0 holds the first keyword searched in this test.
        assertEquals("星", text(history.getAdapter().getView(0, null, history), R.id.searchContent));
        // performItemClick with a null view at position 0 runs the row's item-click handler, which
        // repeats that search into the results list.
        history.performItemClick(null, 0, 0);
        ListView againResults = again.findViewById(R.id.searchSuccess);
        Await.until(() -> againResults.getAdapter() != null && againResults.getAdapter().getCount() == 3);
        // A fresh getView of row 0 still carries the row's delete handler; the deletion must reach
        // both the adapter and the database.
        history.getAdapter().getView(0, null, history).findViewById(R.id.clear_search_record_item).performClick();
        assertEquals(3, history.getAdapter().getCount());
        assertEquals(3, SqlManager.getInstances(main).getDaoSession().getSearchGameRecordBeanDao().loadAll().size());
        // Clearing all must empty both the list and the table.
        again.findViewById(R.id.clearSearchRecord).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, SqlManager.getInstances(main).getDaoSession().getSearchGameRecordBeanDao().loadAll().size());
    }

    @Test
    public void todaysNewServersAreGroupedByDate() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        TodayNewsServiceActivity today = Await.next(click(main, main.findViewById(R.id.every_day_news_district)), TodayNewsServiceActivity.class);
        RecyclerView days = today.findViewById(R.id.recyclerview);
        Await.until(() -> days.getAdapter() != null);
        assertEquals(3, days.getAdapter().getItemCount());
        // The expected heading is today's date in yyyy-MM-dd, taken from the test JVM's clock and
        // default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(date, ((TextView) today.findViewById(R.id.topTitle)).getText().toString());
        ListView first = row(days, 0).findViewById(R.id.myListView);
        assertEquals(date, text(row(days, 0), R.id.topTitle));
        // The number of stub servers dated today is the number of rows the first day's list must
        // show.
        int opening = 0;
        for (Object open : server.data().getJSONArray("gameServers")) {
            opening += date.equals(((JSONObject) open).getString("dateTime")) ? 1 : 0;
        }
        assertEquals(opening, first.getAdapter().getCount());
    }

    @Test
    public void downloadFetchesTheApkShowsItsProgressAndInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The write permission is granted so the download can save the APK under external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        SearchGameActivity search = Await.next(click(main, main.findViewById(R.id.myEditText)), SearchGameActivity.class);
        search("远征", search);
        ListView results = search.findViewById(R.id.searchSuccess);
        Await.until(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        View row = results.getAdapter().getView(0, null, results);
        TextView button = row.findViewById(R.id.download);
        button.performClick();
        // The tap starts the download service instead of downloading in place, and its intent
        // carries the game id "5".
        Intent start = shadowOf(search).getNextStartedService();
        assertEquals("5", start.getStringExtra("id"));
        // The service is built from that intent and given startId 1, so the download runs inside
        // the test.
        ServiceController<DownloadApkService> service = Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
        // The button text changing to the open string marks the end of the download.
        Await.until(() -> search.getString(R.string.open).equals(button.getText().toString()));

        // The file is saved as apk/<id>.apk in the app's external files directory and holds the
        // bytes served by the stub.
        File apk = new File(app.getExternalFilesDir(null), "apk/5.apk");
        assertEquals("apk of 龙之远征", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at the file through a content URI under the app's provider
        // authority, not through a file path.
        assertEquals("content://com.dordaro.xdzx.provider/apk_external/apk/5.apk", install.getData().toString());
        // A row of the same game now offers to open what is downloaded.
        assertEquals(search.getString(R.string.open), text(results.getAdapter().getView(0, null, results), R.id.download));

        // Tapping again while a download runs stops it.
        search("星光", search);
        Await.until(() -> "星光乐园".equals(text(results.getAdapter().getView(0, null, results), R.id.apkName)));
        TextView other = results.getAdapter().getView(0, null, results).findViewById(R.id.download);
        other.performClick();
        // The first tap's start intent is consumed, so the next read returns the stop intent.
        shadowOf(search).getNextStartedService();
        other.performClick();
        Intent stop = shadowOf(search).getNextStartedService();
        // A second tap on a running download sends isDownLoad=true and resets the button text.
        assertTrue(stop.getBooleanExtra("isDownLoad", false));
        assertEquals("下载", other.getText().toString());
        // The stop intent is delivered to the service as startId 2 before the service is
        // destroyed, which ends the test's download.
        service.withIntent(stop).startCommand(0, 2);
        service.destroy();
    }

    /**
     * Types keyWord into the top bar's search box and taps the confirm button, the same path a
     * user takes.
     */
    private static void search(String keyWord, SearchGameActivity search) {
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText(keyWord);
        search.findViewById(R.id.top_bar_right_confirm).performClick();
    }

    /** The class the intent `from` started last resolves to, as Android would resolve it. */
    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager gives a class name for explicit intents and for
        // action-only intents alike, such as the string actions used by some shortcuts.
        return from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    static Activity click(Activity from, View view) {
        view.performClick();
        return from;
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is laid out, so it is measured and laid
        // out at a fixed 1080x4000 first; a position outside that area gives a null holder and
        // throws here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    static String name(GameInfoActivity info) {
        // Reads the gameName text from the game page's whole window.
        return text(info.getWindow().getDecorView(), R.id.gameName);
    }
}
