/*
 * Drives the news and video pages of the main screen's tab at index 1 through clicks, scrolls and
 * hand-built touch gestures under Robolectric, then checks rows, toasts, popups and started
 * activities against the JSON held in server.data(). Each test starts MainActivity, logged out or
 * through Await.startLoggedIn, reaches a page with openTab and fragment, finds rows by their exact
 * visible text with row and holds, and waits for asynchronous answers with Await.until while the
 * helpers idle the main looper. Some tests edit server.data() to force failures or empty feeds and
 * put the keys back in finally blocks. DeviceVideos serves the media store rows that the upload
 * test picks from.
 */
package com.dordaro.xdz.zx;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.dordaro.xdz.zx.Fragment.GameViodeFragment;
import com.dordaro.xdz.zx.Fragment.NewsFragment;
import com.dordaro.xdz.zx.ac.LivePlayActivity;
import com.dordaro.xdz.zx.ac.NewsdetailsActivity;
import com.dordaro.xdz.zx.ac.SearchVideoActivity;
import com.dordaro.xdz.zx.ac.UploadVoideActivity;
import com.dordaro.xdz.zx.ac.VoideCommentInfoActivity;
import com.dordaro.xdz.zx.ac.VoideInfoActivity;
import com.dordaro.xdz.zx.ac.VoideListActivity;
import com.dordaro.xdz.zx.bean.Comment_Comment_List_Bean;
import com.dordaro.xdz.zx.bean.VoideListBean;
import com.dordaro.xdz.zx.mygreendao.dao.DaoSession;
import com.dordaro.xdz.zx.mygreendao.util.SqlManager;
import com.dorsavia.my.usercenter.ac.UserCenterActivity;
import com.dorsavia.szsy.community.CommunityFragment;
import com.dorsavia.szsy.community.playerlive.activity.LiveListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdz.game.loopRotaryswitchview.view.LoopRotarySwitchView;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;
import com.dordaro.xdzx.loginOrRegister.LoginActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

