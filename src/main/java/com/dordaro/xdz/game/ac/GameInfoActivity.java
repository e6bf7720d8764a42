/*
 * Shows the detail page of one game: a header with its logo, stats and a blurred-style background,
 * four tabbed fragments, a favourite toggle, download buttons and a share popup. The game bean
 * comes from the launching intent in getLayoutId, and the BaseActivity hooks (setStatus, initView,
 * setTopNavi, setData) then fill the views from it. Scrolling drives the title bar's opacity and
 * swaps which of two synced tab strips is visible. Downloads run in DownloadApkService, whose
 * progress broadcasts come back through ProgressReceiver and are matched to the right progress bar
 * by APK URL.
 */
package com.dordaro.xdz.game.ac;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.task.StatusBarUtil;
import com.dordaro.xdz.game.fragment.ForumFragment;
import com.dordaro.xdz.game.fragment.GameInfoFragment;
import com.dordaro.xdz.game.fragment.OpenServerFragment;
import com.dordaro.xdz.game.fragment.PackageFragment;
import com.dordaro.xdz.game.m.CollectionGameMoudle;
import com.dordaro.xdz.game.service.DownloadApkService;
import com.dordaro.xdz.game.view.CustomViewPager;
import com.dordaro.xdz.game.view.DownApkRelayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.BitMapUtil;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.share.WeChatShare;
import mibeTro.Util.util.AndroidButtomButtonSet;
import mibeTro.Util.util.DeviceHasNavigationBarUtil;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyToast;

