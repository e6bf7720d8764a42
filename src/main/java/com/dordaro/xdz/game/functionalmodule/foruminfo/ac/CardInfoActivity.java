/*
 * Shows one forum post (card) with its author, counters, HTML body and a paged list of replies.
 * The viewer can follow the author, collect, report, re-theme or delete the post, and reply to
 * comments. setData takes the post from the launching Intent or asks the server for it. A details
 * request (code -1) then sets permission flags through setJurisdiction and chains into the first
 * reply page (COMMENT_LIST). Every request reports back through success or failure with an int
 * method code, and the switch in success routes each code to its UI update; listBean,
 * cardInfoBean, page and the comment adapter are state those callbacks read and replace in that
 * order.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.CardInfoBean;
import com.dordaro.xdz.game.url.GameServerUrl;
import com.dordaro.xdz.game.functionalmodule.foruminfo.request.CardRequests;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CardCommentList;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CartListBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.QueryCardInfoBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.view.CardCommentItem;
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
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.HeadImage;
import mibeTro.Util.view.ListItemImage;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyRadioGroup;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;

public class CardInfoActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    /**
     * Public request and result code, used both when opening the comment screen and when checking
     * its result in onActivityResult.
     */
    public static final int COMMENT_CARD = 70;
    /**
     * Request codes routed by success. They are negative because deleting a reply reports back
     * with the row index (0 or more) as its code, which then falls through to the default branch
     * without clashing with these.
     */
    private final int COMMENT_LIST = -10;
    private final int CONCERNS_USER = -20;
    private final int CANCLE_CONCERNS_USER = -21;
    private final int COMMENT_SUCCESS_UPDATE = -30;
    private final int DELECT_CARD = -40;
    private final int CARD_COLLECT = -50;
    private final int CARD_COLLECT_CANCEL = -60;
    private final int UPDATE_CARD_THEME = -80;
    private final int FEED_BACK_CARD = -90;
    private final int QUERY_CARD_INFO = -100;
    private RelativeLayout view_top_title_Relat;
    private ImageView top_bar_left_image;
    private TextView top_bar_title_name;
    private ImageView top_bar_right_image;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private LinearLayout concernsLayout;
    private ImageView conceernsAddImage;
    private TextView concerns;
    private HeadImage iconImage;
    private TextView userName;
    private TextView time;
    private TextView cartName;
    private TextView fromUser;
    private ImageView levelImage;
    private TextView watchNumber;
    private TextView commentNumber;
    private ImageView suspensionCollection;
    private WebView webView;
    private MyListView myListView;
    private CommonAdapter<CardCommentList.ReplycardsBean> myCardCommentBaseAdapter;
    private MyPopupWindow myPopupWindow;
    private MyDialog promptOperationDialog;
    private TextView comment_comment_number;
    private MyEditText comment_comment_content;
    /**
     * Tag passed to RichText.clear in onDestroy.
     */
    private String clearContent = "clear";
    /**
     * Set from cardInfoBean.getIsAdmin in setJurisdiction; together with isDelectJurisdiction it
     * decides how many entries the top menu gets.
     */
    private boolean isAdimn = false;
    /**
     * True for admins, or when the logged-in key equals the post's author; it enables the delete
     * entry in the top menu.
     */
    private boolean isDelectJurisdiction;
    /**
     * The post being shown, taken from the Intent or from the QUERY_CARD_INFO response; its ids
     * feed every request URL and action, so most handlers assume it is already set.
     */
    private CartListBean.ListBean listBean;
    /**
     * Reply page index. It starts at 1, is bumped by pull-up loading, is rolled back when a load
     * fails or returns nothing, and is reset to 1 after a new comment.
     */
    private int page = 1;
    /**
     * Viewer-specific details (follow, collect and admin flags) from the -1 response; null until
     * that response arrives.
     */
    private CardInfoBean cardInfoBean;
    private String forumId;
    MyPopupWindow commentCardCommentPop;
    /**
     * Receives results of replying to a comment, so those codes, which are row positions, never
     * reach this activity's own success switch.
     */
    private CommentCardCommentCallBack commentCardCommentCallBack = new CommentCardCommentCallBack();
    /**
     * Chosen theme as a 1-based string, set by the radio group in setCardTheme and sent by its
     * confirm button.
     */
    String themeId = null;
    MyDialog updateCardTheme;
    /**
     * Reason text picked in the feedback popup; null until a radio item is chosen.
     */
    String feedbackContent;
    MyPopupWindow feedbackPop;
    private TextView editor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cardinfo;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        view_top_title_Relat = (RelativeLayout) findViewById(R.id.view_top_title_Relat);
        top_bar_left_image = (ImageView) findViewById(R.id.top_bar_left_image);
        top_bar_title_name = (TextView) findViewById(R.id.top_bar_title_name);
        top_bar_right_image = (ImageView) findViewById(R.id.top_bar_right_image);

        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.PullToRefreshScrollView);

        concernsLayout = (LinearLayout) findViewById(R.id.concernsLayout);
        conceernsAddImage = (ImageView) findViewById(R.id.conceernsAddImage);
        concerns = (TextView) findViewById(R.id.concerns);

        iconImage = (HeadImage) findViewById(R.id.iconImage);
        userName = (TextView) findViewById(R.id.userName);
        time = (TextView) findViewById(R.id.time);
        editor = (TextView) findViewById(R.id.editors);
        cartName = (TextView) findViewById(R.id.cartName);
        fromUser = (TextView) findViewById(R.id.fromUser);
        levelImage = (ImageView) findViewById(R.id.levelImage);
        watchNumber = (TextView) findViewById(R.id.watchNumber);
        commentNumber = (TextView) findViewById(R.id.commentNumber);
        suspensionCollection = (ImageView) findViewById(R.id.suspensionCollection);
        suspensionCollection.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
        myListView = (MyListView) findViewById(R.id.MyListView);
        comment_comment_content = (MyEditText) findViewById(R.id.comment_comment_content);
        comment_comment_content.setHint(getString(R.string.input_comment_card));
        comment_comment_number = (TextView) findViewById(R.id.comment_comment_number);

        comment_comment_content.setOnClickListener(this);
        concernsLayout.setOnClickListener(this);
        fromUser.setOnClickListener(this);

        // Only the footer pull is enabled, so a refresh here means "load the next reply page".
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Skips the paging request when the header was pulled or the post is still
                // unknown; the last-updated label below is set in either case.
                if (!pullToRefreshScrollView.isHeaderShown() && listBean != null) {
                    // Advance before asking, e.g. page 2 becomes 3. A failure or an empty answer
                    // with code -3 sets it back to 2.
                    page++;

                    // Code -3 marks an appended page, as opposed to COMMENT_LIST, which replaces
                    // the list. The user key segment is added only when logged in.
                    RequestManager.getInstance()
                            .get("http://203.0.113.10:8081/sanzang/rest/card/getReplyCard?cardId="
                                            + listBean.getCardId()
                                            + "&postUser=" + listBean.getPostUser()
                                            + (UserState.isLogin() ? (GameServerUrl.USERID + UserState.getKey()) : "")
                                            + "&page=" + page,
                                    CardCommentList.class,
                                    -3,
                                    CardInfoActivity.this,
                                    false, null);
                }

                // Formats the time of this pull, with date, time and abbreviated fields, as the
                // loader's last-updated label.
                String label = DateUtils.formatDateTime(CardInfoActivity.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing until the first non-empty reply page has built the adapter.
                if (myCardCommentBaseAdapter != null) {
                    if (UserState.isLogin() && listBean != null) {
                        Bundle bundle = new Bundle();
                        // Passes the tapped reply, the post author and the 1-based floor number
                        // (row 0 is sent as "1") to the comment detail screen.
                        bundle.putSerializable("commentInfo", myCardCommentBaseAdapter.mDatas.get(position));
                        bundle.putString("postUser", listBean.getPostUser());
                        bundle.putString("position", (position + 1) + "");
                        startActivity(CardCommentInfo.class, bundle, false);
                    } else {
                        // Guests are sent to the login screen, started by action name with request
                        // code 200.
                        startIntent("com.dordaro.xdzx.login", null, 200);
                    }
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 帖子内容为用户发布的HTML，不执行其中的javascript
        webView.getSettings().setJavaScriptEnabled(false);
        // 不使用内置缩放
        webView.getSettings().setBuiltInZoomControls(false);
        // 不显示缩放工具
        webView.getSettings().setDisplayZoomControls(false);
        // Scrollbars are drawn over the content, so they take no layout width from the post body.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // 允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        // From Lollipop on, lets the page load http resources inside its content; older versions
        // get no such setting here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    protected void setTopNavi() {
        top_bar_left_image.setOnClickListener(this);
        top_bar_right_image.setOnClickListener(this);
        // The title comes from the "title" extra of the launching Intent.
        top_bar_title_name.setText(getIntent().getStringExtra("title"));
        top_bar_right_image.setImageResource(R.mipmap.share_poin);
    }

    @Override
    protected void setData() {
        // Two launch forms are accepted: a serialized "cardInfo" bean, or a "followCard" JSON
        // string parsed into the same bean type.
        listBean = (CartListBean.ListBean) getIntent().getSerializableExtra("cardInfo");
        if (listBean == null) {
            listBean = JSONObject.parseObject(getIntent().getStringExtra("followCard"), CartListBean.ListBean.class);
        }
        if (listBean != null) {
            // forumId is kept for the delete and feedback requests later on.
            forumId = listBean.getForumId();
            // Details request with code -1. Its success handler calls setJurisdiction and then
            // loads the first reply page, so the permission flags exist before any reply rows are
            // bound.
            RequestManager.getInstance()
                    .get("http://203.0.113.10:8081/sanzang/rest/forum/getCardDetails?cardId="
                                    + listBean.getCardId() +
                                    (UserState.isLogin() ? (GameServerUrl.USERID + UserState.getKey()) : "") +
                                    "&postUser=" + listBean.getPostUser()
                                    + "&forumId=" + forumId,
                            CardInfoBean.class,
                            -1,
                            CardInfoActivity.this,
                            false, null);
            // Fills the header from the list bean at once, without waiting for the details
            // response.
            setContent();
        } else {
            // Without a bean, the post is looked up by the "type" and "cardTypeId" extras. The
            // QUERY_CARD_INFO handler then repeats the branch above, or closes the screen if no
            // card comes back.
            Intent intent = getIntent();
            CardRequests.loadReplyDetails(intent.getStringExtra("type"), intent.getStringExtra("cardTypeId"), QueryCardInfoBean.class, QUERY_CARD_INFO, this);
        }

        pullToRefreshScrollView.setScrollY(0);
    }

    private void setContent() {
        ImageManager.getInstance().setCircularImage(iconImage, listBean.getHeadpic());
        iconImage.setUserId(listBean.getPostUser());
        userName.setText(listBean.getNiceng());
        time.setText(TimeUtil.compareTime(listBean.getPostTime()));
        cartName.setText(listBean.getCardTitle());
        // The club name is put into the R.string.fromuser pattern and rendered as HTML, so markup
        // in that pattern shows as styling. Tapping this text opens the tribe in onClick.
        fromUser.setText(Html.fromHtml(String.format(getString(R.string.fromuser), listBean.getClubName())));
        fromUser.setVisibility(View.VISIBLE);
        watchNumber.setText(listBean.getLookAmount() + "");
        commentNumber.setText(listBean.getReplyAmount() + "");
        editor.setVisibility(View.VISIBLE);
        editor.setText(getString(R.string.landlord));
        // Grades 1 to 6 pick a badge; any other value leaves levelImage as it is.
        switch (listBean.getClubGrade()) {
            case 1:
                levelImage.setImageResource(R.drawable.grade_one);
                break;
            case 2:
                levelImage.setImageResource(R.drawable.grade_two);
                break;
            case 3:
                levelImage.setImageResource(R.drawable.grade_there);
                break;
            case 4:
                levelImage.setImageResource(R.drawable.grade_four);
                break;
            case 5:
                levelImage.setImageResource(R.drawable.grade_five);
                break;
            case 6:
                levelImage.setImageResource(R.drawable.grade_six);
                break;
        }

        // The post body is user HTML loaded as a data page. The base URL is used only to resolve
        // relative links and images inside it.
        webView.loadDataWithBaseURL("http://avatar.csdn.net", listBean.getCardContent(), "text/html", "UTF-8", null);

        concernsLayout.setVisibility(View.VISIBLE);
        // This counter is the one changed locally: +1 after a new comment and -1 after a deleted
        // reply.
        comment_comment_number.setText(listBean.getReplyAmount() + "");
    }

    /*帖子权限设置*/
    public void setJurisdiction() {
        // Follow state is kept as a Boolean tag on concernsLayout, which onClick reads to choose
        // follow or unfollow. The else branch resets only the background and the tag, not the
        // label.
        if (StringUtil.compare(cardInfoBean.getIsFollowUser(), "1")) {
            conceernsAddImage.setVisibility(View.GONE);
            concerns.setText(getString(R.string.concerns_ing));
            concerns.setTextColor(getResources().getColor(R.color.C153153153));
            concernsLayout.setBackgroundResource(R.drawable.concerns_ing_bg);
            concernsLayout.setTag(true);
        } else {
            concernsLayout.setBackgroundResource(R.drawable.button_bg);
            concernsLayout.setTag(false);
        }
        /*是否已收藏*/
        if (StringUtil.compare(cardInfoBean.getIsCollectCard(), "1")) {
            suspensionCollection.setImageResource(R.mipmap.suspension_collection);
            suspensionCollection.setTag(true);
        } else if (StringUtil.compare(cardInfoBean.getIsCollectCard(), "0")) {
            suspensionCollection.setTag(false);
        }

        /*    是否是管理员
                isAdimn="1"    管理员
        */
        if (StringUtil.compare(cardInfoBean.getIsAdmin(), "1")) {
            isAdimn = true;
            isDelectJurisdiction = true;
        } else {
            // Non-admins get delete rights only on their own post, judged by comparing the login
            // key with the post author.
            if (StringUtil.compare(UserState.getKey(), listBean.getPostUser())) {
                isDelectJurisdiction = true;
            } else {
                isDelectJurisdiction = false;
            }
        }

    }

    private void setTopPop() {
        // The menu is built on the first open and then reused, so its entries follow the
        // permission flags as they stood at that moment.
        if (myPopupWindow == null) {
            myPopupWindow = new MyPopupWindow(this, R.layout.pop_card_info_top, true);
            myPopupWindow.setWidth(getResources().getDimensionPixelOffset(R.dimen.pop_card_info_top_width));
            myPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            myPopupWindow.changPopBgTransparency(R.drawable.jitegral_layout_dialog_bg);
            final ListView listView = (ListView) myPopupWindow.getView();
            final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.adapter_cardinfo_top_pop_item);
            // Entries in order: feedback, theme and delete for admins; feedback and delete for
            // authors; feedback alone otherwise.
            if (isDelectJurisdiction && isAdimn) {
                adapter.addAll(getString(R.string.feedback), getString(R.string.theme), getString(R.string.delect));
            } else {
                if (isDelectJurisdiction) {
                    adapter.addAll(getString(R.string.feedback), getString(R.string.delect));
                } else {
                    adapter.addAll(getString(R.string.feedback));
                }
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions are mapped by entry count because the same index means different
                    // actions in each layout. For example, index 1 is theme with three entries but
                    // delete with two.
                    if (listView.getAdapter().getCount() == 3) {
                        switch (position) {
                            case 0:
                                setfeedbackPop();
                                break;
                            case 1:
                                setCardTheme();
                                break;
                            case 2:
                                setPromptDialog();
                                break;
                        }
                    } else if (listView.getAdapter().getCount() == 2) {
                        switch (position) {
                            case 0:
                                setfeedbackPop();
                                break;
                            case 1:
                                setPromptDialog();
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                setfeedbackPop();
                                break;
                        }
                    }
                    myPopupWindow.dismissPop();
                }
            });
        }

        // Opens below the title bar at its right edge, dimming the rest of the window to 0.6.
        myPopupWindow.changePopupWindowState_As(view_top_title_Relat, Gravity.BOTTOM | Gravity.RIGHT, true, 0.6f);

    }

    private void setfeedbackPop() {
        // The popup is created once and reused; the listeners below are set again on each call and
        // replace the earlier ones.
        if (feedbackPop == null) {
            feedbackPop = new MyPopupWindow(this, R.layout.pop_feedback_layout, true);
            feedbackPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            feedbackPop.changPopBgTransparency(R.drawable.jitegral_layout_dialog_bg);
        }
        // Radio index 0 to 2 maps to these three reasons in this order.
        final String[] content = {getString(R.string.feedbackItemOne), getString(R.string.feedbackItemTwo), getString(R.string.feedbackItemThere)};
        TextView view = (TextView) feedbackPop.getView(R.id.postfeedback);
        final MyEditText feedbackHint = (MyEditText) feedbackPop.getView(R.id.feedbackHint);
        final MyRadioGroup feedbackContentRadioGroup = (MyRadioGroup) feedbackPop.getView(R.id.myRadioGroup);
        feedbackContentRadioGroup.setOnItemCheck(new MyRadioGroup.OnItem() {
            @Override
            public void onItem(int i) {
                feedbackContent = content[i];
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when StringUtil.compare accepts the chosen reason. Otherwise it
                // shows a hint toast and keeps the popup open.
                if (StringUtil.compare(feedbackContent)) {
                    // Sends the forum, type "1", card id, chosen reason and the free text from
                    // feedbackHint with code FEED_BACK_CARD; the result only produces a toast.
                    CardRequests.submitFeedback(CardInfoActivity.this, forumId, "1", listBean.getCardId(), feedbackContent, feedbackHint.getText().toString(), FEED_BACK_CARD, CardInfoActivity.this);
                    feedbackPop.dismissPop();
                } else {
                    MyToast.getInstance().toast(getString(R.string.feedbackPostHint));
                }
            }
        });
        feedbackPop.changePopupWindowState(comment_comment_content, Gravity.BOTTOM, true, 0.5f);
    }

    /***
     * 帖子设置主题
     */
    private void setCardTheme() {
        if (updateCardTheme == null) {
            updateCardTheme = new MyDialog(this, R.layout.view_update_card_theme);
        }
        MyRadioGroup myRadioGroup = (MyRadioGroup) updateCardTheme.getView(R.id.myRadioGroup);
        myRadioGroup.setOnItemCheck(new MyRadioGroup.OnItem() {
            @Override
            public void onItem(int i) {
                // The radio index is shifted to a 1-based id, e.g. index 2 gives "3". With no pick
                // since the activity started, themeId stays null.
                themeId = i + 1 + "";
            }
        });

        updateCardTheme.setOnClikc(R.id.operaCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCardTheme.disMissFail();
            }
        });

        updateCardTheme.setOnClikc(R.id.operaConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the card id, theme, title and author with code UPDATE_CARD_THEME; the
                // dialog closes right away and the response only shows a toast.
                CardRequests.rankCard(CardInfoActivity.this,
                        listBean.getCardId(),
                        themeId,
                        listBean.getCardTitle(),
                        listBean.getPostUser(),
                        UPDATE_CARD_THEME,
                        CardInfoActivity.this);
                updateCardTheme.disMissFail();
            }
        });
        updateCardTheme.setDialog();
    }

    private void setCard(boolean isCancel) {
        // isCancel is the current collect tag: true means already collected, so the tap removes
        // it; false adds it.
        if (isCancel) {
            CardRequests.uncollectCard(this, listBean.getCardId(), CARD_COLLECT_CANCEL, this);
        } else {
            CardRequests.collectCard(this, listBean.getCardId(), CARD_COLLECT, this);
        }
    }

    private void setCommentList(final CardCommentList cardCommentList, int position) {
        // The first non-empty page builds the adapter directly on the response list, whatever the
        // position argument says. Later calls use position to choose how to merge.
        if (myCardCommentBaseAdapter == null) {
            List<CardCommentList.ReplycardsBean> list = new ArrayList<>();
            list.add(cardCommentList.getReplycards().get(0));
            myCardCommentBaseAdapter = new CommonAdapter<CardCommentList.ReplycardsBean>(this, cardCommentList.getReplycards(), R.layout.adapter_cardcomment_list_item) {
                @Override
                public void convert(CommonViewHolder commonViewHolder, final CardCommentList.ReplycardsBean item, final int posstion) {
                    HeadImage iconImage = (HeadImage) commonViewHolder.getView(R.id.iconImage);
                    ImageManager.getInstance().setCircularImage(iconImage, item.getHeadpic());
                    iconImage.setUserId(item.getReplycardUser());

                    TextView userName = (TextView) commonViewHolder.getView(R.id.userName);
                    userName.setTextColor(getResources().getColor(R.color.zt));
                    userName.setText(item.getNiceng());
                    // The landlord badge appears when the reply's isLandlord flag is "1".
                    if (StringUtil.compare(item.getIsLandlord(), "1")) {
                        commonViewHolder.setText(R.id.editors, getString(R.string.landlord)).setVisibility3(R.id.editors, View.VISIBLE);
                    } else {
                        commonViewHolder.getView(R.id.editors).setVisibility(View.GONE);
                    }
                    // The row button reads delete when the reply is flagged deletable or the
                    // viewer is an admin, and comment when the flag is "0". A delete reports back
                    // with this row index as the method code, which success handles in its default
                    // branch.
                    if (StringUtil.compare(item.getIsDelete(), "1") || (cardInfoBean != null && StringUtil.compare(cardInfoBean.getIsAdmin(), "1"))) {
                        commonViewHolder.setText(R.id.commentOrDelect, getString(R.string.delect))
                                .setVisibility3(R.id.commentOrDelect, View.VISIBLE);
                        commonViewHolder.getView(R.id.commentOrDelect).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CardRequests.deleteReplyCard(CardInfoActivity.this, listBean.getCardId(), item.getReplycardId(), posstion, CardInfoActivity.this);
                            }
                        });
                    } else {
                        if (StringUtil.compare(item.getIsDelete(), "0")) {
                            commonViewHolder.setText(R.id.commentOrDelect, getString(R.string.comment))
                                    .setVisibility3(R.id.commentOrDelect, View.VISIBLE);
                            commonViewHolder.getView(R.id.commentOrDelect).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the reply popup with this reply's ids, author, and
                                    // text; the row index is passed as the tag.
                                    setCommentCardComment(item.getReplycardId(), item.getNiceng(), item.getReplycardUser(), item.getReplyUser(), item.getReplycardIntroduction(), posstion);
                                }
                            });
                        }
                    }
                    commonViewHolder.setText(R.id.commentContent, item.getReplycardIntroduction());
                    ListItemImage listItemImage = (ListItemImage) commonViewHolder.getView(R.id.listItemImage);
                    listItemImage.setCommentUrl(item.getReplycardPicture(), R.id.ImageOne, R.id.ImageTwo);
                    // The floor number is the 1-based row (row 4 gives "5"), followed by the reply
                    // time in month-day hour:minute form.
                    String floor = String.format(getString(R.string.floor), (posstion + 1) + "");
                    commonViewHolder.setText(R.id.time, floor + TimeUtil.getData(item.getReplycardTime(), "MM-dd HH:mm"));
                    CardCommentItem cardCommentItem = (CardCommentItem) commonViewHolder.getView(R.id.cardCommentItem);
                    // Nested replies under this row are drawn by CardCommentItem, which is given
                    // the post author.
                    cardCommentItem.bindReply(CardInfoActivity.this, item, listBean.getPostUser());
                }
            };
            myListView.setFocusable(false);
            myListView.setAdapter(myCardCommentBaseAdapter);
        } else {
            switch (position) {
                case COMMENT_LIST:
                    // A full reload, either the first page after the details request or the reload
                    // after posting, swaps in the new list. Code -3 appends the next page below
                    // the current rows instead.
                    myCardCommentBaseAdapter.mDatas.clear();
                    myCardCommentBaseAdapter.mDatas = cardCommentList.getReplycards();

                    break;
                case COMMENT_SUCCESS_UPDATE:
                    myCardCommentBaseAdapter.mDatas.clear();
                    myCardCommentBaseAdapter.mDatas = cardCommentList.getReplycards();

                    break;
                case -3:
                    myCardCommentBaseAdapter.mDatas.addAll(cardCommentList.getReplycards());
                    break;

            }
            myCardCommentBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(String message, int method) {
        MyToast.getInstance().toast(message);
        if (method == -3) {
            pullToRefreshScrollView.onRefreshComplete();
            page--;
        }
    }

    @Override
    public <T extends BaseBean> void success(T t, int method) {
        switch (method) {
            //查询单个帖子信息
            case QUERY_CARD_INFO:
                QueryCardInfoBean queryCardInfoBean = (QueryCardInfoBean) t;
                if (queryCardInfoBean != null) {
                    // A response without a card shows the server message and closes the screen; a
                    // null response does nothing.
                    if (queryCardInfoBean.getCard() != null) {
                        listBean = queryCardInfoBean.getCard();
                        forumId = listBean.getForumId();
                        // Same details request as in setData, now that listBean is known.
                        RequestManager.getInstance()
                                .get("http://203.0.113.10:8081/sanzang/rest/forum/getCardDetails?cardId="
                                                + listBean.getCardId() +
                                                (UserState.isLogin() ? (GameServerUrl.USERID + UserState.getKey()) : "") +
                                                "&postUser=" + listBean.getPostUser()
                                                + "&forumId=" + forumId,
                                        CardInfoBean.class,
                                        -1,
                                        CardInfoActivity.this,
                                        false, null);
                        setContent();
                    } else {
                        MyToast.getInstance().toast(queryCardInfoBean.getMessage());
                        finish();
                    }
                }
                break;
            /*帖子信息*/
            case -1:
                cardInfoBean = (CardInfoBean) t;
                if (cardInfoBean != null) {
                    // setJurisdiction runs only when details came back; the reply list is
                    // requested either way.
                    setJurisdiction();
                }
                // Code -10 equals COMMENT_LIST, so this page replaces the list instead of
                // appending to it.
                RequestManager.getInstance()
                        .get("http://203.0.113.10:8081/sanzang/rest/card/getReplyCard?cardId="
                                        + listBean.getCardId()
                                        + "&postUser=" + listBean.getPostUser()
                                        + (UserState.isLogin() ? (GameServerUrl.USERID + UserState.getKey()) : "")
                                        + "&page=" + page,
                                CardCommentList.class,
                                -10,
                                CardInfoActivity.this,
                                false, null);
                break;
            /*评论回复列表*/
            case COMMENT_LIST:
                CardCommentList commentList = (CardCommentList) t;
                // Empty or missing reply lists are ignored, which also means no adapter exists
                // until a non-empty page arrives.
                if (commentList != null && commentList.getReplycards() != null && commentList.getReplycards().size() > 0) {
                    setCommentList(commentList, COMMENT_LIST);
                }
                break;
            case -3:
                // The loader is stopped first, whatever the outcome.
                pullToRefreshScrollView.onRefreshComplete();
                CardCommentList list = (CardCommentList) t;
                if (list != null && list.getReplycards() != null && list.getReplycards().size() > 0) {
                    setCommentList(list, -3);
                } else {
                    // No new rows: the page step is undone, e.g. from 3 back to 2, and the user is
                    // told there is no more data.
                    page--;
                    MyToast.getInstance().toast(getString(R.string.not_more_data));
                }
                break;
            /*评论成功*/
            case COMMENT_SUCCESS_UPDATE:
                CardCommentList commentListSuccess = (CardCommentList) t;
                if (commentListSuccess != null) {
                    setCommentList(commentListSuccess, COMMENT_SUCCESS_UPDATE);
                }
                break;
            /*关注用户*/
            case CONCERNS_USER:
                if (t != null) {
                    // Mirrors the following state from setJurisdiction, with tag true so the next
                    // tap unfollows.
                    conceernsAddImage.setVisibility(View.GONE);
                    concerns.setText(getString(R.string.concerns_ing));
                    concerns.setTextColor(getResources().getColor(R.color.C153153153));
                    concernsLayout.setTag(true);
                    concernsLayout.setBackgroundResource(R.drawable.concerns_ing_bg);
                    MyToast.getInstance().toast(t.getMessage());
                }
                break;
            /*取消关注用户*/
            case CANCLE_CONCERNS_USER:
                if (t != null) {
                    // Restores the follow button, with tag false so the next tap follows again.
                    conceernsAddImage.setVisibility(View.VISIBLE);
                    concerns.setText(getString(R.string.concerns));
                    concerns.setTextColor(getResources().getColor(R.color.color_white));
                    MyToast.getInstance().toast(t.getMessage());
                    concernsLayout.setTag(false);
                    concernsLayout.setBackgroundResource(R.drawable.button_bg);
                }
                break;
            /*删除帖子*/
            case DELECT_CARD:
                MyToast.getInstance().toast(t.getMessage());
                // promptOperationDialog exists here because this code is sent only from its
                // confirm button.
                promptOperationDialog.disMissFail();
                // Result code 400 with the original Intent tells the opener the post was removed,
                // then the screen closes.
                setResult(400, getIntent());
                finish();
                break;
            /*收藏帖子*/
            case CARD_COLLECT:
                if (t != null) {
                    MyToast.getInstance().toast(t.getMessage());
                    suspensionCollection.setTag(true);
                    suspensionCollection.setImageResource(R.mipmap.suspension_collection);
                    // Other screens learn of the change through the "card_collect_change"
                    // broadcast with an isCollect extra.
                    Intent intent = new Intent("card_collect_change");
                    intent.putExtra("isCollect", true);
                    sendBroadcast(intent);
                }
                break;
            /*取消收藏*/
            case CARD_COLLECT_CANCEL:
                if (t != null) {
                    MyToast.getInstance().toast(t.getMessage());
                    suspensionCollection.setTag(false);
                    suspensionCollection.setImageResource(R.mipmap.suspension_not_collection);
                    //收藏取消
                    Intent intent = new Intent("card_collect_change");
                    intent.putExtra("isCollect", false);
                    sendBroadcast(intent);
                }
                break;
            /*修改主题*/
            case UPDATE_CARD_THEME:
                if (t != null) {
                    MyToast.getInstance().toast(t.getMessage());
                }
                break;
            /*反馈*/
            case FEED_BACK_CARD:
                if (t != null) {
                    MyToast.getInstance().toast(t.getMessage());
                }
                break;
            /*删除评论，method 为评论所在位置*/
            default:
                // Reaching here means a reply was deleted and method is its row index. Deleting
                // the third row, for example, removes index 2 and lowers the shown count by one.
                if (t != null) {
                    MyToast.getInstance().toast(t.getMessage());
                    comment_comment_number.setText((Integer.valueOf(comment_comment_number.getText().toString()) - 1) + "");
                    myCardCommentBaseAdapter.mDatas.remove(method);
                    myCardCommentBaseAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a COMMENT_CARD result from the comment screen counts as a posted comment.
        if (requestCode == COMMENT_CARD && resultCode == COMMENT_CARD) {
            // Raises the shown count locally, then reloads from page 1 with COMMENT_LIST, so the
            // list is replaced rather than appended.
            comment_comment_number.setText((Integer.valueOf(comment_comment_number.getText().toString()) + 1) + "");
            page = 1;
            RequestManager.getInstance()
                    .get("http://203.0.113.10:8081/sanzang/rest/card/getReplyCard?cardId="
                                    + listBean.getCardId()
                                    + "&postUser=" + listBean.getPostUser()
                                    + (UserState.isLogin() ? (GameServerUrl.USERID + UserState.getKey()) : "")
                                    + "&page=" + page,
                            CardCommentList.class,
                            -10,
                            CardInfoActivity.this,
                            false, null);
        }
    }

    private void setPromptDialog() {
        // The dialog and its prompt text are made once; the click handlers are bound again on
        // every open.
        if (promptOperationDialog == null) {
            promptOperationDialog = new MyDialog(this, R.layout.view_prompt_operation_dialog);
            promptOperationDialog.setText(R.id.promptContent, getString(R.string.Are_you_sure_delect_card));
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
                // Confirm sends the delete with code DELECT_CARD. The dialog is closed in the
                // success handler, not here.
                CardRequests.deleteCard(CardInfoActivity.this, listBean.getCardId(), forumId, DELECT_CARD, CardInfoActivity.this);
            }
        });
        promptOperationDialog.setDialog();
    }

    /**
     * Callback for replies to comments. It only shows toasts and neither reloads the list nor
     * changes the counter.
     */
    private class CommentCardCommentCallBack implements RequestManager.RequestCallback {

        @Override
        public void failure(String message, int method) {
            MyToast.getInstance().toast(message);
        }

        @Override
        public <T extends BaseBean> void success(T t, int method) {
            if (t != null) {
                MyToast.getInstance().toast(t.getMessage());
            }
        }
    }

    /**
     * Opens the comment screen for a result with COMMENT_CARD, which onActivityResult handles.
     */
    private void showCommentLayout(String cardId, String postUser, String cardTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putString("postUser", postUser);
        bundle.putString("cardTitle", cardTitle);
        startActivityForResul(CommentCardActivity.class, bundle, false, COMMENT_CARD);
    }

    ;

    private void setCommentCardComment(final String replycardId, final String niceng, final String breplycardId, final String replyUser, final String biReplycardIntroduction, final int Tag) {
        // The popup is created once; each call then rewrites its hint and its Publish handler with
        // the values of the reply being answered.
        if (commentCardCommentPop == null) {
            commentCardCommentPop = new MyPopupWindow(this, R.layout.view_comment_card_comment, true);
            commentCardCommentPop.setHeight(getResources().getDimensionPixelSize(R.dimen.px98));
        }
        commentCardCommentPop.changePopupWindowState(comment_comment_content, Gravity.BOTTOM, true, 0.6f);
        final MyEditText commentContent = (MyEditText) commentCardCommentPop.getView(R.id.comment_content);
        // The hint names the author of the reply being answered, using the R.string.comment_user
        // pattern.
        commentContent.setHint(String.format(getString(R.string.comment_user), niceng));
        TextView Publish = (TextView) commentCardCommentPop.getView(R.id.Publish);
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the text with the viewer's key and the target reply's data. Tag is passed
                // as the code but goes to commentCardCommentCallBack.
                CardRequests.commentOnCard(CardInfoActivity.this,
                        replycardId,
                        UserState.getKey(),
                        commentContent.getText().toString(),
                        breplycardId,
                        replyUser,
                        biReplycardIntroduction,
                        BaseBean.class,
                        Tag,
                        commentCardCommentCallBack);
                // Clears the input after sending, so the reused popup opens empty for the next
                // reply.
                commentContent.setText("");
                commentCardCommentPop.dismissPop();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_left_image) {
            finish();
        } else if (v.getId() == R.id.concernsLayout) {
            // A missing tag counts as not following, so the tap sends a follow.
            if (concernsLayout.getTag() != null && (boolean) concernsLayout.getTag()) {
                CardRequests.unfollowUser(this, listBean.getPostUser(), CANCLE_CONCERNS_USER, this);
            } else {
                CardRequests.followUser(this, listBean.getPostUser(), CONCERNS_USER, this);
            }
        } else if (R.id.top_bar_right_image == v.getId()) {
            setTopPop();
        } else if (v.getId() == R.id.suspensionCollection) {
            // Taps are ignored until the details response has set the collect tag.
            if (suspensionCollection.getTag() != null) {
                setCard((Boolean) suspensionCollection.getTag());
            }
        } else if (v.getId() == R.id.comment_comment_content) {
            // Opens the comment screen for this post, reading its ids from listBean.
            showCommentLayout(listBean.getCardId(), listBean.getPostUser(), listBean.getCardTitle());
        } else if (v.getId() == R.id.fromUser) {
            // Opens the tribe page by action name when the post has a family id; otherwise a toast
            // says the tribe no longer exists.
            if (StringUtil.compare(listBean.getFamily())) {
                Bundle bundle = new Bundle();
                bundle.putString("tribeId", listBean.getFamily());
                startIntent("accountransaction.ac.TribeInfoActivity", bundle);
            } else {
                MyToast.getInstance().toast("该部落已不存在");
            }
        }
    }


    /**
     * Image-tap listener for rich text: it passes all image URLs and the tapped index to the image
     * viewer, started by action name.
     */
    public class ImageOnTouch implements OnImageClickListener {
        @Override
        public void imageClicked(List<String> source, int clicked) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrl", (ArrayList<String>) source);
            bundle.putInt("posstion", clicked);
            startIntent("accountransaction.ac.ImageShowActivity", bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases RichText resources kept under the clearContent tag.
        RichText.clear(clearContent);
    }
}
