/*
 * Robolectric tests that drive the logged-in and logged-out my-center tab of MainActivity and each
 * screen its buttons open, with a StubServer whose in-memory JSON data both feeds the app and is
 * read back by the assertions. A test starts the app through StartApp or Await.startLoggedIn,
 * clicks views, follows each started intent with Await.next or builds the target screen with open,
 * and polls with Await.until because answers arrive asynchronously. Expected counts come from the
 * private helpers that filter server.data(), so they follow the seeded rows rather than fixed
 * numbers. Some tests edit that data first, and the version test puts its edit back in a finally
 * block.
 */
package com.dorsavia.my.mycenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;
import com.dordaro.xdz.game.ac.GameInfoActivity;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardInfoActivity;
import com.dordaro.xdz.zx.ac.VoideInfoActivity;
import com.dordaro.xdz.game.functionalmodule.packageinfo.activity.GamePackageInfoActivity;
import com.dorsavia.my.Lists;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.activity.MyCollectionActivity;
import com.dorsavia.my.mycenter.activity.MyFansActivity;
import com.dorsavia.my.mycenter.activity.MyFollowForumActivity;
import com.dorsavia.my.mycenter.activity.MyFollowUserActivity;
import com.dorsavia.my.mycenter.activity.MyPackageActivity;
import com.dorsavia.my.mycenter.activity.PublishedCardActivity;
import com.dorsavia.my.mycenter.activity.PublishedGameActivity;
import com.dorsavia.my.mycenter.activity.PublishedVideoActivity;
import com.dorsavia.my.mycenter.activity.SettingActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.PackageListActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.PackageMailsActivity;
import com.dorsavia.my.mycenter.activity.MessageSettingActivity;
import com.dorsavia.my.mygreendao.bean.SearchGamePackageBean;
import com.dorsavia.my.mygreendao.util.SQL_operation;
import com.dorsavia.my.mygreendao.util.SqlManager;
import com.dorsavia.my.usercenter.ac.UserCenterActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.suke.widget.SwitchButton;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.mycenter.activity.EditDataActivity;
import com.dorsavia.my.mycenter.activity.InputAutographActivity;

import com.dorsavia.szsy.community.tribebase.activity.TribeInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Set;

import mibeTro.Util.util.DataKeeper;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.util.UserState;

import stubserver.StubServer;

