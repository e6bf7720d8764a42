/*
 * Shows one reply to a forum post, with its author header, its HTML body and a pageable list of
 * comments under it, and lets the user follow the author, comment and delete comments. setData
 * takes the reply from the intent or fetches it, then setReplycardsBean renders it and starts the
 * comment and author requests. Each request carries an integer tag, and success/failure route the
 * results by that tag, so the tag constants, the literal -1/-2/-3 page tags and the row positions
 * used for deletions must stay distinct. The field page is shared state: it is advanced on
 * pull-up, rolled back on failure or an empty page, and reset to 1 after posting.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.ac;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.CardInfoBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.request.CardRequests;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CardCommentList;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CommentCartCommentItemBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.QueryCommentInfoBean;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserClickableSpan;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.HeadImage;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;

public class CardCommentInfo extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    /**
     * Image-click listener that packs the URL list and the tapped index into a Bundle and opens
     * the image viewer by name; imageUrls must be an ArrayList instance or the cast fails.
     */
    public class ImageOnTouch implements OnImageClickListener {

        @Override
        public void imageClicked(List<String> imageUrls, int clickIndex) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrl", (ArrayList<String>) imageUrls);
            bundle.putInt("posstion", clickIndex);
            startIntent("accountransaction.ac.ImageShowActivity", bundle);
        }
    }

    private ImageView top_bar_left_image;
    private TextView top_bar_title_name;
    private ImageView top_bar_right_image;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private LinearLayout concernsLayout;
    private ImageView conceernsAddImage;
    private TextView concerns;


    private HeadImage iconImage;
    private TextView userName;
    private TextView editors;
    private TextView time;
    private WebView webView;
    private MyEditText comment_content_comment;
    private TextView Publish;

    private MyListView myListView;
    private CommonAdapter<CommentCartCommentItemBean.CardPostsBean> myBaseAdapter;

    /**
     * Request tags are negative so they cannot collide with the non-negative row positions that
     * the default branch of success treats as list indexes.
     */
    private final int COMMENT_REPLY = -5;
    private final int QUERY = -6;
    private final int CONCERNS_USER = -7;
    private final int QUERY_COMMON_INFO = -8;

    /**
     * One-based comment page number, shared by the pull-up handler, success and failure.
     */
    private int page = 1;
    private CardCommentList.ReplycardsBean replycardsBean;
    private String postUser;
    MyDialog promptOperationDialog;

    MyPopupWindow commentCardCommentPop;
    /**
     * Tag handed to RichText.clear when the activity is destroyed.
     */
    private String clear = "c";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cardcomment_info;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        top_bar_left_image = (ImageView) findViewById(R.id.top_bar_left_image);
        top_bar_title_name = (TextView) findViewById(R.id.top_bar_title_name);
        top_bar_right_image = (ImageView) findViewById(R.id.top_bar_right_image);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // Only pulling from the bottom is enabled, so a pull always means loading the next page of
        // comments.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
        concernsLayout = (LinearLayout) findViewById(R.id.concernsLayout);
        concernsLayout.setOnClickListener(this);

        conceernsAddImage = (ImageView) findViewById(R.id.conceernsAddImage);
        concerns = (TextView) findViewById(R.id.concerns);
        iconImage = (HeadImage) findViewById(R.id.iconImage);

        userName = (TextView) findViewById(R.id.userName);
        editors = (TextView) findViewById(R.id.editors);
        time = (TextView) findViewById(R.id.time);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();

        comment_content_comment = (MyEditText) findViewById(R.id.comment_content_comment);
        Publish = (TextView) findViewById(R.id.Publish);
        Publish.setOnClickListener(this);

        myListView = (MyListView) findViewById(R.id.myListView);

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Header pulls are ignored; only the footer pull pages forward, and the bump
                // happens before the request so failure or an empty result can undo it.
                if (!pullToRefreshScrollView.isHeaderShown()) {
                    page++;
                    if (null != replycardsBean) {
                        // Tag -3 marks a load-more page, which success appends to the list.
                        CardRequests.loadCardPosts(CardCommentInfo.this, postUser, replycardsBean.getReplycardId(), page, -3, CardCommentInfo.this);
                    }
                }
            }
        });
    }

    private void initWebView() {
        // Scripts stay off, so the reply HTML is rendered as static content only.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setBuiltInZoomControls(false);   // 关闭内置缩放控制
        webView.getSettings().setDisplayZoomControls(false);    // 隐藏缩放按钮
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 mixed content must be allowed explicitly, otherwise http resources
            // inside the reply body are blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    protected void setTopNavi() {
        // Title is the floor number when a "position" extra is present, e.g. "3" gives "3楼",
        // otherwise the generic reply title.
        top_bar_title_name.setText(getIntent().getStringExtra("position") == null ? "帖子回复" : getIntent().getStringExtra("position") + "楼");
        top_bar_left_image.setOnClickListener(this);
        top_bar_right_image.setImageResource(R.mipmap.ic_order_delete);
        top_bar_right_image.setVisibility(View.GONE);
        top_bar_right_image.setOnClickListener(this);

    }

    @Override
    protected void setData() {
        // Two entry paths: a full reply object passed in the intent, or only a type and id that
        // must be looked up first.
        replycardsBean = (CardCommentList.ReplycardsBean) getIntent().getSerializableExtra("commentInfo");
        postUser = getIntent().getStringExtra("postUser");
        if (replycardsBean != null) {
            setReplycardsBean();
        } else {//查询跳转过来 获取数据
            Intent intent = getIntent();
            // Result arrives tagged QUERY_COMMON_INFO; success then stores the reply and continues
            // through setReplycardsBean.
            CardRequests.loadReplyDetails(intent.getStringExtra("type"), intent.getStringExtra("cardTypeId"), QueryCommentInfoBean.class, QUERY_COMMON_INFO, this);
        }
    }

    private void setReplycardsBean() {
        if (null != replycardsBean) {
            setContent(replycardsBean);
            // Loads comment page 1 with tag -1 and, in parallel, the author's profile with tag
            // QUERY for the follow button.
            CardRequests.loadCardPosts(this, postUser, replycardsBean.getReplycardId(), page, -1, this);
            CardRequests.loadReplyCardDetails(replycardsBean.getReplycardUser(), QUERY, this);
            // Net effect: the delete icon is hidden when isDelete is exactly "0".
            if (!StringUtil.compare(replycardsBean.getIsDelete(), "1")
                    && StringUtil.compare(replycardsBean.getIsDelete(), "0")) {
                top_bar_right_image.setVisibility(View.GONE);

            }
        }
    }

    private void setContent(CardCommentList.ReplycardsBean
                                    replycardsBean) {

        this.replycardsBean = replycardsBean;
        // Header is filled from the reply: avatar, author id for the avatar's click, nickname and
        // a month-day hour:minute timestamp.
        ImageManager.getInstance().setCircularImage(iconImage, replycardsBean.getHeadpic());
        iconImage.setUserId(replycardsBean.getReplycardUser());
        userName.setText(replycardsBean.getNiceng());
        time.setText(TimeUtil.getData(replycardsBean.getReplycardTime(), "MM-dd HH:mm"));
        // The landlord badge is only ever turned on here; the layout's default visibility applies
        // otherwise.
        if (StringUtil.compare(replycardsBean.getIsLandlord(), "1")) {
            editors.setText(getString(R.string.landlord));
            editors.setVisibility(View.VISIBLE);
        }
        // The fixed base URL resolves relative links and images in the reply HTML.
        webView.loadDataWithBaseURL("http://avatar.csdn.net", replycardsBean.getReplycardContent(), "text/html", "UTF-8", null);
    }

    /**
     * The first non-empty page always builds the adapter, whatever its tag; after that -3 appends
     * and -2 replaces, while a later -1 changes nothing.
     */
    private void setComment(CommentCartCommentItemBean dataBean, int tag) {
        if (null == myBaseAdapter) {
            myBaseAdapter = new CommonAdapter<CommentCartCommentItemBean.CardPostsBean>(this, dataBean.getCardPosts(), R.layout.view_cardcomment_item_layout) {
                @Override
                public void convert(CommonViewHolder holder, final CommentCartCommentItemBean.CardPostsBean item, final int posstion) {
                    TextView commentContent = (TextView) holder.getView(R.id.query_more_comment);
                    ImageView del = (ImageView) holder.getView(R.id.delect);
                    SpannableStringBuilder text = new SpannableStringBuilder();
                    String replyTime = TimeUtil.getData(item.getReplyTime(), "MM-dd HH:mm");
                    // Builds "nickname：content     time"; the full-width colon is one character
                    // and the padding is five spaces.
                    String comment = String.format("%s：%s%s", item.getNiceng(), item.getReplyContent(), "     " + replyTime);
                    SpannableString spannableString_name = new SpannableString(comment);
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Example with nickname "Ann" and content
                    // "hi": the name spans 0–3 (clickable, blue), the content spans 4–6, and the
                    // trailing part starts at 6.
                    spannableString_name.setSpan(new UserClickableSpan(item.getReplyUser().toString(), CardCommentInfo.this), 0, item.getNiceng().length(), 33);
                    spannableString_name.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.duskBlue)), 0, item.getNiceng().length(), 33);
                    spannableString_name.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c262626)), item.getNiceng().length() + 1, item.getNiceng().length() + 1 + item.getReplyContent().length(), 33);
                    // The trailing span's end adds the 5 padding spaces to the length of the
                    // header's time view text, not this row's replyTime.
                    spannableString_name.setSpan(new RelativeSizeSpan(0.7f), item.getNiceng().length() + 1 + item.getReplyContent().length(), item.getNiceng().length() + 1 + item.getReplyContent().length() + 5 + CardCommentInfo.this.time.length(), 33);
                    spannableString_name.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c262626)), item.getNiceng().length() + 1 + item.getReplyContent().length(), item.getNiceng().length() + 1 + item.getReplyContent().length() + 5 + CardCommentInfo.this.time.length(), 33);
                    text.append(spannableString_name);

                    commentContent.setText(text);
                    // LinkMovementMethod is needed for the UserClickableSpan on the nickname to
                    // receive taps.
                    commentContent.setMovementMethod(LinkMovementMethod.getInstance());

                    // "1" shows the delete icon and "0" hides it; any other value leaves whatever
                    // visibility the recycled row view had.
                    if (StringUtil.compare(item.getIsDelete(), "1")) {
                        del.setVisibility(View.VISIBLE);

                    } else if (StringUtil.compare(item.getIsDelete(), "0")) {
                        del.setVisibility(View.GONE);

                    }
                    del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row position is sent as the request tag, and the default branch
                            // of success removes that index from the list.
                            CardRequests.deleteCardPost(CardCommentInfo.this, item.getCardPostId(), replycardsBean.getReplycardId(), posstion, CardCommentInfo.this);
                        }
                    });
                    commentContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a comment opens the reply popup addressed to that commenter:
                            // the commenter's user id is passed as breplycardId and the current
                            // user's name as replycardUser.
                            setCommentCardComment(replycardsBean.getReplycardId(), item.getNiceng(), item.getReplyUser(), UserState.getName(), replycardsBean.getReplycardIntroduction());
                        }
                    });
                }
            };
            myListView.setAdapter(myBaseAdapter);
        } else if (tag == -3) {
            // Load-more: the new page is appended to the rows already shown.
            myBaseAdapter.mDatas.addAll(dataBean.getCardPosts());
            myBaseAdapter.notifyDataSetChanged();
        } else if (tag == -2) {
            myBaseAdapter.mDatas.clear();
            // Reload after commenting: the old list is emptied, then replaced by the new page's
            // list.
            myBaseAdapter.mDatas = dataBean.getCardPosts();
            myBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Popup for replying to a single comment; it is created once and reused, and each call rebinds
     * its publish button to the ids from that call.
     */
    private void setCommentCardComment(final String replycardId, final String nickName, final String breplycardId, final String replycardUser, final String replycardIntroduction) {
        if (commentCardCommentPop == null) {
            commentCardCommentPop = new MyPopupWindow(this, R.layout.view_comment_card_comment, true);
            commentCardCommentPop.setHeight(getResources().getDimensionPixelSize(R.dimen.px98));
        }

        // Shows the popup anchored at the bottom of the page's Publish view with the 0.6f value
        // passed in.
        commentCardCommentPop.changePopupWindowState(Publish, Gravity.BOTTOM, true, 0.6f);

        final MyEditText commentContent = (MyEditText) commentCardCommentPop.getView(R.id.comment_content);
        final String commentUserText = String.format(getString(R.string.comment_user), nickName);
        // Prefills the formatted "reply to nickname" text and puts the cursor after it so typing
        // continues the message.
        commentContent.setText(commentUserText);
        commentContent.setSelection(commentUserText.length());

        // This local Publish is the popup's own button and shadows the page's field of the same
        // name.
        TextView Publish = (TextView) commentCardCommentPop.getView(R.id.Publish);
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent with COMMENT_REPLY, so success reloads comment page 1 and replaces the
                // list.
                CardRequests.commentOnCard(CardCommentInfo.this, replycardId, UserState.getKey(), commentContent.getText().toString(), breplycardId, replycardUser, replycardIntroduction, BaseBean.class, COMMENT_REPLY, CardCommentInfo.this);
                commentContent.setText("");
                commentCardCommentPop.dismissPop();
            }
        });
    }

    /**
     * Always shows the follow area; when the author is already followed it switches to the
     * followed look and disables further clicks.
     */
    public void setJurisdiction(CardInfoBean cardInfoBean) {
        concernsLayout.setVisibility(View.VISIBLE);
        if (StringUtil.compare(cardInfoBean.getIsFollowUser(), "1")) {
            conceernsAddImage.setVisibility(View.GONE);
            concerns.setText(getString(R.string.concerns_ing));
            concerns.setTextColor(getResources().getColor(R.color.C153153153));
            concernsLayout.setEnabled(false);
            concerns.setBackgroundResource(R.drawable.follow_bg);
        }
    }


    /**
     * Confirmation dialog is built once and its text is set only then; button listeners are
     * reattached on every call.
     */
    private void setPromptDialog() {
        if (null == promptOperationDialog) {
            promptOperationDialog = new MyDialog(this, R.layout.view_prompt_operation_dialog);
            promptOperationDialog.setText(R.id.promptContent, getString(R.string.Are_you_sure_delect_comment));
        }
        promptOperationDialog.setOnClikc(R.id.operaCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptOperationDialog.disMissFail();
            }
        });
        promptOperationDialog.setOnClikc(R.id.operaConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptOperationDialog.disMissFail();
            }
        });
        promptOperationDialog.setDialog();
    }

    @Override
    public void onClick(View v) {
        // Follow and publish are ignored while replycardsBean is still null, i.e. while the lookup
        // from setData is pending.
        if (v.getId() == R.id.top_bar_left_image) {
            finish();
        }else if (v.getId() == R.id.concernsLayout && null != replycardsBean) {
            CardRequests.followUser(this, replycardsBean.getReplycardUser(), CONCERNS_USER,this);

        } else if (v.getId() == R.id.Publish && null != replycardsBean) {
            // A top-level comment targets the reply itself, so the reply's author is passed for
            // both user arguments; a null introduction becomes "".
            CardRequests.commentOnCard(CardCommentInfo.this, replycardsBean.getReplycardId(), UserState.getKey(), comment_content_comment.getText().toString(), replycardsBean.getReplycardUser(), replycardsBean.getReplycardUser(), replycardsBean.getReplycardIntroduction() == null ? "" : replycardsBean.getReplycardIntroduction(), BaseBean.class, COMMENT_REPLY, this);
            // The input is cleared right after sending, without waiting for the result.
            comment_content_comment.setText("");
        }else if(R.id.top_bar_right_image==v.getId()){
            setPromptDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(clear);
    }

    @Override
    public void failure(String msg, int tag) {
        // Only a failed load-more undoes the page bump and stops the footer spinner; every failure
        // shows the message.
        if(tag==-3){
            page--;
            pullToRefreshScrollView.onRefreshComplete();
        }
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T data, int tag) {
        switch (tag) {
            case QUERY_COMMON_INFO:
                QueryCommentInfoBean queryCommentInfoBean = (QueryCommentInfoBean) data;
                if (null != queryCommentInfoBean) {
                    // A response without a reply shows the server message and closes the page; a
                    // null response leaves the page as it is.
                    if (null != queryCommentInfoBean.getReplyCard()) {
                        replycardsBean = queryCommentInfoBean.getReplyCard();
                        setReplycardsBean();
                    } else {
                        MyToast.getInstance().toast(queryCommentInfoBean.getMessage());
                        finish();
                    }
                }
                break;
            case -2:
            case -1:
                CommentCartCommentItemBean dataBean = (CommentCartCommentItemBean) data;
                // Empty first-page or reload results are ignored, so the list keeps its previous
                // rows.
                if (null != dataBean && null != dataBean.getCardPosts() && dataBean.getCardPosts().size() > 0) {
                    setComment(dataBean, tag);
                }
                break;
            case -3:

                // The footer spinner is stopped first, whatever the page contains.
                pullToRefreshScrollView.onRefreshComplete();
                dataBean = (CommentCartCommentItemBean) data;
                if (null != dataBean && null != dataBean.getCardPosts() && dataBean.getCardPosts().size() > 0) {
                    setComment(dataBean, tag);
                }else{
                    MyToast.getInstance().toast(getString(R.string.not_more_data));
                    // An empty page means no more comments, so the page bump is undone and the
                    // same page is asked for again on the next pull.
                    page--;
                }
                break;
            case COMMENT_REPLY:
                // After a successful comment the list restarts at page 1 and tag -2 replaces the
                // rows; the comment time is recorded in UserState.
                page = 1;
                CardRequests.loadCardPosts(this, postUser, replycardsBean.getReplycardId(), page, -2, this);
                UserState.setCommentTime(System.currentTimeMillis());
                break;
            case QUERY:
                CardInfoBean cardInfoBean = (CardInfoBean) data;
                if (cardInfoBean != null) {
                    setJurisdiction(cardInfoBean);
                }
                break;
                //关注
            case CONCERNS_USER:
                // Switches the follow area to the same followed look setJurisdiction uses, except
                // the background, and disables it.
                if (data!=null) {
                        conceernsAddImage.setVisibility(View.GONE);
                        concerns.setText(getString(R.string.concerns_ing));
                        concerns.setTextColor(getResources().getColor(R.color.C153153153));
                        concernsLayout.setEnabled(false);
                    MyToast.getInstance().toast(data.getMessage());
                }
                break;
            default:
                // Any other tag is a deleted comment's row position; the adapter exists because
                // that row was shown.
                if (data != null) {
                    MyToast.getInstance().toast(data.getMessage());
                    myBaseAdapter.mDatas.remove(tag);
                    myBaseAdapter.notifyDataSetChanged();
                }
        }
    }

}
