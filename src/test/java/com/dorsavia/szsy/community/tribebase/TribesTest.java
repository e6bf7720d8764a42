/*
 * Drives the tribe screens of the community tab end to end under Robolectric. Tests click views,
 * type text and then check what the screens show, the toasts and dialogs they raise, and the JSON
 * data the stub server holds. Each test starts from MainActivity, either anonymous through
 * StartApp or logged in through Await.startLoggedIn with a phone number, and moves to each newly
 * started screen with Await.next. Loads that finish later are waited on with Await.until instead
 * of being asserted at once. The paging helpers treat adapter position 0 as a refresh header, so
 * tribe row n sits at position n + 1.
 */
package com.dorsavia.szsy.community.tribebase;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.R;
import com.dordaro.xdzx.StartApp;
import com.dordaro.xdzx.loginOrRegister.LoginActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsavia.szsy.community.ease.TestEaseUiActivityTwoActiviy;
import com.dorsavia.szsy.community.tribebase.activity.CreateTribeActivity;
import com.dorsavia.szsy.community.tribebase.activity.CreateTribeGameSelectActivity;
import com.dorsavia.szsy.community.tribebase.activity.EditNoticeActivity;
import com.dorsavia.szsy.community.tribebase.activity.GroupInfoActivity;
import com.dorsavia.szsy.community.tribebase.activity.MemberCardActivity;
import com.dorsavia.szsy.community.tribebase.activity.MyCardActivity;
import com.dorsavia.szsy.community.tribebase.activity.NoticeActivity;
import com.dorsavia.szsy.community.tribebase.activity.NoticeManagerActivity;
import com.dorsavia.szsy.community.tribebase.activity.SearchTribeActivity;
import com.dorsavia.szsy.community.tribebase.activity.SignMemberListActivity;
import com.dorsavia.szsy.community.tribebase.activity.Tribal_Level_DescriptionActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeBaseActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeGrownActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeInfoActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeIntroduceActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeManagerActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.dordaro.xdzx.Await.rows;
import static com.dordaro.xdzx.Await.text;
import static com.dordaro.xdzx.Await.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tribes of the community tab: directory, search, create, tribe home, notices, introduction, growth and member cards. */
@RunWith(RobolectricTestRunner.class)
public class TribesTest {

    /**
     * JUnit builds a new test instance for each test method, so this initializer runs once per
     * test; tests both seed and inspect server.data().
     */
    private final StubServer server = StubServer.start();

