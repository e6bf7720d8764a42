/*
 * Shows a tribe's main screen. It reads a tribe id from the launching intent, asks
 * TribeInfoPresenter to load the tribe, and fills the header, level, notice, game, sign-in and
 * admin-member sections when the presenter calls back onInfoLoaded. The membership flag set from
 * that data decides which taps open sub-screens, and whether the bottom button sends a join
 * request or opens the group chat, logging in to the chat service first when needed. A scroll
 * listener fades the top bar in as the header background scrolls away. Swipe-refresh and a
 * broadcast receiver both trigger a reload through the same presenter and tribeId.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.utils.Log;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.ease.TestEaseUiActivityTwoActiviy;
import com.dorsavia.szsy.community.tribebase.bean.TribeInfoBean;
import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;
import com.dorsavia.szsy.community.tribebase.bean.TribeSignMemberBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeInfoContract;
import com.dorsavia.szsy.community.tribebase.presenter.TribeInfoPresenter;
import com.dorsavia.szsy.community.tribebase.view.TribeInfoLevel;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyScrollView;

/**
 * 部落信息
 */
public class TribeInfoActivity extends BaseActivity implements View.OnClickListener, TribeInfoContract.Callback {
    // 返回按钮
    private ImageView backButton;
    // 标题显示文字
    private TextView titleText;
    // 顶部导航栏
    private RelativeLayout topBar;
    // 部落图标
    private ImageView tribeIcon;
    // 部落等级图标
    private ImageView levelIcon;
    // 部落等级视图
    private TribeInfoLevel levelView;
    // 添加帮派
    private TextView addTribeButton;
    // 刷新布局
    private SwipeRefreshLayout refreshLayout;
    // 可滑动视图
    private MyScrollView scrollView;
    // 背景视图
    private ImageView topBackground;
    // 部落名字显示
    private TextView tribeNameText;
    // 部落成长
    private TextView tribeGrownButton;
    // 部落ID显示
    private TextView tribeIdText;
    // 部落等级名字
    private TextView levelNameText;
    // 部落成员数量
    private TextView memberCountText;
    // 部落公告
    private TextView noticeButton;
    // 部落公告（内容）
    private TextView noticeContentText;
    // 签到视图
    private LinearLayout signLayout;
    // 签到天数
    private TextView signDayText;
    // 签到成员视图
    private LinearLayout signMemberLayout;
    // 今天签到成员
    private RecyclerView signMemberRecycler;
    // 团队总成员签到
    private TextView signNumberText;
    /**
     * Adapter for today's sign-in avatars. It is created on the first sign-member load, and later
     * loads reuse it by swapping its data list.
     */
    private BaseRecyclerAdapter<TribeSignMemberBean.MemberSignsBean> signMemberAdapter;
    // 部落主界面信息
    private TribeInfoBean tribeInfo;
    /**
     * Total sign-in count from the latest sign-member load, kept so it can be passed to the sign
     * member list screen.
     */
    private int allSignNumber;
    // 部落成员
    private LinearLayout tribeMemberLayout;
    /**
     * Horizontal strip of admin members on the main screen, filled by showTribeMembers.
     */
    private RecyclerView tribeMemberRecycler;
    /**
     * Built lazily in showTribeMembers and reused afterwards, the same way as signMemberAdapter.
     */
    private BaseRecyclerAdapter<TribeMemberBean.PtmembersBean> tribeMemberAdapter;
    // 团队游戏
    private ImageView gameIcon;
    /**
     * Shows the team game's name from the loaded club details, next to gameIcon.
     */
    private TextView gameName;
    // 管理部落
    private TextView managerButton;
    // 标记是否是部落成员
    private boolean isMember;
    // 广播接收器(退出部落时候接收)
    private ExitTribeReceiver exitReceiver;
    // 表示是默认标题栏配色方案
    private boolean isDefaultStatus = true;
    // 部落ID
    private String tribeId;
    /**
     * Created in setData. Every load, sign and join request goes through it, and its results come
     * back through this activity's Callback methods.
     */
    private TribeInfoPresenter presenter;

