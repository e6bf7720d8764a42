/*
 * Shows one video with its details and comments. setData reads the video from the launching
 * intent, starts the player, and requests the details and the first page of comments. Every
 * network call reports back through success or failure with a negative request code that picks the
 * branch: -1 details, -2 first page, -3 next page, -4 reload, -5 reply, -6 like video, -7 delete,
 * -8 comment, -9/-10 follow/unfollow, -11/-12 collect/uncollect. Comment likes use the comment's
 * list position as the code instead. The page and pendingPosition fields carry state from each
 * request to its callback.
 */
package com.dordaro.xdz.zx.ac;

import video.player.core.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.comment.CommentAdapter;
import com.dordaro.xdz.zx.bean.CommentListBean;
import com.dordaro.xdz.zx.bean.VoideCommentOptBean;
import com.dordaro.xdz.zx.bean.VoideInfoBean;
import com.dordaro.xdz.zx.bean.VoideLikeBean;
import com.dordaro.xdz.zx.bean.VoideListBean;
import com.dordaro.xdz.zx.social.SocialApi;
import com.dordaro.xdz.zx.url.ApiUrl;
import com.dordaro.xdz.zx.view.CommentLayout;
import com.dordaro.xdz.zx.view.VideoPayLayout;
import com.dordaro.xdz.zx.view.VoideInfoTop;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyToast;

/**
 * 视频播放
 */