    /**
     * Checks paging, pull-to-refresh, the login gate on the create button, opening a tribe, and
     * that the closed header stays closed when the directory is opened again.
     */
    @Test
    public void directoryPagesOpensATribeAndKeepsTheHeaderClosed() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        TribeBaseActivity directory = openDirectory(main);
        RecyclerView list = directory.findViewById(R.id.lRecyclerView);
        // The first page holds 10 rows; scrolling far past the end must load the rest until the
        // row count equals the size of the server's tribes array.
        Await.until(() -> rows(list) == 10);
        list.scrollBy(0, 100000);
        Await.until(() -> rows(list) == server.data().getJSONArray("tribes").size());
        list.scrollToPosition(0);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // A DOWN at y 0, then MOVE and UP at y 600 on the same x, is a 600-pixel downward drag
        // from the top of the list; the test expects it to reload only the first page.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 600, 0));
        }
        Await.until(() -> rows(list) == 10);

        // When nobody is logged in, the top-right image leads to LoginActivity rather than the
        // create screen.
        directory.findViewById(R.id.top_bar_right_image).performClick();
        Await.next(directory, LoginActivity.class);

        // Row 1 skips the header, so it taps adapter position 2, which the test expects to be the
        // tribe named 龙腾部落.
        clickRow(list, 1);
        TribeInfoActivity home = Await.next(directory, TribeInfoActivity.class);
        Await.until(() -> "龙腾部落".equals(text(home, R.id.tribleName)));

        directory.findViewById(R.id.i_down).performClick();
        assertEquals(View.GONE, directory.findViewById(R.id.topRelayout).getVisibility());
        // A directory opened afterwards must no longer contain the i_down view at all, so the
        // header stays closed.
        assertNull(openDirectory(main).findViewById(R.id.i_down));
    }

    /**
     * Covers the empty-query toast, paged results, the not-found view, and a single exact hit that
     * opens the tribe home.
     */
    @Test
    public void searchListsMatchingTribesByPages() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        TribeBaseActivity directory = openDirectory(main);
        directory.findViewById(R.id.searchTribeContent).performClick();
        SearchTribeActivity search = Await.next(directory, SearchTribeActivity.class);
        RecyclerView list = search.findViewById(R.id.lRecyclerView);

        // Confirming with an empty search box must only show a toast and send no search.
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(search.getString(R.string.search_tribe_notNull_toast), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("部落");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> rows(list) == 10);
        list.scrollBy(0, 100000);
        // The expected count is worked out from the server data: every tribe whose clubName
        // contains 部落, so the test follows whatever the stub holds.
        Await.until(() -> rows(list) == server.data().getJSONArray("tribes").stream()
                .filter(tribe -> ((JSONObject) tribe).getString("clubName").contains("部落")).count());

        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("没有这个");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> search.findViewById(R.id.notFindDataView).getVisibility() == View.VISIBLE);

        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("龙腾");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> rows(list) == 1);
        // A search that finds results must hide the not-found view left visible by the previous
        // empty search.
        assertEquals(View.GONE, search.findViewById(R.id.notFindDataView).getVisibility());
        clickRow(list, 0);
        TribeInfoActivity home = Await.next(search, TribeInfoActivity.class);
        Await.until(() -> "龙腾部落".equals(text(home, R.id.tribleName)));
    }

    /**
     * Walks the create form through each check in turn, then finds the stored tribe in the server
     * data.
     */
    @Test
    public void createTribeChecksTheFormAndStoresTheTribeWithItsMakerAsMinister() {
        JSONObject game = firstGame();
        // The assertion on clubOwn below expects the owner id to be the last four digits of this
        // login number, 1203.
        MainActivity main = Await.startLoggedIn("13800001203");
        TribeBaseActivity directory = openDirectory(main);
        directory.findViewById(R.id.top_bar_right_image).performClick();
        CreateTribeActivity create = Await.next(directory, CreateTribeActivity.class);

        // With no game picked yet, the game check comes first and blocks creation.
        create.findViewById(R.id.createTribe).performClick();
        assertEquals(create.getString(R.string.select_game_hint), ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.gameIcon).performClick();
        CreateTribeGameSelectActivity select = Await.next(create, CreateTribeGameSelectActivity.class);
        GridView grid = select.findViewById(R.id.gameGrid);
        Await.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        ((EditText) select.findViewById(R.id.top_bar_search_name)).setText("没有这个游戏");
        select.findViewById(R.id.top_bar_right_confirm).performClick();
        // Searching the game grid for an unknown name shows the not-found view.
        assertEquals(View.VISIBLE, select.findViewById(R.id.notFindDataView).getVisibility());
        ((EditText) select.findViewById(R.id.top_bar_search_name)).setText(game.getString("gameName"));
        select.findViewById(R.id.top_bar_right_confirm).performClick();
        ListView found = select.findViewById(R.id.searchDataList);
        assertEquals(View.VISIBLE, found.getVisibility());
        // Tapping the first result must finish the picker with a result.
        found.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        // Robolectric does not hand results between activities by itself, so the picker's result
        // code and intent are passed to the create screen by hand.
        shadowOf(create).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(game.getString("gameName"), text(create, R.id.gameName));

        type(create, R.id.tribeName, "星海部落");
        // A five-digit password fails the length check before the two password fields are
        // compared.
        type(create, R.id.password, "12345");
        create.findViewById(R.id.createTribe).performClick();
        assertEquals(create.getString(R.string.password_length), ShadowToast.getTextOfLatestToast());
        type(create, R.id.password, "123456");
        type(create, R.id.again_password, "123457");
        create.findViewById(R.id.createTribe).performClick();
        // A mismatched confirmation is reported as an error on the confirmation field, not as a
        // toast.
        assertEquals(create.getString(R.string.passwor_Inequable), ((EditText) create.findViewById(R.id.again_password)).getError().toString());
        type(create, R.id.again_password, "123456");
        create.findViewById(R.id.createTribe).performClick();
        // The agreement checkbox is checked last, after the passwords match.
        assertEquals(create.getString(R.string.tribe_agreement_hint), ShadowToast.getTextOfLatestToast());
        ((CheckBox) create.findViewById(R.id.isAgree)).setChecked(true);
        create.findViewById(R.id.createTribe).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The name 星海部落 is already in use, so the server refuses it and a dialog shows the reason;
        // it is closed before a new name is tried.
        assertEquals("该部落名称已被使用", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reason)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        type(create, R.id.tribeName, "新建测试部落");
        create.findViewById(R.id.createTribe).performClick();
        // On success the dialog carries a confirm button and echoes the chosen password.
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        assertEquals("123456", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.password)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(create.isFinishing());
        JSONObject tribe = tribeNamed("新建测试部落");
        assertEquals("1203", tribe.getString("clubOwn"));
        assertEquals(game.getString("gameId"), tribe.getString("gameId"));
        // The creator's membership entry is the first member and carries power "1".
        assertEquals("1", tribe.getJSONArray("members").getJSONObject(0).getString("memberPower"));
    }

    /**
     * A plain member's home: join text replaced by group chat, manager entry disabled, one
     * sign-in, and every entry point it links to.
     */
    @Test
    public void memberHomeLoadsSignsInOnceAndOpensItsEntries() {
        MainActivity main = Await.startLoggedIn("13800000002");
        TribeInfoActivity home = openMyTribe(main);
        assertEquals(home.getString(R.string.add_group_chat), text(home, R.id.addTribeText));
        assertFalse(home.findViewById(R.id.tribe_manager).isEnabled());
        RecyclerView admins = home.findViewById(R.id.tribeMemberRecycler);
        // The admin strip holds exactly one entry for this tribe.
        assertEquals(1, admins.getAdapter().getItemCount());

        home.findViewById(R.id.signDayNumber).performClick();
        // After signing in, the counter reads one day and a custom toast view reports a
        // contribution of 2.
        Await.until(() -> home.getString(R.string.sign_Number, 1).equals(text(home, R.id.signDayNumber)));
        View signToast = ShadowToast.getLatestToast().getView();
        assertEquals(home.getString(R.string.add_contribution, 2), ((TextView) signToast.findViewById(R.id.contribution)).getText().toString());
        RecyclerView signed = home.findViewById(R.id.signMemberRecycler);
        Await.until(() -> signed.getAdapter() != null && signed.getAdapter().getItemCount() >= 1);
        // The sign-in button is disabled after one use, which blocks a second sign-in the same
        // day.
        assertFalse(home.findViewById(R.id.signDayNumber).isEnabled());

        home.findViewById(R.id.notice).performClick();
        NoticeActivity notice = Await.next(home, NoticeActivity.class);
        assertTrue(text(notice, R.id.noticeContent).contains("星海部落"));

        home.findViewById(R.id.signMemberLayout).performClick();
        Await.next(home, SignMemberListActivity.class);

        home.findViewById(R.id.tribeMemberLayout).performClick();
        TribeMemberActivity members = Await.next(home, TribeMemberActivity.class);
        RecyclerView memberAdmins = members.findViewById(R.id.memberManager);
        Await.until(() -> memberAdmins.findViewHolderForAdapterPosition(0) != null);
        memberAdmins.findViewHolderForAdapterPosition(0).itemView.performClick();
        MemberCardActivity card = Await.next(members, MemberCardActivity.class);
        assertEquals("玩家一号", text(card, R.id.name));
        assertEquals(card.getString(R.string.minister), text(card, R.id.duties));

        home.findViewById(R.id.queryTribeGrown).performClick();
        TribeGrownActivity growth = Await.next(home, TribeGrownActivity.class);
        Await.until(() -> growth.getString(R.string.level_One).equals(text(growth, R.id.levelName)));
        growth.findViewById(R.id.tribeGrownView).performClick();
        // For a plain member, tapping the growth view starts nothing; compare the minister test,
        // where the same tap upgrades the tribe.
        assertNull(shadowOf(growth).getNextStartedActivity());

        home.findViewById(R.id.addTribeText).performClick();
        // peek waits without consuming the started intent; getNextStartedActivity then takes it so
        // its class can be checked.
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(TestEaseUiActivityTwoActiviy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The myTribe view on the main screen also opens the user's tribe home.
        main.findViewById(R.id.myTribe).performClick();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        TribeInfoActivity fromMyTab = Await.next(main, TribeInfoActivity.class);
        Await.until(() -> "星海部落".equals(text(fromMyTab, R.id.tribleName)));
    }

    /**
     * Anonymous users are sent to login; a logged-in user applying twice gets a success toast,
     * then an already-applied toast, and only one application is stored.
     */
    @Test
    public void joinNeedsALoginAndFilesOneApplicationForTheMinister() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        TribeInfoActivity home = openTribe(openDirectory(main), 2);
        Await.until(() -> "烈焰部落".equals(text(home, R.id.tribleName)));
        home.findViewById(R.id.notice).performClick();
        NoticeActivity notice = Await.next(home, NoticeActivity.class);
        // The tribe at row 2 has no notice, so the empty-notice layout shows.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.notContentLayout).getVisibility());
        home.findViewById(R.id.addTribeText).performClick();
        Await.next(home, LoginActivity.class);

        main = Await.startLoggedIn("13800001201");
        // The application count below expects directory row 0 to be club 2001.
        TribeInfoActivity joining = openTribe(openDirectory(main), 0);
        Await.until(() -> joining.getString(R.string.addTribe).equals(text(joining, R.id.addTribeText)));
        // Both rounds open the join dialog and tap its apply button; the second must be refused
        // with the already-applied text.
        for (String answer : new String[]{joining.getString(R.string.successful_application), "已申请，请等待审核"}) {
            joining.findViewById(R.id.addTribeText).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.i_need_add).performClick();
            Await.until(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Counts stored applications for club 2001 from user 1201; exactly one proves the repeat
        // was not filed again.
        int applications = 0;
        for (Object apply : server.data().getJSONArray("tribeApplies")) {
            if ("2001".equals(((JSONObject) apply).getString("clubId")) && "1201".equals(((JSONObject) apply).getString("applyUser"))) {
                applications++;
            }
        }
        assertEquals(1, applications);
    }

    /**
     * The minister path: notice edit round trip, upgrade from level one to two, the level table,
     * the minister's own card, and the refusal to leave.
     */
    @Test
    public void ministerEditsTheNoticeUpgradesTheTribeAndMayNotLeave() {
        MainActivity main = Await.startLoggedIn("13800001204");
        TribeInfoActivity home = openMyTribe(main);
        // The manager entry only becomes enabled once the home has loaded the user as minister, so
        // it is waited on before the click.
        Await.until(() -> home.findViewById(R.id.tribe_manager).isEnabled());
        home.findViewById(R.id.tribe_manager).performClick();
        TribeManagerActivity manager = Await.next(home, TribeManagerActivity.class);
        GridView grid = manager.findViewById(R.id.managerGrid);
        // Position 2 of the manager grid is the notice entry, checked by its label before it is
        // clicked.
        assertEquals(manager.getString(R.string.notice), grid.getAdapter().getItem(2));
        grid.performItemClick(null, 2, 0);
        NoticeManagerActivity notices = Await.next(manager, NoticeManagerActivity.class);
        Await.until(() -> text(notices, R.id.noticeContent).contains("龙腾部落"));
        notices.findViewById(R.id.top_bar_right_confirm).performClick();
        EditNoticeActivity edit = Await.next(notices, EditNoticeActivity.class);
        type(edit, R.id.noticeContent, "周六晚八点团战");
        // The counter shows the typed length: 周六晚八点团战 has 7 characters, so it reads input_number
        // with 7.
        assertEquals(edit.getString(R.string.input_number, 7), text(edit, R.id.number));
        edit.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(edit::isFinishing);
        // The editor's result code is passed back with no result intent, and the notice screen
        // must then reload the new text itself.
        shadowOf(notices).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        Await.until(() -> text(notices, R.id.noticeContent).contains("周六晚八点团战"));

        home.findViewById(R.id.queryTribeGrown).performClick();
        TribeGrownActivity growth = Await.next(home, TribeGrownActivity.class);
        Await.until(() -> growth.getString(R.string.level_One).equals(text(growth, R.id.levelName)));
        growth.findViewById(R.id.tribeGrownView).performClick();
        // For the minister the same tap that does nothing for a member upgrades the tribe,
        // confirmed by the level name and a toast.
        Await.until(() -> growth.getString(R.string.level_Two).equals(text(growth, R.id.levelName)));
        assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
        Await.until(() -> home.getString(R.string.level_Two).equals(text(home, R.id.levelName)));
        // Returning home shows both the new level and the edited notice.
        assertEquals("周六晚八点团战", text(home, R.id.noticeContent));
        growth.findViewById(R.id.tribe_level_explain).performClick();
        Tribal_Level_DescriptionActivity levels = Await.next(growth, Tribal_Level_DescriptionActivity.class);
        assertEquals(12, ((RecyclerView) levels.findViewById(R.id.tabRecycler)).getAdapter().getItemCount());

        GroupInfoActivity group = openGroupInfo(home);
        group.findViewById(R.id.ministerLayout).performClick();
        // Tapping the minister row opens MyCardActivity here because the viewer is the minister;
        // for a plain member it opens MemberCardActivity.
        MyCardActivity myCard = Await.next(group, MyCardActivity.class);
        Await.until(() -> "龙腾部长".equals(text(myCard, R.id.name)));
        assertEquals(myCard.getString(R.string.minister), text(myCard, R.id.duties));

        home.findViewById(R.id.tribeIcon).performClick();
        TribeIntroduceActivity introduce = Await.next(home, TribeIntroduceActivity.class);
        Await.until(() -> "龙腾部长".equals(text(introduce, R.id.bzName)));
        introduce.findViewById(R.id.exitTirbe).performClick();
        // The tribe owner cannot leave; the exit button only shows a hint toast.
        assertEquals(introduce.getString(R.string.clubOwn_exit_trile_hint), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A plain member views the minister's card, opens growth from the introduction, leaves, and
     * the home switches back to offering to join.
     */
    @Test
    public void memberLeavesFromTheIntroductionAndTheHomeOffersToJoin() {
        MainActivity main = Await.startLoggedIn("13800001202");
        TribeInfoActivity home = openMyTribe(main);
        GroupInfoActivity group = openGroupInfo(home);
        group.findViewById(R.id.ministerLayout).performClick();
        MemberCardActivity ministerCard = Await.next(group, MemberCardActivity.class);
        Await.until(() -> "龙腾部长".equals(text(ministerCard, R.id.name)));

        home.findViewById(R.id.tribeIcon).performClick();
        TribeIntroduceActivity introduce = Await.next(home, TribeIntroduceActivity.class);
        Await.until(() -> "龙腾部落".equals(text(introduce, R.id.name)));
        introduce.findViewById(R.id.tribeInfoLayout).performClick();
        Await.next(introduce, TribeGrownActivity.class);
        introduce.findViewById(R.id.exitTirbe).performClick();
        Await.until(() -> "已退出部落".equals(ShadowToast.getTextOfLatestToast()));
        Await.until(() -> home.getString(R.string.addTribe).equals(text(home, R.id.addTribeText)));
        // The member id is searched as a quoted JSON string, so "1202" only matches a member
        // entry, not a longer number that merely contains those digits.
        assertFalse(tribeNamed("龙腾部落").getJSONArray("members").toJSONString().contains("\"1202\""));
    }

    /** The tribe home of the logged-in user, as tab 2's "my tribe" tile opens it. */
    private static TribeInfoActivity openMyTribe(MainActivity main) {
        // The wait for a started activity comes before Await.next; the visible join/chat text then
        // marks the home as loaded.
        main.findViewById(R.id.mytribeLayout).performClick();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        TribeInfoActivity home = Await.next(main, TribeInfoActivity.class);
        Await.until(() -> home.findViewById(R.id.addTribeText).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The group info, as the title bar of the group chat that the home's chat button opens shows it. */
    private static GroupInfoActivity openGroupInfo(TribeInfoActivity home) {
        // Only works for a member: for others the same button opens the join dialog instead of the
        // chat.
        home.findViewById(R.id.addTribeText).performClick();
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        TestEaseUiActivityTwoActiviy chat = Await.next(home, TestEaseUiActivityTwoActiviy.class);
        chat.findViewById(R.id.title_right).performClick();
        GroupInfoActivity group = Await.next(chat, GroupInfoActivity.class);
        // A non-empty member count marks the group info as loaded.
        Await.until(() -> text(group, R.id.tribeMemberNumber).length() > 0);
        return group;
    }

    /**
     * Opens the tribe at a directory row; it waits for a full first page of 10, so row must lie
     * within 0 to 9.
     */
    private static TribeInfoActivity openTribe(TribeBaseActivity directory, int row) {
        RecyclerView list = directory.findViewById(R.id.lRecyclerView);
        Await.until(() -> rows(list) >= 10);
        clickRow(list, row);
        return Await.next(directory, TribeInfoActivity.class);
    }

    /** A game a tribe can be made for: the first the server holds, or one set up here. */
    private JSONObject firstGame() {
        // Creates the games array when absent and seeds one game when empty, writing both into the
        // server data so the picker can list it.
        JSONArray games = server.data().getJSONArray("games");
        if (games == null) {
            games = new JSONArray();
            server.data().put("games", games);
        }
        if (games.isEmpty()) {
            JSONObject game = new JSONObject();
            game.put("gameId", "9001");
            game.put("gameName", "部落远征");
            game.put("gameLogo", StubServer.BASE + "/img/game9001.png");
            games.add(game);
        }
        // When the server already holds games, the first is used unchanged.
        return games.getJSONObject(0);
    }

    /**
     * Scans the server's tribes in order and returns the first whose clubName equals name, or null
     * when none matches.
     */
    private JSONObject tribeNamed(String name) {
        for (Object tribe : server.data().getJSONArray("tribes")) {
            if (name.equals(((JSONObject) tribe).getString("clubName"))) {
                return (JSONObject) tribe;
            }
        }
        return null;
    }


    /** The tribe directory, as tab 2's tribe tile opens it. */
    private static TribeBaseActivity openDirectory(MainActivity main) {
        // Each call clicks the tile again and returns a newly started directory.
        main.findViewById(R.id.tribeLayout).performClick();
        return Await.next(main, TribeBaseActivity.class);
    }

    /** The rows a paged list holds, without its refresh header and load-more footer. */

    /** Taps a row of a paged list, header row left out. */
    private static void clickRow(RecyclerView list, int row) {
        // The header takes adapter position 0, so row n is position n + 1; for example row 1 is
        // position 2. Scrolling first lets its view holder be bound before the tap.
        list.scrollToPosition(row + 1);
        Await.until(() -> list.findViewHolderForAdapterPosition(row + 1) != null);
        list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
    }

}
