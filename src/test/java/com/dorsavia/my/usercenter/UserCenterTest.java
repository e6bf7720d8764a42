/*
 * Drives the package mall, the gift search and another user's profile with Robolectric. Each test
 * starts the app, clicks views and then uses Await to poll until lists reach row counts. Those
 * counts come from helpers at the end (count, matching, giftsOf, gameIdsWithGifts) that read the
 * StubServer's JSON data, so the expected numbers follow that data instead of being fixed. Some
 * tests first edit server.data() to set up a follow state and remove the rows they add. One test
 * clears the local search history through the database session.
 */
package com.dorsavia.my.usercenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdzx.Await;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;
import com.dorsavia.my.Lists;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.activity.MyFansActivity;
import com.dorsavia.my.mycenter.activity.MyPackageActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.GamePackageActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.PackageListActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.PackageMailsActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.SearchGamePackageActivity;
import com.dorsavia.my.mygreendao.util.SQL_operation;
import com.dorsavia.my.mygreendao.util.SqlManager;
import com.dorsavia.my.usercenter.ac.FollowFansActivity;
import com.dorsavia.my.usercenter.ac.FollowForumActivity;
import com.dorsavia.my.usercenter.ac.FollowPeopleActivity;
import com.dorsavia.my.usercenter.ac.UserCenterActivity;
import com.dorsavia.my.usercenter.fragment.User_CardFragment;
import com.dorsavia.my.usercenter.fragment.User_TribeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

