/*
 * Robolectric tests of the game forums. They cover the forum home, its recommended, sorted and
 * searched lists, a board with its filters and follow button, a post with replies and collect,
 * comments under a reply, new posts with gallery or camera pictures, and logged-out prompts to log
 * in. Each test seeds or reads StubServer's JSON data and drives the screens by clicks, synthetic
 * touches and reflection into private fields. It then waits with Await for the answers before
 * checking adapters, toasts, broadcasts and stored records. Screens started for a result are
 * handed their result through the shadow's receiveResult.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardCommentInfo;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardInfoActivity;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardListActivity;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CommentCardActivity;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.InputForumActivity;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CardCommentList;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CartListBean;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.R;
import com.dordaro.xdzx.StartApp;
import com.dordaro.xdzx.loginOrRegister.LoginActivity;
import com.dorsavia.szsy.community.gameforum.ac.ForumListActivity;
import com.dorsavia.szsy.community.gameforum.ac.ForumRecommendActivity;
import com.dorsavia.szsy.community.gameforum.ac.SearchFroumActivity;
import com.dorsavia.szsy.community.greendao.util.SQL_operation;
import com.dorsavia.szsy.community.greendao.util.SqlManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

import mibeTro.Util.view.MyPopupWindow;

import stubserver.StubServer;

import static com.dordaro.xdzx.Await.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game forums, from the community tab's forum tile (and a hot post of the games tab), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * A new instance, and so a new start() call, for each test method.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void forumHomeListsRecommendedForumsRefreshesAndOpensABoard() {
        ForumListActivity home = openForumHome(StartApp.startMainActivity());
        RecyclerView recommended = home.findViewById(R.id.forrumRecyclerView);
        // The seeded data gives four recommended forums.
        Await.until(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 4);
        // Logged out, the followed strip gives way to its hint and the link to more forums.
        assertTrue(home.findViewById(R.id.searchMoreforum).isShown());

        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        // setRefreshing(true) only shows the spinner and does not call the listener. So the
        // private mListener is fetched and called, and the wait ends when the reload turns the
        // spinner off.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        Await.until(() -> !refresh.isRefreshing());

        // The list has no real window, so it is measured and laid out by hand to create child
        // views before getChildAt(1).
        recommended.measure(0, 0);
        recommended.layout(0, 0, 1000, 4000);
        recommended.getChildAt(1).performClick();
        CardListActivity board = Await.next(home, CardListActivity.class);
        // The board's title must match the name of the tapped forum.
        assertEquals(text(recommended.getChildAt(1), R.id.forumName), text(board, R.id.top_bar_title_name));
    }

    @Test
    public void recommendedAndSortedForumsPageAndOpenABoard() {
        ForumListActivity home = openForumHome(StartApp.startMainActivity());
        // Both entries open the same list screen, so the loop runs the same checks for each.
        for (int id : new int[]{R.id.more, R.id.searchMoreforum}) {
            home.findViewById(id).performClick();
            ForumRecommendActivity list = Await.next(home, ForumRecommendActivity.class);
            PullToRefreshListView pull = list.findViewById(R.id.pullToRefreshListView);
            // rows() leaves out the header and footer views the pull list adds, so 10 is one page
            // of forums.
            Await.until(() -> pull.getRefreshableView().getAdapter() != null && rows(pull.getRefreshableView()) == 10);
            pullUp(pull);
            // The first pull loads the rest, which makes up every forum in the data.
            Await.until(() -> rows(pull.getRefreshableView()) == server.data().getJSONArray("forums").size());
            pullUp(pull);
            // A further pull, with nothing left, only shows the not_more_data toast.
            Await.until(() -> list.getString(R.string.not_more_data).equals(ShadowToast.getTextOfLatestToast()));

            ListAdapter adapter = pull.getRefreshableView().getAdapter();
            // Index 11 of the adapter exists only after the second page has loaded.
            View row = adapter.getView(11, null, pull.getRefreshableView());
            row.findViewById(R.id.goforum).performClick();
            CardListActivity board = Await.next(list, CardListActivity.class);
            assertEquals(text(row, R.id.forumName), text(board, R.id.top_bar_title_name));
        }
    }

    @Test
    public void forumSearchKeepsItsHistorySearchesAgainDeletesAndClears() {
        ForumListActivity home = openForumHome(StartApp.startMainActivity());
        home.findViewById(R.id.searchLayout).performClick();
        SearchFroumActivity search = Await.next(home, SearchFroumActivity.class);
        ListView results = search.findViewById(R.id.forumList);
        // Each search stores its keyword in the local search-record table, so two searches should
        // leave two records.
        for (String keyWord : new String[]{"星海", "问道"}) {
            ((EditText) search.findViewById(R.id.top_bar_search_name)).setText(keyWord);
            search.findViewById(R.id.top_bar_right_confirm).performClick();
            Await.until(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1
                    && text(results.getAdapter().getView(0, null, results), R.id.forumName).contains(keyWord));
        }
        // Counts the stored records straight from the DAO, since storing may lag behind the shown
        // results.
        Await.until(() -> SQL_operation.getInstances(SqlManager.getInstances(search).getDaoSession().getSearchRecordBeanDao()).query().size() == 2);

        home.findViewById(R.id.searchLayout).performClick();
        SearchFroumActivity again = Await.next(home, SearchFroumActivity.class);
        ListView history = again.findViewById(R.id.searchRecord);
        // The history holds entry 0 for the first keyword and entry 1 for the second, which is why
        // position 1 searches the second one again.
        assertEquals(2, history.getAdapter().getCount());
        history.performItemClick(null, 1, 1);
        ListView found = again.findViewById(R.id.forumList);
        Await.until(() -> found.getAdapter() != null && text(found.getAdapter().getView(0, null, found), R.id.forumName).contains("问道"));
        found.getAdapter().getView(0, null, found).findViewById(R.id.goforum).performClick();
        assertEquals("仙门问道论坛", text(Await.next(again, CardListActivity.class), R.id.top_bar_title_name));

        // Deleting entry 0 removes the first keyword and leaves only the second.
        history.getAdapter().getView(0, null, history).findViewById(R.id.clear_search_record_item).performClick();
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("问道", text(history.getAdapter().getView(0, null, history), R.id.searchContent));
        // Clearing everything empties the list, hides the clear button and empties the table.
        again.findViewById(R.id.clearSearchRecord).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertFalse(again.findViewById(R.id.clearSearchRecord).isShown());
        assertTrue(SQL_operation.getInstances(SqlManager.getInstances(again).getDaoSession().getSearchRecordBeanDao()).query().isEmpty());
    }

    @Test
    public void boardShowsTopPostsPagesFiltersAndFollows() {
        MainActivity main = Await.startLoggedIn("13800000001");
        // The forum home's strip of followed forums follows the board's follow below.
        RecyclerView followed = openForumHome(main).findViewById(R.id.recyclerView);
        // The followed strip has one item per forumFollows record of user 1001.
        Await.until(() -> followed.getAdapter() != null && followed.getAdapter().getItemCount() == forumFollows("1001"));
        CardListActivity board = openBoard(main, "星海");
        ListView posts = board.findViewById(R.id.myListView);
        // Top posts go into the laout container and are counted apart from the list. The list's
        // first page holds 10 posts.
        Await.until(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 10
                && ((ViewGroup) board.findViewById(R.id.laout)).getChildCount() == cards("1", card -> "1".equals(card.getString("isTop"))));
        // An admin of this forum: the admin's menu, not the plain post button.
        Await.until(() -> board.findViewById(R.id.myFiloatingAction).isShown());
        assertFalse(board.findViewById(R.id.search_edit_frame).isShown());
        // The pull loads the rest, and the list ends with every non-top post of forum 1.
        pullUp(board.findViewById(R.id.pullToRefreshScrollView));
        Await.until(() -> posts.getAdapter().getCount() == cards("1", card -> !"1".equals(card.getString("isTop"))));

        // Position 1 of the type filter keeps cardType "1" posts, whose type name is checked
        // below.
        filter(board, R.id.allSortRadioLayout, 1);
        Await.until(() -> posts.getAdapter().getCount() == cards("1", card -> !"1".equals(card.getString("isTop")) && "1".equals(card.getString("cardType"))));
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            assertEquals("攻略", ((CartListBean.ListBean) posts.getAdapter().getItem(i)).getCardTypeName());
        }
        // The filters combine. Type 1 with rank choice 2 matches nothing, and resetting the type
        // to position 0 leaves only posts of cardRank "2".
        filter(board, R.id.essenceLayout, 2);
        Await.until(() -> posts.getAdapter().getCount() == 0);
        filter(board, R.id.allSortRadioLayout, 0);
        Await.until(() -> posts.getAdapter().getCount() == cards("1", card -> !"1".equals(card.getString("isTop")) && "2".equals(card.getString("cardRank"))));

        TextView follow = board.findViewById(R.id.follow);
        Await.until(() -> follow.isShown());
        // Two rounds, each reading the follow state from the data: one follows and the other
        // unfollows, whatever the seed holds. Each round checks the label before and after, the
        // stored record and the strip on the forum home.
        for (int i = 0; i < 2; i++) {
            boolean following = follows("1001", "1");
            Await.until(() -> board.getString(following ? R.string.concerns_ing : R.string.follow).equals(follow.getText().toString()));
            follow.performClick();
            Await.until(() -> board.getString(following ? R.string.follow : R.string.concerns_ing).equals(follow.getText().toString()));
            assertEquals(!following, follows("1001", "1"));
            Await.until(() -> followed.getAdapter().getItemCount() == forumFollows("1001"));
        }
        // One follow_forum_state_change broadcast is expected per click.
        assertEquals(2, shadowOf(board.getApplication()).getBroadcastIntents().stream().filter(intent -> "follow_forum_state_change".equals(intent.getAction())).count());
    }

    @Test
    public void postDetailPagesRepliesCollectsDeletesAReplyTakesFeedbackAndDeletesThePost() {
        // A new post in forum 5 by user 1002 with 11 replies. Reply 0 is by 1002, which is used
        // below to delete it.
        JSONObject card = addCard("5", "1002", 11);
        MainActivity main = Await.startLoggedIn("13800000002");
        CardListActivity board = openBoard(main, "远征");
        CardInfoActivity detail = openCard(board, card.getString("cardId"));
        ListView replies = detail.findViewById(R.id.MyListView);
        // A page holds 10 replies, and pulling up loads the 11th.
        Await.until(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 10);
        pullUp(detail.findViewById(R.id.PullToRefreshScrollView));
        Await.until(() -> replies.getAdapter().getCount() == 11);

        // Collect, seen again on the next load, then un-collect.
        ImageView collect = detail.findViewById(R.id.suspensionCollection);
        // The collect image keeps its state as a Boolean tag. The wait for FALSE ensures the state
        // has loaded before the click.
        Await.until(() -> Boolean.FALSE.equals(collect.getTag()));
        collect.performClick();
        Await.until(() -> Boolean.TRUE.equals(collect.getTag()));
        assertTrue(has("cardCollects", "cardId", card.getString("cardId")));
        assertTrue(shadowOf(detail.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "card_collect_change".equals(intent.getAction()) && intent.getBooleanExtra("isCollect", false)));
        // Reopening builds a new screen, which must read the collect back from the server.
        detail.finish();
        CardInfoActivity again = openCard(board, card.getString("cardId"));
        ImageView collected = again.findViewById(R.id.suspensionCollection);
        Await.until(() -> Boolean.TRUE.equals(collected.getTag()));
        collected.performClick();
        Await.until(() -> Boolean.FALSE.equals(collected.getTag()));
        assertFalse(has("cardCollects", "cardId", card.getString("cardId")));

        // Delete my own reply, the first floor.
        ListView floors = again.findViewById(R.id.MyListView);
        Await.until(() -> floors.getAdapter() != null);
        // Floor 0 is reply 0, written by the logged-in user 1002, so its button deletes rather
        // than comments. The reopened screen shows 10 floors, and the delete leaves 9.
        String mine = ((CardCommentList.ReplycardsBean) floors.getAdapter().getItem(0)).getReplycardId();
        floors.getAdapter().getView(0, null, floors).findViewById(R.id.commentOrDelect).performClick();
        Await.until(() -> floors.getAdapter().getCount() == 9);
        assertFalse(has("replies", "replycardId", mine));

        // Feedback from the top-right menu.
        menu(again, again.getString(R.string.feedback));
        // The feedback popup is held in the private feedbackPop field, so it is read by
        // reflection. The second radio option is chosen before sending.
        MyPopupWindow feedback = ReflectionHelpers.getField(again, "feedbackPop");
        ((ViewGroup) feedback.getView(R.id.myRadioGroup)).getChildAt(1).performClick();
        feedback.getView(R.id.postfeedback).performClick();
        Await.until(() -> has("cardFeedbacks", "cardId", card.getString("cardId")));

        // Delete the post: the board drops its row.
        menu(again, again.getString(R.string.delect));
        // Deleting asks for confirmation first, and confirming ends the post screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.operaConfirm).performClick();
        Await.until(again::isFinishing);
        assertFalse(has("cards", "cardId", card.getString("cardId")));
        // The post screen's result is handed to the board here, and the board then drops the
        // deleted row.
        shadowOf(board).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        ListView posts = board.findViewById(R.id.myListView);
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            assertFalse(card.getString("cardId").equals(((CartListBean.ListBean) posts.getAdapter().getItem(i)).getCardId()));
        }
    }

    @Test
    public void replyDetailShowsItsCommentsTakesOneAndDeletesIt() {
        // A post by user 1001 with one reply, also by 1001. The test adds 9 comments under that
        // reply, with ids made from the reply's id plus 0 to 8.
        JSONObject card = addCard("6", "1001", 1);
        JSONObject floor = (JSONObject) server.data().getJSONArray("replies").stream()
                .filter(reply -> card.getString("cardId").equals(((JSONObject) reply).getString("cardId"))).findFirst().get();
        for (int i = 0; i < 9; i++) {
            floor.getJSONArray("posts").add(JSONObject.parseObject("{\"cardPostId\": \"" + floor.getString("replycardId") + i
                    + "\", \"replyUser\": \"1001\", \"niceng\": \"玩家一号\", \"replyContent\": \"楼中楼\", \"replyTime\": 1765900000000}"));
        }
        MainActivity main = Await.startLoggedIn("13800000002");
        CardInfoActivity detail = openCard(openBoard(main, "仙境"), card.getString("cardId"));
        ListView floors = detail.findViewById(R.id.MyListView);
        Await.until(() -> floors.getAdapter() != null && floors.getAdapter().getCount() == 1);
        // The row under the floor's newest comment loads its first page of comments in place.
        ViewGroup newest = floors.getAdapter().getView(0, null, floors).findViewById(R.id.cardCommentItem);
        // Each comment row plus one extra row are expected once the first page loads in place,
        // which gives 9 + 1 children.
        newest.getChildAt(1).performClick();
        Await.until(() -> newest.getChildCount() == floor.getJSONArray("posts").size() + 1);
        floors.performItemClick(null, 0, 0);
        CardCommentInfo info = Await.next(detail, CardCommentInfo.class);
        // The comment screen's title names the tapped floor, the first.
        assertEquals("1楼", text(info, R.id.top_bar_title_name));
        ListView comments = info.findViewById(R.id.myListView);
        Await.until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 9);

        ((EditText) info.findViewById(R.id.comment_content_comment)).setText("我的楼中楼");
        info.findViewById(R.id.Publish).performClick();
        // Publishing adds a 10th comment, both on screen and in the stored posts array.
        Await.until(() -> comments.getAdapter().getCount() == 10);
        assertEquals(10, floor.getJSONArray("posts").size());
        View mine = comments.getAdapter().getView(9, null, comments);
        // The new comment is by user 1002, the only one shown with a delete button; comments by
        // 1001 hide it.
        assertTrue(text(mine, R.id.query_more_comment).startsWith("玩家二号：我的楼中楼"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delect).getVisibility());
        assertEquals(View.GONE, comments.getAdapter().getView(0, null, comments).findViewById(R.id.delect).getVisibility());

        // Deleting removes it on screen and from the stored posts, back to 9.
        mine.findViewById(R.id.delect).performClick();
        Await.until(() -> comments.getAdapter().getCount() == 9);
        assertEquals(9, floor.getJSONArray("posts").size());
    }

    @Test
    public void newPostWithPicturesHeadsTheBoard() throws Exception {
        MainActivity main = Await.startLoggedIn("13800000002");
        CardListActivity board = openBoard(main, "星海");
        // The time in the title makes it unique, so the new post can be found in the data by
        // title.
        String title = "新帖" + System.currentTimeMillis();
        InputForumActivity input = newPost(board, title);
        for (int i = 1; i <= 2; i++) {
            input.findViewById(R.id.select_photo).performClick();
            Intent pick = shadowOf(input).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The picked picture is returned as a file URI. Its file is written first so the
            // upload can read it.
            shadowOf(input).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(new File(input.getCacheDir(), "picked" + i + ".png")))));
            // A copy of i, because the lambda cannot capture the changing loop variable.
            int uploaded = i;
            Await.until(() -> uploads(input) == uploaded);
        }

        input.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(input::isFinishing);
        JSONObject card = (JSONObject) server.data().getJSONArray("cards").stream().filter(item -> title.equals(((JSONObject) item).getString("cardTitle"))).findFirst().get();
        // The type chosen at grid position 2 is stored as "3", and the poster is the logged-in
        // user.
        assertEquals("3", card.getString("cardType"));
        assertEquals("1002", card.getString("postUser"));
        // cardPicture holds the URLs joined by ";", one per uploaded picture.
        assertEquals(2, card.getString("cardPicture").split(";").length);
        assertTrue(card.getString("cardContent").contains("开荒心得") && card.getString("cardContent").contains(card.getString("cardPicture").split(";")[0]));

        // The board gets the post screen's result and reloads, with the new post at row 0.
        shadowOf(board).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        ListView posts = board.findViewById(R.id.myListView);
        Await.until(() -> title.equals(((CartListBean.ListBean) posts.getAdapter().getItem(0)).getCardTitle()));
    }

    @Test
    public void cameraPictureGoesIntoTheNewPost() throws Exception {
        MainActivity main = Await.startLoggedIn("13800000002");
        String title = "相机" + System.currentTimeMillis();
        InputForumActivity input = newPost(openBoard(main, "星海"), title);
        // The camera is asked to write its picture into the app's files, shared through the FileProvider.
        input.findViewById(R.id.startCamera).performClick();
        Intent capture = shadowOf(input).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output URI's authority must be the app's FileProvider authority.
        assertEquals("com.dordaro.xdzx.provider", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The screen's private mCurrentPhotoFile is where the camera was told to write, so the
        // picture is written there before reporting success.
        picture(ReflectionHelpers.getField(input, "mCurrentPhotoFile"));
        shadowOf(input).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Await.until(() -> uploads(input) == 1);
        // FileProvider keeps the folders it was first asked about for the whole JVM; the next test's folders differ.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();

        input.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(input::isFinishing);
        JSONObject card = (JSONObject) server.data().getJSONArray("cards").stream().filter(item -> title.equals(((JSONObject) item).getString("cardTitle"))).findFirst().get();
        assertEquals(1, card.getString("cardPicture").split(";").length);
    }

    @Test
    public void replyToAPostIsShownThenTheNextWaitsAMinute() {
        // A post in forum 7 by user 1001 with one reply.
        JSONObject card = addCard("7", "1001", 1);
        MainActivity main = Await.startLoggedIn("13800000002");
        CardInfoActivity detail = openCard(openBoard(main, "三国"), card.getString("cardId"));
        ListView floors = detail.findViewById(R.id.MyListView);
        Await.until(() -> floors.getAdapter() != null && floors.getAdapter().getCount() == 1);

        detail.findViewById(R.id.comment_comment_content).performClick();
        // The started intent is peeked, not removed, so the same intent can be handed back with
        // the reply screen's result.
        Intent started = shadowOf(detail).peekNextStartedActivity();
        CommentCardActivity reply = Await.next(detail, CommentCardActivity.class);
        editor(reply).setText("我来回复");
        reply.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(reply::isFinishing);
        shadowOf(detail).receiveResult(started, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        Await.until(() -> floors.getAdapter().getCount() == 2);
        CardCommentList.ReplycardsBean mine = (CardCommentList.ReplycardsBean) floors.getAdapter().getItem(1);
        assertEquals("1002", mine.getReplycardUser());
        assertTrue(mine.getReplycardContent().contains("我来回复"));
        // The post's reply count shows the seeded reply plus the new one.
        assertEquals("2", text(detail, R.id.comment_comment_number));

        detail.findViewById(R.id.comment_comment_content).performClick();
        CommentCardActivity next = Await.next(detail, CommentCardActivity.class);
        editor(next).setText("再回复一次");
        next.findViewById(R.id.top_bar_right_confirm).performClick();
        // Replying again within a minute is refused with the comment_time toast. The screen stays
        // open and the data keeps 2 replies for the post.
        assertEquals(next.getString(R.string.comment_time), ShadowToast.getTextOfLatestToast());
        assertFalse(next.isFinishing());
        assertEquals(2, server.data().getJSONArray("replies").stream().filter(item -> card.getString("cardId").equals(((JSONObject) item).getString("cardId"))).count());
    }

    @Test
    public void loggedOutTheBoardAndThePostAskForALogin() {
        CardListActivity board = openBoard(StartApp.startMainActivity(), "星海");
        TextView follow = board.findViewById(R.id.follow);
        Await.until(follow::isShown);
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), opened(board));
        board.findViewById(R.id.search_edit_frame).performClick();
        assertEquals(LoginActivity.class.getName(), opened(board));
        // Post "3" is a seeded post of this board.
        CardInfoActivity detail = openCard(board, "3");
        ListView floors = detail.findViewById(R.id.MyListView);
        Await.until(() -> floors.getAdapter() != null);
        // Logged out, tapping a floor to comment asks for a login.
        floors.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), opened(detail));
    }

    @Test
    public void theAuthorCannotFollowHimselfAndTheAdminRanksAPost() {
        MainActivity main = Await.startLoggedIn("13800000001");
        // A hot post of the games tab opens the same post screen.
        RecyclerView hot = main.findViewById(R.id.home_game_lRecyclerView);
        Await.until(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        // Measured with exact sizes and laid out so the RecyclerView creates its view holders
        // before one is clicked.
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 1080, 4000);
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        CardInfoActivity fromHome = Await.next(main, CardInfoActivity.class);
        // The private cardInfoBean is set once the post has loaded, and only then are the title
        // and follow checks valid.
        Await.until(() -> ReflectionHelpers.getField(fromHome, "cardInfoBean") != null);
        assertEquals(text(hot.findViewHolderForAdapterPosition(0).itemView, R.id.cardTitle), text(fromHome, R.id.cartName));

        CardListActivity board = openBoard(main, "星海");
        JSONObject card = (JSONObject) server.data().getJSONArray("cards").stream().filter(item -> "3".equals(((JSONObject) item).getString("cardId"))).findFirst().get();
        CardInfoActivity detail = openCard(board, "3");
        Await.until(() -> ReflectionHelpers.getField(detail, "cardInfoBean") != null);
        detail.findViewById(R.id.concernsLayout).performClick();
        // User 1001 wrote post 3, so the follow button refuses to follow the author.
        assertEquals("本人无法关注其本人", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.top_bar_right_image).performClick();
        ListAdapter items = ((ListView) ((MyPopupWindow) ReflectionHelpers.getField(detail, "myPopupWindow")).getView()).getAdapter();
        // The logged-in author, who is also this forum's admin, gets three menu items.
        assertEquals(3, items.getCount());
        menu(detail, detail.getString(R.string.theme));
        String seeded = card.getString("cardRank");
        // Picks a rank that differs from the seeded one, 3 unless it is already 3, so the change
        // can be seen. The radio child at rank − 1 selects it.
        String rank = "3".equals(seeded) ? "2" : "3";
        Dialog theme = ShadowDialog.getLatestDialog();
        ((ViewGroup) theme.findViewById(R.id.myRadioGroup)).getChildAt(Integer.parseInt(rank) - 1).performClick();
        theme.findViewById(R.id.operaConfirm).performClick();
        Await.until(() -> rank.equals(card.getString("cardRank")));
        // Puts the seeded rank back into the data.
        card.put("cardRank", seeded);
    }

    @Test
    public void aPostNeedsItsTitleTextAndTypeASearchItsKeywordAndTheAuthorIsFollowedAndUnfollowed() {
        MainActivity main = Await.startLoggedIn("13800000002");
        ForumListActivity home = openForumHome(main);
        home.findViewById(R.id.searchLayout).performClick();
        SearchFroumActivity search = Await.next(home, SearchFroumActivity.class);
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        // An empty keyword is refused with a toast before any search.
        assertEquals(search.getString(R.string.search_content_not_null), ShadowToast.getTextOfLatestToast());
        ListView results = search.findViewById(R.id.forumList);
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("星海");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        // A search that finds nothing clears the forums found before.
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("没有这个论坛");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> search.findViewById(R.id.notFindDataView).isShown());
        // The list is emptied and the not-found view shows.
        assertEquals(0, results.getAdapter().getCount());

        CardListActivity board = openBoard(main, "星海");
        Await.until(() -> board.findViewById(R.id.search_edit_frame).isShown());
        board.findViewById(R.id.search_edit_frame).performClick();
        // The types fail to load with the screen; opening the type list fetches them again.
        JSONArray broken = new JSONArray();
        broken.add("x");
        // A types array holding only a string is meant to break loading the types. put returns the
        // previous value, which is restored a second later.
        Object types = server.data().put("cardTypes", broken);
        InputForumActivity input = Await.next(board, InputForumActivity.class);
        long loaded = System.currentTimeMillis() + 1000;
        Await.until(() -> System.currentTimeMillis() > loaded);
        server.data().put("cardTypes", types);
        int before = server.data().getJSONArray("cards").size();
        // Validation runs in the order title, text, type, one toast per missing field.
        input.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(input.getString(R.string.upload_postings_toast_title), ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edit_forum_title)).setText("标题");
        input.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(input.getString(R.string.upload_postings_toast_content), ShadowToast.getTextOfLatestToast());
        editor(input).setText("正文");
        input.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(input.getString(R.string.select_card_type), ShadowToast.getTextOfLatestToast());
        // Runs any queued main-thread work, so a post that had been sent would already be stored
        // before the count is compared.
        shadowOf(getMainLooper()).idle();
        assertEquals(before, server.data().getJSONArray("cards").size());
        // Opening the type list loads the types again, now valid, and position 2 is chosen.
        input.findViewById(R.id.edit_forum_sort_select).performClick();
        Await.until(() -> ((GridView) ((MyPopupWindow) ReflectionHelpers.getField(input, "selectSortPop")).getView(R.id.selectSort)).getAdapter() != null);
        ((GridView) ((MyPopupWindow) ReflectionHelpers.getField(input, "selectSortPop")).getView(R.id.selectSort)).performItemClick(null, 2, 2);
        assertEquals("求助", text(input, R.id.edit_forum_sort_select));

        // A post by user 1003, whom user 1002 does not follow yet.
        JSONObject byOther = addCard("8", "1003", 0);
        CardInfoActivity detail = openCard(openBoard(main, "极速"), byOther.getString("cardId"));
        Await.until(() -> ReflectionHelpers.getField(detail, "cardInfoBean") != null);
        TextView concerns = detail.findViewById(R.id.concerns);
        // As on the board, two rounds follow and then unfollow, each reading the state from the
        // follows data.
        for (int i = 0; i < 2; i++) {
            boolean following = followsUser("1002", "1003");
            assertEquals(detail.getString(following ? R.string.concerns_ing : R.string.concerns), concerns.getText().toString());
            detail.findViewById(R.id.concernsLayout).performClick();
            Await.until(() -> followsUser("1002", "1003") != following);
            Await.until(() -> detail.getString(following ? R.string.concerns : R.string.concerns_ing).equals(concerns.getText().toString()));
        }
    }

    /** Opens the community tab and its forum tile. */
    private static ForumListActivity openForumHome(Activity start) {
        MainActivity main = (MainActivity) start;
        ((android.view.ViewGroup) ReflectionHelpers.getField(main, "myRadioGroup")).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.forumLayout).performClick();
        return Await.next(main, ForumListActivity.class);
    }

    /** Adds a post by the user to the forum, with replies: the first by the user, the others by user 1001. */
    private JSONObject addCard(String forumId, String userId, int replies) {
        // Ids come from the current time, and reply ids add the index as text: a card id 123 gives
        // replies 1230, 1231 and so on.
        String id = String.valueOf(System.currentTimeMillis());
        JSONObject card = JSONObject.parseObject("{\"forumId\": \"" + forumId + "\", \"postUser\": \"" + userId + "\", \"niceng\": \"测试\", \"cardTitle\": \"测试帖\", "
                + "\"cardContent\": \"<p>正文</p>\", \"cardIntroduction\": \"正文\", \"isTop\": \"0\", \"cardRank\": \"0\", \"cardType\": \"2\"}");
        card.put("cardId", id);
        // postTime is set one hour (3,600,000 ms) after now.
        card.put("postTime", System.currentTimeMillis() + 3600000);
        card.put("replyAmount", replies);
        server.data().getJSONArray("cards").add(card);
        for (int i = 0; i < replies; i++) {
            JSONObject reply = JSONObject.parseObject("{\"niceng\": \"测试\", \"replycardContent\": \"<p>回复</p>\", \"replycardIntroduction\": \"回复\", \"posts\": []}");
            reply.put("replycardId", id + i);
            reply.put("cardId", id);
            reply.put("replycardUser", i == 0 ? userId : "1001");
            // Reply times rise by one millisecond per index, so the replies keep a fixed order.
            reply.put("replycardTime", System.currentTimeMillis() + i);
            server.data().getJSONArray("replies").add(reply);
        }
        return card;
    }

    /** Taps the board's row of the post and answers the post's screen. */
    private static CardInfoActivity openCard(CardListActivity board, String cardId) {
        ListView posts = board.findViewById(R.id.myListView);
        Await.until(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > 0);
        // Only rows already loaded are searched. A post not among them fails the test with its id.
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            if (cardId.equals(((CartListBean.ListBean) posts.getAdapter().getItem(i)).getCardId())) {
                posts.performItemClick(null, i, i);
                return Await.next(board, CardInfoActivity.class);
            }
        }
        throw new AssertionError("no post " + cardId);
    }

    /** Picks the item of the post's top-right menu. */
    private static void menu(CardInfoActivity detail, String item) {
        detail.findViewById(R.id.top_bar_right_image).performClick();
        // The popup's view is a ListView whose items are the menu labels, matched by equals.
        ListView menu = (ListView) ((MyPopupWindow) ReflectionHelpers.getField(detail, "myPopupWindow")).getView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (item.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private boolean has(String key, String field, String value) {
        // A key missing from the data counts as no match instead of throwing.
        return server.data().getJSONArray(key) != null && server.data().getJSONArray(key).stream()
                .anyMatch(item -> value.equals(((JSONObject) item).getString(field)));
    }

    /** The new post screen that the board's post button opens, with its title, text and type "求助" given, and the pictures allowed. */
    private static InputForumActivity newPost(CardListActivity board, String title) {
        // The post button appears only once the board knows the user.
        Await.until(() -> board.findViewById(R.id.search_edit_frame).isShown());
        board.findViewById(R.id.search_edit_frame).performClick();
        InputForumActivity input = Await.next(board, InputForumActivity.class);
        ((EditText) input.findViewById(R.id.edit_forum_title)).setText(title);
        editor(input).setText("开荒心得");
        // Waits until the private postingsSortBean holds the types, so the type list has choices
        // when it opens.
        Await.until(() -> ReflectionHelpers.getField(input, "postingsSortBean") != null);
        input.findViewById(R.id.edit_forum_sort_select).performClick();
        MyPopupWindow types = ReflectionHelpers.getField(input, "selectSortPop");
        ((GridView) types.getView(R.id.selectSort)).performItemClick(null, 2, 2);
        assertEquals("求助", text(input, R.id.edit_forum_sort_select));
        // Granting these permissions lets the picture and camera buttons start their intents.
        shadowOf(input.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return input;
    }

    /** A small picture saved to the file, as the gallery or the camera would leave it. */
    private static File picture(File file) throws Exception {
        // Writes an 8 × 8 PNG; the parent folders are created first because the cache subfolder
        // may not exist.
        file.getParentFile().mkdirs();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        return file;
    }

    /** The pictures of the editor the server has taken and given a URL. */
    private static int uploads(Activity editor) {
        // describeUrl maps each uploaded picture to its URL, so its size is the number of finished
        // uploads.
        return ReflectionHelpers.<java.util.Map<String, String>>getField(editor, "describeUrl").size();
    }

    /** The first text block of the screen's rich editor. */
    private static EditText editor(Activity screen) {
        // The first child of the rich editor holds the text blocks, and its first child is the
        // first block.
        return (EditText) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.rich_editor)).getChildAt(0)).getChildAt(0);
    }

    private boolean followsUser(String userId, String followId) {
        return server.data().getJSONArray("follows").stream().map(JSONObject.class::cast)
                .anyMatch(follow -> userId.equals(follow.getString("userId")) && followId.equals(follow.getString("followId")));
    }

    /** The screen the activity started last, as the manifest resolves it. */
    private static String opened(Activity from) {
        // Takes the next started intent and resolves it through the manifest, so implicit intents
        // also give a class name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Searches the forum home for the keyword and opens the first forum found. */
    private static CardListActivity openBoard(Activity main, String keyWord) {
        ForumListActivity home = openForumHome(main);
        home.findViewById(R.id.searchLayout).performClick();
        SearchFroumActivity search = Await.next(home, SearchFroumActivity.class);
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText(keyWord);
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        ListView results = search.findViewById(R.id.forumList);
        Await.until(() -> results.getAdapter() != null);
        // Opens the first forum found, so the keyword must match the wanted forum first.
        results.getAdapter().getView(0, null, results).findViewById(R.id.goforum).performClick();
        return Await.next(search, CardListActivity.class);
    }

    /** Opens one of the board's filters (post type or rank) and picks the choice at the position. */
    private static void filter(CardListActivity board, int filter, int position) {
        // Only the type filter waits for the private SortBean of loaded types; the rank filter
        // opens at once.
        Await.until(() -> filter != R.id.allSortRadioLayout || ReflectionHelpers.getField(board, "SortBean") != null);
        board.findViewById(filter).performClick();
        // Both filters show their choices in the same private gridView.
        GridView choices = ReflectionHelpers.getField(board, "gridView");
        choices.performItemClick(null, position, position);
    }

    /** The number of posts the server holds in the forum that pass the test. */
    private int cards(String forumId, Predicate<JSONObject> test) {
        JSONArray cards = server.data().getJSONArray("cards");
        int count = 0;
        for (int i = 0; i < cards.size(); i++) {
            // Counts posts whose forumId matches and that pass the test.
            if (forumId.equals(cards.getJSONObject(i).getString("forumId")) && test.test(cards.getJSONObject(i))) {
                count++;
            }
        }
        return count;
    }

    private long forumFollows(String userId) {
        return server.data().getJSONArray("forumFollows").stream().filter(follow -> userId.equals(((JSONObject) follow).getString("userId"))).count();
    }

    private boolean follows(String userId, String forumId) {
        return server.data().getJSONArray("forumFollows").stream().map(JSONObject.class::cast)
                .anyMatch(follow -> userId.equals(follow.getString("userId")) && forumId.equals(follow.getString("forumId")));
    }

    private static int rows(ListView list) {
        // Header and footer views are part of the adapter count, so they are subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }



    /** Pulls the list up from its end, as a finger would, so it loads the next page. */
    private static void pullUp(PullToRefreshBase<?> pull) {
        // Tall enough that the whole list shows, so its end is reached.
        pull.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        // Laid out 40000 high, so the whole list fits and its last row is within the view.
        pull.layout(0, 0, 1000, 40000);
        long now = android.os.SystemClock.uptimeMillis();
        // A touch first, as a finger stops a scroll still running, then the pull.
        float[] ys = {39000, 39000, 39000, 38900, 38300, 38300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // The events are 10 ms apart, and all share the first event's time as their down time.
            MotionEvent event = MotionEvent.obtain(now, now + i * 10, actions[i], 100, ys[i], 0);
            pull.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