import static com.dordaro.xdzx.Await.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3, my center, and the screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {

    /**
     * JUnit builds a new instance for each test method, so this initializer calls
     * StubServer.start() once per test; every helper below reads the data() of this server.
     */
    private final StubServer server = StubServer.start();

    /**
     * Checks the logged-out layout first, where the protected buttons send the login action
     * instead of opening their screens, then logs in and checks the profile fields, every button's
     * target screen and the tribe button for a user with a tribe and a user without one.
     */
    @Test
    public void myCenterShowsTheLoginPromptThenTheUserAndOpensItsScreens() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        // notRelayout is the layout shown while logged out; loginRelayout replaces it after the
        // login below.
        assertEquals(View.VISIBLE, main.findViewById(R.id.notRelayout).getVisibility());
        main.findViewById(R.id.mypackage).performClick();
        // getNextStartedActivity removes the intent it returns, so the next click's check sees
        // only that click's intent.
        assertEquals("com.dordaro.xdzx.login", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.myCollection).performClick();
        assertEquals("com.dordaro.xdzx.login", shadowOf(main).getNextStartedActivity().getAction());

        // Logging the chat client out first means the current-user check below can only pass if
        // this login signs the chat client in again.
        EMClient.getInstance().logout(false, null);
        MainActivity my = Await.startLoggedIn("13800000001");
        TextView name = my.findViewById(R.id.name);
        // The name is set once the user's answer arrives, so it is polled rather than read at
        // once.
        Await.until(() -> "玩家一号".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, my.findViewById(R.id.loginRelayout).getVisibility());
        assertEquals("星海征途老玩家", text(my, R.id.describe));
        // followNumber counts follows rows whose userId is 1001 and fansNumber counts those whose
        // followId is 1001; with three rows holding userId 1001, followNumber must read "3".
        assertEquals(String.valueOf(count("userId")), text(my, R.id.followNumber));
        assertEquals(String.valueOf(count("followId")), text(my, R.id.fansNumber));
        assertEquals("1001", EMClient.getInstance().getCurrentUser());

        // buttons and screens are parallel arrays: the button at index i must start the activity
        // at index i, so adding a button means adding its screen at the same index.
        int[] buttons = {R.id.package_Mall, R.id.mypackage, R.id.myCollection, R.id.followNumberLayout,
                R.id.fansNumberLayout, R.id.followForumLayout, R.id.setting1};
        Class<?>[] screens = {PackageMailsActivity.class, MyPackageActivity.class, MyCollectionActivity.class,
                MyFollowUserActivity.class, MyFansActivity.class, MyFollowForumActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            my.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        }
        my.findViewById(R.id.myTribe).performClick();
        // The tribe screen is started only after an answer, so the test waits for the intent
        // before Await.next takes it.
        Await.until(() -> shadowOf(my).peekNextStartedActivity() != null);
        // Opened with no tribeId: the tribe home asks for the user's own tribe.
        TextView tribeName = Await.next(my, TribeInfoActivity.class).findViewById(R.id.tribleName);
        Await.until(() -> "星海部落".equals(tribeName.getText().toString()));

        // A second login with another account; its tribe button shows a toast instead of opening a
        // screen.
        MainActivity noTribe = Await.startLoggedIn("13800000013");
        noTribe.findViewById(R.id.myTribe).performClick();
        Await.until(() -> "你还没有加入部落".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks the follow, fan and followed-forum lists against the server rows, and checks that
     * following a fan from that fan's profile updates the server and the follow list already open.
     */
    @Test
    public void myFansFollowsAndForumsListWhatTheServerHoldsAndFollowChangesTheList() {
        // Removing the row where 1001 follows 1002 makes the follow click below an add, so the
        // expected counts go up by one and then back.
        server.data().getJSONArray("follows").removeIf(row -> "1001".equals(((JSONObject) row).getString("userId"))
                && "1002".equals(((JSONObject) row).getString("followId")));
        MainActivity my = Await.startLoggedIn("13800000001");
        my.findViewById(R.id.followNumberLayout).performClick();
        MyFollowUserActivity follows = Await.next(my, MyFollowUserActivity.class);
        RecyclerView followList = follows.findViewById(R.id.lRecyclerView);
        Await.until(() -> Lists.rows(followList) == count("userId"));

        my.findViewById(R.id.fansNumberLayout).performClick();
        MyFansActivity fans = Await.next(my, MyFansActivity.class);
        RecyclerView fanList = fans.findViewById(R.id.lRecyclerView);
        // The list first shows 10 rows; scrolling to the end loads more until the count matches
        // every row whose followId is 1001.
        Await.until(() -> Lists.rows(fanList) == 10);
        Lists.scrollToEnd(fanList);
        Await.until(() -> Lists.rows(fanList) == count("followId"));
        Lists.row(fanList, 0).performClick();
        UserCenterActivity profile = Await.next(fans, UserCenterActivity.class);
        // Row 0 of the fan list must be user 1002, the user whose follow row was removed above.
        assertEquals("1002", profile.getIntent().getStringExtra("userId"));
        CheckBox follow = profile.findViewById(R.id.follow);
        Await.until(() -> "玩家二号".equals(text(profile, R.id.name)));
        // before is read only after the profile has loaded, so it holds the count as it was before
        // the follow click.
        int before = count("userId");
        follow.performClick();
        // One poll checks three things at once: the server row was added, the follow list of the
        // earlier screen refreshed, and the box is checked; the second click must undo all three.
        Await.until(() -> count("userId") == before + 1 && Lists.rows(followList) == before + 1 && follow.isChecked());
        follow.performClick();
        Await.until(() -> count("userId") == before && Lists.rows(followList) == before && !follow.isChecked());

        my.findViewById(R.id.followForumLayout).performClick();
        MyFollowForumActivity forums = Await.next(my, MyFollowForumActivity.class);
        RecyclerView forumList = forums.findViewById(R.id.lRecyclerView);
        Await.until(() -> Lists.rows(forumList) > 0);
        // The wait above only needs one row, so this assertion also fails if the list is still
        // loading more rows than it shows.
        assertEquals(server.data().getJSONArray("forumFollows").stream().filter(row -> "1001".equals(((JSONObject) row).getString("userId"))).count(),
                Lists.rows(forumList));
        Lists.row(forumList, 0).performClick();
        Intent board = shadowOf(forums).getNextStartedActivity();
        assertEquals("functionalmodule.foruminfo.ac.forumlist", board.getAction());
        assertTrue(board.getStringExtra("forumContent").contains("forumId"));
        // The row shows the forum's follow and post counts.
        String forumId = JSONObject.parseObject(board.getStringExtra("forumContent")).getString("forumId");
        assertEquals("关注 " + rows("forumFollows", "forumId", forumId), text(Lists.row(forumList, 0), R.id.followNumber));
        assertEquals("帖子 " + rows("cards", "forumId", forumId), text(Lists.row(forumList, 0), R.id.cardNumber));
    }

    /**
     * Exchanges a gift from the package mall and checks that the code shown in the dialog is the
     * one the my-gifts list copies to the clipboard.
     */
    @Test
    public void myGiftCodesListTheExchangedCodesAndCopyOne() {
        // Edits the server's row for user 1013 before the login loads that user.
        userRow("1013").put("integral", 100);
        MainActivity my = Await.startLoggedIn("13800000013");
        my.findViewById(R.id.package_Mall).performClick();
        PackageMailsActivity mall = Await.next(my, PackageMailsActivity.class);
        RecyclerView games = mall.findViewById(R.id.recyclerView);
        Await.until(() -> Lists.rows(games) > 0);
        Lists.row(games, 0).performClick();
        PackageListActivity gifts = Await.next(mall, PackageListActivity.class);
        RecyclerView giftList = gifts.findViewById(R.id.recyclerView);
        Await.until(() -> Lists.rows(giftList) > 0);
        Lists.row(giftList, 0).performClick();
        GamePackageInfoActivity gift = Await.next(gifts, GamePackageInfoActivity.class);
        // The exchange button is enabled and the name filled only after the gift details arrive;
        // clicking sooner would act on an empty screen.
        Await.until(() -> gift.findViewById(R.id.exchange).isEnabled() && text(gift, R.id.packageName).length() > 0);
        gift.findViewById(R.id.exchange).performClick();
        // The first dialog holds Earn_integral; clicking it leads to a dialog with the activation
        // code, whose text is kept for the clipboard check.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.Earn_integral) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.Earn_integral).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.activation_code) != null);
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.activation_code)).getText().toString();

        my.findViewById(R.id.mypackage).performClick();
        MyPackageActivity mine = Await.next(my, MyPackageActivity.class);
        RecyclerView codes = mine.findViewById(R.id.lRecyclerView);
        // The wait needs exactly one row, the code just exchanged.
        Await.until(() -> Lists.rows(codes) == 1);
        Lists.row(codes, 0).findViewById(R.id.cope).performClick();
        // The clipboard is read through the older android.text.ClipboardManager interface, which
        // returns the copied text with getText.
        assertEquals(code, ((android.text.ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    /**
     * User 1012 collects a game, a post and a video from their own screens, then the collection
     * tabs must list each and drop it when it is uncollected, deleted or refreshed.
     */
    @Test
    public void myCollectionsShowWhatWasCollectedElsewhereAndDropItOnUncollectOrDelete() {
        MainActivity my = Await.startLoggedIn("13800000012");
        // loaded waits for the recommendation grid, which comes with the answer that sets the
        // collection box; clicking before that could act on the state shown before loading.
        GameInfoActivity game = loaded(open(GameInfoActivity.class, new Intent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gameInfo")
                .putExtra("otherMoudle", true).putExtra("forumContent", first("games").toJSONString())));
        game.findViewById(R.id.collection).performClick();
        Await.until(() -> collects("gameCollects") == 1);
        CardInfoActivity card = open(CardInfoActivity.class, new Intent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.cardInfo")
                .putExtra("otherMoudle", true).putExtra("followCard", first("cards").toJSONString()));
        // The post screen sets a tag on this view once the post has loaded, so a non-null tag
        // marks it ready to click.
        Await.until(() -> card.findViewById(R.id.suspensionCollection).getTag() != null);
        card.findViewById(R.id.suspensionCollection).performClick();
        Await.until(() -> collects("cardCollects") == 1);
        VoideInfoActivity video = open(VoideInfoActivity.class, new Intent("com.dordaro.xdz.zx.ac.videoAc")
                .putExtra("videoBeanString", first("videos").toJSONString()));
        // The video screen's private videoInfo field is read by reflection; once it is set the
        // collect click has data to send.
        Await.until(() -> ReflectionHelpers.getField(video, "videoInfo") != null);
        video.findViewById(R.id.collection).performClick();
        Await.until(() -> collects("videoCollects") == 1);

        my.findViewById(R.id.myCollection).performClick();
        MyCollectionActivity collection = Await.next(my, MyCollectionActivity.class);
        // The tabs are taken by index from the fragment manager: games at 0, posts at 1, videos at
        // 2.
        List<Fragment> tabs = collection.getSupportFragmentManager().getFragments();
        RecyclerView games = tabs.get(0).getView().findViewById(R.id.lRecyclerView);
        RecyclerView cards = tabs.get(1).getView().findViewById(R.id.lRecyclerView);
        RecyclerView videos = tabs.get(2).getView().findViewById(R.id.lRecyclerView);
        Await.until(() -> Lists.rows(games) == 1 && Lists.rows(cards) == 1 && Lists.rows(videos) == 1);

        Lists.row(games, 0).performClick();
        // The game row starts its screen for result with request code 400; the same intent is
        // later passed to receiveResult to answer it.
        ShadowActivity.IntentForResult opened = shadowOf(collection).getNextStartedActivityForResult();
        assertEquals(400, opened.requestCode);
        GameInfoActivity again = loaded(open(GameInfoActivity.class, opened.intent));
        again.findViewById(R.id.collection).performClick();
        // Uncollecting sends a game_collect_change broadcast whose isCollect extra is false; the
        // default true makes a missing extra fail the match.
        Await.until(() -> shadowOf(collection.getApplication()).getBroadcastIntents().stream().anyMatch(sent ->
                "game_collect_change".equals(sent.getAction()) && !sent.getBooleanExtra("isCollect", true)));
        assertEquals(0, collects("gameCollects"));
        // Answering with RESULT_CANCELED is enough for the tab to drop the uncollected game,
        // checked at once with no poll.
        shadowOf(collection).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, Lists.rows(games));

        Lists.row(cards, 0).findViewById(R.id.cancel_collection).performClick();
        Await.until(() -> Lists.rows(cards) == 0 && collects("cardCollects") == 0);
        // A downward pull refreshes the video tab, which must still show its one row afterwards.
        Lists.pull(videos, 600);
        Await.until(() -> Lists.rows(videos) == 1);
    }

    /**
     * Checks the published video, post and game lists against the server rows of user 1001 and
     * that each row opens its own item.
     */
    @Test
    public void myPublishedVideosPostsAndGamesListTheUsersOwnAndOpenThem() {
        MainActivity my = Await.startLoggedIn("13800000001");
        my.findViewById(R.id.published_video).performClick();
        PublishedVideoActivity videos = Await.next(my, PublishedVideoActivity.class);
        RecyclerView videoList = videos.findViewById(R.id.utilLrecyClerView);
        Await.until(() -> Lists.rows(videoList) == rows("videos", "userId", "1001"));
        Lists.row(videoList, 0).performClick();
        Intent video = shadowOf(videos).getNextStartedActivity();
        // The intent is resolved through the package manager because it may name an action rather
        // than a class.
        assertEquals(VoideInfoActivity.class.getName(), videos.getPackageManager().resolveActivity(video, 0).activityInfo.name);
        assertTrue(video.getStringExtra("videoBeanString").contains("\"userId\":\"1001\""));

        my.findViewById(R.id.published_card).performClick();
        PublishedCardActivity cards = Await.next(my, PublishedCardActivity.class);
        RecyclerView cardList = cards.findViewById(R.id.utilLrecyClerView);
        // Ten rows come first; scrolling to the end loads the rest until every post with postUser
        // 1001 is listed.
        Await.until(() -> Lists.rows(cardList) == 10);
        Lists.scrollToEnd(cardList);
        Await.until(() -> Lists.rows(cardList) == rows("cards", "postUser", "1001"));
        Lists.row(cardList, 0).performClick();
        ShadowActivity.IntentForResult post = shadowOf(cards).getNextStartedActivityForResult();
        assertEquals(400, post.requestCode);
        // open also asserts that the intent resolves to CardInfoActivity before building it.
        open(CardInfoActivity.class, post.intent);
        // The post screen answers 400 once it has deleted the post.
        shadowOf(cards).receiveResult(post.intent, 400, post.intent);
        // The server row is not removed here, so with 12 posts held the list must show 11 rows
        // after the 400 answer.
        assertEquals(rows("cards", "postUser", "1001") - 1, Lists.rows(cardList));

        // Game 2 is collected from its screen; the published-games list counts gameCollects rows
        // for 1001, and row 0 must be this game.
        JSONObject game = server.data().getJSONArray("games").getJSONObject(2);
        GameInfoActivity collect = loaded(open(GameInfoActivity.class, new Intent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gameInfo")
                .putExtra("otherMoudle", true).putExtra("forumContent", game.toJSONString())));
        int collected = rows("gameCollects", "userId", "1001");
        collect.findViewById(R.id.collection).performClick();
        Await.until(() -> rows("gameCollects", "userId", "1001") == collected + 1);
        my.findViewById(R.id.myGame).performClick();
        PublishedGameActivity games = Await.next(my, PublishedGameActivity.class);
        RecyclerView gameList = games.findViewById(R.id.utilLrecyClerView);
        Await.until(() -> Lists.rows(gameList) == rows("gameCollects", "userId", "1001"));
        Lists.row(gameList, 0).findViewById(R.id.goInto).performClick();
        Intent opened = shadowOf(games).getNextStartedActivity();
        assertEquals("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gameInfo", opened.getAction());
        assertTrue(opened.getStringExtra("forumContent").contains(game.getString("gameName")));
        // The second click uncollects the game, so the count returns to its value from before the
        // test.
        collect.findViewById(R.id.collection).performClick();
        Await.until(() -> rows("gameCollects", "userId", "1001") == collected);
    }

    /**
     * Edits the profile of the user logged in with 13800000014: avatar by pick and crop, alias,
     * sex, birthday and signature, then checks the server row and the my-center fields.
     */
    @Test
    public void editProfileUploadsTheAvatarAndStoresTheFields() throws Exception {
        MainActivity my = Await.startLoggedIn("13800000014");
        my.findViewById(R.id.update).performClick();
        EditDataActivity edit = Await.next(my, EditDataActivity.class);
        EditText alias = edit.findViewById(R.id.inputAlias);
        Await.until(() -> alias.getText().length() > 0);

        edit.findViewById(R.id.editUserIcon).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A RESULT_OK pick answer with a file URI must make the screen start a crop next.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answer carries a 200 by 200 bitmap in the data extra, which is what the avatar
        // upload sends.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        alias.setText("新名字");
        edit.findViewById(R.id.sexLayout).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sex list is picked; the server row must then hold "0".
        sex.getListView().performItemClick(null, 1, 1);
        edit.findViewById(R.id.birthdayLayout).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 1 is February and the stored date is 2001-02-03.
        birthday.updateDate(2001, 1, 3);
        birthday.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.signatoryLayout).performClick();
        Intent sign = shadowOf(edit).getNextStartedActivityForResult().intent;
        InputAutographActivity autograph = Robolectric.buildActivity(InputAutographActivity.class, sign).setup().get();
        autograph.findViewById(R.id.top_bar_right_confirm).performClick();
        // Confirming an empty signature shows the hint toast and leaves the screen open.
        assertEquals(autograph.getString(R.string.postAutographHint), ShadowToast.getTextOfLatestToast());
        assertFalse(autograph.isFinishing());
        ((EditText) autograph.findViewById(R.id.myEdittext)).setText("新的签名");
        autograph.findViewById(R.id.top_bar_right_confirm).performClick();
        // The signature screen's result code and intent are passed back by hand, as the platform
        // would on finish.
        shadowOf(edit).receiveResult(sign, shadowOf(autograph).getResultCode(), shadowOf(autograph).getResultIntent());

        edit.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(edit::isFinishing);
        JSONObject user = userRow("1014");
        assertEquals("0", user.getString("sex"));
        assertEquals("2001-02-03", user.getString("birthday"));
        // headpic must point under the server's upload path, which shows the bitmap was uploaded
        // and not kept locally.
        assertTrue(user.getString("headpic").startsWith(StubServer.BASE + "/upload/head/"));
        TextView name = my.findViewById(R.id.name);
        Await.until(() -> "新名字".equals(name.getText().toString()));
        assertEquals("新的签名", text(my, R.id.describe));
    }

    /**
     * Checks the flow-saving and group-chat switches, the profile and password shortcuts, clearing
     * the cache and logging out from the settings screen.
     */
    @Test
    public void settingsKeepTheSwitchesClearTheCacheAndLogOut() throws Exception {
        EMClient.getInstance().logout(false, null);
        MainActivity my = Await.startLoggedIn("13800000001");
        Await.until(() -> EMClient.getInstance().isLoggedInBefore());
        // A 4096-byte file and a search history row give clear cache something to remove, so the
        // size shown starts above "0k".
        File cached = new File(MyFilePaht.getSdkaPath(), "image/cached.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        Context app = RuntimeEnvironment.getApplication();
        SQL_operation.getInstances(SqlManager.getInstances(app).getDaoSession().getSearchGamePackageBeanDao())
                .insert(new SearchGamePackageBean(null, "星海", 1L));
        my.findViewById(R.id.setting1).performClick();
        SettingActivity settings = Await.next(my, SettingActivity.class);
        TextView size = settings.findViewById(R.id.cacheSize);
        Await.until(() -> size.getText().length() > 0 && !"0k".equals(size.getText().toString()));

        turn(settings.findViewById(R.id.switchButton), true);
        // The switch is stored in DataKeeper under save_flow, read with default false so only a
        // stored true passes.
        assertTrue(DataKeeper.getInstance().get("save_flow", false));
        settings.findViewById(R.id.message_notification_setting).performClick();
        MessageSettingActivity messages = Await.next(settings, MessageSettingActivity.class);
        turn(messages.findViewById(R.id.groupChat_switchButton), false);
        assertFalse(DataKeeper.getInstance().get("group_chat", true));
        // Turning group chat off must block group 3001 in the chat client; turning it on again
        // must unblock it.
        Await.until(() -> blockedGroups().contains("3001"));
        turn(messages.findViewById(R.id.groupChat_switchButton), true);
        Await.until(() -> !blockedGroups().contains("3001"));

        settings.findViewById(R.id.update_data).performClick();
        assertEquals(EditDataActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.update_password).performClick();
        Intent password = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.dordaro.xdzx.register", password.getAction());
        // Changing the password reuses the register action, told apart by the Tag extra.
        assertEquals("failPassword", password.getStringExtra("Tag"));

        settings.findViewById(R.id.clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operaConfirm).performClick();
        // Clearing must empty the file cache and reset the size text; the database rows are polled
        // separately below.
        Await.until(() -> "0k".equals(size.getText().toString()) && !cached.exists());
        Await.until(() -> SQL_operation.getInstances(SqlManager.getInstances(app).getDaoSession().getSearchGamePackageBeanDao()).query().isEmpty());

        settings.findViewById(R.id.exitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operaConfirm).performClick();
        // Logging out must finish settings, log the chat client out and clear UserState, and the
        // tab shows the logged-out layout again.
        Await.until(() -> settings.isFinishing() && !EMClient.getInstance().isLoggedInBefore());
        assertFalse(UserState.isLogin());
        assertEquals(View.VISIBLE, my.findViewById(R.id.notRelayout).getVisibility());
    }

    /**
     * Checks the version check before and after the server offers version 2, and that the
     * downloaded archive installs only when its signature matches the app's.
     */
    @Test
    public void versionCheckOffersANewerVersionAndInstallsOnlyAnArchiveSignedLikeTheApp() throws Exception {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        main.findViewById(R.id.setting1).performClick();
        SettingActivity settings = Await.next(main, SettingActivity.class);
        settings.findViewById(R.id.current_vLayout).performClick();
        // With the server's version 1 the check shows the already-latest toast.
        Await.until(() -> settings.getString(R.string.current_latest_version).equals(ShadowToast.getTextOfLatestToast()));

        JSONObject version = server.data().getJSONObject("versions").getJSONObject("1");
        // The version row is edited in place, so the finally block puts versionCode 1 back even if
        // an assertion fails.
        version.put("versionCode", 2);
        try {
            StartApp.startMainActivity();
            // A new start of the app shows one version dialog by itself; the manual check in
            // settings must show a second.
            Await.until(() -> versionDialogs().size() == 1);
            settings.findViewById(R.id.current_vLayout).performClick();
            Await.until(() -> versionDialogs().size() == 2);
            Dialog dialog = versionDialogs().get(1);
            assertEquals(version.getString("versionDescribe"), ((TextView) dialog.findViewById(R.id.content)).getText().toString());
            TextView update = dialog.findViewById(R.id.update);
            update.performClick();
            // The first update click only asks for storage permission; the grant below lets the
            // second click download.
            assertTrue(Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            shadowOf(settings).clearNextStartedActivities();
            shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            PackageManager packages = settings.getPackageManager();
            // The app is given one signature and the archive another, so this download must be
            // refused: the button is disabled during it, a progress dialog shows, and the file is
            // deleted.
            shadowOf(packages).getInternalMutablePackageInfo(settings.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
            File apk = new File(MyFilePaht.getSdkaPath(), "apk/2.apk");
            shadowOf(packages).setPackageArchiveInfo(apk.getPath(), signed("0c0d"));
            update.performClick();
            assertFalse(update.isEnabled());
            Await.until(update::isEnabled);
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.findViewById(R.id.progressbar) != null));
            Await.until(() -> !apk.exists());

            // Now the archive's signature matches the app's, so the download ends in an install
            // intent for the file's content URI.
            shadowOf(packages).setPackageArchiveInfo(apk.getPath(), signed("0a0b"));
            update.performClick();
            Await.until(() -> shadowOf(settings).peekNextStartedActivity() != null);
            Intent install = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content://com.dordaro.xdzx.provider/apk_external/apk/2.apk", install.getData().toString());
            // Exactly one activity is started: the install intent.
            assertNull(shadowOf(settings).getNextStartedActivity());
        } finally {
            version.put("versionCode", 1);
        }
    }

    /** The version dialogs shown, oldest first. */
    private static List<Dialog> versionDialogs() {
        // Version dialogs are told apart from other dialogs by having an update view.
        return ShadowDialog.getShownDialogs().stream().filter(shown -> shown.findViewById(R.id.update) != null).collect(Collectors.toList());
    }

    /**
     * Builds the archive info the package manager returns for the downloaded file: the app's
     * package name and a single signature from the hex string.
     */
    private static PackageInfo signed(String signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.dordaro.xdzx";
        archive.signatures = new Signature[]{new Signature(signature)};
        return archive;
    }

    /** Turns a switch as a tap does, and lets its animation end. */
    private static void turn(SwitchButton button, boolean checked) {
        // setChecked does what a tap does; the second of idle lets the switch animation and its
        // listener finish.
        button.setChecked(checked);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The groups whose messages the chat stand-in blocks. */
    @SuppressWarnings("unchecked")
    private static Set<String> blockedGroups() {
        // blockedGroups is a private field of EMGroupManager, read by reflection from the client's
        // group manager; a missing field becomes an AssertionError so the test fails at once.
        try {
            Field field = EMGroupManager.class.getDeclaredField("blockedGroups");
            field.setAccessible(true);
            return (Set<String>) field.get(EMClient.getInstance().groupManager());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen from the intent the program builds for it. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Resolving first makes a wrong action or component fail here rather than silently
        // building the screen from the bare intent.
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The copy constructor builds the screen from a copy, so the intent kept by the caller
        // stays as it was.
        T activity = Robolectric.buildActivity(screen, new Intent(intent)).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The game's details once their answer, which sets the 收藏 box, has come. */
    private static GameInfoActivity loaded(GameInfoActivity game) {
        // The grid's adapter is set when the game's answer arrives, which is why its presence
        // marks the details as loaded.
        GridView others = game.findViewById(R.id.Recommend_Game_GridView);
        Await.until(() -> others.getAdapter() != null);
        return game;
    }

    /**
     * Counts rows under key whose field equals value; rows without the field never match, because
     * value.equals(null) is false.
     */
    private int rows(String key, String field, String value) {
        return (int) server.data().getJSONArray(key).stream().filter(row -> value.equals(((JSONObject) row).getString(field))).count();
    }

    /**
     * The first seeded row under the key, sent as JSON in the intents the tests build.
     */
    private JSONObject first(String key) {
        return server.data().getJSONArray(key).getJSONObject(0);
    }

    /** The rows user 1012 holds under the key. */
    private long collects(String key) {
        // Returns a long, so comparisons with int literals widen the literal.
        return server.data().getJSONArray(key).stream().filter(row -> "1012".equals(((JSONObject) row).getString("userId"))).count();
    }

    /**
     * Linear search over the users rows; a missing user returns null, and the put in the caller
     * then throws NullPointerException.
     */
    private JSONObject userRow(String userId) {
        for (int i = 0; i < server.data().getJSONArray("users").size(); i++) {
            if (userId.equals(server.data().getJSONArray("users").getJSONObject(i).getString("userId"))) {
                return server.data().getJSONArray("users").getJSONObject(i);
            }
        }
        return null;
    }

    /** The follows rows of user 1001 under the given field. */
    private int count(String field) {
        // fans and follows are both counted from this one array: userId finds the users 1001
        // follows, followId finds the users following 1001.
        int n = 0;
        for (int i = 0; i < server.data().getJSONArray("follows").size(); i++) {
            n += "1001".equals(server.data().getJSONArray("follows").getJSONObject(i).getString(field)) ? 1 : 0;
        }
        return n;
    }

}