public class GameInfoActivity extends BaseActivity implements View.OnClickListener, GameInfoFragment.GameContent, DownApkRelayout.DownLoadInterFace,
        RequestManager.RequestCallback {

    private APK_list_Bean.GamesBean gameBean;
    private TextView shareText;
    private MyPopupWindow sharePopup;
    private Bitmap gameBitmap;
    private WeChatShare shareHelper;
    private ImageView rightImage;
    //下载框动画view
    private ImageView animatingView;
    private RelativeLayout rootLayout;
    private Drawable gameDrawable;
    //游戏详情
    private ImageView gameIconView;
    private TextView downLoadCountText;
    private TextView gameSizeText;
    private TextView gameVersionText;
    private TextView gameTypeText;
    private TextView gameNameText;
    private TextView gameSloganText;
    private TabLayout gameInfoTabLayout;
    //可隐藏TabLayout
    private TabLayout goneTabLayout;
    //背景替换View
    private ImageView backgroundImage;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity; any thread may post to it to repaint the header background with
     * gameDrawable. The image view is looked up lazily because the first message can arrive from
     * the image loader.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (backgroundImage == null) {
                backgroundImage = (ImageView) findViewById(R.id.imageBak);
            }
            backgroundImage.setBackground(gameDrawable);
        }
    };
    private RelativeLayout titleLayout;
    private ImageView backImage;
    private TextView titleText;
    private CustomViewPager viewPager;
    private FragmentPageAdapter pagerAdapter;
    //下载
    private DownApkRelayout downApkLayout;
    //P刷新视图
    private PullToRefreshScrollView scrollView;
    private TextView apkDownLoadCountText;
    private CheckBox collectCheckBox;

    @Override
    protected int getLayoutId() {
        getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        //设置竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The game arrives either as a serializable "apkinfo" extra or, failing that, as JSON in
        // "forumContent" parsed with fastjson; the layout id is returned only when one of them
        // yields a bean, otherwise 0.
        gameBean = (APK_list_Bean.GamesBean) getIntent().getSerializableExtra("apkinfo");
        if (gameBean == null) {
            gameBean = JSONObject.parseObject(getIntent().getStringExtra("forumContent"), APK_list_Bean.GamesBean.class);
        }
        if (gameBean != null) {
            return R.layout.activity_game_info;
        }
        return 0;
    }

    @Override
    protected void setStatus() {
        // Loads the logo twice: once into the icon view with corner radius 12, and once as a raw
        // bitmap that is kept for sharing and turned into the header background drawable.
        setStatu();
        String gameUrl = gameBean.getGameLogo();
        gameIconView = (ImageView) findViewById(R.id.gameIcon);
        ImageManager.getInstance().setRectangleImage(gameIconView, gameUrl, 12);
        ImageManager.getInstance().getBit(gameUrl, new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                onBitmapReady((Bitmap) resource, transition);
            }

            public void onBitmapReady(final Bitmap bitmap, GlideAnimation transition) {
                // A recycled or null bitmap is ignored, leaving gameBitmap null; the share buttons
                // then do nothing.
                if (bitmap != null && !bitmap.isRecycled()) {
                    gameBitmap = bitmap;
                    gameDrawable = new BitmapDrawable(bitmap);
                    imageHandler.obtainMessage().sendToTarget();
                }
            }
        });
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.relayout);
        titleLayout = (RelativeLayout) findViewById(R.id.view_top_title_Relat);
        backImage = (ImageView) findViewById(R.id.top_bar_left_image);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.apkPullToRefreshScrollView);
        viewPager = (CustomViewPager) findViewById(R.id.customVP);
        apkDownLoadCountText = (TextView) findViewById(R.id.apkDownLoadNumber);
        shareText = (TextView) findViewById(R.id.share);
        rightImage = (ImageView) findViewById(R.id.top_bar_right_image);
        downLoadCountText = (TextView) findViewById(R.id.downLoadNumber);
        gameSizeText = (TextView) findViewById(R.id.gameSize);
        gameVersionText = (TextView) findViewById(R.id.gameVersions);
        gameNameText = (TextView) findViewById(R.id.gameName);
        gameTypeText = (TextView) findViewById(R.id.gameType);
        gameSloganText = (TextView) findViewById(R.id.gameIllustrate);
        downApkLayout = (DownApkRelayout) findViewById(R.id.downApkRelayout);
        //顶部标题
        titleText = (TextView) findViewById(R.id.top_bar_title_name);
        gameInfoTabLayout = (TabLayout) findViewById(R.id.gameInfoTabLayout);
        goneTabLayout = (TabLayout) findViewById(R.id.goneTab);
        gameInfoTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        gameInfoTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The download button is keyed by getGameId when StringUtil.compare accepts it, otherwise
        // by getId.
        downApkLayout.setData(this, null, StringUtil.compare(gameBean.getGameId()) ?
                        gameBean.getGameId() : gameBean.getId(),
                "", this, 100, R.drawable.textview_button_normal, gameBean.getAppName());
        // Pull-to-refresh is disabled; the scroll view is used only for its scroll callbacks.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        collectCheckBox = (CheckBox) findViewById(R.id.collection);
        initScrollListener();
        shareText.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        // The title bar is pushed down by the status bar height so it sits below a translucent
        // status bar, and starts fully transparent until updateTitleAlpha colours it.
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = statusHeight;
        titleLayout.setLayoutParams(params);
        titleText.setText(gameBean.getGameName());
        backImage.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // The filter uses broadcastAction, the same action string later set on the service intent,
        // so only this page's download progress reaches ProgressReceiver; onDestroy must
        // unregister it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(broadcastAction);
        progressReceiver = new ProgressReceiver();
        registerReceiver(progressReceiver, intentFilter);
        //设置收藏按钮
        setcollection(false);
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), createFragments());
        // With four pages, an offscreen limit of 4 keeps every fragment alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // Both tab strips are bound to the same pager, so selecting a tab in either one keeps the
        // other in step.
        gameInfoTabLayout.setupWithViewPager(viewPager);
        goneTabLayout.setupWithViewPager(viewPager);
        showGameInfo();
    }

    /**
     * Page order here fixes tab order: details, server openings, gift packages, forum.
     */
    private List createFragments() {
        List list = new ArrayList();
        list.add(new GameInfoFragment().setGameContent(this, gameBean)
                .setFragmentTitle(getString(R.string.info)));
        //开服
        list.add(new OpenServerFragment().setGamesBean(gameBean)
                .setFragmentTitle(getString(R.string.OpenService)));
        //礼包
        list.add(new PackageFragment().setGamesBean(gameBean)
                .setFragmentTitle(getString(R.string.packages)));
        list.add(new ForumFragment().setGamesBean(gameBean)
                .setFragmentTitle(getString(R.string.forum)));
        return list;
    }

    private void initScrollListener() {
        //android sdk 版本大于23新增了 X Y 坐标值 ,监听x,y
        if (Build.VERSION.SDK_INT < 23) {
            scrollView.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    updateTitleAlpha(l, t, oldl, oldt);
                }
            });
        } else {
            scrollView.mRefreshableView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateTitleAlpha(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }
    }

    /**
     * Remembers whether the status bar has been switched to the solid title colour, so the colour
     * is set or restored only once per crossing instead of on every scroll event.
     */
    private boolean statusBarColorSet;

    /**
     * Compares on-screen positions of the title bar, the in-content tab strip and the pager; only
     * scrollY is read from the scroll arguments.
     */
    private void updateTitleAlpha(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int[] titleLoc = new int[2];
        //tab的位置
        int[] tabLoc = new int[2];
        int[] pagerLoc = new int[2];
        int pagerOffset = getResources().getDimensionPixelSize(R.dimen.px20);
        titleLayout.getLocationOnScreen(titleLoc);
        gameInfoTabLayout.getLocationOnScreen(tabLoc);
        viewPager.getLocationOnScreen(pagerLoc);
        //title的底部坐标
        int titleBottom = (int) (titleLoc[1] + titleLayout.getMeasuredHeight());
        //tab的顶部坐标
        int tabTop = tabLoc[1];
        // While the tab strip is still below the title bar, opacity is titleBottom / tabTop scaled
        // to 255: with titleBottom 200 and tabTop 800 the alpha is 63, and when the tab rises to
        // 400 it becomes 127, so the bar darkens as the tab approaches.
        if (tabTop > titleBottom) {
            Float bottom = new Float(titleBottom);
            Float top = new Float(tabTop);
            int alpha = (int) (bottom / top * 255);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.zt));
            // mutate() gives this background its own drawable state, so the alpha change does not
            // leak to other views sharing the same colour drawable.
            titleLayout.getBackground().mutate().setAlpha(alpha);
            // Scrolling back down hides the pinned tab strip and shows the in-content one again.
            if (goneTabLayout.isShown()) {
                goneTabLayout.setVisibility(View.INVISIBLE);
                gameInfoTabLayout.setVisibility(View.VISIBLE);
                setStatusColor(R.color.transparent);
            }
            // At scroll position 0 the bar is made fully transparent and the header background is
            // reposted, restoring the initial look.
            if (scrollY == 0) {
                //初始状态
                titleLayout.getBackground().mutate().setAlpha(0);
                imageHandler.obtainMessage().sendToTarget();
                statusBarColorSet = false;
            }
        } else {
            // Once the tab strip reaches the title bar, the bar becomes opaque and the pinned tab
            // strip replaces the scrolled one, so the tabs appear to stick under the title.
            titleLayout.setBackgroundColor(getResources().getColor(R.color.zt));
            titleLayout.getBackground().mutate().setAlpha(255);
            if (!goneTabLayout.isShown()) {
                goneTabLayout.setVisibility(View.VISIBLE);
                gameInfoTabLayout.setVisibility(View.INVISIBLE);
            }
            // When the pager's top, less a px20 margin, reaches the title's top, the status bar
            // takes the solid colour; scrolling back above that point reposts the background
            // message and clears the flag.
            if ((pagerLoc[1] - pagerOffset) <= titleLoc[1]) {
                //不再滑动，颜色固定
                if (!statusBarColorSet) {
                    setStatusColor(R.color.zt);
                    statusBarColorSet = true;
                }
            } else {
                if (statusBarColorSet) {
                    imageHandler.obtainMessage().sendToTarget();
                    statusBarColorSet = false;
                }
            }
        }
    }

    private void showGameInfo() {
        // The download amount is converted with Integer.valueOf before formatting, so it must hold
        // a decimal integer.
        downLoadCountText.setText(String.format(getString(R.string.download_number), Integer.valueOf(gameBean.getDownloadAmount())));
        gameSizeText.setText(gameBean.getGameSize());
        gameVersionText.setText(gameBean.getGameVersion());
        gameNameText.setText(gameBean.getGameName());
        gameTypeText.setText(gameBean.getGameType());
        gameSloganText.setText(gameBean.getGameSlogan());
    }

    @Override
    public void setcollection(boolean isChecked) {
        collectCheckBox.setChecked(isChecked);
        collectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserState.isLogin()) {
                    if (collectCheckBox.isChecked()) {
                        RequestManager.getInstance().showDialog(GameInfoActivity.this, getString(R.string.request_post_ing))
                                .postModule("http://203.0.113.10:8081/appserver/rest/game/doCollect", new CollectionGameMoudle
                                        (gameBean.getId() == null ? gameBean.getGameId() : gameBean.getId(), UserState.getKey()),
                                        BaseBean.class, -1, GameInfoActivity.this, false, null);
                    } else {
                        RequestManager.getInstance().showDialog(GameInfoActivity.this, getString(R.string.request_post_ing))
                                .postModule("http://203.0.113.10:8081/appserver/rest/game/deleteCollect", new CollectionGameMoudle
                                                (gameBean.getId() == null ? gameBean.getGameId() : gameBean.getId(),
                                                        UserState.getKey()),
                                        BaseBean.class, -3, GameInfoActivity.this, false, null);
                    }
                } else {
                    // Without a login the toggle is undone and the login screen is opened for
                    // result with request code 200.
                    collectCheckBox.setChecked(false);
                    startIntent("com.dordaro.xdzx.login", null, 200);
                }
            }
        });
    }

    @Override
    public void setAnimition(final ImageView animationView) {
        if (animationView != null) {
            animatingView = animationView;
            // Removing and re-adding makes the view the last child of rootLayout, so it is drawn
            // above everything else during the flight.
            rootLayout.removeView(animatingView);
            rootLayout.addView(animatingView);
            rootLayout.invalidate();
            float startX = animatingView.getX();
            float startY = animatingView.getY();
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(animatingView, "scaleY", 1.0F, 2f, 0f);
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(animatingView, "scaleX", 1.0F, 2f, 0f);
            ObjectAnimator objectAnimatorA = ObjectAnimator.ofFloat(animatingView, "alpha", 1.0F, 0f);
            // The end point is the right image's position minus half its size on each axis.
            ObjectAnimator objectAnimatorTX = ObjectAnimator.ofFloat(animatingView, "translationX", startX, rightImage.getX() - rightImage.getWidth() / 2);
            ObjectAnimator objectAnimatorTY = ObjectAnimator.ofFloat(animatingView, "translationY", startY, rightImage.getY() - rightImage.getHeight() / 2);
            AnimatorSet animationSet = new AnimatorSet();
            animationSet.play(objectAnimatorTX).with(objectAnimatorTY).with(objectAnimatorY).with(objectAnimatorX).
                    with(objectAnimatorA);
            //2秒中播放完毕
            animationSet.setDuration(2000);
            animationSet.start();
            // The listener is attached after start, which still works because the end callback
            // fires two seconds later on the same thread.
            animationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rootLayout.removeView(animationView);
                    // The badge text must hold a decimal integer; it is parsed, incremented and
                    // shown.
                    int count = Integer.valueOf(apkDownLoadCountText.getText().toString());
                    apkDownLoadCountText.setText("" + (count + 1));
                    apkDownLoadCountText.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    //下载处理
    private ProgressReceiver progressReceiver;
    /**
     * Shared action string tying service intents to the receiver's filter.
     */
    private String broadcastAction = "GameInfoAcBroad";
    private Intent serviceIntent;
    /**
     * Progress bars and their status text views, both keyed by APK URL, which is the "id" extra
     * the service echoes back in its broadcasts.
     */
    private ArrayMap<String, View> progressBars = new ArrayMap<>();
    private ArrayMap<String, View> downLoadViews = new ArrayMap<>();

    @Override
    public boolean startDownLoad(String apkUrl, String id, ProgressBar progressBar, TextView downLoadView, int position) {
        if (!startGave(1000, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            RequestManager.getInstance().showDialog(GameInfoActivity.this, getString(R.string.get_info));
            serviceIntent = new Intent(this, DownloadApkService.class);
            serviceIntent.setAction(broadcastAction);
            serviceIntent.putExtra("isDownLoad", false);
            serviceIntent.putExtra("id", apkUrl);
            serviceIntent.putExtra("Tag", position);
            startService(serviceIntent);
            //设置最大
            progressBar.setMax(100);
            //把进度条对象保存起来
            downLoadViews.put(apkUrl, downLoadView);
            progressBars.put(apkUrl, progressBar);
            return true;
        }
        return false;
    }

    @Override
    public void stopDownLoad(int position) {
        // Sends the same service an isDownLoad true request for the given position; no view
        // bookkeeping changes here.
        serviceIntent = new Intent(this, DownloadApkService.class);
        serviceIntent.setAction(broadcastAction);
        serviceIntent.putExtra("isDownLoad", true);
        serviceIntent.putExtra("Tag", position);
        startService(serviceIntent);
    }

    @Override
    public int getDownLoadNumber() {
        return Integer.valueOf(apkDownLoadCountText.getText().toString());
    }

    @Override
    public void setDownLoadNumber(int number) {
        // Zero or less hides the badge; a positive number only updates the text and leaves
        // visibility as it was.
        if (number <= 0) {
            apkDownLoadCountText.setVisibility(View.GONE);
        } else {
            apkDownLoadCountText.setText("" + number);
        }
    }

    /**
     * Non-static inner class, so it reads the activity's maps and badge methods directly;
     * registered in setData and unregistered in onDestroy.
     */
    public class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                //获取进度条对象, 根据id获取到对应的pb
                ProgressBar progressBar = (ProgressBar) progressBars.get(intent.getStringExtra("id"));
                TextView downLoad = (TextView) downLoadViews.get(intent.getStringExtra("id"));
                //进度传递
                if (progressBar != null) {
                    int schedule = intent.getIntExtra("current", 0);
                    // A value up to the bar's max (100) is shown as progress and a percentage;
                    // anything larger, such as 101, is taken as completion, which re-enables the
                    // button as "open", resets the bar and lowers the badge.
                    if (progressBar.getMax() >= schedule) {
                        progressBar.setProgress(schedule);
                        downLoad.setText(schedule + "%");
                    } else {
                        downLoad.setEnabled(true);
                        downLoad.setText(getString(R.string.open));
                        downLoad.setTextColor(getResources().getColor(R.color.color_white));
                        progressBar.setProgress(0);
                        // With a badge of 1 the count becomes 0 and the badge is hidden; larger
                        // counts are just shown one lower.
                        int count = Integer.valueOf(getDownLoadNumber() - 1);
                        if (count <= 0) {
                            setDownLoadNumber(0);
                        } else {
                            setDownLoadNumber(count);
                        }
                    }
                }
            }
        }
    }


    private void showSharePopup() {
        // A new handler each time the popup opens; it receives downscaled bitmaps from the worker
        // thread and shares them on the main thread, using msg.what as the share target passed to
        // shareWebpage (0 for the friends button, 1 for the circle button).
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj instanceof Bitmap) {
                    shareHelper.shareWebpage("http://www.share-site.example/", titleText.getText().toString(),
                            "示例手游更多刺激好玩的游戏等着你，还有土豪带你装逼带你飞，还等什么，赶紧加入吧\n",
                            (Bitmap) msg.obj, msg.what);
                }
            }
        };
        // The popup and share helper are built once and reused on later opens; the click listeners
        // are reattached every time.
        if (sharePopup == null) {
            sharePopup = new MyPopupWindow(this, R.layout.view_share_pop, true);
            shareHelper = new WeChatShare(this);
        }
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.changePopupWindowState(shareText, Gravity.BOTTOM, true, 0.5f);
        ImageView wxFriends = (ImageView) sharePopup.getView(R.id.wx_friends);
        ImageView wxFriendsCircle = (ImageView) sharePopup.getView(R.id.wx_friends_circle);
        wxFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareHelper != null) {
                    if (gameBitmap != null) {
                        // Thumbnails under 32768 bytes of allocated memory are shared directly;
                        // larger ones are shrunk off the main thread first.
                        if (gameBitmap.getAllocationByteCount() < 32768) {
                            shareHelper.shareWebpage("http://www.share-site.example/", titleText.getText().toString(),
                                    "示例手游更多刺激好玩的游戏等着你，还有土豪带你装逼带你飞，还等什么，赶紧加入吧\n",
                                    gameBitmap, 0);
                        } else {
                            final Bitmap source = gameBitmap;
                            MyThreadPool.Instance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    int i = 1;
                                    Bitmap small = source;
                                    // Shrinks with a growing factor i (1, 2, 3…) until the
                                    // bitmap's allocation drops under 32768 bytes, then hands the
                                    // result to the handler.
                                    while (small.getAllocationByteCount() >= 32768) {
                                        small = BitMapUtil.getSmallBitmap(small, i);
                                        i++;
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        small.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                                    }
                                    Message msg = handler.obtainMessage();
                                    msg.obj = small;
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                    }
                }
            }
        });
        wxFriendsCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareHelper != null) {
                    if (gameBitmap != null) {
                        // Same flow as the friends button, but with share target 1.
                        if (gameBitmap.getAllocationByteCount() < 32768) {
                            shareHelper.shareWebpage("http://www.share-site.example/", titleText.getText().toString(),
                                    "示例手游更多刺激好玩的游戏等着你，还有土豪带你装逼带你飞，还等什么，赶紧加入吧\n",
                                    gameBitmap, 1);
                        } else {
                            final Bitmap source = gameBitmap;
                            MyThreadPool.Instance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    int i = 1;
                                    Bitmap small = source;
                                    while (small.getAllocationByteCount() >= 32768) {
                                        small = BitMapUtil.getSmallBitmap(small, i);
                                        i++;
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        small.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                                    }
                                    Message msg = handler.obtainMessage();
                                    msg.obj = small;
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back arrow closes the page; the share text opens the share popup.
        if (view.getId() == R.id.top_bar_left_image) {
            finish();
        } else if (view.getId() == R.id.share) {
            showSharePopup();
        }
    }

    /**
     * Ensures the navigation bar check runs only on the first time the window gains focus.
     */
    boolean hasCheckedNavBar;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !hasCheckedNavBar) {
            hasCheckedNavBar = true;
            if (DeviceHasNavigationBarUtil.checkDeviceHasNavigationBar(this)) {
                // On devices with an on-screen navigation bar, the content view is adjusted by
                // AndroidButtomButtonSet.
                AndroidButtomButtonSet.assistActivity(findViewById(android.R.id.content));
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in setData.
        unregisterReceiver(progressReceiver);
        if (gameBitmap != null && !gameBitmap.isRecycled()) {
            gameBitmap = null;
        }
        // Stops the download service only if this page ever sent it an intent.
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    @Override
    public void failure(String msg, int what) {
        // Reverts the checkbox to its pre-click state: a failed add (-1) unchecks it, and a failed
        // remove (-3) checks it again.
        switch (what) {
            case -1:
                collectCheckBox.setChecked(false);
                break;
            case -3:
                collectCheckBox.setChecked(true);
                break;
        }
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T data, int what) {
        Intent intent;
        // Successful add or remove is broadcast as "game_collect_change" with isCollect, so other
        // screens can update their favourites.
        switch (what) {
            case -1:
                intent = new Intent("game_collect_change");
                intent.putExtra("isCollect", true);
                sendBroadcast(intent);
                break;
            case -3:
                intent = new Intent("game_collect_change");
                intent.putExtra("isCollect", false);
                sendBroadcast(intent);
                break;
        }
        // The server's message is toasted only when a response body was parsed.
        if (data != null) {
            MyToast.getInstance().toast(data.getMessage());
        }
    }
}