    /**
     * Layout resource used for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tribeinfo;
    }

    @Override
    protected void setStatus() {
        // Applies the inherited default status bar look; updateTitleAlpha calls setStatus again to
        // restore this default after it switched the bar to R.color.zt.
        setStatu();
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topTitleRelayout);
        backButton = findViewById(R.id.top_bar_left_image);
        titleText = findViewById(R.id.top_bar_title_name);
        addTribeButton = findViewById(R.id.addTribeText);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        scrollView = findViewById(R.id.tribeInfoScroll);
        topBackground = findViewById(R.id.tribeTopBackGround);
        tribeIcon = findViewById(R.id.tribeIcon);
        tribeNameText = findViewById(R.id.tribleName);
        tribeGrownButton = findViewById(R.id.queryTribeGrown);
        tribeIdText = findViewById(R.id.tribleId);
        levelNameText = findViewById(R.id.levelName);
        levelIcon = findViewById(R.id.levelIcon);
        levelView = findViewById(R.id.tribeInfoLevel);
        memberCountText = findViewById(R.id.tribeMemberNumber);
        managerButton = findViewById(R.id.tribe_manager);
        // Manage stays disabled until onInfoLoaded finds the user is a member with power "1" or
        // "2".
        managerButton.setEnabled(false);
        noticeButton = findViewById(R.id.notice);
        noticeContentText = findViewById(R.id.noticeContent);
        signLayout = findViewById(R.id.signLayout);
        signDayText = findViewById(R.id.signDayNumber);
        signMemberLayout = findViewById(R.id.signMemberLayout);
        signMemberRecycler = findViewById(R.id.signMemberRecycler);
        signNumberText = findViewById(R.id.siginNumber);
        tribeMemberRecycler = findViewById(R.id.tribeMemberRecycler);
        tribeMemberLayout = findViewById(R.id.tribeMemberLayout);
        gameIcon = findViewById(R.id.gameIcon);
        gameName = findViewById(R.id.gameName);

        // Today's sign-in avatars scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        signMemberRecycler.setLayoutManager(linearLayoutManager);

        // Every listener here is this activity, so onClick must branch on the view id.
        backButton.setOnClickListener(this);
        tribeGrownButton.setOnClickListener(this);
        signDayText.setOnClickListener(this);
        noticeButton.setOnClickListener(this);
        tribeMemberLayout.setOnClickListener(this);
        signMemberLayout.setOnClickListener(this);
        tribeIcon.setOnClickListener(this);
        managerButton.setOnClickListener(this);
        addTribeButton.setOnClickListener(this);

        // Must run after the lookups above, because it uses scrollView, refreshLayout and
        // tribeMemberRecycler.
        setupScrollAndRefresh();
    }

    @Override
    protected void setTopNavi() {
        // The bar starts fully transparent with an invisible title; updateTitleAlpha raises both
        // as the page scrolls. mutate() gives this view its own drawable state, so the alpha
        // change is not shared with other users of the same background drawable.
        topBar.getBackground().mutate().setAlpha(0);
        titleText.setTextColor(Color.argb(0, 255, 255, 255));
    }

    @Override
    protected void setData() {
        // This id may later be replaced by the club id returned in onInfoLoaded.
        tribeId = getIntent().getStringExtra("tribeId");

        // 初始化presenter
        presenter = new TribeInfoPresenter(this, this);
        // The first load; the presenter reports back to this activity as its callback.
        presenter.loadTribeInfo(tribeId);

        // Both actions lead to a reload. The receiver is unregistered in onDestroy.
        exitReceiver = new ExitTribeReceiver();
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("exit_tribe");
        exitFilter.addAction("update_tribe_info");
        registerReceiver(exitReceiver, exitFilter);

    }


    /**
     * 设置滚动监听及下拉刷新
     */
    private void setupScrollAndRefresh() {
        // 部落成员列表设置
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Admin members scroll horizontally as well.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        tribeMemberRecycler.setLayoutManager(llm);
        // Kept non-focusable, so the list does not take focus inside the scroll view.
        tribeMemberRecycler.setFocusable(false);

        // Pull-to-refresh is enabled only while the scroll view is at its very top, so a downward
        // swipe in mid-page scrolls the content instead of starting a refresh.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        if (refreshLayout != null)
                            refreshLayout
                                    .setEnabled(scrollView.getScrollY() == 0);
                    }
                });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the full tribe info, and onInfoLoaded stops the spinner.
                presenter.loadTribeInfo(tribeId);
            }
        });
        // 根据系统版本选择对应的监听器
        if (Build.VERSION.SDK_INT < 23) {
            scrollView
                    .setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged(ScrollView scrollView,
                                                    int x, int y, int oldX, int oldY) {
                            updateTitleAlpha();
                        }
                    });
        } else {
            scrollView
                    .setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View view, int X, int Y,
                                                   int oldX, int oldY) {
                            updateTitleAlpha();
                        }
                    });
        }
    }

    /**
     * 更新标题栏透明度
     */
    private void updateTitleAlpha() {
        // Compares the on-screen bottom edges of the top bar and the header background to pick one
        // of three states: opaque, transparent, or a fade in between.
        int[] topBarLocation = new int[2];
        int[] bgLocation = new int[2];

        topBar.getLocationOnScreen(topBarLocation);
        topBackground.getLocationOnScreen(bgLocation);

        // Once the background's bottom has scrolled up to or above the bar's bottom, the bar is
        // fully opaque.
        if (topBarLocation[1] + topBar.getMeasuredHeight() >= bgLocation[1]
                + topBackground.getMeasuredHeight()) {
            topBar.getBackground().mutate().setAlpha(255);
            titleText.setTextColor(Color.argb(255, 255, 255, 255));
            // The flag makes the status bar colour change only once per transition instead of on
            // every scroll event.
            if (isDefaultStatus) {
                setStatusColor(R.color.zt);
                isDefaultStatus = false;
            }
        } else if (bgLocation[1] >= 0) {
            topBar.getBackground().mutate().setAlpha(0);
            titleText.setTextColor(Color.argb(0, 255, 255, 255));
            if (!isDefaultStatus) {
                setStatus();
                isDefaultStatus = true;
            }
        } else {
            // Here a is how much of the background is still visible and b is its full height. For
            // example, with b = 400 and the top at -100, a = 300, 300/400*255 = 191.25, cast to
            // 191, so the alpha is 64.
            int a = bgLocation[1] + topBackground.getMeasuredHeight();
            int b = topBackground.getMeasuredHeight();
            int alValue = 255 - (int) (new Float(a) / new Float(b) * 255);
            topBar.getBackground().mutate().setAlpha(alValue);
            titleText.setTextColor(Color.argb(alValue, 255, 255, 255));
            // While fading, the status bar goes back to the default look if it had been switched.
            if (!isDefaultStatus) {
                setStatus();
                isDefaultStatus = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Most branches check tribeInfo or isMember first, so taps before the first load, or by
        // non-members, do nothing.
        int id = v.getId();
        if (id == R.id.top_bar_left_image) {
            finish();
        } else if (id == R.id.signDayNumber) {
            // The sign result comes back through onInfoCount.
            presenter.sign(tribeId);
        } else if (id == R.id.notice) {
            if (tribeInfo != null) {
                Bundle bundle = new Bundle();
                // Passes the notice text from the loaded details to the notice screen.
                bundle.putSerializable("noticeContent", tribeInfo.getClubDetails().getClubNotice());
                startActivity(NoticeActivity.class, bundle, false);
            }

        } else if (id == R.id.tribeMemberLayout) {
            //部落成员
            if (tribeInfo != null && isMember) {
                // The member list screen gets the admin members already loaded here, plus the
                // total count.
                Bundle bundle = new Bundle();
                bundle.putSerializable("adminMembers", tribeInfo.getClubDetails().getAdminMembers());
                bundle.putString("tribeId", tribeId);
                bundle.putInt("memberTotal", tribeInfo.getClubDetails().getMemberTotal());
                startActivity(TribeMemberActivity.class, bundle, false);
            }

        } else if (id == R.id.signMemberLayout) {
            //签到成员
            if (tribeInfo != null && isMember) {
                Bundle bundle = new Bundle();
                // The server's "1"/"0" sign flag is passed on as a boolean.
                bundle.putBoolean("isSign", StringUtil.compare(tribeInfo.getClubDetails().getIsSign(), "1"));
                bundle.putString("tribeId", tribeId);
                bundle.putInt("allSignNumber", this.allSignNumber);
                // orderDays is the consecutive sign day count, which onInfoCount keeps up to date
                // after a sign.
                bundle.putInt("signDay", tribeInfo.getClubDetails().getOrderDays());
                startActivity(SignMemberListActivity.class, bundle, false);
            }
        } else if (id == R.id.tribeIcon) {
            // 帮派图标
            if (isMember) {
                // Only members can open the tribe introduction from the icon.
                Bundle bundle = new Bundle();
                bundle.putString("tribeId", tribeId);
                startActivity(TribeIntroduceActivity.class, bundle, false);
            }
        } else if (id == R.id.tribe_manager) {
            // 管理部落
            if (tribeInfo != null) {
                Bundle bundle = new Bundle();
                // The same memberPower value is sent under both "isMinister" and "memberPower".
                bundle.putString("isMinister", tribeInfo.getClubDetails().getMemberPower());
                bundle.putString("tribeId", tribeId);
                bundle.putString("memberPower", tribeInfo.getClubDetails().getMemberPower());
                bundle.putInt("memberTotal", tribeInfo.getClubDetails().getMemberTotal());
                bundle.putSerializable("adminMembers", tribeInfo.getClubDetails().getAdminMembers());
                startActivity(TribeManagerActivity.class, bundle, false);
            }
        } else if (id == R.id.queryTribeGrown) {
            // 部落成长
            if (isMember) {
                Bundle bundle = new Bundle();
                bundle.putString("tribeId", tribeId);
                // Sends the member's power so the growth screen knows the member's role.
                bundle.putString("memberPower", tribeInfo.getClubDetails().getMemberPower());
                startActivity(TribeGrownActivity.class, bundle, false);
            }
        } else if (id == R.id.addTribeText) {
            if (!isMember) {
                // Non-members send a join request. The name is taken from the title, which
                // onInfoLoaded set to the club name.
                presenter.requestJoin(tribeId, titleText.getText().toString());
            } else {
                // Disabled to stop repeat taps while the chat opens or the login runs; each
                // outcome below turns it back on.
                addTribeButton.setEnabled(false);
                // With an existing chat session, the group chat opens directly: chatType 2 plus
                // the tribe's group id.
                if (EMClient.getInstance().isLoggedInBefore()) {
                    Intent intent = new Intent(TribeInfoActivity.this,
                            TestEaseUiActivityTwoActiviy.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", tribeInfo.getClubDetails().getGroupId());
                    intent.putExtra("tribeId", tribeId);
                    startActivity(intent);
                    addTribeButton.setEnabled(true);
                } else {
                    // 登录聊天服务器
                    EMClient.getInstance().login(UserState.getKey(), "PASSWORD_PLACEHOLDER", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 登录成功后需要确保服务器已经同步联系人，群组成功
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登录聊天服务器成功！");
                            // Opens the same group chat as the logged-in branch, now that login
                            // succeeded.
                            Intent intent = new Intent(TribeInfoActivity.this,
                                    TestEaseUiActivityTwoActiviy.class);
                            intent.putExtra("chatType", 2);
                            intent.putExtra("userId", tribeInfo.getClubDetails().getGroupId());
                            intent.putExtra("tribeId", tribeId);
                            startActivity(intent);
                            // Posted to the button so the re-enable runs on the main thread, like
                            // in onError.
                            addTribeButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    addTribeButton.setEnabled(true);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            // 回调不在主线程，切回主线程更新按钮
                            addTribeButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    addTribeButton.setEnabled(true);
                                }
                            });
                        }
                    });

                }
            }
        }
    }

    @Override
    public void onInfoLoaded(TribeInfoBean tribeInfo) {
        // The spinner stops even when no data arrived; a null result or missing details leave the
        // screen as it was.
        refreshLayout.setRefreshing(false);

        if (tribeInfo != null && tribeInfo.getClubDetails() != null) {
            // Later loads, signs and screens use the club id returned by the server.
            tribeId = tribeInfo.getClubDetails().getClubId();
            this.tribeInfo = tribeInfo;
            // 加载背景
            ImageManager.getInstance().setImage(topBackground, tribeInfo.getClubDetails().getClubBackground());
            // 设置标题和等级
            titleText.setText(tribeInfo.getClubDetails().getClubName());
            // levelView receives the raw grade; the switch below maps the same grade to a name and
            // an icon.
            levelView.setLevel(tribeInfo.getClubDetails().getClubGrade());
            // 设定logo
            ImageManager.getInstance().setRectangleImage(tribeIcon, tribeInfo.getClubDetails().getClubLogo(), 6);
            tribeNameText.setText(tribeInfo.getClubDetails().getClubName());
            // The id line is formatted from the member total and the club number.
            tribeIdText.setText(getString(R.string.tribeNumber, tribeInfo.getClubDetails().getMemberTotal(), tribeInfo.getClubDetails().getClubNumber()));
            // Only grades 1 to 6 are mapped; any other value leaves the previous level name and
            // icon in place.
            switch (tribeInfo.getClubDetails().getClubGrade()) {
                case 1:
                    levelNameText.setText(getString(R.string.level_One));
                    levelIcon.setImageResource(R.mipmap.grade_one);
                    break;
                case 2:
                    levelNameText.setText(getString(R.string.level_Two));
                    levelIcon.setImageResource(R.mipmap.grade_two);
                    break;
                case 3:
                    levelNameText.setText(getString(R.string.level_There));
                    levelIcon.setImageResource(R.mipmap.grade_there);
                    break;
                case 4:
                    levelNameText.setText(getString(R.string.level_four));
                    levelIcon.setImageResource(R.mipmap.grade_four);
                    break;
                case 5:
                    levelNameText.setText(getString(R.string.level_five));
                    levelIcon.setImageResource(R.mipmap.grade_five);
                    break;
                case 6:
                    levelNameText.setText(getString(R.string.level_six));
                    levelIcon.setImageResource(R.mipmap.grade_six);
                    break;
            }
            // The member count shows in brackets, for example 12 becomes "(12)".
            memberCountText.setText("(" + tribeInfo.getClubDetails().getMemberTotal() + ")");
            noticeContentText.setText(tribeInfo.getClubDetails().getClubNotice());
            ImageManager.getInstance().setRectangleImage(gameIcon, tribeInfo.getClubDetails().getGameLogo(), 9);
            gameName.setText(tribeInfo.getClubDetails().getGameName());

            // 根据返回的字段设置是否已经加入该部落
            if (StringUtil.compare(tribeInfo.getIsAddClub(), "1")) {
                isMember = true;
                signLayout.setVisibility(View.VISIBLE);
                // Only members show and load the sign-in section.
                presenter.loadSignMembers(tribeId);
                addTribeButton.setText(getString(R.string.add_group_chat));
                // isSign "0" means not signed today, so the sign button is live. Otherwise it
                // shows the consecutive days, is disabled, and the avatar strip appears. The tag
                // records the signed state.
                if (StringUtil.compare(tribeInfo.getClubDetails().getIsSign(), "0")) {
                    signDayText.setBackgroundResource(R.mipmap.tribe_sign_bg);
                    signDayText.setTextColor(getResources().getColor(R.color.color_white));
                    signDayText.setText(getString(R.string.sign));
                    signDayText.setTag(false);
                    signDayText.setEnabled(true);
                } else {
                    signDayText.setBackgroundResource(R.color.color_white);
                    signDayText.setText(getString(R.string.sign_Number, tribeInfo.getClubDetails().getOrderDays()));
                    signMemberLayout.setVisibility(View.VISIBLE);
                    signDayText.setTag(true);
                    signDayText.setEnabled(false);
                }
                // Powers "1" and "2" may manage; "3" gets the disabled placeholder text. Any other
                // value keeps the button as it was.
                if (StringUtil.compare(tribeInfo.getClubDetails().getMemberPower(), "1")) {
                    managerButton.setEnabled(true);
                } else if (StringUtil.compare(tribeInfo.getClubDetails().getMemberPower(), "2")) {
                    managerButton.setEnabled(true);
                } else if (StringUtil.compare(tribeInfo.getClubDetails().getMemberPower(), "3")) {
                    managerButton.setEnabled(false);
                    managerButton.setText(getString(R.string.pleaseExpect));
                }
            } else {
                // Non-members see the join label and have no sign-in section.
                addTribeButton.setText(getString(R.string.addTribe));
                isMember = false;
                signLayout.setVisibility(View.GONE);
                if (!StringUtil.compare(tribeInfo.getClubDetails().getMemberPower())) {
                    managerButton.setEnabled(false);
                    managerButton.setText(getString(R.string.pleaseExpect));
                }
            }
            // 部落成员
            if (tribeInfo.getClubDetails().getAdminMembers() != null)
                showTribeMembers(tribeInfo.getClubDetails().getAdminMembers());
            // The join/chat button stays hidden until a load succeeds.
            addTribeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInfoCount(int count) {
        // Called after a successful sign with the new day count. It reloads today's signers and
        // updates the cached details, so a later tap on the sign member strip passes isSign true
        // and the new day count. For example, count 5 shows sign_Number with 5 and sets orderDays
        // to 5.
        presenter.loadSignMembers(tribeId);
        signDayText.setText(getString(R.string.sign_Number, count));
        signDayText.setVisibility(View.VISIBLE);
        tribeInfo.getClubDetails().setIsSign("1");
        signDayText.setBackgroundResource(R.color.color_white);
        signDayText.setTextColor(getResources().getColor(R.color.c9));
        tribeInfo.getClubDetails().setOrderDays(count);
        signMemberLayout.setVisibility(View.VISIBLE);
        signDayText.setTag(true);
        signDayText.setEnabled(false);
    }

    @Override
    public void onSignMembersLoaded(ArrayList<TribeSignMemberBean.MemberSignsBean> members, int allSign) {
        // The first call builds the adapter and attaches it. Later calls replace its list and
        // notify, which keeps the RecyclerView's adapter unchanged.
        if (signMemberAdapter == null) {
            signMemberAdapter = new BaseRecyclerAdapter<TribeSignMemberBean.MemberSignsBean>(members, R.layout.adapter_sign_member) {

                @Override
                public void convert(RecyclerViewHolder holder, TribeSignMemberBean.MemberSignsBean item, int postion) {
                    bindSignMember(holder, item, postion);
                }

                public void bindSignMember(RecyclerViewHolder holder, TribeSignMemberBean.MemberSignsBean bean, int position) {
                    // Each signer shows only a rounded avatar.
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.icon), bean.getHeadpic(), 6);
                }
            };

            signMemberRecycler.setAdapter(signMemberAdapter);
        } else {
            signMemberAdapter.mDatas = members;
            signMemberAdapter.notifyDataSetChanged();
        }
        // Stored for the sign member strip's click, which passes it to the list screen.
        allSignNumber = allSign;
        signNumberText.setText(getString(R.string.sign_number, allSign));
    }

    private void showTribeMembers(ArrayList<TribeMemberBean.PtmembersBean> ptmembers) {
        // Same create-once, then swap-data pattern as onSignMembersLoaded.
        if (tribeMemberAdapter == null) {
            tribeMemberAdapter = new BaseRecyclerAdapter<TribeMemberBean.PtmembersBean>(ptmembers, R.layout.adapter_tribe_member) {
                @Override
                public void convert(RecyclerViewHolder holder, TribeMemberBean.PtmembersBean item, int postion) {
                    bindMember(holder, item, postion);
                }

                public void bindMember(RecyclerViewHolder holder, TribeMemberBean.PtmembersBean bean, int position) {
                    ImageManager.getInstance().setCircularImage((ImageView) holder.getView(R.id.tribeMemberIcon), bean.getHeadpic());
                    // Power "1" is labelled minister; any other power shows vice minister.
                    holder.setText(R.id.job_name,
                            StringUtil.compare(bean.getMemberPower(), "1") ?
                                    getString(R.string.minister) :
                                    getString(R.string.vice_minister));
                    holder.setText(R.id.userName, bean.getNiceng());
                    // The contribution line is formatted from the member's contribution total.
                    holder.setText(R.id.contribution, getString(R.string.contribution, bean.getContributeTotal()));
                }
            };
            tribeMemberRecycler.setAdapter(tribeMemberAdapter);
        } else {
            tribeMemberAdapter.mDatas = ptmembers;
            tribeMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where setData never ran, so no receiver was registered.
        if (null != exitReceiver) {
            unregisterReceiver(exitReceiver);
        }
    }

    /**
     * 接收退出部落的广播
     */
    private class ExitTribeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A reload after leaving or upgrading the tribe resets isMember, the sign layout and
            // the join button through onInfoLoaded.
            if (StringUtil.compare(intent.getAction(), "exit_tribe") || StringUtil.compare(intent.getAction(), "update_tribe_info")) {
                // Reloads with the current tribeId, which may already be the server's club id from
                // an earlier onInfoLoaded.
                presenter.loadTribeInfo(tribeId);
            }
        }
    }
}
