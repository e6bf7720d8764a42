/*
 * Robolectric tests that start the app and walk from the games tab into a game's details, its
 * gift-package exchange, the package detail and the daily sign-in calendar. Each test first edits
 * the records of a StubServer through server.data(), so that results depend on known values. It
 * then clicks views and waits with Await for the asynchronous answers. Finally it checks views,
 * toasts, dialogs, broadcasts, the clipboard and the server records that changed. The helpers at
 * the bottom open the first hot game, give a user points, find a shown dialog by a view inside it,
 * and read the text colour of a calendar day.
 */
package com.dordaro.xdz.game;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdz.game.ac.GameInfoActivity;
import com.dordaro.xdz.game.ac.SignActivity;
import com.dordaro.xdz.game.ac.SignRuleActivity;
import com.dordaro.xdz.game.bean.GameInfoBaseBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardListActivity;
import com.dordaro.xdz.game.functionalmodule.packageinfo.activity.GamePackageInfoActivity;
import com.dordaro.xdz.game.functionalmodule.packageinfo.activity.IntegralObtainExplainActivity;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;
import com.dordaro.xdzx.loginOrRegister.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

import static com.dordaro.xdz.game.GameHomeTest.click;
import static com.dordaro.xdz.game.GameHomeTest.opened;
import static com.dordaro.xdz.game.GameHomeTest.row;
import static com.dordaro.xdzx.Await.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Game details, gift packages, the package detail and the daily sign-in, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

    /**
     * JUnit builds a new instance of the class for each test method, so StubServer.start() runs
     * once per test.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void detailsShowTheGameItsServersAndPackagesAndCollectAfterLogin() {
        // Drops any collect record of user 1001 for game 1. The collection box then starts
        // unchecked, and the first click below collects instead of un-collecting.
        server.data().getJSONArray("gameCollects").removeIf(collect -> "1001".equals(((JSONObject) collect).getString("userId"))
                && "1".equals(((JSONObject) collect).getString("gameId")));
        MainActivity main = Await.startLoggedIn("13800000001");
        GameInfoActivity info = openHotGame(main, 0);
        RecyclerView shots = info.findViewById(R.id.recyclerView);
        GridView others = info.findViewById(R.id.Recommend_Game_GridView);
        // Both adapters are set only when the details answer arrives, so the counts are read after
        // this wait.
        Await.until(() -> shots.getAdapter() != null && others.getAdapter() != null);
        assertEquals(3, shots.getAdapter().getItemCount());
        assertEquals(4, others.getAdapter().getCount());
        // The first recommended name is kept so the wait below can detect that the change button
        // swapped in another set.
        String shown = name(others, 0);
        info.findViewById(R.id.changin).performClick();
        Await.until(() -> !shown.equals(name(others, 0)));
        TextView brief = info.findViewById(R.id.game_brief);
        // The same button toggles the brief. The first click expands it to 10 lines and the second
        // collapses it to 3, so the order of the two asserts matters.
        info.findViewById(R.id.collected).performClick();
        assertEquals(10, brief.getMaxLines());
        info.findViewById(R.id.collected).performClick();
        assertEquals(3, brief.getMaxLines());

        GridView servers = info.findViewById(R.id.gridView);
        ListView packages = info.findViewById(R.id.pullToRefreshListView);
        // The server grid and the package list are filled by their own answers, so both are
        // awaited before counting.
        Await.until(() -> servers.getAdapter() != null && packages.getAdapter() != null);
        assertEquals(4, servers.getAdapter().getCount());
        assertEquals(5, packages.getAdapter().getCount());
        assertEquals("星海新手礼包", text(packages.getAdapter().getView(0, null, packages), R.id.packageName));
        ListView forums = info.findViewById(R.id.listView);
        Await.until(() -> forums.getAdapter() != null);
        assertEquals("星海征途论坛", text(forums.getAdapter().getView(0, null, forums), R.id.forumName));
        // getView with a null convertView builds a fresh row, and its forum button is clicked as a
        // user would tap it.
        forums.getAdapter().getView(0, null, forums).findViewById(R.id.go_forunm).performClick();
        assertEquals(CardListActivity.class.getName(), opened(info));

        // Collect and un-collect: the server keeps it, the details say so next time, and My hears of it.
        List<Boolean> heard = new ArrayList<>();
        // The receiver is registered on the details activity. It records the isCollect extra of
        // each game_collect_change broadcast in the order received, so heard.get(0) and
        // heard.get(1) are the first and second clicks.
        info.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getBooleanExtra("isCollect", false));
            }
        }, new IntentFilter("game_collect_change"));
        CheckBox collect = info.findViewById(R.id.collection);
        // Starting unchecked (see the removal above), this click collects, which gives one
        // broadcast carrying true.
        collect.performClick();
        Await.until(() -> heard.size() == 1);
        assertTrue(heard.get(0));
        // A second details screen starts unchecked. It turns checked only once the server reports
        // the stored collect, so the test waits on isChecked instead of reading it at once.
        CheckBox again = openHotGame(main, 0).findViewById(R.id.collection);
        Await.until(again::isChecked);
        again.performClick();
        Await.until(() -> heard.size() == 2);
        assertFalse(heard.get(1));
        CheckBox third = openHotGame(main, 0).findViewById(R.id.collection);
        // Waiting for this screen's recommendation grid lets its details answer arrive first. The
        // unchecked box then shows the un-collect, not just the box's starting state.
        Await.until(() -> ((GridView) third.getRootView().findViewById(R.id.Recommend_Game_GridView)).getAdapter() != null);
        assertFalse(third.isChecked());

        info.findViewById(R.id.share).performClick();
        // The share button opens a popup window, and Robolectric's shadow application keeps the
        // latest one shown.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void detailsOpenFromTheGameActionAndCollectAndExchangeAskForLogin() {
        // Started without a login, unlike the tests that use Await.startLoggedIn.
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        // The details screen is also reached through this intent action, with the game given as a
        // JSON string in forumContent. gameId 2 picks a different game from the first hot one.
        Intent intent = new Intent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gameInfo");
        intent.putExtra("forumContent", "{\"gameId\":\"2\",\"gameName\":\"龙城霸业\",\"keyWord\":\"龙城，传奇\"}");
        main.startActivity(intent);
        GameInfoActivity info = Await.next(main, GameInfoActivity.class);
        GridView servers = info.findViewById(R.id.gridView);
        Await.until(() -> servers.getAdapter() != null);
        // The expected count comes from the data: the number of gameServers records whose gameId
        // is "2".
        assertEquals(server.data().getJSONArray("gameServers").stream().filter(open -> "2".equals(((JSONObject) open).getString("gameId"))).count(),
                servers.getAdapter().getCount());
        CheckBox collect = info.findViewById(R.id.collection);
        collect.performClick();
        // Logged out, the click does not toggle the box; it starts the login screen instead.
        assertFalse(collect.isChecked());
        assertEquals(LoginActivity.class.getName(), opened(info));
        // A package exchange while logged out also leads to the login screen rather than to a
        // confirm dialog.
        exchange(packages(info), 0);
        assertEquals(LoginActivity.class.getName(), opened(info));
    }

    @Test
    public void exchangeTakesThePointsAndCopiesTheCodeOnce() {
        // user() returns the live record in the server data. Writing to it sets the points the
        // server will see, and reading it shows what the server deducted.
        JSONObject user = user("1001");
        GameInfoActivity info = detailsWithPoints(user, "13800000001", 100);
        ListView packages = packages(info);

        exchange(packages, 0);
        // The confirm dialog is recognised by its have_integral view, and its title carries the
        // first package's name.
        Dialog ask = dialog(R.id.have_integral);
        assertEquals("星海新手礼包", text(ask.getWindow().getDecorView(), R.id.message_title));
        // Earn_integral is the confirm button when the points are enough. Confirming asks the
        // server for the exchange, which answers with a second dialog showing the code.
        ask.findViewById(R.id.Earn_integral).performClick();
        Dialog code = dialog(R.id.activation_code);
        String given = text(code.getWindow().getDecorView(), R.id.activation_code);
        assertTrue(given.startsWith("GIFT201-"));
        // 100 points before and 95 after, so the first package costs 5 points.
        assertEquals(95, user.getIntValue("integral"));
        code.findViewById(R.id.ctrlC_code).performClick();
        // The copy button puts exactly the shown code on the clipboard.
        assertEquals(given, ((ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // A single package is handed out once; a package out of stock or not open yet is refused.
        exchange(packages, 0);
        // Confirming the same package again goes to the server. The refusal toast arrives with its
        // answer, so it is awaited rather than read straight away.
        dialog(R.id.have_integral).findViewById(R.id.Earn_integral).performClick();
        Await.until(() -> info.getString(R.string.you_exchang).equals(ShadowToast.getTextOfLatestToast()));
        exchange(packages, 4);
        dialog(R.id.have_integral).findViewById(R.id.Earn_integral).performClick();
        Await.until(() -> info.getString(R.string.package_end).equals(ShadowToast.getTextOfLatestToast()));
        exchange(packages, 3);
        // Package 3 is read without any wait or dialog, so the refusal shows directly on the
        // click.
        assertEquals("该礼包暂未开放", ShadowToast.getTextOfLatestToast());

        // Too few points: the points help instead, and the button no longer offers to confirm.
        user.put("integral", 2);
        // Package 2 needs 10 points (see the next test), and 2 is less than 10. The dialog
        // therefore changes its title and button text.
        exchange(packages, 2);
        Dialog few = dialog(R.id.have_integral);
        assertEquals(info.getString(R.string.integral_insufficient), text(few.getWindow().getDecorView(), R.id.message_title));
        assertEquals(info.getString(R.string.earn_integral), text(few.getWindow().getDecorView(), R.id.Earn_integral));
        few.findViewById(R.id.Earn_integral).performClick();
        assertEquals(IntegralObtainExplainActivity.class.getName(), opened(info));
        // The help button opens the explanation screen and deducts nothing, so the points stay at
        // 2.
        assertEquals(2, user.getIntValue("integral"));
    }

    @Test
    public void packageDetailShowsThePackageAndExchangesIt() {
        JSONObject user = user("1002");
        GameInfoActivity info = detailsWithPoints(user, "13800000002", 30);
        ListView packages = packages(info);
        // Position 2 opens the third package's detail. The null view is passed through to the
        // click listener unused.
        packages.performItemClick(null, 2, 2);
        GamePackageInfoActivity detail = Await.next(info, GamePackageInfoActivity.class);
        Await.until(() -> "星海每日礼包".equals(text(detail.getWindow().getDecorView(), R.id.packageName)));
        // need_Integra is a format string, so the expected text is built by formatting it with
        // "10".
        assertEquals(String.format(detail.getString(R.string.need_Integra), "10"), text(detail.getWindow().getDecorView(), R.id.needIntegral));

        detail.findViewById(R.id.exchange).performClick();
        dialog(R.id.have_integral).findViewById(R.id.Earn_integral).performClick();
        assertTrue(text(dialog(R.id.activation_code).getWindow().getDecorView(), R.id.activation_code).startsWith("GIFT203-"));
        // 30 minus the 10 that package 2 needs gives 20, and its code carries that package's own
        // prefix.
        assertEquals(20, user.getIntValue("integral"));

        user.put("integral", 0);
        // With 0 points the same exchange and confirm lead to the points help screen instead of a
        // code dialog.
        detail.findViewById(R.id.exchange).performClick();
        dialog(R.id.have_integral).findViewById(R.id.Earn_integral).performClick();
        IntegralObtainExplainActivity help = Await.next(detail, IntegralObtainExplainActivity.class);
        // The help text is loaded at run time, so only its presence is checked.
        assertTrue(text(help.getWindow().getDecorView(), R.id.intergral_obtain).length() > 0);
    }

    @Test
    public void signInOnceADayAddsTheDaysPointsAndMarksTheCalendar() {
        Calendar today = Calendar.getInstance();
        // Removes today's sign of user 1002 so the sign button is enabled. Calendar.MONTH counts
        // from 0, hence the + 1: March is 2 there but stored as 3.
        server.data().getJSONArray("signs").removeIf(sign -> "1002".equals(((JSONObject) sign).getString("userId"))
                && ((JSONObject) sign).getIntValue("signMonth") == today.get(Calendar.MONTH) + 1
                && ((JSONObject) sign).getIntValue("signDay") == today.get(Calendar.DAY_OF_MONTH));
        // The year is taken from the shifted calendar, so a January run stores last December with
        // last year.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        JSONObject old = new JSONObject();
        old.put("userId", "1002");
        old.put("signYear", lastMonth.get(Calendar.YEAR) + "");
        old.put("signMonth", lastMonth.get(Calendar.MONTH) + 1 + "");
        old.put("signDay", "15");
        // orderDays 1 marks the record as the first day of a run.
        old.put("orderDays", 1);
        server.data().getJSONArray("signs").add(old);
        // Shifted back a second month. The clone gets its own year, month and day 27, so the two
        // older months hold different days.
        lastMonth.add(Calendar.MONTH, -1);
        JSONObject older = (JSONObject) old.clone();
        older.put("signYear", lastMonth.get(Calendar.YEAR) + "");
        older.put("signMonth", lastMonth.get(Calendar.MONTH) + 1 + "");
        older.put("signDay", "27");
        server.data().getJSONArray("signs").add(older);
        JSONObject user = user("1002");
        MainActivity main = Await.startLoggedIn("13800000002");
        SignActivity sign = Await.next(click(main, main.findViewById(R.id.sign_activity)), SignActivity.class);
        TextView points = sign.findViewById(R.id.integralNumber);
        // The points text is empty until the sign screen's data arrives; it then equals the user's
        // stored integral.
        Await.until(() -> points.getText().length() > 0);
        int before = user.getIntValue("integral");
        assertEquals(before + "", points.getText().toString());

        sign.findViewById(R.id.sign).performClick();
        Await.until(() -> !points.getText().toString().equals(before + ""));
        // Points by day of an unbroken run: day n earns rule[n - 1]. For example, orderDays 1
        // earns 5 and orderDays 3 earns 7, so a user with 40 points would show 47.
        int[] rule = {5, 6, 7, 8, 9, 10, 20};
        // The sign just made is taken to be the last record of the signs array, and its orderDays
        // picks the reward.
        JSONObject signed = server.data().getJSONArray("signs").getJSONObject(server.data().getJSONArray("signs").size() - 1);
        assertEquals(before + rule[signed.getIntValue("orderDays") - 1] + "", points.getText().toString());
        assertFalse(sign.findViewById(R.id.sign).isEnabled());
        GridView days = sign.findViewById(R.id.calendar).findViewById(R.id.calendarGrid);
        // Today's cell takes the zt colour once the calendar redraws with the new sign.
        Await.until(() -> dayColor(days, today.get(Calendar.DAY_OF_MONTH)) == sign.getResources().getColor(R.color.zt));

        // A second sign-in the same day is refused.
        sign.findViewById(R.id.sign).performClick();
        Await.until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second sign leaves the stored points at the first sign's total.
        assertEquals(before + rule[signed.getIntValue("orderDays") - 1], user.getIntValue("integral"));

        // The month before shows its own records.
        sign.findViewById(R.id.left_change).performClick();
        // Last month's record is on day 15, so that cell is marked and day 16 is not.
        Await.until(() -> dayColor(days, 15) == sign.getResources().getColor(R.color.zt));
        assertNotEquals(sign.getResources().getColor(R.color.zt), dayColor(days, 16));
        // The month before that, left at once: its answer is kept for it, not shown on this one.
        sign.findViewById(R.id.left_change).performClick();
        // Going left and then right at once requests two months back and then returns to last
        // month. The one-second wait below gives the earlier request time to answer.
        sign.findViewById(R.id.right_change).performClick();
        long answered = System.currentTimeMillis() + 1000;
        Await.until(() -> System.currentTimeMillis() > answered);
        // Last month still shows day 15 marked and day 27 unmarked. Day 27 of the month before
        // must not be painted onto this one.
        assertEquals(sign.getResources().getColor(R.color.zt), dayColor(days, 15));
        assertNotEquals(sign.getResources().getColor(R.color.zt), dayColor(days, 27));
        sign.findViewById(R.id.left_change).performClick();
        // Going left again shows the month with day 27, now marked from its own records.
        Await.until(() -> dayColor(days, 27) == sign.getResources().getColor(R.color.zt));

        assertEquals(SignRuleActivity.class.getName(), opened(click(sign, sign.findViewById(R.id.sign_rule))));
        RecyclerView gifts = sign.findViewById(R.id.packRecycler);
        Await.until(() -> gifts.getAdapter() != null);
        // Tapping the first gift row opens that package's detail screen.
        row(gifts, 0).performClick();
        GamePackageInfoActivity detail = Await.next(sign, GamePackageInfoActivity.class);
        Await.until(() -> text(detail.getWindow().getDecorView(), R.id.packageName).length() > 0);
        sign.findViewById(R.id.queryMore).performClick();
        // The target belongs to another module and is compared by its fully qualified class name.
        assertEquals("com.dorsavia.my.mycenter.packagemalls.activity.PackageMailsActivity", opened(sign));
    }

    private GameInfoActivity openHotGame(MainActivity main, int position) {
        // Waits for the home hot-game list, clicks the row at the position, and returns the
        // details screen. Its customVP pager is turned to page 0.
        RecyclerView hotGames = main.findViewById(R.id.hot_game_recyclerview);
        Await.until(() -> hotGames.getAdapter() != null);
        GameInfoActivity info = Await.next(click(main, row(hotGames, position)), GameInfoActivity.class);
        ((ViewPager) info.findViewById(R.id.customVP)).setCurrentItem(0);
        return info;
    }

    /** Gives the user the points, logs in and opens the first hot game's details. */
    private GameInfoActivity detailsWithPoints(JSONObject user, String phone, int points) {
        // The points are written before logging in, so the first answers the screen receives
        // already reflect them.
        user.put("integral", points);
        return openHotGame(Await.startLoggedIn(phone), 0);
    }

    private static ListView packages(GameInfoActivity info) {
        // Waits until the packages list has its adapter, so callers can build rows from it.
        ListView packages = info.findViewById(R.id.pullToRefreshListView);
        Await.until(() -> packages.getAdapter() != null);
        return packages;
    }

    private JSONObject user(String userId) {
        // A linear scan of the users array. A missing id fails the test with that id instead of
        // returning null.
        for (Object user : server.data().getJSONArray("users")) {
            if (userId.equals(((JSONObject) user).getString("userId"))) {
                return (JSONObject) user;
            }
        }
        throw new AssertionError(userId);
    }

    private static String name(GridView grid, int position) {
        // The grid's items must be RandomsBean, otherwise the cast fails.
        return ((GameInfoBaseBean.RandomsBean) grid.getAdapter().getItem(position)).getGameName();
    }

    private static void exchange(ListView packages, int position) {
        // Builds a fresh row for the position and clicks its exchange button, which runs the
        // handler bound to that package.
        packages.getAdapter().getView(position, null, packages).findViewById(R.id.exchange).performClick();
    }

    /** The dialog on screen that holds the view, once the server's answer has opened it. */
    private static Dialog dialog(int viewId) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the dialog back.
        Dialog[] found = new Dialog[1];
        Await.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs already dismissed can still be listed, so only showing ones that hold
                // the view count.
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static int dayColor(GridView days, int day) {
        // Skips the first seven adapter items. Only items from index 7 on are compared with the
        // day's number, and the first match gives the colour; a day not found fails the test.
        for (int i = 7; i < days.getAdapter().getCount(); i++) {
            if ((day + "").equals(days.getAdapter().getItem(i))) {
                return ((TextView) days.getAdapter().getView(i, null, days).findViewById(R.id.date)).getCurrentTextColor();
            }
        }
        throw new AssertionError(day);
    }
}
