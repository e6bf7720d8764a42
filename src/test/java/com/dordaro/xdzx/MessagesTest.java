/*
 * Runs the app under Robolectric from a logged-in main screen through chat notifications, the
 * message centre's tabs, notices, the tribe group chat and its info screen. Each test instance
 * gets a StubServer whose data() the assertions read and change. Chat traffic goes through
 * EMClient's chat manager, either injected with receiveInGroup or sent from the chat screen. Rows
 * are found by visible text: page selects a tab, row and chatRow pick a list, and child and shows
 * search its views. Each call to opened consumes the next started intent and checks which activity
 * Android resolves it to. Chat activities built through an ActivityController are destroyed in
 * finally, and changed flags are restored there.
 */
package com.dordaro.xdzx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdz.game.ac.MessageNoticeActivity;
import com.dordaro.xdz.game.ac.NewsMessageActivity;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardCommentInfo;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardInfoActivity;
import com.dordaro.xdz.game.functionalmodule.packageinfo.activity.GamePackageInfoActivity;
import com.dorsavia.my.mycenter.activity.MessageSettingActivity;
import com.dorsavia.my.mycenter.activity.SettingActivity;
import com.dorsavia.szsy.community.ease.TestEaseUiActivityTwoActiviy;
import com.dorsavia.szsy.community.tribebase.activity.GroupInfoActivity;
import com.dorsavia.szsy.community.tribebase.activity.MemberCardActivity;
import com.dorsavia.szsy.community.tribebase.activity.MyCardActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeIntroduceActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeManagerMemberActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mibeTro.Util.util.DataKeeper;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat notifications, the message centre, notices, the tribe group chat and its info, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Initialised once per test instance, so every test method has a server handle for data() and
     * chat().
     */
    private final StubServer server = StubServer.start();

    /** A fresh install: no chat session is kept from another test's login. */
    @Before
    public void logOutOfChat() {
        // Runs before each test, so each Await.startLoggedIn builds its chat session from nothing
        // and no conversations or login from an earlier test carry over.
        EMClient.getInstance().logout(true, null);
    }

    /**
     * The badge is measured against a baseline. A follow message adds one and vibrates with the
     * pattern {100, 400, 100, 400}. With comment_me off, a reply still adds one (shown + 2 in
     * total) but does not vibrate.
     */
    @Test
    public void aReceivedMessageCountsOnTheMessageIconAndNotifiesUnlessTurnedOff() {
        MainActivity main = Await.startLoggedIn("13800000001");
        TextView badge = (TextView) main.findViewById(R.id.top_bar_message_number);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(getMainLooper()).idle();
        // Read after the looper idles, so work queued at start is already counted. number gives 0
        // for a hidden badge: a hidden badge then expects 1 and later 2.
        int shown = number(badge);
        JSONObject follow = new JSONObject();
        follow.put("followUserId", "1002");
        follow.put("followUserNiceng", "玩家二号");
        server.chat("1001", "sanzang_follow", follow);
        Await.until(() -> number(badge) == shown + 1);
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());
        assertTrue(shadowOf(vibrator).isVibrating());

        // Restored to true in finally, because DataKeeper holds the flag beyond this test and
        // later tests expect notifications on.
        DataKeeper.getInstance().put("comment_me", false);
        try {
            // Stops the follow message's vibration first, so the isVibrating check after the reply
            // reflects only the reply.
            vibrator.cancel();
            JSONObject reply = new JSONObject();
            reply.put("replyContent", "关掉提醒后的回复");
            server.chat("1001", "sanzang_reply", reply);
            Await.until(() -> number(badge) == shown + 2);
            assertFalse(shadowOf(vibrator).isVibrating());
            // The reply's payload travels as the message's "jsonObject" string attribute. An
            // absent attribute reads as "" and fails the contains check.
            List<EMMessage> replies = EMClient.getInstance().chatManager().getConversation("sanzang_reply").getAllMessages();
            assertTrue(replies.get(replies.size() - 1).getStringAttribute("jsonObject", "").contains("关掉提醒后的回复"));
        } finally {
            DataKeeper.getInstance().put("comment_me", true);
        }

        // Back once keeps the program open; a second Back would end it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Sent as a DOWN then UP pair, the way a real key press arrives.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
    }

    /**
     * Covers each tab of the message centre: tab 0 holds post comments, tab 2 follows, tab 3 tribe
     * applications. The group banner opens the tribe chat.
     */
    @Test
    public void theMessageCentreListsEachConversationAndItsRowsOpenWhatTheyConcern() {
        MainActivity main = Await.startLoggedIn("13800000001");
        // The nanoTime % 10000 suffix (0 to 9999) keeps nicknames apart across tests sharing the
        // server's users list, so applicant() finds the right user.
        String agreed = apply("申请人甲" + System.nanoTime() % 10000);
        String refused = apply("申请人乙" + System.nanoTime() % 10000);
        // A waiting group message makes the banner visible and gives messageNumber at least 1.
        receiveInGroup("部落里的新消息");
        NewsMessageActivity centre = openMessageCentre(main);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.familyMessageNumber).getVisibility());
        assertTrue(Integer.parseInt(((TextView) centre.findViewById(R.id.messageNumber)).getText().toString()) >= 1);

        // The row for a post opens CardInfoActivity with type "1", and the row for a floor reply
        // opens CardCommentInfo with type "2". Each intent carries its own cardTypeId.
        row(centre, 0, "路线很实用").performClick();
        Intent post = opened(centre, CardInfoActivity.class);
        assertEquals("1", post.getStringExtra("type"));
        assertEquals("3", post.getStringExtra("cardTypeId"));
        row(centre, 0, "同意楼上").performClick();
        Intent floor = opened(centre, CardCommentInfo.class);
        assertEquals("2", floor.getStringExtra("type"));
        assertEquals("2", floor.getStringExtra("cardTypeId"));

        // The follow row names the follower, and clicking it opens that user's centre with userId
        // 1002.
        row(centre, 2, "玩家二号").performClick();
        assertEquals("1002", opened(centre, com.dorsavia.my.usercenter.ac.UserCenterActivity.class).getStringExtra("userId"));

        // A minister answers applications; the applicants applied on their own phones.
        row(centre, 3, agreed).findViewById(R.id.agree).performClick();
        // Agreeing changes the row's state text, and the server's first tribe then lists the
        // applicant exactly once. A count of 1L also rules out a duplicate member.
        Await.until(() -> centre.getString(R.string.already_Agree).equals(((TextView) row(centre, 3, agreed).findViewById(R.id.stateText)).getText().toString()));
        assertEquals(1L, server.data().getJSONArray("tribes").getJSONObject(0).getJSONArray("members").stream()
                .filter(member -> applicant(agreed).equals(((JSONObject) member).getString("memberUser"))).count());
        // Refusing removes the applicant's entry from tribeApplies, so no application by that user
        // id remains.
        row(centre, 3, refused).findViewById(R.id.refuse).performClick();
        Await.until(() -> centre.getString(R.string.already_Refuse).equals(((TextView) row(centre, 3, refused).findViewById(R.id.stateText)).getText().toString()));
        assertFalse(server.data().getJSONArray("tribeApplies").stream().map(apply -> (JSONObject) apply)
                .anyMatch(apply -> applicant(refused).equals(apply.getString("applyUser"))));
        // Clicking the row body, not its buttons, opens the applicant list of tribe 2001.
        row(centre, 3, refused).performClick();
        assertEquals("2001", opened(centre, com.dorsavia.szsy.community.tribebase.activity.ApplyMemberActivity.class).getStringExtra("tribeId"));

        // The banner opens the group chat with chatType 2, group id 3001 as userId and tribe 2001.
        // The banner hides once it has been clicked.
        centre.findViewById(R.id.familyMessageNumber).performClick();
        Intent chat = opened(centre, TestEaseUiActivityTwoActiviy.class);
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("3001", chat.getStringExtra("userId"));
        assertEquals("2001", chat.getStringExtra("tribeId"));
        assertEquals(View.GONE, centre.findViewById(R.id.familyMessageNumber).getVisibility());
    }

    /**
     * The system notice row in tab 1 leads to a notice list. Each notice's single link opens a
     * game or a gift package.
     */
    @Test
    public void aNoticeRowShowsTheNoticesWithTheirGameAndPackageLinks() {
        MainActivity main = Await.startLoggedIn("13800000001");
        NewsMessageActivity centre = openMessageCentre(main);
        row(centre, 1, "系统通知").performClick();
        MessageNoticeActivity notices = Await.next(centre, MessageNoticeActivity.class);
        // Idling lets the notice list fill before its adapter is counted.
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) notices.findViewById(R.id.message_listview);
        assertTrue(list.getAdapter().getCount() >= 3);

        // The span's onClick gets the list as its widget argument.
        link(notices, "今日开服").onClick(list);
        // The game link starts its screen only after later work, so the test waits for a started
        // intent before opened() consumes it.
        Await.until(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent game = opened(notices, com.dordaro.xdz.game.ac.GameInfoActivity.class);
        // The game screen gets the game as a JSON string in forumContent, whose gameId is "1".
        assertEquals("1", JSONObject.parseObject(game.getStringExtra("forumContent")).getString("gameId"));

        // The gift link opens the package screen with other set to true and giftsId "201".
        link(notices, "新手礼包").onClick(list);
        Intent gift = opened(notices, GamePackageInfoActivity.class);
        assertTrue(gift.getBooleanExtra("other", false));
        assertEquals("201", gift.getStringExtra("giftsId"));
    }

    /**
     * While the group chat is open, sent and received messages show as rows. A received message
     * leaves the main screen's badge unchanged, and each avatar opens the matching card.
     */
    @Test
    public void theGroupChatSendsAndReceivesWithMembersNamesAndOpensTheirCards() {
        MainActivity main = Await.startLoggedIn("13800000001");
        ActivityController<TestEaseUiActivityTwoActiviy> opened = enterTribeChat(main);
        TestEaseUiActivityTwoActiviy chat = opened.get();
        try {
            // The title turns into the tribe name only after the tribe loads, so the test waits
            // for it.
            Await.until(() -> "星海部落".equals(((TextView) chat.findViewById(R.id.title_text)).getText().toString()));

            send(chat, "大家好");
            // The group conversation is keyed by group id 3001, and a sent message is appended as
            // its last message.
            EMConversation group = EMClient.getInstance().chatManager().getConversation("3001");
            assertEquals("大家好", text(group.getAllMessages().get(group.getAllMessages().size() - 1)));
            // Captured now, since the later chatRow call lays the list out again.
            View mine = chatRow(chat, "大家好");

            // While the chat is open a member's message shows in it, and the message icon stays as it was.
            TextView badge = (TextView) main.findViewById(R.id.top_bar_message_number);
            // Kept as CharSequence so the comparison covers a hidden badge's text as well.
            CharSequence badgeBefore = badge.getText();
            receiveInGroup("欢迎欢迎");
            shadowOf(getMainLooper()).idle();
            View theirs = chatRow(chat, "欢迎欢迎");
            assertEquals("玩家二号", ((TextView) theirs.findViewById(R.id.row_nick)).getText().toString());
            assertEquals(badgeBefore, badge.getText());

            // The user's own avatar opens MyCardActivity for tribe 2001, and a member's avatar
            // opens MemberCardActivity for 1002.
            mine.findViewById(R.id.row_avatar).performClick();
            assertEquals("2001", opened(chat, MyCardActivity.class).getStringExtra("tribeId"));
            theirs.findViewById(R.id.row_avatar).performClick();
            assertEquals("1002", opened(chat, MemberCardActivity.class).getStringExtra("memberId"));
        } finally {
            // Ends the chat's lifecycle even when an assertion fails, so an open chat does not
            // swallow other tests' group messages.
            opened.pause().stop().destroy();
        }
    }

    /**
     * One member sends a group message, and a second member sees it with the sender's nickname
     * after logging in.
     */
    @Test
    public void aGroupMessageReachesAnotherMemberWhenSheLogsIn() {
        ActivityController<TestEaseUiActivityTwoActiviy> sent = enterTribeChat(Await.startLoggedIn("13800001204"));
        send(sent.get(), "今晚八点龙城副本集合");
        // The sender's chat is closed before logout, so no screen of hers stays tied to the
        // session that ends next.
        sent.pause().stop().destroy();
        // 1202 logs in on her own phone.
        EMClient.getInstance().logout(true, null);
        // The receiver reaches the chat through her message centre's banner, which shows because
        // the message is waiting.
        NewsMessageActivity centre = openMessageCentre(Await.startLoggedIn("13800001202"));
        centre.findViewById(R.id.familyMessageNumber).performClick();
        ActivityController<TestEaseUiActivityTwoActiviy> chat = Robolectric.buildActivity(TestEaseUiActivityTwoActiviy.class,
                opened(centre, TestEaseUiActivityTwoActiviy.class)).setup();
        try {
            shadowOf(getMainLooper()).idle();
            View row = chatRow(chat.get(), "今晚八点龙城副本集合");
            // The row is labelled with the sender's nickname, 龙腾部长, not with the receiver's.
            assertEquals("龙腾部长", ((TextView) row.findViewById(R.id.row_nick)).getText().toString());
        } finally {
            chat.pause().stop().destroy();
        }
    }

    /**
     * The group chat switch in message settings stops group messages reaching the conversation and
     * the badge. Switching it back on restores both.
     */
    @Test
    public void aBlockedGroupsMessagesAreNotDeliveredUntilUnblocked() {
        MainActivity main = Await.startLoggedIn("13800000001");
        TextView badge = (TextView) main.findViewById(R.id.top_bar_message_number);
        main.findViewById(R.id.setting1).performClick();
        SettingActivity settings = Await.next(main, SettingActivity.class);
        settings.findViewById(R.id.message_notification_setting).performClick();
        SwitchButton groupChat = Await.next(settings, MessageSettingActivity.class).findViewById(R.id.groupChat_switchButton);
        groupChat.setChecked(false);
        // The switch blocks the group on a pool thread; until then messages still come.
        Await.until(() -> !delivered());
        // Taken only after blocking has taken effect, so earlier deliveries are already part of
        // the baseline.
        int counted = number(badge);
        // A further undelivered message confirms the block holds and was not a single miss.
        assertFalse(delivered());
        shadowOf(getMainLooper()).idle();
        // After idling, the badge has not counted the blocked messages.
        assertEquals(counted, number(badge));

        groupChat.setChecked(true);
        // Unblocking also runs off the main thread, so the test keeps sending until a message
        // lands again and the badge passes the baseline.
        Await.until(MessagesTest::delivered);
        Await.until(() -> number(badge) > counted);
    }

    /**
     * The group info screen shows the tribe. Clearing the chat record asks for confirmation:
     * cancel keeps the messages, confirm empties the conversation and the open chat's list. Its
     * rows open the tribe, member and minister screens.
     */
    @Test
    public void groupInfoShowsTheTribeAndClearsTheChatRecordAfterConfirming() {
        MainActivity main = Await.startLoggedIn("13800000001");
        ActivityController<TestEaseUiActivityTwoActiviy> opened = openGroupChat(main);
        TestEaseUiActivityTwoActiviy chat = opened.get();
        try {
            // Gives the conversation a message, so the checks after cancel and after confirm can
            // tell the two apart.
            receiveInGroup("要被清空的消息");
            shadowOf(getMainLooper()).idle();
            chat.findViewById(R.id.title_right).performClick();
            GroupInfoActivity info = Await.next(chat, GroupInfoActivity.class);
            TextView count = (TextView) info.findViewById(R.id.tribeMemberNumber);
            // The member count arrives later than the screen, so the test waits for non-empty text
            // before comparing it.
            Await.until(() -> count.getText().length() > 0);
            assertEquals("星海部落", ((TextView) info.findViewById(R.id.tribeName)).getText().toString());
            assertEquals("玩家一号", ((TextView) info.findViewById(R.id.minister)).getText().toString());
            // Must equal the size of the server's members array for its first tribe.
            assertEquals(String.valueOf(server.data().getJSONArray("tribes").getJSONObject(0).getJSONArray("members").size()), count.getText().toString());

            info.findViewById(R.id.clear_chat_Record).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.operaCancle).performClick();
            shadowOf(getMainLooper()).idle();
            // Cancel leaves the conversation as it was.
            assertFalse(EMClient.getInstance().chatManager().getConversation("3001").getAllMessages().isEmpty());
            info.findViewById(R.id.clear_chat_Record).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.operaConfirm).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(EMClient.getInstance().chatManager().getConversation("3001").getAllMessages().isEmpty());
            // Clearing also empties the chat screen still open underneath.
            assertEquals(0, ((ListView) chat.findViewById(R.id.message_listview)).getAdapter().getCount());

            info.findViewById(R.id.tribeName).performClick();
            assertEquals("2001", opened(info, TribeIntroduceActivity.class).getStringExtra("tribeId"));
            info.findViewById(R.id.tribeMemberLayout).performClick();
            // The member list opens with memberPower "1" for this user.
            assertEquals("1", opened(info, TribeManagerMemberActivity.class).getStringExtra("memberPower"));
            info.findViewById(R.id.ministerLayout).performClick();
            // User 1001 is the minister, so the minister row opens their own card.
            opened(info, MyCardActivity.class);
        } finally {
            opened.pause().stop().destroy();
        }
    }

    /**
     * User 13800001204 has no waiting group messages, so the banner stays hidden and the tribe tab
     * shows its empty view.
     */
    @Test
    public void aMemberWithNoApplicationsAndNoGroupMessagesSeesAnEmptyTribeTabAndNoBanner() {
        MainActivity main = Await.startLoggedIn("13800001204");
        NewsMessageActivity centre = openMessageCentre(main);
        assertEquals(View.GONE, centre.findViewById(R.id.familyMessageNumber).getVisibility());
        // Tab 3 is the tribe applications tab; page() selects it before reading its view.
        View tribe = page(centre, 3);
        assertEquals(View.VISIBLE, tribe.findViewById(R.id.notFindDataView).getVisibility());
        assertEquals("暂无内容！", ((TextView) tribe.findViewById(R.id.notDataMessage)).getText().toString());
    }

    /** A user with no tribe applies to join tribe 2001 from their own phone; answers the nickname. */
    private String apply(String niceng) {
        // The id is "19" followed by the users list size: with 5 users it is "195" and the phone
        // "1390000195". Ids stay distinct only while the list keeps growing.
        JSONObject user = new JSONObject();
        user.put("userId", "19" + server.data().getJSONArray("users").size());
        user.put("telephone", "1390000" + user.getString("userId"));
        user.put("password", "123456");
        user.put("niceng", niceng);
        server.data().getJSONArray("users").add(user);
        try {
            // setDoOutput makes HttpURLConnection send a POST with the form body
            // clubId=2001&userId=…. The "\\A" delimiter reads the whole reply, which must hold
            // addMemberCode "0".
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(StubServer.BASE + "/app/rest/club/doAddClubMember").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("clubId=2001&userId=" + user.getString("userId")).getBytes("UTF-8"));
            assertTrue(new java.util.Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"addMemberCode\":\"0\""));
        } catch (java.io.IOException e) {
            // An I/O failure fails the test instead of leaving a half-made applicant.
            throw new AssertionError(e);
        }
        return niceng;
    }

    /** The user id of the applicant with the nickname. */
    private String applicant(String niceng) {
        // Takes the first user with that nickname. get() throws NoSuchElementException when none
        // matches.
        return server.data().getJSONArray("users").stream().map(user -> (JSONObject) user)
                .filter(user -> niceng.equals(user.getString("niceng"))).findFirst().get().getString("userId");
    }

    /** A member's message in the tribe group 3001, as the chat server hands it to user 1001. */
    private static void receiveInGroup(String text) {
        // The sender is 1002, and the GroupChat type files the message under group 3001's
        // conversation, not a one-to-one chat.
        EMMessage message = EMMessage.createReceiveMessage("1002", "3001", text);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().receiveMessage("1001", message);
    }

    /** Whether a member's new message in group 3001 reaches user 1001's conversation. */
    private static boolean delivered() {
        // The nanoTime suffix makes the text unique, so only this call's message can match.
        String text = "群消息" + System.nanoTime();
        receiveInGroup(text);
        EMConversation group = EMClient.getInstance().chatManager().getConversation("3001");
        // A missing conversation counts as not delivered.
        return group != null && group.getAllMessages().stream().anyMatch(message -> text.equals(text(message)));
    }

    /** From the tribe home (the community tab's "my tribe"), a member enters the group chat. */
    private static ActivityController<TestEaseUiActivityTwoActiviy> enterTribeChat(MainActivity main) {
        main.findViewById(R.id.mytribeLayout).performClick();
        // The tribe home starts only after the click's later work, so the test waits for the
        // intent first.
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        com.dorsavia.szsy.community.tribebase.activity.TribeInfoActivity home =
                Await.next(main, com.dorsavia.szsy.community.tribebase.activity.TribeInfoActivity.class);
        TextView enter = (TextView) home.findViewById(R.id.addTribeText);
        // The button is clicked only once its label reads add_group_chat.
        Await.until(() -> home.getString(R.string.add_group_chat).equals(enter.getText().toString()));
        enter.performClick();
        // The started intent is only recorded by Robolectric, so the chat is built from it and set
        // up here. The caller must destroy the returned controller.
        ActivityController<TestEaseUiActivityTwoActiviy> chat = Robolectric.buildActivity(TestEaseUiActivityTwoActiviy.class,
                opened(home, TestEaseUiActivityTwoActiviy.class)).setup();
        shadowOf(getMainLooper()).idle();
        return chat;
    }

    /** Types the text in the chat's input row and sends it. */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_text)).setText(text);
        // Idling afterwards lets the send reach the conversation before the caller reads it.
        chat.findViewById(R.id.input_send).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Tab 0's message icon, for a logged-in user. */
    private static NewsMessageActivity openMessageCentre(MainActivity main) {
        // The left image of the top bar opens the message centre.
        main.findViewById(R.id.top_bar_left_image).performClick();
        NewsMessageActivity centre = Await.next(main, NewsMessageActivity.class);
        shadowOf(getMainLooper()).idle();
        return centre;
    }

    /** The group chat, from the message centre's banner; the test closes it (other tests' group messages stay unread). */
    private static ActivityController<TestEaseUiActivityTwoActiviy> openGroupChat(MainActivity main) {
        // The waiting message makes the banner visible, so the click below opens the chat.
        receiveInGroup("有人在吗");
        NewsMessageActivity centre = openMessageCentre(main);
        centre.findViewById(R.id.familyMessageNumber).performClick();
        ActivityController<TestEaseUiActivityTwoActiviy> chat = Robolectric.buildActivity(TestEaseUiActivityTwoActiviy.class,
                opened(centre, TestEaseUiActivityTwoActiviy.class)).setup();
        shadowOf(getMainLooper()).idle();
        return chat;
    }

    /** The row of the message centre's tab that shows the text. */
    private static View row(NewsMessageActivity centre, int tab, String text) {
        // Searches only the rows the list has created. An AssertionError names the text when none
        // shows it.
        return child((ViewGroup) page(centre, tab).findViewById(R.id.lRecyclerView), text);
    }

    /** The message centre's tab, selected. */
    private static View page(NewsMessageActivity centre, int tab) {
        ((android.support.design.widget.TabLayout) centre.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Idling after the tab is selected lets its fragment create its view, so getView() below
        // has a view.
        shadowOf(getMainLooper()).idle();
        mibeTro.Util.adapter.FragmentPageAdapter pages = (mibeTro.Util.adapter.FragmentPageAdapter)
                ((android.support.v4.view.ViewPager) centre.findViewById(R.id.noslideViewpage)).getAdapter();
        return pages.getItem(tab).getView();
    }

    /** The chat list's row of the message with the text. */
    private static View chatRow(Activity chat, String text) {
        ListView list = (ListView) chat.findViewById(R.id.message_listview);
        // Without measure and layout the ListView has no child rows to search. Rows past 4000 px
        // are not created, and child() cannot find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return child(list, text);
    }

    /**
     * Returns the first direct child whose view tree shows the text; otherwise it fails the test.
     */
    private static View child(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The link in the notice row whose text holds the words. */
    private static ClickableSpan link(Activity notices, String words) {
        // Builds every row with getView(i, null, list), so notices off screen are searched too. A
        // matching row must hold exactly one ClickableSpan.
        ListView list = (ListView) notices.findViewById(R.id.message_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView content = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_content);
            if (content.getText().toString().contains(words)) {
                Spanned text = (Spanned) content.getText();
                ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
                assertEquals(1, spans.length);
                return spans[0];
            }
        }
        throw new AssertionError("no notice says " + words);
    }

    /**
     * Depth-first search that matches any TextView containing the text. "玩家二号" therefore also
     * matches a longer message.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The intent the screen started last, checked to open the given screen as Android resolves it. */
    private static Intent opened(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call checks a
        // different start. Resolving through the package manager also checks intents that name
        // only an action.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    private static int number(TextView badge) {
        // A visible badge whose text is not a number throws NumberFormatException.
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    private static String text(EMMessage message) {
        // Assumes a text message; any other body type throws ClassCastException.
        return ((com.hyphenate.chat.EMTextMessageBody) message.getBody()).getMessage();
    }
}