public class VoideInfoActivity extends BaseActivity implements View.OnClickListener, CommentAdapter.CommentActionListener, RequestManager.RequestCallback {
    private VideoPayLayout videoPlayer;
    private String videoId;
    private VoideInfoBean videoInfo;
    private PullToRefreshScrollView refreshLayout;
    /**
     * The list item this screen was opened for; its id, user id, path, cover and counts drive
     * every request and the first render.
     */
    private VoideListBean.VideosBean video;
    /**
     * Its tag holds a Boolean follow state that onClick reads to choose between follow and
     * unfollow.
     */
    private Button followButton;//关注
    private CheckBox collectionCheck;
    private CheckBox likeCheck;
    private TextView commentNumber;
    private MyEditText commentInput;
    private VoideInfoTop videoInfoTop;
    private CommentLayout commentLayout;
    private CommentAdapter commentAdapter;
    /**
     * Query fragment put between the page number and the video id in every comment-list URL.
     */
    private String videoIdParam = "&videoId=";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_voide;
    }

    @Override
    protected void setStatus() {
        setStatu();
    }

    @Override
    protected void initView() {
        likeCheck= (CheckBox) findViewById(R.id.OptNumber);
        videoInfoTop = (VoideInfoTop) findViewById(R.id.voideInfoTop);
        commentLayout = (CommentLayout) findViewById(R.id.commentLayout);
        videoPlayer = (VideoPayLayout) findViewById(R.id.videoplayer);
        // The player's orientation settings are static on AppConfig, so they are set here before
        // this screen's player is configured.
        AppConfig.fullscreenOrientation = 0;
        AppConfig.normalOrientation = 1;
        videoPlayer.setIsShowBack(true);
        videoPlayer.setBackOnClick(new BackClickListener());

        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshListView);
        followButton = (Button)findViewById(R.id.follow);
        // Seeds the tag with false so the Boolean cast in onClick works even before the details
        // response arrives.
        followButton.setTag(false);
        commentInput = (MyEditText) findViewById(R.id.comment_comment_content);
        collectionCheck = (CheckBox) findViewById(R.id.collection);
        commentNumber = (TextView) findViewById(R.id.comment_comment_number);

        commentInput.setOnClickListener(this);
        // Touches on the inline field are consumed and only open the comment popup on finger-up.
        // Because true is returned, the field's own touch handling does not run, so typing happens
        // in the popup instead.
        commentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) showCommentPopup(videoId);
                return true;
            }
        });
        collectionCheck.setOnClickListener(this);
        likeCheck.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
    }

    /**
     * Current comment page. It starts at 1, is reset to 1 on reload, is raised by pull-up and
     * lowered again when a next-page load fails.
     */
    private int page=1;
    @Override
    protected void setData() {
        // The video can arrive as a serialized extra or as a JSON string; the JSON form is only
        // parsed when the serialized one is missing.
        video= (VoideListBean.VideosBean) getIntent().getSerializableExtra("voideitem");
        if (video==null){
            String videoJson=getIntent().getStringExtra("videoBeanString");
            if (StringUtil.compare(videoJson)){
                video=JSONObject.parseObject(videoJson,VoideListBean.VideosBean.class);
            }
        }
        // When neither form is present nothing is requested or bound, and videoId stays null.
        if (video!=null){
            videoId=video.getId();
            String voideInfoUrl = "http://203.0.113.10:8081/sanzang/rest/video/vDetails?videoId=" + videoId + ApiUrl.USERID + video.getUserId();
            // Logged-in users also send their key, so the details response can report their like,
            // collect and follow flags.
            if (UserState.isLogin()) {
                voideInfoUrl+="&loginUserId=" + UserState.getKey();
            }
            RequestManager.getInstance().get(voideInfoUrl, VoideInfoBean.class, -1, this, false, null);
            String commentListUrl= "http://203.0.113.10:8081/sanzang/rest/vcomment/index?page=" + page + videoIdParam + videoId + (UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : "");
            // The comment request shows a loading dialog, and its -2 code makes handleComments
            // build a new adapter.
            RequestManager.getInstance().showDialog(this, getString(R.string.data_get)).get(commentListUrl, CommentListBean.class, -2, this, false, null);
            initRefresh();//刷新与加载更多动画效果
            loadVideo();
        }
    }
    private void loadVideo() {
        // Binds directly from the list item, so the counts shown here are the ones from the list,
        // not from the details response.
        videoPlayer.setUp(video.getVideoPath(), 0, "");
        ImageManager.getInstance().setImage(videoPlayer.thumbImageView, video.getVideoCover());
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        videoInfoTop.bind(video);
        commentNumber.setText(video.getCommentAmount() + "");
        // Seeds the comment count text that later branches parse back with Integer.valueOf, so it
        // must stay a plain number.
        likeCheck.setText(String.format(getString(R.string.Opt), video.getLikeAmount() + ""));

    }
    /**
     * Applies the user's like, collect and follow flags from the details response. Only "1" or "0"
     * change a control; any other value leaves it as it was.
     */
    private void bindVideoInfo(VoideInfoBean videoInfo) {
        if (StringUtil.compare("1",videoInfo.getIsLikeVideo())) {
          likeCheck.setChecked(true);
        } else if (StringUtil.compare("0",videoInfo.getIsLikeVideo())) {
          likeCheck.setChecked(false);
        }

        if (StringUtil.compare("1",videoInfo.getIsCollectVideo())) {
            collectionCheck.setChecked(true);
        } else if (StringUtil.compare("0",videoInfo.getIsCollectVideo())) {
            collectionCheck.setChecked(false);
        }

        if (StringUtil.compare("1",videoInfo.getIsFollowUser())){
            followButton.setTag(true);
            followButton.setBackgroundResource(R.drawable.follow_bg);
            followButton.setText(getString(R.string.cancle_follow));
        }else if (StringUtil.compare("0",videoInfo.getIsFollowUser())){
            followButton.setTag(false);
            followButton.setBackgroundResource(R.drawable.follow_button_bg);
            followButton.setText(getString(R.string.follow));
        }

    }
    /**
     * 刷新评论数据
     * @param commentList
     * @param type
     */
    private void handleComments(CommentListBean commentList, int type) {
        // Whatever the code, the first response to arrive while no adapter exists creates one, so
        // an early -3 or -4 still builds the list.
        if (null == commentAdapter) type = -2;
        switch (type) {
            case -2:
                commentAdapter = new CommentAdapter(this, commentList.getVideoComments());
                commentAdapter.setListener(this);
                commentLayout.onBind(commentAdapter);
                break;
            case -3:
                // -3 appends the next page to the current list, for example 10 rows plus a page of
                // 10 gives 20.
                commentAdapter.comments.addAll(commentList.getVideoComments());
                commentAdapter.notifyDataSetChanged();
                break;
            case -4:
                // -4 replaces the whole list with page one after a pull-down or a new comment.
                commentAdapter.comments = commentList.getVideoComments();
                commentAdapter.notifyDataSetChanged();
                break;
        }
        // The layout is rebound after every branch, so it rebuilds its rows from the adapter's
        // current list.
        commentLayout.onBind(commentAdapter);
    }

    /**
     * 刷新与加载更多动画效果
     */
    private void initRefresh() {
        // BOTH allows pull-down to reload and pull-up to load more.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        // Requests only the end-side proxy, so these labels apply to the pull-up (load more)
        // indicator.
        ILoadingLayout startLabels = refreshLayout.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel(getString(R.string.Pull_load_more));
        startLabels.setReleaseLabel(getString(R.string.Release_load));
        startLabels.setRefreshingLabel(getString(R.string.data_get));
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Header shown means a pull-down: go back to page 1 and replace the list (-4).
                // Otherwise advance the page and append (-3).
                if (refreshLayout.isHeaderShown()) {
                    page = 1;
                    String url = "http://203.0.113.10:8081/sanzang/rest/vcomment/index?page=" + page + videoIdParam + videoId + (UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : "");
                    RequestManager.getInstance().get(url, CommentListBean.class, -4, VoideInfoActivity.this, false, null);
                } else {
                    page++;
                    String url = "http://203.0.113.10:8081/sanzang/rest/vcomment/index?page=" + page + videoIdParam + videoId + (UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : "");
                    RequestManager.getInstance().get(url, CommentListBean.class, -3, VoideInfoActivity.this, false, null);
                }
                // Records the current date and time as the indicator's last-updated text.
                String label = DateUtils.formatDateTime(VoideInfoActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }

    private MyPopupWindow replyPopup;
    private TextWatcher replyWatcher;

    /**
     * 回复评论 弹窗
     * @param parentId
     * @param type
     */
    private void showReplyPopup(final String parentId, final int type) {
        if (replyPopup == null) {
            replyPopup = new MyPopupWindow(this, R.layout.view_comment_layout, true);
            replyPopup.setHeight(getResources().getDimensionPixelSize(R.dimen.comment_layout_height));
        }
        final MyEditText view = (MyEditText) replyPopup.getView(R.id.commentContent);
        final TextView view1 = (TextView) replyPopup.getView(R.id.Publish);
        // Drops the previous watcher first, so repeated opens do not stack watchers on the same
        // field.
        view.removeTextChangedListener(replyWatcher);
        view.addTextChangedListener(replyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Publish is enabled only while the field holds text, so an empty reply cannot be
                // sent.
                if (editable.length() > 0) {
                    view1.setEnabled(true);
                } else {
                    view1.setEnabled(false);
                }
            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view0) {
                // The result comes back as -5; the field is cleared right away, whether or not the
                // request succeeds.
                SocialApi.getInstance().replyComment(VoideInfoActivity.this, view.getText().toString(),parentId, -5, VoideInfoActivity.this);
                view.setText("");
            }
        });
        replyPopup.changePopupWindowState(refreshLayout, Gravity.BOTTOM, true, 0.8f);
    }

    @Override
    public void onCommentClick(String commentId, int position) {
        if (UserState.isLogin()) {
            showReplyPopup(commentId, position);
        } else {
            // Guests are sent to the login screen instead of the reply popup; 100 is the request
            // code for that start.
            startIntent("com.dordaro.xdzx.login",null,100);
        }
    }

    MyPopupWindow commentPopup;
    private TextWatcher commentWatcher;

    /**
     * 评论视频 弹窗
     * @param videoId
     */
    private void showCommentPopup(final String videoId) {
        if (commentPopup == null) {
            commentPopup = new MyPopupWindow(this, R.layout.view_comment_layout, true);
            commentPopup.setHeight(getResources().getDimensionPixelSize(R.dimen.comment_layout_height));
        }
        commentPopup.changePopupWindowState(refreshLayout, Gravity.BOTTOM, true, 0.8f);
        final MyEditText view = (MyEditText) commentPopup.getView(R.id.commentContent);
        final TextView view1 = (TextView) commentPopup.getView(R.id.Publish);
        view.removeTextChangedListener(commentWatcher);
        view.addTextChangedListener(commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    view1.setEnabled(true);
                } else {
                    view1.setEnabled(false);
                }
            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view0) {
                SocialApi.getInstance().commentVideo(VoideInfoActivity.this, view.getText().toString(), videoId, -8, VoideInfoActivity.this);
                view.setText("");
            }
        });
    }

    @Override
    public void onContentClick(String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString("commentId", commentId);
        // Opens the detail screen for one comment, passing only its id.
        startActivity(VoideCommentInfoActivity.class, bundle, false);
    }

    /**
     * Maps a comment's list position to its like box, so a failed like can be unchecked in the
     * default branch of failure.
     */
    private SparseArray<CheckBox> checkBoxes = new SparseArray<CheckBox>();

    @Override
    public void onLikeClick(String commentId, CheckBox checkBox, int position) {
        checkBoxes.put(position, checkBox);
        // The position is passed where other calls pass a request code. Positions are zero or
        // more, so they never collide with the negative codes and land in the default branches.
        SocialApi.getInstance().likeComment(this, commentId, position, this);
    }

    /**
     * Position of the latest delete request; the -7 success removes this index from the adapter.
     */
    private int pendingPosition;

    @Override
    public void onDeleteClick(String commentId, int position) {
        pendingPosition = position;
        SocialApi.getInstance().deleteComment(this, commentId, -7, this);
    }

    /**
     * Toasts the message, then undoes any optimistic UI change for that request code.
     */
    @Override
    public void failure(String message, int type) {
        MyToast.getInstance().toast(message);
        switch (type) {
            case -1:
                break;
            case -2:
                break;
            case -3:
                refreshLayout.onRefreshComplete();
                // Undoes the page++ from pull-up so the same page is fetched next time. For
                // example, page 2 becomes 3 for the request and goes back to 2 on failure; page 1
                // is never lowered.
                if (page > 1) {
                    page--;
                }
                break;
            case -4:
                refreshLayout.onRefreshComplete();
                break;
            case -5://回复评论
                replyPopup.dismissPop();
                break;
            // The box was already checked by the tap, so a failed like clears it.
            case -6:
                likeCheck.setChecked(false);
                break;
            case -7:
                MyToast.getInstance().toast(getString(R.string.delect_comment_fail));
                break;
            // A check box flips before its click listener runs, so a failed collect (-11) is
            // unchecked and a failed uncollect (-12) is checked again.
            case -11:
                collectionCheck.setChecked(false);
                break;
            case -12:
                collectionCheck.setChecked(true);
                break;
            default:
                // Non-negative codes are comment positions from onLikeClick, so the stored box for
                // that row is unchecked.
                CheckBox checkBox = checkBoxes.get(type);
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T response, int type) {
        switch (type) {
            case -1:
                videoInfo = (VoideInfoBean) response;
                if (videoInfo != null) {
                    bindVideoInfo(videoInfo);
                }
                break;
            case -2:
                refreshLayout.onRefreshComplete();
                CommentListBean cList = (CommentListBean) response;
                if (cList != null) {
                    handleComments(cList, type);
                }
                break;
            case -3:
                refreshLayout.onRefreshComplete();
                CommentListBean commentList = (CommentListBean) response;
                // An empty next page is sent to failure with the no-more-data text, which also
                // lowers page back by one.
                if (commentList != null && commentList != null && commentList.getVideoComments().size() > 0) {
                    handleComments(commentList, type);
                    break;
                } else {
                    failure(getString(R.string.no_more_data), type);
                }
                break;
            case -4:
                refreshLayout.onRefreshComplete();
                CommentListBean comments = (CommentListBean) response;
                if (comments != null) {
                    handleComments(comments, type);
                }
                break;
            case -5://回复评论
                // The popup is closed on every -5 result; the comment time is recorded only when a
                // response object is present.
                replyPopup.dismissPop();
                if (response != null) {
                    MyToast.getInstance().toast(response.getMessage());
                    UserState.setCommentTime(System.currentTimeMillis());
                }
                break;
            case -6:
                VoideLikeBean voide = (VoideLikeBean) response;
                if (voide!=null) {
                    MyToast.getInstance().toast(voide.getMessage());
                }
                break;
            case -7:
                MyToast.getInstance().toast(response.getMessage());
                // Removes the row at the stored position, then lowers the shown count by one
                // unless it is already zero: "5" becomes "4", "0" stays "0".
                commentAdapter.comments.remove(pendingPosition);
                commentAdapter.notifyDataSetChanged();
                commentLayout.onBind(commentAdapter);
                if (Integer.valueOf(commentNumber.getText().toString()) > 0) {
                    commentNumber.setText((Integer.valueOf(commentNumber.getText().toString()) - 1) + "");
                }
                break;
            case -8://评论视频
                commentPopup.dismissPop();
                if (response != null) {
                    // Adds one to the shown count, then reloads page one with -4 so the new
                    // comment appears in the list.
                    commentNumber.setText((Integer.valueOf(commentNumber.getText().toString()) + 1) + "");
                    MyToast.getInstance().toast(response.getMessage());
                    page = 1;
                    String url = "http://203.0.113.10:8081/sanzang/rest/vcomment/index?page=" + page + videoIdParam + videoId + (UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : "");
                    RequestManager.getInstance().get(url, CommentListBean.class, -4, VoideInfoActivity.this, false, null);
                    UserState.setCommentTime(System.currentTimeMillis());
                }
                break;
            // Follow and unfollow keep the tag, background and label in step, in the same way
            // bindVideoInfo does.
            case -9:
                if (response != null) {
                    followButton.setTag(true);
                    followButton.setBackgroundResource(R.drawable.follow_bg);
                    followButton.setText(getString(R.string.cancle_follow));
                    MyToast.getInstance().toast(response.getMessage());
                }
                break;
            case -10:
                if (response != null) {
                    followButton.setTag(false);
                    followButton.setBackgroundResource(R.drawable.follow_button_bg);
                    followButton.setText(getString(R.string.follow));
                    MyToast.getInstance().toast(response.getMessage());
                }
                break;
            case -11:
                if (response != null) {
                    collectionCheck.setChecked(true);
                    MyToast.getInstance().toast(response.getMessage());
                    // Broadcasts the new collected state under the action
                    // "video_collection_change", so other screens listening for it can update.
                    Intent intent = new Intent("video_collection_change");
                    intent.putExtra("isCollection", true);
                    sendBroadcast(intent);
                }
                break;
            case -12:
                if (response != null) {
                    collectionCheck.setChecked(false);
                    MyToast.getInstance().toast(response.getMessage());
                    Intent intent = new Intent("video_collection_change");
                    intent.putExtra("isCollection", false);
                    sendBroadcast(intent);
                }
                break;
            default:
                // Comment-like results arrive here under their list position and are only toasted;
                // the row's box was already checked by the tap.
                VoideCommentOptBean optBean = (VoideCommentOptBean) response;
                MyToast.getInstance().toast(optBean.getMessage());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.OptNumber) {
            // The tap has already toggled the box. Checked means a new like, which is sent as -6.
            // Unchecked means it was already liked, so the box is set back and a toast explains; a
            // like cannot be withdrawn here.
            if (likeCheck.isChecked()) {
                SocialApi.getInstance().likeVideo(this, videoId, -6, this);
            } else {
                likeCheck.setChecked(true);
                MyToast.getInstance().toast("你已点赞");
            }
        } else if (view.getId() == R.id.collection) {
            // The checked state after the tap decides between collect (-11) and uncollect (-12);
            // the callbacks restore it on failure.
            if (collectionCheck.isChecked()) {
                SocialApi.getInstance().collectVideo(this, video.getId(), -11, this);
            } else {
                SocialApi.getInstance().uncollectVideo(this, video.getId(), -12, this);
            }
        } else if (view.getId() == R.id.follow) {
            // Reads the Boolean tag set by initView, bindVideoInfo or the -9/-10 callbacks to
            // choose follow or unfollow.
            if (!((Boolean) followButton.getTag())) {
                SocialApi.getInstance().followUser(this, video.getUserId(), -9, this);
            } else {
                SocialApi.getInstance().unfollowUser(this, video.getUserId(), -10, this);
            }
        }
    }

    /**
     * 播放窗口返回事件监听
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Releases the players held by AppConfig before closing the screen from the player's
            // back control.
            AppConfig.releaseAll();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.releaseAll();
        videoPlayer.clearAnimation();
        // Drops the stored row boxes so the map keeps no views after the screen is gone.
        checkBoxes.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the players whenever the screen leaves the foreground, then sends a click to
        // the player view.
        AppConfig.releaseAll();
        videoPlayer.performClick();
    }
}
