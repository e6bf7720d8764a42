/*
 * Shows one forum's screen: a header with the forum's logo, blurred backdrop, follower and post
 * counts and a follow toggle, then up to five pinned posts and a paged, filterable post list. The
 * forum comes from the launching intent, and every server request carries its forumId plus, when
 * logged in, the user key. All responses come back through success and failure, which switch on a
 * small integer request code to decide which part of the UI to update. The list is loaded with
 * page = 1 and is either replaced or appended to depending on the code. Two copies of the filter
 * bar, one plain and one prefixed "gone", stay in sync so a pinned copy can appear under the title
 * bar once the plain one scrolls past it.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.ForunmRecommentBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CartListBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.ForumInfoBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.PostingsSortBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.PostsCardBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.QueryIsAdminBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.ForumFollowMoudle;
import com.dordaro.xdz.game.url.GameServerUrl;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.HeadImage;
import mibeTro.Util.view.ListItemImage;
import mibeTro.Util.view.MyFloatingAction;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyToast;

/**
 * 有关版块信息
 */
public class CardListActivity extends BaseActivity
        implements View.OnClickListener, RequestManager.RequestCallback, MyFloatingAction.FloatingOnItem {

    /**
     * Title bar whose background alpha setTopAlpha changes from 0 to 255 as the content scrolls;
     * setTopNavi starts it fully transparent.
     */
    private RelativeLayout
            view_top_title_Relat;
    /**
     * Each filter title, arrow and layout exists twice, a plain copy and a "gone" copy; every
     * click or selection updates both so they always show the same state.
     */
    private TextView
            top_bar_title_name,
            follow,
            followNumber,
            cardNumber,
            name,//游戏的名称
            allSortTitle,
            goneallSortTitle,
            essenceTitle,
            goneessenceTitle;
    private ImageView
            top_bar_left_image,
            gameIcon,//游戏的图标
            essenceRightImage,
            goneessenceRightImage,
            allSortRadioRightImage,
            goneallSortRadioRightImage;
    private ForunmRecommentBean.RecommendsBean recommendsBean;
    /**
     * layout (bound to R.id.laout) holds the pinned-post rows built by setPosts; Layout is the
     * in-scroll element whose screen position setTopAlpha compares with the title bar; goneLayout
     * is the copy that setTopAlpha shows or hides.
     */
    private LinearLayout
            Layout,
            layout,
            goneLayout,
            essenceLayout,
            allSortRadioLayout,
            goneessenceLayout,
            goneallSortRadioLayout;
    /**
     * One popup and one grid adapter are shared by both filter buttons and both bar copies;
     * whichever method creates them first also installs the dismiss callback that stays in use.
     */
    private MyPopupWindow
            selectSortPop;
    /**
     * Adapter for the filter grid; its data is swapped between the server card types and the local
     * rank list each time a filter button opens the popup.
     */
    private CommonAdapter<PostingsSortBean.CardTypesBean>
            myBaseAdapterSelect;
    /**
     * Remembered grid positions, one for the type filter and one for the rank filter, so reopening
     * a filter highlights the choice that is currently applied.
     */
    private int typeSelectPosition, rankSelectPosition;
    private GridView gridView;
    private ImageView search_edit_frame, imageBak;
    private MyListView myListView;
    private CommonAdapter<CartListBean.ListBean> myBaseAdapter;
    /**
     * Whether the status bar has been given the R.color.zt colour; setTopAlpha reads it so that
     * colour is set once instead of on every scroll event.
     */
    private boolean isSetTop = true;
    private PullToRefreshScrollView
            pullToRefreshScrollView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoginSuccess loginSuccess;
    /**
     * Request code for the admin query, matched by the QUERY_ADMIN case in success.
     */
    private static final int QUERY_ADMIN = 6;
    /**
     * 1 once the admin query says the user administers this forum, else 0; set only in the
     * QUERY_ADMIN branch of success.
     */
    private int isAdmin = 0;
    /**
     * Page of the post list last requested; reset to 1 on a fresh load or refresh, raised before a
     * load-more and lowered again if that load fails or returns nothing.
     */
    private int page = 1;
    private String forumId;
    /**
     * Query-string fragment placed before the page number in every card-list URL.
     */
    private static final String PAGE = "&page=";
    /**
     * Either empty or "&userId=" plus the user key; built once in setData and appended to most
     * forum requests.
     */
    private String userIdAssemble = "";
    /**
     * Filter fragments added to the card-list URL: empty means no filter, otherwise "&cardType="
     * or "&cardRank=" plus the chosen item's typecode.
     */
    private String cardTypeAssemble = "";
    private String cardRankAssemble = "";
    /**
     * Server card types; stays null until request code 0 succeeds, and until then the type filter
     * buttons do nothing.
     */
    private PostingsSortBean SortBean;//帖子类别
    /**
     * Broadcast action sent after a follow or unfollow succeeds.
     */
    private static final String FOLLOW_FORUM = "follow_forum_state_change";
    /**
     * Local rank choices built in setData with typecodes "0" to "3"; position 0 is the all-themes
     * entry that clears the rank filter.
     */
    private ArrayList<PostingsSortBean.CardTypesBean> arrayListTypeBean = new ArrayList<>();
    protected MyFloatingAction myFloatingAction;
    /**
     * Blurred header bitmap; written by a pool thread, read by the main-thread handler, and
     * recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Bound to the main looper so the blurred bitmap is set on the UI thread; the message carries
     * nothing and only triggers a read of the bitmap field.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imageBak.setImageBitmap(bitmap);
        }
    };

    @Override
    protected int getLayoutId() {
        // Resolves recommendsBean while the layout id is requested; setIconImage, setTopNavi and
        // setData all read it and each handles it being null.
        Intent intent = getIntent();
        recommendsBean = (ForunmRecommentBean.RecommendsBean) intent.getSerializableExtra("forum");
        // Fallback when no Serializable "forum" extra was passed: the forum may arrive as JSON in
        // "forumContent", but it is parsed only when "otherMoudle" is true and the string passes
        // StringUtil.compare.
        if (recommendsBean == null) {
            Bundle bundle = intent.getExtras();
            String stringExtra = bundle.getString("forumContent");
            boolean otherMoudle = bundle.getBoolean("otherMoudle", false);
            if (otherMoudle && StringUtil.compare(stringExtra)) {
                recommendsBean = JSONObject.parseObject(stringExtra, ForunmRecommentBean.RecommendsBean.class);
            }
        }
        return R.layout.activity_foruminfo;
    }

    @Override
    protected void setStatus() {
        setIconImage();
        setStatu();
    }

    @Override
    protected void initView() {
        imageBak = (ImageView) findViewById(R.id.imageBak);
        gameIcon = (ImageView) findViewById(R.id.gameIcon);//游戏的图标
        follow = (TextView) findViewById(R.id.follow);//关注
        followNumber = (TextView) findViewById(R.id.followNumber);//关注的数量
        cardNumber = (TextView) findViewById(R.id.cardNumber);//动态的数量
        name = (TextView) findViewById(R.id.name);
        // The tag on follow holds the follow state as a Boolean; onClick reads it to choose
        // between the follow and unfollow requests, so it starts as false.
        follow.setTag(false);
        follow.setOnClickListener(this);
        view_top_title_Relat = (RelativeLayout) findViewById(R.id.view_top_title_Relat);
        top_bar_title_name = (TextView) findViewById(R.id.top_bar_title_name);
        top_bar_left_image = (ImageView) findViewById(R.id.top_bar_left_image);//返回
        layout = (LinearLayout) findViewById(R.id.laout);

        goneLayout = (LinearLayout) findViewById(R.id.goneLayout);
        Layout = (LinearLayout) findViewById(R.id.Layout);
        essenceLayout = (LinearLayout) findViewById(R.id.essenceLayout);
        allSortRadioLayout = (LinearLayout) findViewById(R.id.allSortRadioLayout);

        goneessenceLayout = (LinearLayout) findViewById(R.id.goneessenceLayout);
        goneallSortRadioLayout = (LinearLayout) findViewById(R.id.goneallSortRadioLayout);

        essenceRightImage = (ImageView) findViewById(R.id.essenceRightImage);
        goneessenceRightImage = (ImageView) findViewById(R.id.goneessenceRightImage);

        allSortRadioRightImage = (ImageView) findViewById(R.id.allSortRadioRightImage);
        goneallSortRadioRightImage = (ImageView) findViewById(R.id.goneallSortRadioRightImage);

        allSortTitle = (TextView) findViewById(R.id.allSortTitle);
        goneallSortTitle = (TextView) findViewById(R.id.goneallSortTitle);
        essenceTitle = (TextView) findViewById(R.id.essenceTitle);
        goneessenceTitle = (TextView) findViewById(R.id.goneessenceTitle);

        essenceLayout.setOnClickListener(this);
        goneessenceLayout.setOnClickListener(this);
        allSortRadioLayout.setOnClickListener(this);
        goneallSortRadioLayout.setOnClickListener(this);
        search_edit_frame = (ImageView) findViewById(R.id.search_edit_frame);
        myFloatingAction = (MyFloatingAction) findViewById(R.id.myFiloatingAction);
        myFloatingAction.initOnbind(this);
        search_edit_frame.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        myListView = (MyListView) findViewById(R.id.myListView);
        // Only pulling past the end triggers this view's refresh, which makes it the load-more
        // gesture; pull-down refresh at the top is handled by swipeRefreshLayout.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);

        // Both rank filter titles start on the all-themes label, matching rankSelectPosition 0 and
        // an empty cardRankAssemble.
        essenceTitle.setText(getString(R.string.alltheme));
        goneessenceTitle.setText(getString(R.string.alltheme));
        setScroll();
    }

    @Override
    protected void setTopNavi() {
        top_bar_title_name.setText(recommendsBean == null ? "" : recommendsBean.getForumName());
        top_bar_left_image.setOnClickListener(this);
        // mutate() gives this view its own drawable state, so setting the alpha does not change
        // other views that share the same background drawable.
        view_top_title_Relat.getBackground().mutate().setAlpha(0);
    }

    /**
     * Looks up gameIcon and imageBak itself rather than relying on initView having run. With no
     * forum it shows the failure drawable at once; otherwise it loads the logo into gameIcon,
     * fetches it again as a Bitmap, blurs it on a pool thread, and hands the result to handler.
     */
    private void setIconImage() {
        gameIcon = (ImageView) findViewById(R.id.gameIcon);//游戏的图标
        imageBak = (ImageView) findViewById(R.id.imageBak);
        if (recommendsBean == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imageloader_fail);
            imageBak.setImageBitmap(bitmap);
        } else {
            String forumLogo = recommendsBean.getForumLogo();
            ImageManager.getInstance().setImage(gameIcon, forumLogo);
            // The Glide SimpleTarget receives the decoded logo; blurring is sent to MyThreadPool
            // so that work does not run on the main thread.
            ImageManager.getInstance().getBit(forumLogo, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                    if (resource != null) {
                        MyThreadPool.Instance().submit(new Runnable() {
                            @Override
                            public void run() {
                                bitmap = ImageManager.getInstance().doBlur(resource);
                                if (bitmap != null) {
                                    try {
                                        // The worker waits two seconds before posting, so the
                                        // blurred backdrop appears about two seconds after the
                                        // blur finishes; on interrupt the message is not sent and
                                        // the backdrop keeps its earlier image.
                                        Thread.sleep(2000);
                                        handler.obtainMessage().sendToTarget();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Wires the scroll and refresh gestures: swipe-to-refresh at the top, load-more at the bottom,
     * list-item clicks, and the scroll-driven title bar fading from setScrollView.
     */
    private void setScroll() {
        pullToRefreshScrollView.getRefreshableView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (swipeRefreshLayout != null) {
                    // Swipe refresh is enabled only while the scroll view is exactly at scrollY 0,
                    // so a downward drag in scrolled content scrolls it instead of starting a
                    // refresh.
                    swipeRefreshLayout.setEnabled((((ScrollView) pullToRefreshScrollView.getRefreshableView()).getScrollY() == 0) ? true : false);
                }
            }
        });
        // Header pull reloads page 1 with code -2, which replaces the list; a footer pull raises
        // page first and sends code -3, which appends. Example: pages 1 and 2 loaded, footer pull
        // sets page = 3 and asks for page 3.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (pullToRefreshScrollView.isHeaderShown()) {
                    page = 1;
                    RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getCardIndex?forumId="
                            + forumId + userIdAssemble + PAGE + page + cardTypeAssemble + cardRankAssemble, CartListBean.class, -2, CardListActivity.this, false, null);
                } else {
                    page++;
                    RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getCardIndex?forumId="
                            + forumId + userIdAssemble + PAGE + page + cardTypeAssemble + cardRankAssemble, CartListBean.class, -3, CardListActivity.this, false, null);
                }

                // Stamps the loading layout with the current date and time, abbreviated, as its
                // last-updated label.
                String label = DateUtils.formatDateTime(CardListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

        });
        // A swipe refresh reloads page 1 of the list (code -2) and the pinned posts (code 1); both
        // success paths stop the spinner, so whichever reply comes first ends it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getCardIndex?forumId="
                        + forumId + userIdAssemble + PAGE + page + cardTypeAssemble + cardRankAssemble, CartListBean.class, -2, CardListActivity.this, false, null);

                RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getTopCard?forumId="
                        + forumId + userIdAssemble, PostsCardBean.class, 1, CardListActivity.this, false, null);
            }
        });

        // The clicked position is saved as the list's tag so onActivityResult can remove that
        // exact row when the detail screen returns 400 for request 400.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myBaseAdapter != null) {
                    myListView.setTag(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cardInfo", (Serializable) myBaseAdapter.getItem(position));
                    bundle.putString("forumId", forumId);
                    bundle.putString("title", top_bar_title_name.getText().toString());
                    startActivityForResul(CardInfoActivity.class, bundle, false, 400);
                }
            }
        });
        setScrollView();
    }

    private void setScrollView() {
        // 滚动改变背景色
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 the scroll offsets come from the library's own callback;
            // View.OnScrollChangeListener only exists from API 23, which the other branch uses.
            pullToRefreshScrollView.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    setTopAlpha(l, t, oldl, oldt);
                }
            });
        } else {
            pullToRefreshScrollView.mRefreshableView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    setTopAlpha(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }
    }

    /**
     * Fades the title bar by comparing the bar's bottom edge with Layout's top on screen. While
     * Layout is below the bar, alpha = barBottom / layoutTop × 255; for example a bar bottom of
     * 128 and Layout at 512 gives 63, at 256 it gives 127. Once Layout reaches the bar, the bar is
     * opaque and goneLayout is shown in its place.
     */
    private void setTopAlpha(int l, int t, int oldl, int oldt) {
        int[] location = new int[2];
        int[] location_two = new int[2];
        int[] location_three = new int[2];
        // Pixel size of R.dimen.px20, used as the margin in the status bar colour test below.
        int status = getResources().getDimensionPixelSize(R.dimen.px20);
        view_top_title_Relat.getLocationOnScreen(location);
        Layout.getLocationOnScreen(location_two);
        layout.getLocationOnScreen(location_three);
        // getY is the bar's bottom edge in screen pixels: its top y plus its measured height.
        int getY = location[1] + view_top_title_Relat.getMeasuredHeight();
        int layoutY = location_two[1];
        if (layoutY > getY) {// 代表头部没到标题栏
            // Both values are converted to float before dividing, so the ratio keeps its fraction
            // before the result is scaled to 0..255 and truncated.
            int alpha = (int) ((new Float(getY) / new Float(layoutY)) * 255);
            view_top_title_Relat.setBackgroundColor(getResources().getColor(R.color.zt));
            view_top_title_Relat.getBackground().mutate().setAlpha(alpha);
            // Scrolling back above the bar hides the pinned filter copy and shows the in-scroll
            // one again.
            if (goneLayout.isShown()) {
                goneLayout.setVisibility(View.GONE);
                Layout.setVisibility(View.VISIBLE);
            }
            // At scroll offset 0 the bar becomes fully transparent whatever the ratio gave, and
            // isSetTop is cleared so the status colour can be applied again later.
            if (t == 0) {
                view_top_title_Relat.getBackground().mutate().setAlpha(0);
                isSetTop = false;
            }
        } else {// 代表到了标题栏
            // Past the threshold the bar is drawn fully opaque with R.color.zt.
            view_top_title_Relat.setBackgroundColor(getResources().getColor(R.color.zt));
            view_top_title_Relat.getBackground().mutate().setAlpha(255);
            if (!goneLayout.isShown()) {
                goneLayout.setVisibility(View.VISIBLE);
            }
            // The status bar turns R.color.zt once layout's top, less the px20 margin, is at or
            // above the title bar's top, and turns transparent otherwise; isSetTop keeps the
            // coloured call from repeating.
            if ((location_three[1] - status) <= location[1]) {// 如果栏目超出title大于等与20px就到title
                if (!isSetTop) {// 代表没有更改颜色
                    setStatusColor(R.color.zt);
                    isSetTop = true;
                }
            } else {
                setStatusColor(R.color.transparent);
                if (isSetTop) {
                    isSetTop = false;
                }
            }
        }
    }

    @Override
    protected void setData() {
        // userIdAssemble is built once here, so every URL built later with it uses the login state
        // at this moment.
        if (UserState.isLogin()) {
            userIdAssemble = "&userId=" + UserState.getKey();
        }
        // The receiver listens for the "loginSuccess" action and is unregistered in onDestroy.
        loginSuccess = new LoginSuccess();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginSuccess");
        registerReceiver(loginSuccess, intentFilter);
        // If recommendsBean is null, forumId stays null and the requests below still go out with
        // that value in their URLs.
        if (recommendsBean != null) {
            forumId = recommendsBean.getForumId();
            ImageManager.getInstance().setRectangleImage(gameIcon, recommendsBean.getForumLogo(), getResources().getDimensionPixelSize(R.dimen.px16));//游戏的图标
            followNumber.setText(String.format(getString(R.string.follow_number), recommendsBean.getFollowAmount() + ""));
            cardNumber.setText(String.format(getString(R.string.Post_number), recommendsBean.getPostAmount() + ""));
            name.setText(recommendsBean.getForumName());
        }
        // Card types (code 0) are fetched without forumId; the result enables the type filter
        // buttons.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getCardType"
                , PostingsSortBean.class, 0, this, false, null);

        // Pinned posts (code 1) and forum details (code 3) load together with the list; code 3
        // decides the follow button's state.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getTopCard?forumId="
                + forumId + userIdAssemble, PostsCardBean.class, 1, this, false, null);

        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getForumDetails?forumId="
                + forumId + userIdAssemble, ForumInfoBean.class, 3, this, false, null);
        // Only logged-in users are asked about admin rights; the answer chooses between the
        // floating post menu and the plain post button.
        if (UserState.isLogin()) {
            RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/isAdmin?forumId="
                    + forumId + GameServerUrl.USERID + UserState.getKey(), QueryIsAdminBean.class, QUERY_ADMIN, this, false, null);
        }
        // The first page loads with code -1, which is the only code that clears the list when the
        // reply is empty.
        addNesContent();
        // Builds the four rank choices with typecodes "0" to "3"; index 0 is the all-themes entry,
        // which the grid handler treats as no rank filter.
        String[] cardTypes = new String[]{getString(R.string.alltheme), getString(R.string.essence), getString(R.string.hot), getString(R.string.newsCard)};
        for (int i = 0; i < cardTypes.length; i++) {
            PostingsSortBean.CardTypesBean sortBean = new PostingsSortBean.CardTypesBean();
            sortBean.setTypecode(i + "");
            sortBean.setTypename(cardTypes[i]);
            arrayListTypeBean.add(sortBean);
        }
    }

    /**
     * Reloads the list from page 1 with the current filters and a loading dialog, used at startup
     * and after every filter change; the filter fragments come before the page parameter here,
     * while the other card-list URLs put them after it.
     */
    private void addNesContent() {
        page = 1;
        RequestManager.getInstance().showDialog(this, getString(R.string.get_data)).get("http://203.0.113.10:8081/app/rest/forum/getCardIndex?forumId="
                + forumId + userIdAssemble + cardTypeAssemble + cardRankAssemble + PAGE + page, CartListBean.class, -1, this, false, null);
    }

    /**
     * 跟帖列表的新闻
     */
    private void setMyBaseAdapter(ArrayList<CartListBean.ListBean> mData, final int code) {
        // An empty or null reply changes the list only for code -1, where it is cleared, so a
        // filter with no matches shows nothing; empty replies for -2 or -3 keep the rows already
        // shown.
        if (mData == null || (mData != null && mData.size() == 0)) {
            if (code == -1) {//说明没有更多数据，清空帖子列表。
                if (myBaseAdapter != null) {
                    myBaseAdapter.mDatas.clear();
                    myBaseAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        // The first non-empty reply builds the adapter whatever its code; after that, code -3
        // appends the rows and every other code replaces the whole data list.
        if (myBaseAdapter == null) {
            myBaseAdapter = new CommonAdapter<CartListBean.ListBean>(this, mData, R.layout.adapter_card_list_item) {
                @Override
                public void convert(CommonViewHolder holder, final CartListBean.ListBean bean, int position) {
                    HeadImage circularImage = (HeadImage) holder.getView(R.id.iconImage);
                    ImageManager.getInstance().setCircularImage(circularImage, bean.getHeadpic());
                    circularImage.setUserId(bean.getPostUser());
                    holder.setText(R.id.userName, bean.getNiceng());//昵称
                    holder.setText(R.id.time, TimeUtil.compareTime(bean.getPostTime()));//发帖时间
                    if (StringUtil.compare(bean.getCardTypeName())) {
                        holder.setText(R.id.card_type_tag, bean.getCardTypeName()).setVisibility3(R.id.card_type_tag, View.VISIBLE);
                    } else {
                        holder.getView(R.id.card_type_tag).setVisibility(View.GONE);
                    }
                    // cardRank "0" hides the tag; "1", "2" and "3" show the first character of the
                    // essence, hot and newsCard labels; any other value leaves the tag as this
                    // recycled row last set it.
                    if (StringUtil.compare(bean.getCardRank(), "0")) {
                        holder.getView(R.id.cardTag).setVisibility(View.GONE);
                    } else if (StringUtil.compare(bean.getCardRank(), "1")) {
                        holder.setText(R.id.cardTag, getString(R.string.essence).substring(0, 1)).setVisibility3(R.id.cardTag, View.VISIBLE);
                    } else if (StringUtil.compare(bean.getCardRank(), "2")) {
                        holder.setText(R.id.cardTag, getString(R.string.hot).substring(0, 1)).setVisibility3(R.id.cardTag, View.VISIBLE);
                    } else if (StringUtil.compare(bean.getCardRank(), "3")) {
                        holder.setText(R.id.cardTag, getString(R.string.newsCard).substring(0, 1)).setVisibility3(R.id.cardTag, View.VISIBLE);
                    }
                    holder.setText(R.id.cardName, bean.getCardTitle());//帖子标题
                    String cardIntroduction = bean.getCardIntroduction();//获取内容。
                    Log.d("cardIntroduction", cardIntroduction);
                    // Shows only the text before the first "<br>". Example: "Hello<br>World" gives
                    // "Hello". A string that is only "<br>" splits into an empty array, so the
                    // else branch shows it unchanged.
                    String[] intro = cardIntroduction.split("<br>");
                    if (intro != null && intro.length > 0) {
                        holder.setText(R.id.cardContentText, intro[0]);
                    } else {
                        holder.setText(R.id.cardContentText, cardIntroduction);
                    }
                    ListItemImage listItemImage = (ListItemImage) holder.getView(R.id.listItemImage);
                    if (StringUtil.compare(bean.getCardPicture())) {
                        listItemImage.setImageView(bean.getCardPicture(),
                                R.id.cardContentImgOne, R.id.cardContentImgTwo);
                        listItemImage.setVisibility(View.VISIBLE);
                    } else {
                        listItemImage.setVisibility(View.GONE);
                    }
                    ImageView levelImage = (ImageView) holder.getView(R.id.levelImage);
                    // Club grades 1 to 6 map to their badge drawables; any other grade shows plain
                    // white.
                    switch (bean.getClubGrade()) {//等级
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
                        default:
                            levelImage.setImageResource(R.color.color_white);
                            break;
                    }
                    TextView fromUser = (TextView) holder.getView(R.id.fromUser);
                    String clubName = bean.getClubName();
                    // The club name is HTML-escaped before being placed in the fromuser format,
                    // and the result is then rendered with Html.fromHtml, so markup from the
                    // format string is drawn while markup in the name is shown as text.
                    fromUser.setText(Html.fromHtml(String.format(getString(R.string.fromuser),
                            clubName == null ? null : TextUtils.htmlEncode(clubName))));//帖子来源
                    holder.setText(R.id.watchNumber, bean.getLookAmount() + "");//浏览
                    holder.setText(R.id.commentNumber, bean.getReplyAmount() + "");//回复
                }
            };
            // Taking focus away from the list keeps it from grabbing focus inside the scroll view.
            myListView.setFocusable(false);
            myListView.setAdapter(myBaseAdapter);
        } else {
            switch (code) {
                case -3: {
                    // Load-more adds the new page after the existing rows.
                    myBaseAdapter.mDatas.addAll(mData);
                    break;
                }
                default: {
                    // Refresh and reload replace the adapter's list reference with the reply's
                    // list instead of copying its rows.
                    myBaseAdapter.mDatas = mData;
                    break;
                }
            }
            myBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置筛选的pop
     */
    private void setSelectSortPop(ArrayList<PostingsSortBean.CardTypesBean> arrayList) {
        // Opens the filter popup under the plain filter bar with the given choices. The clicked
        // button's tags, set in onClick before this call, decide whether the type or the rank
        // filter is being edited, and which remembered position is highlighted.
        if (selectSortPop == null) {
            selectSortPop = new MyPopupWindow(this, R.layout.pop_select_postings_sort, true);
            selectSortPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            selectSortPop.statePop(new MyPopupWindow.PopState() {
                @Override
                public void state(boolean dismiss) {
                    // On dismiss, whichever filter button is open in either bar copy is reset to
                    // its closed look and its tags cleared in both copies.
                    if (Boolean.TRUE.equals(allSortRadioLayout.getTag()) || Boolean.TRUE.equals(goneallSortRadioLayout.getTag())) {
                        allSortRadioLayout.setBackgroundResource(R.color.lineColre);
                        allSortRadioRightImage.setImageResource(R.drawable.icon_down);
                        allSortRadioLayout.setTag(false);
                        goneallSortRadioLayout.setBackgroundResource(R.color.lineColre);
                        goneallSortRadioRightImage.setImageResource(R.drawable.icon_down);
                        goneallSortRadioLayout.setTag(false);
                    } else if (Boolean.TRUE.equals(essenceLayout.getTag()) || Boolean.TRUE.equals(goneessenceLayout.getTag())) {
                        essenceLayout.setBackgroundResource(R.color.lineColre);
                        essenceRightImage.setImageResource(R.drawable.icon_down);
                        essenceLayout.setTag(false);
                        goneessenceLayout.setBackgroundResource(R.color.lineColre);
                        goneessenceRightImage.setImageResource(R.drawable.icon_down);
                        goneessenceLayout.setTag(false);
                    }
                }
            });
        }
        // The grid is looked up again on each open, and its click listener is replaced below so it
        // refers to the bar that opened it.
        gridView = (GridView) selectSortPop.getView(R.id.selectSort);
        // The adapter is created once; later opens just swap its data between the server types and
        // the local ranks.
        if (myBaseAdapterSelect == null) {
            myBaseAdapterSelect = new CommonAdapter<PostingsSortBean.CardTypesBean>(this, arrayList, R.layout.view_sort_select_item) {
                @Override
                public void convert(CommonViewHolder holder, PostingsSortBean.CardTypesBean beam, int position) {
                    TextView textView = (TextView) holder.getView(R.id.itemText);
                    textView.setText(beam.getTypename());
                    if (position == selectPosstion) {
                        textView.setBackgroundResource(R.drawable.postings_sort_select_bg);
                        textView.setTextColor(getResources().getColor(R.color.pumpkinOrange));
                    } else {
                        textView.setBackgroundResource(R.drawable.postings_sort_bg);
                        textView.setTextColor(getResources().getColor(R.color.t102102102));
                    }
                }
            };
            gridView.setFocusable(false);
            gridView.setAdapter(myBaseAdapterSelect);
        } else {
            myBaseAdapterSelect.mDatas = arrayList;
            myBaseAdapterSelect.notifyDataSetChanged();
        }
        // allSortRadioLayout's tag is a non-null Boolean here because onClick sets it before
        // calling; true highlights the type choice, false the rank choice.
        myBaseAdapterSelect.selectPosstion = (Boolean) allSortRadioLayout.getTag() ? typeSelectPosition : rankSelectPosition;
        // A pick updates the highlight and both bar copies' titles, rebuilds the matching URL
        // fragment, reloads from page 1 and closes the popup.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myBaseAdapterSelect.selectPosstion = position;
                myBaseAdapterSelect.notifyDataSetChanged();
                if ((Boolean) allSortRadioLayout.getTag()) {
                    typeSelectPosition = position;
                    allSortTitle.setText(((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypename());
                    goneallSortTitle.setText(((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypename());
                    // Position 0 is the all entry in both lists: the "all" item inserted by
                    // success for types, or all-themes for ranks, so its fragment is cleared
                    // rather than built from its typecode.
                    if (position == 0) {
                        cardTypeAssemble = "";
                    } else {
                        // Example: picking a type whose typecode is "7" sets cardTypeAssemble to
                        // "&cardType=7".
                        cardTypeAssemble = "&cardType=" + ((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypecode();
                    }
                } else if ((Boolean) essenceLayout.getTag()) {
                    rankSelectPosition = position;
                    essenceTitle.setText(((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypename());
                    goneessenceTitle.setText(((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypename());
                    if (position == 0) {
                        cardRankAssemble = "";
                    } else {
                        cardRankAssemble = "&cardRank=" + ((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypecode();
                    }
                }
                addNesContent();
                selectSortPop.dismissPop();
            }
        });
        // Anchors the popup below the plain filter bar's type button.
        selectSortPop.changePopupWindowState_As(allSortRadioLayout, Gravity.BOTTOM, false, 0);
    }

    /**
     * 设置筛选的pop
     */
    private void setGoneSelectSortPop(ArrayList<PostingsSortBean.CardTypesBean> arrayList) {
        // Mirrors setSelectSortPop for the pinned bar copy: the same shared popup and adapter,
        // with the "gone" tags deciding type versus rank, and the popup anchored below
        // goneallSortRadioLayout.
        if (selectSortPop == null) {
            selectSortPop = new MyPopupWindow(this, R.layout.pop_select_postings_sort, true);
            selectSortPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            selectSortPop.statePop(new MyPopupWindow.PopState() {
                @Override
                public void state(boolean dismiss) {
                    if (Boolean.TRUE.equals(goneallSortRadioLayout.getTag()) || Boolean.TRUE.equals(allSortRadioLayout.getTag())) {
                        goneallSortRadioLayout.setBackgroundResource(R.color.lineColre);
                        goneallSortRadioRightImage.setImageResource(R.drawable.icon_down);
                        goneallSortRadioLayout.setTag(false);
                        allSortRadioLayout.setBackgroundResource(R.color.lineColre);
                        allSortRadioRightImage.setImageResource(R.drawable.icon_down);
                        allSortRadioLayout.setTag(false);
                    } else if (Boolean.TRUE.equals(goneessenceLayout.getTag()) || Boolean.TRUE.equals(essenceLayout.getTag())) {
                        goneessenceLayout.setBackgroundResource(R.color.lineColre);
                        goneessenceRightImage.setImageResource(R.drawable.icon_down);
                        goneessenceLayout.setTag(false);
                        essenceLayout.setBackgroundResource(R.color.lineColre);
                        essenceRightImage.setImageResource(R.drawable.icon_down);
                        essenceLayout.setTag(false);
                    }
                }
            });
        }
        gridView = (GridView) selectSortPop.getView(R.id.selectSort);
        if (myBaseAdapterSelect == null) {
            myBaseAdapterSelect = new CommonAdapter<PostingsSortBean.CardTypesBean>(this, arrayList, R.layout.view_sort_select_item) {
                @Override
                public void convert(CommonViewHolder holder, PostingsSortBean.CardTypesBean beam, int position) {
                    TextView textView = (TextView) holder.getView(R.id.itemText);
                    textView.setText(beam.getTypename());
                    if (position == selectPosstion) {
                        textView.setBackgroundResource(R.drawable.postings_sort_select_bg);
                        textView.setTextColor(getResources().getColor(R.color.pumpkinOrange));
                    } else {
                        textView.setBackgroundResource(R.drawable.postings_sort_bg);
                        textView.setTextColor(getResources().getColor(R.color.t102102102));
                    }
                }
            };
            gridView.setAdapter(myBaseAdapterSelect);
        } else {
            myBaseAdapterSelect.mDatas = arrayList;
            myBaseAdapterSelect.notifyDataSetChanged();
        }
        // goneallSortRadioLayout's tag is set by onClick before this call, so the cast does not
        // meet null.
        myBaseAdapterSelect.selectPosstion = (Boolean) goneallSortRadioLayout.getTag() ? typeSelectPosition : rankSelectPosition;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myBaseAdapterSelect.selectPosstion = position;
                myBaseAdapterSelect.notifyDataSetChanged();
                if ((Boolean) goneallSortRadioLayout.getTag()) {
                    typeSelectPosition = position;
                    goneallSortTitle.setText(((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypename());
                    allSortTitle.setText(((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypename());
                    if (position == 0) {
                        cardTypeAssemble = "";
                    } else {
                        cardTypeAssemble = "&cardType=" + ((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypecode();
                    }
                } else if ((Boolean) goneessenceLayout.getTag()) {
                    rankSelectPosition = position;
                    goneessenceTitle.setText(((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypename());
                    essenceTitle.setText(((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypename());
                    if (position == 0) {
                        cardRankAssemble = "";
                    } else {
                        cardRankAssemble = "&cardRank=" + ((PostingsSortBean.CardTypesBean) myBaseAdapterSelect.getItem(position)).getTypecode();
                    }
                }
                addNesContent();
                selectSortPop.dismissPop();
            }
        });
        // Anchored under the pinned copy, so the popup opens below the title bar while that copy
        // is showing.
        selectSortPop.changePopupWindowState_As(goneallSortRadioLayout, Gravity.BOTTOM, false, 0);
    }

    /**
     * Rebuilds the pinned-post rows from nothing each time, so a reload replaces rows instead of
     * adding to them; a null list leaves the area empty.
     */
    private void setPosts(PostsCardBean bean) {
        layout.removeAllViews();
        if (bean.getList() == null) {
            return;
        }
        // At most five pinned posts are shown; for example a reply with 8 shows the first 5.
        int num = bean.getList().size() > 5 ? 5 : bean.getList().size();
        for (int i = 0; i < num; i++) {
            final PostsCardBean.ListBean listBean = (PostsCardBean.ListBean) bean.getList().get(i);
            View postsViewLayout = LayoutInflater.from(this).inflate(R.layout.view_posts_layout, null);
            TextView cardTitle = (TextView) postsViewLayout.findViewById(R.id.cardTitle);
            cardTitle.setText(listBean.getCardTitle());
            // Each row's click opens the detail with request 500; onActivityResult reloads the
            // pinned posts when that screen returns 400.
            layout.addView(postsViewLayout, i);
            postsViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cardInfo", listBean);
                    bundle.putString("forumId", forumId);
                    bundle.putString("title", top_bar_title_name.getText().toString());
                    startActivityForResul(CardInfoActivity.class, bundle, false, 500);
                }
            });
        }

    }

    /**
     * Makes the follow button visible and sets its Boolean tag from the server's isFollowForum;
     * "0" also switches to the not-followed label and background, "1" switches the label and sets
     * the tag to true, and any other value changes only the visibility.
     */
    private void setIsFollowForum(ForumInfoBean bean) {
        follow.setVisibility(View.VISIBLE);
        if (StringUtil.compare(bean.getIsFollowForum(), "0")) {
            follow.setTag(false);
            follow.setText(getString(R.string.follow));
            follow.setBackgroundResource(R.drawable.not_follow_bg);
        } else if (StringUtil.compare(bean.getIsFollowForum(), "1")) {
            follow.setText(getString(R.string.concerns_ing));
            follow.setTag(true);
        }
    }

    /**
     * Handles the post button, the four filter buttons, back and follow. A filter button already
     * open closes, otherwise it opens and closes the other button of its bar copy before showing
     * the popup.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_edit_frame) {
            if (UserState.isLogin()) {
                // Logged-in users open the composer for a normal post; others are sent to login
                // with request 100.
                goSumbCard(0);
            } else {
                startIntent("com.dordaro.xdzx.login", null, 100);
            }
        } else if (view.getId() == R.id.essenceLayout) {//筛选
            // The tag is checked for null first, since the rank buttons start with no tag.
            if (essenceLayout.getTag() != null && (Boolean) essenceLayout.getTag()) {
                essenceLayout.setBackgroundResource(R.color.lineColre);
                essenceRightImage.setImageResource(R.drawable.icon_down);
                essenceLayout.setTag(false);
            } else {
                essenceLayout.setBackgroundResource(R.color.color_white);
                allSortRadioLayout.setBackgroundResource(R.color.lineColre);
                essenceRightImage.setImageResource(R.drawable.icon_top);
                allSortRadioRightImage.setImageResource(R.drawable.icon_down);
                essenceLayout.setTag(true);
                allSortRadioLayout.setTag(false);
                // The rank filter uses the local four-item list, so it opens even before the card
                // types arrive.
                setSelectSortPop(arrayListTypeBean);
            }
        } else if (view.getId() == R.id.goneessenceLayout) {//筛选
            if (goneessenceLayout.getTag() != null && (Boolean) goneessenceLayout.getTag()) {
                goneessenceLayout.setBackgroundResource(R.color.lineColre);
                goneessenceRightImage.setImageResource(R.drawable.icon_down);
                goneessenceLayout.setTag(false);
            } else {
                goneessenceLayout.setBackgroundResource(R.color.color_white);
                goneallSortRadioLayout.setBackgroundResource(R.color.lineColre);
                goneessenceRightImage.setImageResource(R.drawable.icon_top);
                goneallSortRadioRightImage.setImageResource(R.drawable.icon_down);
                goneessenceLayout.setTag(true);
                goneallSortRadioLayout.setTag(false);
                // Same as the plain rank button, but for the pinned copy and its popup anchor.
                setGoneSelectSortPop(arrayListTypeBean);
            }
        } else if (view.getId() == R.id.allSortRadioLayout) {//筛选
            if (allSortRadioLayout.getTag() != null && (Boolean) allSortRadioLayout.getTag()) {
                allSortRadioLayout.setBackgroundResource(R.color.lineColre);
                allSortRadioRightImage.setImageResource(R.drawable.icon_down);
                allSortRadioLayout.setTag(false);
            } else if (SortBean != null) {
                allSortRadioLayout.setBackgroundResource(R.color.color_white);
                essenceLayout.setBackgroundResource(R.color.lineColre);
                allSortRadioRightImage.setImageResource(R.drawable.icon_top);
                essenceRightImage.setImageResource(R.drawable.icon_down);
                allSortRadioLayout.setTag(true);
                essenceLayout.setTag(false);
                // Passes the server list that success prefixed with the "all" entry.
                setSelectSortPop(SortBean.getCardTypes());
            }
        } else if (R.id.goneallSortRadioLayout == view.getId()) {
            if (goneallSortRadioLayout.getTag() != null && (Boolean) goneallSortRadioLayout.getTag()) {
                goneallSortRadioLayout.setBackgroundResource(R.color.lineColre);
                goneallSortRadioRightImage.setImageResource(R.drawable.icon_down);
                goneallSortRadioLayout.setTag(false);
            } else if (SortBean != null) {
                goneallSortRadioLayout.setBackgroundResource(R.color.color_white);
                goneessenceLayout.setBackgroundResource(R.color.lineColre);
                goneallSortRadioRightImage.setImageResource(R.drawable.icon_top);
                goneessenceRightImage.setImageResource(R.drawable.icon_down);
                goneallSortRadioLayout.setTag(true);
                goneessenceLayout.setTag(false);
                setGoneSelectSortPop(SortBean.getCardTypes());
            }
        } else if (R.id.top_bar_left_image == view.getId()) {
            finish();
        } else if (R.id.follow == view.getId()) {
            if (UserState.isLogin()) {
                // The tag set by setIsFollowForum or the follow replies chooses the request: true
                // sends deleteFollowForum (code 4), anything else sends doFollowForum (code 2).
                if (follow.getTag() != null && (Boolean) follow.getTag()) {
                    RequestManager.getInstance().showDialog(this, getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/app/rest/forum/deleteFollowForum", new ForumFollowMoudle(UserState.getKey(), forumId), BaseBean.class, 4, this, false, null);
                } else {
                    RequestManager.getInstance().showDialog(this, getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/app/rest/forum/doFollowForum", new ForumFollowMoudle(UserState.getKey(), forumId), BaseBean.class, 2, this, false, null);
                }
            } else {
                // Not logged in: the follow tap goes to login with request 200.
                startIntent("com.dordaro.xdzx.login", null, 200);
            }
        }
    }

    /**
     * Shows the error and undoes any pending refresh or paging state for the failed request code.
     */
    @Override
    public void failure(String error, int requestCode) {
        MyToast.getInstance().toast(error);
        // Always ends the pull-to-refresh animation, whatever request failed.
        pullToRefreshScrollView.onRefreshComplete();
        // A failed load-more takes the page counter back, so the next pull asks for the same page
        // again; for example page 4 fails and page returns to 3.
        if (requestCode == -3) {
            page--;
        }
        // Only the list refresh (-2) and the pinned reload (1) can be tied to the swipe spinner,
        // so only they stop it.
        if ((requestCode == -2 || requestCode == 1) && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Dispatches each reply by request code: 0 card types, 1 pinned posts, 2 follow, 3 forum
     * details, 4 unfollow, QUERY_ADMIN admin status, and -1, -2, -3 for initial load, refresh and
     * load-more.
     */
    @Override
    public <T extends BaseBean> void success(T mBaseBean, int requestCode) {
        switch (requestCode) {
            case 0://帖子类别
                SortBean = (PostingsSortBean) mBaseBean;
                if (SortBean != null && SortBean.getCardTypes() != null) {
                    // Puts an "all" entry with a null typecode at index 0 of the server types; the
                    // grid handler clears the type filter on position 0, so this null is never put
                    // into a URL.
                    PostingsSortBean.CardTypesBean sortBean = new PostingsSortBean.CardTypesBean();
                    sortBean.setTypename(getString(R.string.allSort));
                    sortBean.setTypecode(null);
                    SortBean.getCardTypes().add(0, sortBean);
                }
                break;
            case 1://置顶帖子。
                PostsCardBean bean = (PostsCardBean) mBaseBean;
                if (bean != null) {
                    setPosts(bean);
                }
                // Either this reply or the -2 reply can end a swipe refresh, whichever comes
                // first.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                break;
            case 2:
                if (mBaseBean != null) {
                    MyToast.getInstance().toast(mBaseBean.getMessage());
                    follow.setTag(true);
                    follow.setBackgroundResource(R.drawable.follow_bg);
                    follow.setText(getString(R.string.concerns_ing));
                    // Follow succeeded: the tag becomes true and the local count goes up by one
                    // without asking the server again. Example: 41 followers is shown as 42.
                    recommendsBean.setFollowAmount(recommendsBean.getFollowAmount() + 1);
                    followNumber.setText(String.format(getString(R.string.follow_number), recommendsBean.getFollowAmount() + ""));
                    // Broadcasts the follow-state-change action after the local update.
                    sendBroadcast(new Intent(FOLLOW_FORUM));
                }
                break;
            case 3://查询是否关注版块
                ForumInfoBean infoBean = (ForumInfoBean) mBaseBean;
                if (infoBean != null) {
                    setIsFollowForum(infoBean);
                }
                break;
            case 4:
                if (mBaseBean != null) {
                    MyToast.getInstance().toast(mBaseBean.getMessage());
                    follow.setTag(false);
                    follow.setBackgroundResource(R.drawable.not_follow_bg);
                    follow.setText(getString(R.string.follow));
                    // Unfollow succeeded: the tag becomes false and the local follower count goes
                    // down by one.
                    recommendsBean.setFollowAmount(recommendsBean.getFollowAmount() - 1);
                    followNumber.setText(String.format(getString(R.string.follow_number), recommendsBean.getFollowAmount() + ""));
                    sendBroadcast(new Intent(FOLLOW_FORUM));
                }
                break;
            case QUERY_ADMIN: {
                QueryIsAdminBean adminBean = (QueryIsAdminBean) mBaseBean;
                // Admins get the floating menu, which can create pinned or normal posts; everyone
                // else gets the plain post button.
                if (adminBean != null && adminBean.getIsAdmin() == 1) {
                    isAdmin = 1;
                    myFloatingAction.setVisibility(View.VISIBLE);
                    search_edit_frame.setVisibility(View.GONE);
                } else {
                    isAdmin = 0;
                    myFloatingAction.setVisibility(View.GONE);
                    search_edit_frame.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Initial or filter load: goes through setMyBaseAdapter with code -1, so an empty
            // reply clears the list.
            case -1: {
                CartListBean beans = (CartListBean) mBaseBean;
                if (beans != null) {
                    setMyBaseAdapter(beans.getList(), requestCode);
                }
            }
            break;
            // Refresh: replaces the list when non-empty and always stops the swipe spinner.
            case -2: {
                CartListBean beans = (CartListBean) mBaseBean;
                if (beans != null) {
                    setMyBaseAdapter(beans.getList(), requestCode);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            break;
            // Load-more: ends the footer animation first, then appends, or on a null or empty
            // reply shows the no-more-data toast and steps page back so the same page is asked for
            // next time.
            case -3: {
                pullToRefreshScrollView.onRefreshComplete();
                CartListBean beans = (CartListBean) mBaseBean;
                if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {//没有更多
                    MyToast.getInstance().toast(getString(R.string.not_more_data));
                    page--;
                } else {
                    setMyBaseAdapter(beans.getList(), requestCode);
                }
            }
            break;
        }
    }

    /**
     * Handles results from the composer (300), a list item's detail (400) and a pinned post's
     * detail (500).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new post was published: the post count goes up by one locally, then the pinned posts
        // and page 1 of the list are reloaded.
        if (requestCode == 300 && resultCode == 300) {
            recommendsBean.setPostAmount(recommendsBean.getPostAmount() + 1);
            cardNumber.setText(String.format(getString(R.string.Post_number), recommendsBean.getPostAmount() + ""));
            RequestManager.getInstance().showDialog(this, getString(R.string.update_ing)).get("http://203.0.113.10:8081/app/rest/forum/getTopCard?forumId="
                    + forumId + userIdAssemble, PostsCardBean.class, 1, this, false, null);
            page = 1;
            RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getCardIndex?forumId="
                    + forumId + userIdAssemble + PAGE + page + cardTypeAssemble + cardRankAssemble, CartListBean.class, -2, this, false, null);
        } else if (requestCode == 400 && resultCode == 400) {//删除跟帖
            // The list item opened with request 400 was deleted: the count goes down by one and
            // that row is removed locally, using the position saved as the list's tag, without
            // reloading.
            recommendsBean.setPostAmount(recommendsBean.getPostAmount() - 1);
            cardNumber.setText(String.format(getString(R.string.Post_number), recommendsBean.getPostAmount() + ""));
            if (myListView.getAdapter() != null) {
                // The tag is cast to int so remove takes it as an index rather than as an object
                // to look for.
                myBaseAdapter.mDatas.remove((int) myListView.getTag());
                myBaseAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 500 && resultCode == 400) {
            // A pinned post was deleted: the count goes down by one and the pinned block is
            // fetched again.
            recommendsBean.setPostAmount(recommendsBean.getPostAmount() - 1);
            cardNumber.setText(String.format(getString(R.string.Post_number), recommendsBean.getPostAmount() + ""));
            RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getTopCard?forumId="
                    + forumId + userIdAssemble, PostsCardBean.class, 1, this, false, null);
        }
    }

    /**
     * Releases the blurred bitmap and the login receiver when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        arrayListTypeBean.clear();
        // The image is detached before recycle so the ImageView is not left holding a recycled
        // bitmap.
        imageBak.setImageDrawable(null);
        if (bitmap != null) {
            bitmap.recycle();
        }
        // loginSuccess is non-null only once setData has registered it, so the check keeps
        // unregisterReceiver from seeing a receiver that was never registered.
        if (loginSuccess != null) {
            unregisterReceiver(loginSuccess);
        }
    }

    /**
     * Floating menu callback: index 0 opens the composer with isTop 1 for a pinned post, index 1
     * with isTop 0 for a normal one; other indexes do nothing, and users who are not logged in go
     * to login.
     */
    @Override
    public void imageOnClick(int index) {
        if (UserState.isLogin()) {
            switch (index) {
                case 0: {//置顶帖
                    goSumbCard(1);
                }
                break;
                case 1: {//普通帖
                    goSumbCard(0);
                }
                break;
            }
        } else {
            startIntent("com.dordaro.xdzx.login", null, 100);
        }
    }

    /**
     * Opens the composer with the forumId and the isTop flag; request 300 is what onActivityResult
     * matches to refresh after posting.
     */
    private void goSumbCard(int isTop) {
        Bundle bundle = new Bundle();
        bundle.putString("forumId", forumId);
        bundle.putInt("isTop", isTop);
        startActivityForResul(InputForumActivity.class, bundle, false, 300);
    }

    /**
     * Re-queries admin status once a "loginSuccess" broadcast arrives while this screen is alive,
     * using the now-available user key.
     */
    public class LoginSuccess extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtil.compare("loginSuccess", intent.getAction())) {
                RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/isAdmin?forumId="
                        + forumId + GameServerUrl.USERID + UserState.getKey(), QueryIsAdminBean.class, QUERY_ADMIN, CardListActivity.this, false, null);
            }
        }
    }
}