import static com.dordaro.xdzx.Await.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The package mall and another user's profile, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * JUnit builds a new test instance for each method, so start() runs once per test. Tests that
     * need a follow row to be absent still remove it themselves before they begin, so they do not
     * rely on the data being fresh.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void mallShowsTheGamesWithGiftsAndOpensAGamesGiftsAndItsScreens() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        // Checks that the manifest resolves the mall's action string to PackageMailsActivity, so
        // screens that start the mall by action reach this class.
        assertEquals(PackageMailsActivity.class.getName(), main.getPackageManager().resolveActivity(
                new Intent("com.dorsavia.my.mycenter.packagemalls.activity.PackageMailsActivity"), 0).activityInfo.name);
        main.findViewById(R.id.package_Mall).performClick();
        PackageMailsActivity mall = Await.next(main, PackageMailsActivity.class);
        RecyclerView games = mall.findViewById(R.id.recyclerView);
        // The mall shows one row per distinct gameId among the gifts, which is what
        // gameIdsWithGifts counts.
        Await.until(() -> Lists.rows(games) == gameIdsWithGifts());
        mall.findViewById(R.id.top_bar_search_name).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the next check sees
        // only the intent started by the following click.
        assertEquals(SearchGamePackageActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        mall.findViewById(R.id.myPackageLayout).performClick();
        assertEquals(MyPackageActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        // Row 0 is expected to be game 1, which the gameId extra on the next screen confirms.
        Lists.row(games, 0).performClick();
        PackageListActivity gifts = Await.next(mall, PackageListActivity.class);
        assertEquals("1", gifts.getIntent().getStringExtra("gameId"));
        RecyclerView giftList = gifts.findViewById(R.id.recyclerView);
        // The gift list must hold every gift whose gameId is 1, with nothing else.
        Await.until(() -> Lists.rows(giftList) == giftsOf("1"));
        Lists.row(giftList, 0).performClick();
        // The gift detail is started by action, so only the intent is checked. Its giftsId must
        // name a gift of game 1 in the server data, and its other extra must be true.
        Intent detail = shadowOf(gifts).getNextStartedActivity();
        assertEquals("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gamepackageInfo", detail.getAction());
        assertTrue(detail.getBooleanExtra("other", false));
        assertTrue(server.data().getJSONArray("gifts").stream().anyMatch(gift -> ((JSONObject) gift).getString("id").equals(detail.getStringExtra("giftsId"))
                && "1".equals(((JSONObject) gift).getString("gameId"))));
    }

    @Test
    public void allPackagesRefreshLoadMoreAndOpenAGamesGifts() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        main.findViewById(R.id.package_Mall).performClick();
        PackageMailsActivity mall = Await.next(main, PackageMailsActivity.class);
        mall.findViewById(R.id.allpackageLayout).performClick();
        GamePackageActivity all = Await.next(mall, GamePackageActivity.class);
        RecyclerView games = all.findViewById(R.id.recyclerView);
        Await.until(() -> Lists.rows(games) == gameIdsWithGifts());
        SwipeRefreshLayout refresh = all.findViewById(R.id.swipeRefreshLayout);
        // The 600-pixel pull is expected to pass the layout's trigger distance, which isRefreshing
        // confirms.
        Lists.pull(refresh, 600);
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation that ends in onRefresh never runs:
        // its listener is called as that end would.
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        // Waits until the screen ends the refresh that the listener call started.
        Await.until(() -> !refresh.isRefreshing());
        PullToRefreshScrollView more = all.findViewById(R.id.pullToRefreshScrollView);
        // Pulling up at the end of the scroll view shows the load-more footer. The footer hides
        // again once the next page has been handled.
        Lists.pullUpAtEnd(more);
        assertTrue(more.isFooterShown());
        Await.until(() -> !more.isFooterShown());
        // After loading more, the count must still equal the number of distinct games, so the
        // extra page adds no duplicate rows.
        assertEquals(gameIdsWithGifts(), Lists.rows(games));
        // Row 1 is expected to be game 2, as the gameId extra checks.
        Lists.row(games, 1).performClick();
        PackageListActivity gifts = Await.next(all, PackageListActivity.class);
        assertEquals("2", gifts.getIntent().getStringExtra("gameId"));
    }

    @Test
    public void searchGiftsKeepsTheHistoryThatSearchesAgainAndIsDeleted() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        main.findViewById(R.id.package_Mall).performClick();
        PackageMailsActivity mall = Await.next(main, PackageMailsActivity.class);
        mall.findViewById(R.id.top_bar_search_name).performClick();
        // The history is cleared between the click and Await.next, so the history later holds only
        // this test's two keywords.
        history().deleteAllNote();
        SearchGamePackageActivity search = Await.next(mall, SearchGamePackageActivity.class);
        // An empty keyword is refused with the search_content_not_null toast.
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(search.getString(R.string.search_content_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("礼包");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The first page holds 10 results. Scrolling to the end loads the rest, until every gift
        // matching by its own name or its game's name is shown.
        Await.until(() -> Lists.rows(results) == 10);
        Lists.scrollToEnd(results);
        Await.until(() -> Lists.rows(results) == matching("礼包"));
        Lists.row(results, 0).performClick();
        // A result row starts the gift detail by action, as the mall's gift list does.
        assertEquals("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gamepackageInfo", shadowOf(search).getNextStartedActivity().getAction());
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("星海");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> Lists.rows(results) == matching("星海"));

        // Polled rather than asserted, since the saved history may lag the search. The first
        // keyword was searched once and the second once, which gives 2.
        Await.until(() -> history().query().size() == 2);
        // A second search screen is built directly so that it reads the stored history into its
        // record list when created.
        SearchGamePackageActivity again = Robolectric.buildActivity(SearchGamePackageActivity.class).setup().get();
        ListView records = again.findViewById(R.id.searchRecord);
        assertEquals(2, records.getAdapter().getCount());
        // Clicking record 0 searches its keyword again, which fills a first page of 10 results.
        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        RecyclerView found = again.findViewById(R.id.recyclerView);
        Await.until(() -> Lists.rows(found) == 10);
        // Each record row has its own clear button that deletes that one record from both the list
        // and the database. clearSearchRecord then deletes all of them.
        records.getAdapter().getView(0, null, records).findViewById(R.id.clear_search_record_item).performClick();
        assertEquals(1, records.getAdapter().getCount());
        assertEquals(1, history().query().size());
        again.findViewById(R.id.clearSearchRecord).performClick();
        assertEquals(0, records.getAdapter().getCount());
        assertTrue(history().query().isEmpty());

        // A keyword with '&' is sent whole.
        ((EditText) again.findViewById(R.id.top_bar_search_name)).setText("星海&礼包");
        again.findViewById(R.id.top_bar_right_confirm).performClick();
        // The count uses String.contains on the whole keyword, so the screen must send the whole
        // string, '&' included, for the numbers to agree.
        Await.until(() -> Lists.rows(found) == matching("星海&礼包"));
    }

    @Test
    public void profileShowsTheUserFollowsAndUnfollowsAndPagesItsTabs() {
        // Removes any follow of user 1002 by user 1001, so the follow box starts unchecked and the
        // first click adds a row.
        unfollow("1001", "1002");
        // The assertions below count rows with userId 1001, so logging in with this phone number
        // acts as user 1001.
        MainActivity main = Await.startLoggedIn("13800000001");
        main.findViewById(R.id.fansNumberLayout).performClick();
        MyFansActivity fans = Await.next(main, MyFansActivity.class);
        RecyclerView fanList = fans.findViewById(R.id.lRecyclerView);
        Await.until(() -> Lists.rows(fanList) > 0);
        Lists.row(fanList, 0).performClick();
        UserCenterActivity profile = Await.next(fans, UserCenterActivity.class);
        Await.until(() -> "玩家二号".equals(text(profile, R.id.name)));
        // The fans count on the profile equals the follows rows whose followId is 1002.
        assertEquals(String.valueOf(count("followId", "1002")), text(profile, R.id.fansNumber));
        CheckBox follow = profile.findViewById(R.id.follow);
        // The main screen's follow count is read before clicking, so a change can be detected by
        // comparing texts.
        String follows = text(main, R.id.followNumber);

        follow.performClick();
        // Both the box and the main screen's count must change. The count then equals the follows
        // rows of user 1001.
        Await.until(() -> follow.isChecked() && !follows.equals(text(main, R.id.followNumber)));
        assertEquals(String.valueOf(count("userId", "1001")), text(main, R.id.followNumber));
        // The follow is expected to send a broadcast with the follow_user_state_change action,
        // found among the application's sent intents.
        assertTrue(shadowOf(profile.getApplication()).getBroadcastIntents().stream().anyMatch(intent -> "follow_user_state_change".equals(intent.getAction())));
        follow.performClick();
        // A second click unfollows, and the main screen's count goes back to the text read before.
        Await.until(() -> !follow.isChecked() && follows.equals(text(main, R.id.followNumber)));

        // The cards list lives in the User_CardFragment's view, not in the activity's own layout,
        // so it is found through the fragment.
        RecyclerView cards = fragment(profile, User_CardFragment.class).getView().findViewById(R.id.utilLrecyClerView);
        Await.until(() -> Lists.rows(cards) == 10);
        ((android.support.design.widget.TabLayout) profile.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // After selecting tab 3, pulling up at the scroll view's end loads more cards, until every
        // card whose postUser is 1002 is shown.
        Lists.pullUpAtEnd(profile.findViewById(R.id.pullToRefreshScrollView));
        Await.until(() -> Lists.rows(cards) == count("cards", "postUser", "1002"));

        // The tribe fragment's list uses the id layout_swipe_refresh. User 1002 is shown in
        // exactly one tribe, 2001.
        RecyclerView tribes = fragment(profile, User_TribeFragment.class).getView().findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> Lists.rows(tribes) == 1);
        Lists.row(tribes, 0).performClick();
        Intent tribe = shadowOf(profile).getNextStartedActivity();
        assertEquals("accountransaction.ac.TribeInfoActivity", tribe.getAction());
        assertEquals("2001", tribe.getStringExtra("tribeId"));
    }

    @Test
    public void theirForumsFansAndFollowsShowTheSharedOnesAndFollowFromARow() {
        // Removes user 1001's follow of forum 1, so forum 1 appears only among user 1002's own
        // forums and its row's follow button has something to add.
        server.data().getJSONArray("forumFollows").removeIf(row -> "1001".equals(((JSONObject) row).getString("userId"))
                && "1".equals(((JSONObject) row).getString("forumId")));
        // Removes the follow of user 1006, so the row for 1006 can be followed from the people
        // list below.
        unfollow("1001", "1006");
        Await.startLoggedIn("13800000001");
        // The profile is built directly with userId 1002 in its intent, as the fans list opens it.
        UserCenterActivity profile = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent("com.dorsavia.my.usercenter").putExtra("userId", "1002")).setup().get();

        profile.findViewById(R.id.followForumLayout).performClick();
        FollowForumActivity forums = Await.next(profile, FollowForumActivity.class);
        RecyclerView sameForums = forums.findViewById(R.id.same_follwo_Recycler);
        RecyclerView theirForums = forums.findViewById(R.id.he_all_follow_Recycler);
        // Each follow screen has two lists: the entries both users share, and the entries only
        // user 1002 has.
        Await.until(() -> Lists.rows(sameForums) == 1 && Lists.rows(theirForums) == 1);
        // Following from a row in the second list moves that forum into the shared list: 1 and 1
        // become 2 and 0.
        Lists.row(theirForums, 0).findViewById(R.id.follow).performClick();
        Await.until(() -> Lists.rows(sameForums) == 2 && Lists.rows(theirForums) == 0);
        Lists.row(sameForums, 0).performClick();
        assertEquals("functionalmodule.foruminfo.ac.forumlist", shadowOf(forums).getNextStartedActivity().getAction());

        profile.findViewById(R.id.fansNumberLayout).performClick();
        FollowFansActivity fans = Await.next(profile, FollowFansActivity.class);
        RecyclerView sameFans = fans.findViewById(R.id.same_follwo_Recycler);
        RecyclerView theirFans = fans.findViewById(R.id.he_all_follow_Recycler);
        Await.until(() -> Lists.rows(sameFans) == 2 && Lists.rows(theirFans) == 1);
        Lists.row(theirFans, 0).performClick();
        // The one fan of user 1002 that is not shared opens a profile with userId 1014.
        assertEquals("1014", Await.next(fans, UserCenterActivity.class).getIntent().getStringExtra("userId"));

        profile.findViewById(R.id.followNumberLayout).performClick();
        FollowPeopleActivity people = Await.next(profile, FollowPeopleActivity.class);
        RecyclerView samePeople = people.findViewById(R.id.same_follwo_Recycler);
        RecyclerView theirPeople = people.findViewById(R.id.he_all_follow_Recycler);
        Await.until(() -> Lists.rows(samePeople) == 2 && Lists.rows(theirPeople) == 2);
        // A row shows the user's introduction under the name.
        View same = Lists.row(samePeople, 0);
        // Finds the user whose niceng equals the row's shown name, and compares that user's
        // introduce field with the row's content text.
        assertEquals(server.data().getJSONArray("users").stream().map(user -> (JSONObject) user).filter(user -> text(same, R.id.forumName)
                .equals(user.getString("niceng"))).findFirst().get().getString("introduce"), text(same, R.id.content));
        // Row 1 of the second list is user 1006, which the follows check below shows. Following it
        // moves the row to the shared list: 2 and 2 become 3 and 1.
        Lists.row(theirPeople, 1).findViewById(R.id.follow).performClick();
        Await.until(() -> Lists.rows(samePeople) == 3 && Lists.rows(theirPeople) == 1);
        assertTrue(server.data().getJSONArray("follows").stream().anyMatch(row -> "1001".equals(((JSONObject) row).getString("userId"))
                && "1006".equals(((JSONObject) row).getString("followId"))));
        // Removes the two follow rows that this test's clicks added.
        unfollow("1001", "1006");
        server.data().getJSONArray("forumFollows").removeIf(row -> "1001".equals(((JSONObject) row).getString("userId"))
                && "1".equals(((JSONObject) row).getString("forumId")));
    }

    @Test
    public void followNeedsALoginAndRefusesOneself() {
        // Started without logging in.
        StartApp.startMainActivity();
        UserCenterActivity loggedOut = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent("com.dorsavia.my.usercenter").putExtra("userId", "1002")).setup().get();
        Await.until(() -> "玩家二号".equals(text(loggedOut, R.id.name)));
        CheckBox follow = loggedOut.findViewById(R.id.follow);
        // When logged out, the click starts the login screen by action and the box stays
        // unchecked.
        follow.performClick();
        assertEquals("com.dordaro.xdzx.login", shadowOf(loggedOut).getNextStartedActivity().getAction());
        assertFalse(follow.isChecked());

        Await.startLoggedIn("13800000001");
        // The follow count of user 1001 before clicking, compared after the click.
        long follows = count("userId", "1001");
        UserCenterActivity self = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent("com.dorsavia.my.usercenter").putExtra("userId", "1001")).setup().get();
        Await.until(() -> "玩家一号".equals(text(self, R.id.name)));
        CheckBox followSelf = self.findViewById(R.id.follow);
        followSelf.performClick();
        // Idling the main looper runs any work the click posted before the checks, so "nothing
        // changed" is not seen too early.
        shadowOf(getMainLooper()).idle();
        assertFalse(followSelf.isChecked());
        assertEquals(follows, count("userId", "1001"));
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the object's own class,
     * not its superclasses. A missing field fails the test as an AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static SQL_operation history() {
        // The history store over the table of SearchGamePackageBeanDao, which the search screen's
        // record list reads.
        return SQL_operation.getInstances(SqlManager.getInstances(RuntimeEnvironment.getApplication()).getDaoSession().getSearchGamePackageBeanDao());
    }

    private void unfollow(String userId, String followId) {
        // Removes every matching row. If no row matches, the data is left as it is.
        server.data().getJSONArray("follows").removeIf(row -> userId.equals(((JSONObject) row).getString("userId"))
                && followId.equals(((JSONObject) row).getString("followId")));
    }

    private long count(String field, String value) {
        // Counts rows of the follows array.
        return count("follows", field, value);
    }

    private long count(String key, String field, String value) {
        // value.equals is called on the argument, so a row whose field is missing, which getString
        // gives as null, simply does not count.
        return server.data().getJSONArray(key).stream().filter(row -> value.equals(((JSONObject) row).getString(field))).count();
    }

    /** The gifts whose name, or their game's name, holds the keyword. */
    private long matching(String keyWord) {
        // String.contains is a plain substring test. For example, a gift of a game whose gameName
        // holds the keyword counts even when the gift's own name does not.
        return server.data().getJSONArray("gifts").stream().filter(gift -> ((JSONObject) gift).getString("giftsName").contains(keyWord)
                || server.data().getJSONArray("games").stream().anyMatch(game -> ((JSONObject) game).getString("gameId").equals(((JSONObject) gift).getString("gameId"))
                && ((JSONObject) game).getString("gameName").contains(keyWord))).count();
    }

    private long giftsOf(String gameId) {
        return count("gifts", "gameId", gameId);
    }

    private int gameIdsWithGifts() {
        // Counts distinct gameIds among the gifts. For example, gifts of games 1, 1 and 2 give 2.
        return (int) server.data().getJSONArray("gifts").stream().map(gift -> ((JSONObject) gift).getString("gameId")).distinct().count();
    }

    /**
     * Returns the first attached fragment of the type, and fails with its simple name when there
     * is none. Callers use getView(), so the fragment must already have created its view.
     */
    private static <T extends Fragment> T fragment(UserCenterActivity profile, Class<T> type) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

}