import static com.dordaro.xdzx.Await.rows;
import static com.dordaro.xdzx.Await.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1: news and videos, their details, comments, upload, search and live play, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoTest {

    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * server from StubServer.start(); its data() JSON is both what assertions compare against and
     * what tests edit to change answers.
     */
    private final StubServer server = StubServer.start();

    /**
     * Pages the news feed from 10 to 12 rows. A like from a logged-out user must open login and
     * leave the box unchecked. After login, a like moves the count from 6 to 7 and must survive
     * re-binding and a pull-to-refresh.
     */
    @Test
    public void newsFeedPagesAndLikesOnceLoggedIn() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        LRecyclerView list = list(openTab(main, NewsFragment.class), R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        loadMore(list);
        Await.until(() -> rows(list) == 12);

        // The like CheckBox shows its count inside its text, so digits strips everything but the
        // number before comparing.
        CheckBox like = (CheckBox) row(list, "冬季限定皮肤曝光").findViewById(R.id.OptNumber);
        assertEquals("6", digits(like));
        like.performClick();
        LoginActivity login = Await.next(main, LoginActivity.class);
        // Checked after Await.next has returned the login screen, so the rejected click must
        // already have been undone on the box.
        assertFalse(like.isChecked());
        logIn(login, "13800000002");

        // The same view is clicked again once logIn has waited for the login screen to finish.
        like.performClick();
        Await.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Scrolled away and back, the row keeps the like and its count.
        like = (CheckBox) row(list, "冬季限定皮肤曝光").findViewById(R.id.OptNumber);
        assertTrue(like.isChecked());
        assertEquals("7", digits(like));
        // pull reloads page one from the server. The wait looks the row up afresh on each poll
        // because the refresh can bind new views, and a stale reference would keep showing the old
        // count.
        pull(list);
        Await.until(() -> "7".equals(digits((TextView) row(list, "冬季限定皮肤曝光").findViewById(R.id.OptNumber))));
        like = (CheckBox) row(list, "冬季限定皮肤曝光").findViewById(R.id.OptNumber);
        assertTrue(like.isChecked());
        // A second click on a liked row is expected to leave it checked, so a like cannot be
        // withdrawn from the feed.
        like.performClick();
        assertTrue(like.isChecked());
    }

    /**
     * Checks that a refresh resets paging. After pulling, the list drops back to 10 rows, and the
     * next load-more must fetch page two again and reach 12, not stall at 10 or grow past 12.
     */
    @Test
    public void newsFeedLoadsMoreAgainAfterARefresh() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        LRecyclerView list = list(openTab(main, NewsFragment.class), R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        loadMore(list);
        Await.until(() -> rows(list) == 12);
        pull(list);
        Await.until(() -> rows(list) == 10);
        loadMore(list);
        Await.until(() -> rows(list) == 12);
    }

    /**
     * Opens one article from the feed and checks its title, body and like count. It then opens the
     * article that a type-2 banner on the first tab points to and checks that the title matches
     * the seeded news entry.
     */
    @Test
    public void newsDetailShowsTheArticleAndCountsALike() {
        MainActivity main = Await.startLoggedIn("13800000002");
        LRecyclerView list = list(openTab(main, NewsFragment.class), R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        row(list, "新英雄「苍穹之翼」技能解析").performClick();
        NewsdetailsActivity detail = Await.next(main, NewsdetailsActivity.class);
        TextView likes = detail.findViewById(R.id.OptNumber);
        Await.until(() -> "新英雄「苍穹之翼」技能解析".equals(text(detail, R.id.newsTitle)));
        assertTrue(text(detail, R.id.newsContent).contains("活动期间登录游戏即可参与"));
        // Here the like view's whole text is exactly the number, unlike the feed rows, which is
        // why digits is not used.
        assertEquals("3", likes.getText().toString());

        ((CheckBox) detail.findViewById(R.id.optCheckBox)).setChecked(true);
        // setChecked fires the box's change listener, and the shown count is expected to go from 3
        // to 4.
        Await.until(() -> "4".equals(likes.getText().toString()));

        ((ViewGroup) main.findViewById(com.dordaro.xdzx.R.id.myRadioGroup)).getChildAt(0).performClick();
        // find walks the decor view depth-first and returns the first LoopRotarySwitchView, so a
        // second one deeper in the tree would be ignored.
        LoopRotarySwitchView banners = find(main.getWindow().getDecorView(), LoopRotarySwitchView.class);
        JSONArray seeded = server.data().getJSONArray("banners");
        // One child per seeded banner is expected, which lets child index and array index be used
        // interchangeably below.
        Await.until(() -> banners.getChildCount() == seeded.size());
        int newsBanner = 0;
        // Finds the first banner whose type is "2". The loop has no bound, so the seeded banners
        // must hold one.
        while (!"2".equals(seeded.getJSONObject(newsBanner).getString("type"))) {
            newsBanner++;
        }
        banners.getChildAt(newsBanner).performClick();
        // Waits until some activity has been started before Await.next picks up the detail screen.
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        NewsdetailsActivity fromBanner = Await.next(main, NewsdetailsActivity.class);
        // The banner's number field is taken as a news id and resolved to the expected title
        // through title().
        String newsId = seeded.getJSONObject(newsBanner).getString("number");
        Await.until(() -> text(fromBanner, R.id.newsTitle).equals(title(newsId)));
    }

    /**
     * Pages the whole seeded video list, likes one video and checks that the like survives
     * re-binding and a refresh. It then follows the avatar to the user center and starts playback
     * in the row.
     */
    @Test
    public void videoFeedPagesLikesAndPlays() {
        MainActivity main = Await.startLoggedIn("13800000002");
        LRecyclerView list = list(openTab(main, GameViodeFragment.class), R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        loadMore(list);
        // After one load-more the row count must equal the seeded video count, so the seeded
        // videos must fit in two pages.
        Await.until(() -> rows(list) == server.data().getJSONArray("videos").size());

        CheckBox like = row(list, "副本速通记录").findViewById(R.id.OptNumber);
        // The label carries a prefix before the count, so the whole text is compared, for example
        // "赞 6" turning into "赞 7".
        assertEquals("赞 6", like.getText().toString());
        like.performClick();
        Await.until(() -> "赞 7".equals(like.getText().toString()));
        // Looked up again because scrolling in row() may hand back a different view bound to the
        // same item.
        CheckBox rebound = row(list, "副本速通记录").findViewById(R.id.OptNumber);
        assertTrue(rebound.isChecked());
        assertEquals("赞 7", rebound.getText().toString());
        pull(list);
        Await.until(() -> rows(list) == 10);
        View row = row(list, "副本速通记录");
        assertTrue(((CheckBox) row.findViewById(R.id.OptNumber)).isChecked());
        assertEquals("赞 7", ((CheckBox) row.findViewById(R.id.OptNumber)).getText().toString());

        row.findViewById(R.id.iconImage).performClick();
        Await.next(main, UserCenterActivity.class);

        // The VideoView and play control sit in the same row view that was already used for the
        // avatar.
        VideoView video = row.findViewById(R.id.zx_video_view);
        row.findViewById(R.id.zx_video_play).performClick();
        // The shadow never prepares real media, so the prepared callback is fired by hand with a
        // null player to let the view reach START.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/video/4.mp4"));
    }

    /**
     * In a video's detail screen: comments page, a new comment lands on top with the counter
     * raised by one, and a comment like, video like, collect and follow all work. Reopening shows
     * all of them kept, and un-collect and unfollow reverse them.
     */
    @Test
    public void videoDetailPagesCommentsAndKeepsLikesCollectsAndComments() {
        MainActivity main = Await.startLoggedIn("13800000001");
        LRecyclerView list = list(openTab(main, GameViodeFragment.class), R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        VoideInfoActivity detail = openVideo(main, list, "一分钟学会连招");
        ViewGroup comments = detail.findViewById(R.id.commentLayout);
        Await.until(() -> comments.getChildCount() == 10);
        pullUp(detail.findViewById(R.id.pullToRefreshListView));
        // The second page is capped at 20 rows in total. For example, 13 seeded comments for video
        // 5001 expect 13 rows, and 30 expect 20.
        Await.until(() -> comments.getChildCount() == Math.min(20, commentsOf("5001")));

        // The counter is found through the parent of the collection view, so it belongs to the
        // detail's bottom bar rather than any comment row.
        TextView counted = ((View) detail.findViewById(R.id.collection).getParent()).findViewById(R.id.comment_comment_number);
        int count = Integer.parseInt(counted.getText().toString());
        // tap sends a down/up touch pair instead of performClick, and the comment popup is
        // expected to be showing after it.
        tap(detail.findViewById(R.id.comment_comment_content));
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(box.isShowing());
        View popup = box.getContentView();
        ((EditText) popup.findViewById(R.id.commentContent)).setText("这个连招学会了");
        popup.findViewById(R.id.Publish).performClick();
        Await.until(() -> holds(comments.getChildAt(0), "这个连招学会了"));
        // The counter is compared with the value read before publishing, so it must rise by
        // exactly one.
        assertEquals(String.valueOf(count + 1), counted.getText().toString());

        comments.getChildAt(0).findViewById(R.id.comment_opt).performClick();
        Await.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the previous toast, because the next wait expects the same text and would
        // otherwise pass at once.
        ShadowToast.reset();
        detail.findViewById(R.id.OptNumber).performClick();
        Await.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()) && ((CheckBox) detail.findViewById(R.id.OptNumber)).isChecked());
        detail.findViewById(R.id.collection).performClick();
        Await.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        View follow = detail.findViewById(R.id.follow);
        // The follow state lives in the view's tag as a Boolean. The cast assumes openVideo's wait
        // has already let the answer set it.
        boolean followed = (Boolean) follow.getTag();
        follow.performClick();
        // The tag is compared with a boxed Boolean, so the wait ends only when the state has
        // flipped.
        Await.until(() -> follow.getTag().equals(!followed));

        // The detail is closed and reopened so the checks below see state loaded from the server,
        // not state left on the old views.
        detail.finish();
        VoideInfoActivity again = openVideo(main, list, "一分钟学会连招");
        ViewGroup commentsAgain = again.findViewById(R.id.commentLayout);
        Await.until(() -> commentsAgain.getChildCount() == 10 && ((CheckBox) again.findViewById(R.id.collection)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.OptNumber)).isChecked());
        assertEquals(!followed, again.findViewById(R.id.follow).getTag());
        assertTrue(holds(commentsAgain.getChildAt(0), "这个连招学会了"));
        assertTrue(((CheckBox) commentsAgain.getChildAt(0).findViewById(R.id.comment_opt)).isChecked());
        // The new comment's like count reads exactly "1", so only this test's like is counted on
        // it.
        assertEquals("1", ((CheckBox) commentsAgain.getChildAt(0).findViewById(R.id.comment_opt)).getText().toString());

        again.findViewById(R.id.collection).performClick();
        Await.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((CheckBox) again.findViewById(R.id.collection)).isChecked());
        again.findViewById(R.id.follow).performClick();
        // A second follow click must bring the tag back to its starting value.
        Await.until(() -> again.findViewById(R.id.follow).getTag().equals(followed));
    }

    /**
     * Opens the replies screen of one comment in a video's detail and checks that a published
     * reply is appended at the end of the reply list.
     */
    @Test
    public void commentRepliesListAndTakeAReply() {
        MainActivity main = Await.startLoggedIn("13800000001");
        LRecyclerView list = list(openTab(main, GameViodeFragment.class), R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        VoideInfoActivity detail = openVideo(main, list, "一分钟学会连招");
        ViewGroup comments = detail.findViewById(R.id.commentLayout);
        Await.until(() -> comments.getChildCount() >= 10);
        View comment = null;
        // Scans every loaded comment and keeps the last one with this exact text. The comment must
        // be among those loaded, or the click below fails.
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (holds(comments.getChildAt(i), "第12条评论：打得真好")) {
                comment = comments.getChildAt(i);
            }
        }
        comment.findViewById(R.id.comment_content).performClick();
        VoideCommentInfoActivity replies = Await.next(detail, VoideCommentInfoActivity.class);
        ListView rows = ((PullToRefreshListView) replies.findViewById(R.id.mPullToRefreshlistview)).getRefreshableView();
        // Waits for the header to show the parent comment and for at least two reply rows, so
        // before is read from a loaded list.
        Await.until(() -> "第12条评论：打得真好".equals(text(replies, R.id.comment_content)) && rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        int before = rows.getAdapter().getCount();

        ((EditText) replies.findViewById(R.id.comment_item_content)).setText("回复一下");
        replies.findViewById(R.id.Publish).performClick();
        Await.until(() -> rows.getAdapter().getCount() == before + 1);
        // The new reply sits at index before, the old count, which means it was appended at the
        // end rather than put first.
        assertEquals("回复一下", ((Comment_Comment_List_Bean.BcommentsBean) rows.getAdapter().getItem(before)).getPlContent());
    }

    /**
     * Searches videos by a keyword from the tab's top bar, expects three matches with a given
     * title first, and opens the first match.
     */
    @Test
    public void searchListsTheMatchingVideosAndOpensOne() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        // Looked up before the tab is clicked, so ZXFragment must already be in the fragment
        // manager once MainActivity starts, or fragment() throws.
        Fragment zx = fragment(main, com.dordaro.xdz.zx.Fragment.ZXFragment.class);
        ((ViewGroup) main.findViewById(com.dordaro.xdzx.R.id.myRadioGroup)).getChildAt(1).performClick();
        zx.getView().findViewById(R.id.top_bar_right_image).performClick();
        SearchVideoActivity search = Await.next(main, SearchVideoActivity.class);
        ListView found = search.findViewById(R.id.searchSuccess);
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("教学");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 3);
        assertEquals("一分钟学会连招", ((VoideListBean.VideosBean) found.getAdapter().getItem(0)).getVideoTitle());

        // The item click goes through the ListView shadow at adapter position 0, the same item
        // whose title was just checked.
        shadowOf(found).performItemClick(0);
        VoideInfoActivity detail = Await.next(search, VoideInfoActivity.class);
        Await.until(() -> ((ViewGroup) detail.findViewById(R.id.commentLayout)).getChildCount() == 10);
    }

    /**
     * Picks a device video through the media store, uploads it with a title and tag, and checks
     * that a refused store keeps the screen open and sends nothing. The retry must finish the
     * screen, put the video at the head of the feed and store the file's bytes.
     */
    @Test
    public void uploadAPickedVideoPutsItAtTheHeadOfTheFeed() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        File older = new File(RuntimeEnvironment.getApplication().getFilesDir(), "older.mp4");
        // Each file gets distinct text, for example "a short clip.mp4", which the final fetch
        // compares against, and one frame at time 1 so a thumbnail can be read from it.
        for (File file : new File[]{clip, older}) {
            Files.write(file.toPath(), ("a short " + file.getName()).getBytes(StandardCharsets.UTF_8));
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        // Registering DeviceVideos under the media store authority makes content queries for that
        // authority return these two files.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceVideos(clip, older));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Await.startLoggedIn("13800000001");
        LRecyclerView list = list(openTab(main, GameViodeFragment.class), R.id.layout_swipe_refresh);
        ViewGroup action = fragment(main, GameViodeFragment.class).getView().findViewById(R.id.myFiloatingAction);
        // The menu's last child is clicked, the looper is advanced by one second, and only then is
        // the first child clicked, which opens the picker.
        action.getChildAt(action.getChildCount() - 1).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        action.getChildAt(0).performClick();
        VoideListActivity pick = Await.next(main, VoideListActivity.class);
        RecyclerView grid = pick.findViewById(R.id.lRecyclerView);
        // Two grid children are expected, one per file that DeviceVideos returns.
        Await.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        UploadVoideActivity upload = Await.next(pick, UploadVoideActivity.class);
        ((EditText) upload.findViewById(R.id.uploadVideoTitle)).setText("我的第一个视频");
        ((EditText) upload.findViewById(R.id.uploadVideoTag)).setText("原创");
        // A store that refuses the file keeps the screen, and the video isn't sent.
        int videos = server.data().getJSONArray("videos").size();
        // The storeDown flag makes the server refuse the file. It is removed in finally so a
        // failing wait cannot leave it set.
        server.data().put("storeDown", true);
        try {
            upload.findViewById(R.id.top_bar_right_confirm).performClick();
            Await.until(() -> upload.getString(R.string.upload_video_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.data().remove("storeDown");
        }
        assertFalse(upload.isFinishing());
        assertEquals(videos, server.data().getJSONArray("videos").size());
        upload.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(upload::isFinishing);

        pull(list);
        // After the refresh, the new title is expected in list child 1.
        Await.until(() -> holds(list.getChildAt(1), "我的第一个视频"));
        // The new video is expected first in the server's array, and its videoPath is an address
        // whose body should become the uploaded bytes.
        String stored = server.data().getJSONArray("videos").getJSONObject(0).getString("videoPath");
        // fetch returns null until the address serves a body, so the wait polls until the stored
        // text matches the file written earlier.
        Await.until(() -> "a short clip.mp4".equals(fetch(stored)));
    }

    /**
     * Opens the live list from the community tab and checks that choosing a room plays its stream
     * and shows the host's name.
     */
    @Test
    public void livePlayShowsTheStreamFromTheLiveList() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        ((ViewGroup) main.findViewById(com.dordaro.xdzx.R.id.myRadioGroup)).getChildAt(2).performClick();
        // Idled so the community fragment is attached before it is looked up.
        shadowOf(getMainLooper()).idle();
        fragment(main, CommunityFragment.class).getView().findViewById(com.dordaro.xdzx.R.id.liveLayout).performClick();
        LiveListActivity lives = Await.next(main, LiveListActivity.class);
        RecyclerView list = lives.findViewById(com.dordaro.xdzx.R.id.layout_swipe_refresh);
        // More than one row is awaited before row() searches the list by text.
        Await.until(() -> rows(list) > 1);
        row(list, "星海主播的直播间").performClick();
        LivePlayActivity live = Await.next(lives, LivePlayActivity.class);

        VideoView video = live.findViewById(R.id.zx_video_view);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/live/6001.m3u8"));
        // As in the video feed, the prepared callback is fired by hand, and the looper is idled so
        // any posted start runs.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(getMainLooper()).idle();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("星海主播", text(live, R.id.zx_video_title));
    }

    /**
     * Checks that both feeds fall back to rows cached in the greenDAO tables when the server has
     * no news or videos, including the picture addresses kept in a cached row.
     */
    @Test
    public void feedsShowTheirCachedFirstPageWhenTheFirstLoadFails() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        DaoSession cache = SqlManager.getInstances(main).getDaoSession();
        // Waits until the first start has cached ten rows in each table, so the second start has a
        // full first page to fall back on.
        Await.until(() -> cache.getNewsGreendaoBeanDao().count() == 10 && cache.getVideoGreendaoBeanDao().count() == 10);
        // The removed arrays are kept in locals both to restore them in finally and to compare a
        // cached picture address against.
        Object news = server.data().remove("news");
        Object videos = server.data().remove("videos");
        try {
            // A second MainActivity starts with the feeds missing on the server, so anything it
            // shows must come from the cache.
            MainActivity offline = (MainActivity) StartApp.startMainActivity();
            LRecyclerView newsList = list(openTab(offline, NewsFragment.class), R.id.layout_swipe_refresh);
            Await.until(() -> newsList.getAdapter() != null);
            assertNotNull(row(newsList, "开发者访谈：下半年的计划"));
            // A cached row's second picture keeps its address.
            row(newsList, "开发者访谈：下半年的计划").findViewById(R.id.newsContentImgTwo).performClick();
            // The expected address is the second picture of seeded news index 4, so that entry
            // must be the row with this title. getNextStartedActivity also consumes the started
            // intent.
            assertEquals(((JSONArray) news).getJSONObject(4).getJSONArray("pics").getString(1),
                    shadowOf(offline).getNextStartedActivity().getStringArrayListExtra("imageUrl").get(1));
            LRecyclerView videoList = list(openTab(offline, GameViodeFragment.class), R.id.layout_swipe_refresh);
            Await.until(() -> rows(videoList) == 10);
            assertNotNull(row(videoList, "副本速通记录"));
        } finally {
            // Restored even when an assertion fails.
            server.data().put("news", news);
            server.data().put("videos", videos);
        }
    }

    /**
     * A comment from a logged-out user must route to login. An empty comment is refused with a
     * toast, and a second comment within a minute is refused. Only one comment reaches the server.
     */
    @Test
    public void commentsNeedLoginTextAndAMinuteBetweenThem() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        LRecyclerView list = list(openTab(main, GameViodeFragment.class), R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        VoideInfoActivity detail = openVideo(main, list, "部落战精彩集锦");
        View box = detail.findViewById(R.id.comment_comment_content);
        tap(box);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.commentContent)).setText("没登录也想评论");
        popup.findViewById(R.id.Publish).performClick();
        LoginActivity login = Await.next(detail, LoginActivity.class);
        // After logging in, the same popup view is used again, so its EditText is refilled rather
        // than looked up anew.
        logIn(login, "13800000001");

        ((EditText) popup.findViewById(R.id.commentContent)).setText("");
        popup.findViewById(R.id.Publish).performClick();
        // Asserted straight after the click with no wait, so the empty-text check must show its
        // toast without a server round trip.
        assertEquals(detail.getString(R.string.comment_content_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.commentContent)).setText("第一条");
        popup.findViewById(R.id.Publish).performClick();
        Await.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(box);
        ((EditText) popup.findViewById(R.id.commentContent)).setText("第二条");
        popup.findViewById(R.id.Publish).performClick();
        // The refusal toast must also show at once, and it is read from the app's string resource
        // rather than matched by literal text.
        assertEquals(detail.getString(R.string.comment_time_max), ShadowToast.getTextOfLatestToast());
        // Exactly one comment for video 5002 means neither the pre-login attempt nor the refused
        // second one reached the server, and the seeded data has none for it.
        assertEquals(1, commentsOf("5002"));
    }

    /**
     * An empty search is refused with a toast, an unknown keyword shows the not-found view, and an
     * upload started from a camera broadcast is refused until it has both a title and a tag.
     */
    @Test
    public void searchAndUploadRefuseEmptyFields() throws Exception {
        MainActivity main = Await.startLoggedIn("13800000001");
        openTab(main, NewsFragment.class);
        fragment(main, com.dordaro.xdz.zx.Fragment.ZXFragment.class).getView().findViewById(R.id.top_bar_right_image).performClick();
        SearchVideoActivity search = Await.next(main, SearchVideoActivity.class);
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(search.getString(R.string.search_content_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("没有这个视频");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> search.findViewById(R.id.notFindDataView).getVisibility() == View.VISIBLE);

        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recorded.mp4");
        Files.write(clip.toPath(), "recorded".getBytes(StandardCharsets.UTF_8));
        // A broadcast with action camera and a filePath extra is what opens the upload screen
        // here, after the looper is idled.
        main.sendBroadcast(new Intent("camera").putExtra("filePath", clip.getPath()));
        shadowOf(getMainLooper()).idle();
        UploadVoideActivity upload = Await.next(main, UploadVoideActivity.class);
        int videos = server.data().getJSONArray("videos").size();
        upload.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(upload.getString(R.string.voide_title_toast), ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.uploadVideoTitle)).setText("录好的视频");
        upload.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(upload.getString(R.string.voide_tag_toast), ShadowToast.getTextOfLatestToast());
        // The unchanged count shows that neither refused upload was sent.
        assertEquals(videos, server.data().getJSONArray("videos").size());
    }

    /** The detail of the video whose title is tapped in the feed, once its answer has set the like, collect and follow. */
    private static VoideInfoActivity openVideo(MainActivity main, RecyclerView list, String title) {
        // The click goes to the row's title view, not to the row itself.
        row(list, title).findViewById(R.id.gameVoideUserTitle).performClick();
        VoideInfoActivity detail = Await.next(main, VoideInfoActivity.class);
        // Reads the activity's private videoInfo field through ReflectionHelpers, so renaming that
        // field breaks every test that uses openVideo.
        Await.until(() -> ReflectionHelpers.getField(detail, "videoInfo") != null);
        return detail;
    }

    /**
     * Linear scan of the seeded news by id. It returns null when none matches, so a wait comparing
     * against it would never pass.
     */
    private String title(String newsId) {
        for (Object news : server.data().getJSONArray("news")) {
            if (newsId.equals(((JSONObject) news).getString("id"))) {
                return ((JSONObject) news).getString("newsTitle");
            }
        }
        return null;
    }

    /**
     * Counts seeded comments whose videoId string equals the argument. getString also turns a
     * numeric id into text, so 5001 stored as a number still matches "5001".
     */
    private int commentsOf(String videoId) {
        int count = 0;
        for (Object comment : server.data().getJSONArray("videoComments")) {
            count += videoId.equals(((JSONObject) comment).getString("videoId")) ? 1 : 0;
        }
        return count;
    }

    // ---- helpers: the tab's pages, lists, rows and gestures

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order depth-first search that checks the root itself first. It returns the first
        // match or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition folds in the ViewGroup check, so a leaf view simply runs no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Tab 1, then its page (news or videos) through the switch on top. */
    private static <T extends Fragment> T openTab(MainActivity main, Class<T> page) {
        ((ViewGroup) main.findViewById(com.dordaro.xdzx.R.id.myRadioGroup)).getChildAt(1).performClick();
        // This is ZXFragment's own radio group from this module's R, distinct from the main
        // screen's group clicked just above.
        ViewGroup pages = fragment(main, com.dordaro.xdz.zx.Fragment.ZXFragment.class).getView().findViewById(R.id.myRadioGroup);
        // Index 0 opens news, and any other class gets index 2, which is how GameViodeFragment
        // reaches the video page.
        pages.getChildAt(page == NewsFragment.class ? 0 : 2).performClick();
        // Idled so the page's fragment transaction is done before fragment() searches for it.
        shadowOf(getMainLooper()).idle();
        return fragment(main, page);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> page) {
        // Returns the first attached fragment of the class, and throws an AssertionError naming it
        // when there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static <T extends View> T list(Fragment page, int id) {
        // The result type is inferred at the call site, so a wrong id shows up as a
        // ClassCastException there.
        return page.getView().findViewById(id);
    }

    /** The rows the list holds (its header and footer aside). */

    /** The row showing this text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        // Scrolls to each adapter position in turn and idles so layout binds the rows, then scans
        // the attached children. An item far down therefore costs one scroll per earlier position.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                // holds compares whole text, so a row is found only by a TextView holding exactly
                // this string.
                if (holds(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Thrown only after every position has been scrolled to.
        throw new AssertionError("no row " + text);
    }

    private static boolean holds(View view, String text) {
        // Exact equality of the whole text, so a substring or extra whitespace does not match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void loadMore(RecyclerView list) {
        // Scrolls to the top first so the big scroll below starts from a known place.
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // A 100000-pixel scroll overshoots any plausible list height and lands at the end, where
        // load-more is expected to fire.
        list.scrollBy(0, 100000);
        shadowOf(getMainLooper()).idle();
    }

    /** A finger's tap: down, then up. */
    private static void tap(View view) {
        // Both events share one timestamp and the point (1, 1), with no pause between them.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A finger pulling the view down from its top. */
    private static void pull(View view) {
        // A RecyclerView is first put back at its top, so the drag below reaches the refresh
        // header rather than scrolling content.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
            shadowOf(getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        // Down at y 5, then 20 moves from 25 to 405 in 20-pixel steps, and up at 405: a 400-pixel
        // downward drag.
        for (int y = 25; y <= 405; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 405, 0));
        // Idled so the release and any refresh it starts are handled before the caller waits.
        shadowOf(getMainLooper()).idle();
    }

    /** A finger pulling the view up from its bottom. */
    private static void pullUp(PullToRefreshBase<?> view) {
        // Scrolls the inner list to its end first, so the upward drag pulls past the bottom.
        view.getRefreshableView().scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        // The drag starts 5 pixels above the view's bottom edge, then makes 20 moves of 20 pixels
        // up, 400 pixels in all.
        int bottom = view.getHeight() - 5;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        for (int y = bottom - 20; y >= bottom - 400; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, bottom - 400, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** The body served at this address, null while there is none. */
    private static String fetch(String address) {
        try (InputStream in = new URL(address).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // Any IOException, such as a refused connection or a missing resource, becomes null,
            // which fetch's callers treat as not served yet.
            return null;
        }
    }

    /** The device's media store holding these videos. */
    public static class DeviceVideos extends ContentProvider {
        /**
         * Files listed in the order given, which is the order of the picker's rows.
         */
        private final File[] videos;

        DeviceVideos(File... videos) {
            this.videos = videos;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Rows hold the path then the name, so the caller's projection must list two columns
            // in that order, or addRow rejects the row for its length.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs whose path contains /video/ get rows. Every other query gets an empty
            // cursor with the caller's columns.
            for (int i = 0; uri.getPath().contains("/video/") && i < videos.length; i++) {
                cursor.addRow(new Object[]{videos[i].getPath(), videos[i].getName()});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The provider keeps no writable state: type, insert, delete and update all answer
            // null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static void logIn(LoginActivity login, String phone) {
        ((EditText) login.findViewById(com.dordaro.xdzx.R.id.user)).setText(phone);
        ((EditText) login.findViewById(com.dordaro.xdzx.R.id.inputpassword).findViewById(com.dordaro.xdzx.R.id.password)).setText("123456");
        login.findViewById(com.dordaro.xdzx.R.id.login).performClick();
        // Waits until the login screen is finishing, so callers continue only after it has
        // finished.
        Await.until(login::isFinishing);
    }


    private static String digits(TextView view) {
        // Removes every non-digit, for example "赞 7" becomes "7". A text with no digits gives an
        // empty string.
        return view.getText().toString().replaceAll("\\D", "");
    }
}
