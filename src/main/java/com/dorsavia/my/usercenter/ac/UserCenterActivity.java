/*
 * Shows one user's profile, given by the "userId" intent extra: avatar, name, introduction, counts
 * and a follow toggle, above four tabbed fragment pages inside a pull-to-refresh ScrollView.
 * setData asks UserFollowPresenter for the profile, and onUserInfoLoaded fills the header. Follow
 * clicks go back to the presenter, and showLoading sets the toggle. Scrolling drives
 * onScrollUpdate, which fades the top bar in and swaps the in-page tab strip for a pinned copy
 * once the strip reaches the bar. A footer pull asks the current tab's fragment to load more and
 * waits for its onLoadFinished callback; the tab index for that lookup is kept in topTabLayout's
 * tag.
 */
package com.dorsavia.my.usercenter.ac;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.UserBean;
import com.dorsavia.my.usercenter.contract.UserInfoContract;
import com.dorsavia.my.usercenter.fragment.User_BaseFragment;
import com.dorsavia.my.usercenter.fragment.User_CardFragment;
import com.dorsavia.my.usercenter.fragment.User_GameFragment;
import com.dorsavia.my.usercenter.fragment.User_TribeFragment;
import com.dorsavia.my.usercenter.fragment.User_VideoFragment;
import com.dorsavia.my.usercenter.presenter.UserFollowPresenter;
import com.dorsavia.my.usercenter.viwe.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener, UserInfoContract.UserInfoListener, User_BaseFragment.LoadCallback {
    private PullToRefreshScrollView refreshScrollView;
    private TopSearchLayout topSearchLayout;
    private TextView titleView;
    private TabLayout topTabLayout;
    private TabLayout goneTabLayout;
    private CustomViewPager viewPager;
    private FragmentPageAdapter pagerAdapter;
    /**
     * Index order here matches tab order, because the footer-load path looks up fragments by the
     * tab index stored in topTabLayout's tag.
     */
    private List<BaseFragment> fragments;

    private User_GameFragment gameFragment;
    private User_VideoFragment videoFragment;
    private User_TribeFragment tribeFragment;
    private User_CardFragment cardFragment;

    private ImageView icon;
    private TextView nameView;
    private TextView describeView;
    private ImageView userTagView;
    private CheckBox followCheckBox;
    private TextView followNumberView;
    private TextView fansNumberView;
    private TextView followForumView;
    private LinearLayout followForumLayout;
    private LinearLayout fansNumberLayout;
    private LinearLayout followNumberLayout;
    private UserFollowPresenter presenter;
    /**
     * Read from the "userId" extra and passed on as "otherUserId" to the three list screens opened
     * from onClick.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usercenter;
    }

    @Override
    protected void setStatus() {
        setStatu();
    }

    @Override
    protected void initView() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        viewPager = (CustomViewPager) findViewById(R.id.customViewPager);
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        topTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        goneTabLayout = (TabLayout) findViewById(R.id.goneTabLayout);
        icon = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        userTagView = (ImageView) findViewById(R.id.userTag);
        describeView = (TextView) findViewById(R.id.describe);
        followCheckBox = (CheckBox) findViewById(R.id.follow);
        followNumberView = (TextView) findViewById(R.id.followNumber);
        fansNumberView = (TextView) findViewById(R.id.fansNumber);
        followForumView = (TextView) findViewById(R.id.followForum);
        followForumLayout = (LinearLayout) findViewById(R.id.followForumLayout);
        fansNumberLayout = (LinearLayout) findViewById(R.id.fansNumberLayout);
        followNumberLayout = (LinearLayout) findViewById(R.id.followNumberLayout);
        // All four click targets share onClick, which tells them apart by view id.
        followCheckBox.setOnClickListener(this);
        followForumLayout.setOnClickListener(this);
        fansNumberLayout.setOnClickListener(this);
        followNumberLayout.setOnClickListener(this);

        initTabs();
        initRefresh();
    }

    private void initRefresh() {
        // BOTH enables the header pull and the footer pull, and onRefresh tells them apart with
        // isHeaderShown.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A footer pull gives this activity as the callback to the current tab's fragment.
                // For example, with the tribe tab selected the tag is 2 and fragments.get(2) is
                // tribeFragment. The spinner stops only when that fragment calls onLoadFinished.
                if (refreshScrollView.isHeaderShown()) {
                    // A header pull ends at once without reloading anything.
                    refreshScrollView.onRefreshComplete();
                    /**
                     * 头部刷新
                     */
                } else {
                    /**
                     * 底部加载更多
                     */
                    ((User_BaseFragment) fragments.get(Integer.valueOf(topTabLayout.getTag().toString()))).setLoadCallback(UserCenterActivity.this);
                }
            }
        });
        // View.OnScrollChangeListener exists only from API 23, so older devices use the library's
        // own scroll callback. Both routes feed onScrollUpdate, which ignores the offsets and
        // reads screen positions instead.
        if (Build.VERSION.SDK_INT < 23) {
            refreshScrollView.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
                @Override
                public void onScroll(int leftScroll, int topScroll, int oleft, int oldTop) {
                    onScrollUpdate(leftScroll, topScroll, oleft, oldTop);
                }
            });
        } else {
            refreshScrollView.mRefreshableView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScrollUpdate(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }
    }

    private void initTabs() {
        topTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        topTabLayout.setTabMode(TabLayout.MODE_FIXED);
        goneTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        goneTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 4 with four fragments keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        initFragments();
        // Both strips follow the same pager, so picking a tab in either one moves the page and
        // keeps the other strip in step.
        topTabLayout.setupWithViewPager(viewPager);
        goneTabLayout.setupWithViewPager(viewPager);
        // Tags start at 0 to match the first tab, which is selected before any listener has fired.
        topTabLayout.setTag(0);
        goneTabLayout.setTag(0);
        topTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag picks the fragment that a footer pull loads more for.
                topTabLayout.setTag(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        goneTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Writes to topTabLayout's tag rather than its own, because onRefresh reads only
                // that one.
                topTabLayout.setTag(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private List<BaseFragment> initFragments() {
        fragments = new ArrayList<>();
        gameFragment = new User_GameFragment();
        gameFragment.setFragmentTitle(getString(R.string.game));
        videoFragment = new User_VideoFragment();
        videoFragment.setFragmentTitle(getString(R.string.follow_video));
        tribeFragment = new User_TribeFragment();
        tribeFragment.setFragmentTitle(getString(R.string.tribe));
        cardFragment = new User_CardFragment();
        cardFragment.setFragmentTitle(getString(R.string.card));
        fragments.add(gameFragment);
        fragments.add(videoFragment);
        fragments.add(tribeFragment);
        fragments.add(cardFragment);
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        return fragments;
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        // The bar starts fully transparent. mutate gives this view its own drawable state, so the
        // alpha changes do not spread to other users of the same background drawable.
        topSearchLayout.getBackground().mutate().setAlpha(0);
        titleView = (TextView) topSearchLayout.getChildView(R.id.top_bar_title_name);
    }

    @Override
    protected void setData() {
        userId = getIntent().getStringExtra("userId");
        presenter = new UserFollowPresenter(this, this);
        presenter.loadUserInfo(userId);
    }

    private void onScrollUpdate(int leftScroll, int topScroll, int oleft, int oldTop) {
        // Compares screen positions rather than scroll offsets: the top of the tab strip against
        // the bottom of the top bar.
        int[] location = new int[2];
        int[] barLocation = new int[2];
        topTabLayout.getLocationOnScreen(location);
        topSearchLayout.getLocationOnScreen(barLocation);
        int barBottom = barLocation[1] + topSearchLayout.getMeasuredHeight();
        int tabTop = location[1];
        if (tabTop > barBottom) {
            // While the strip is still below the bar, the bar fades in as the gap closes. For
            // example, barBottom 200 and tabTop 400 give 200/400*255 = 127.
            int alp = (int) ((new Float(barBottom) / new Float(tabTop)) * 255);
            topSearchLayout.getBackground().mutate().setAlpha(alp);
            // The isShown checks make each swap happen once per crossing. On the way back down,
            // the pinned strip is hidden, the in-page strip is shown and the bar returns to
            // transparent.
            if (goneTabLayout.isShown()) {
                goneTabLayout.setVisibility(View.INVISIBLE);
                topTabLayout.setVisibility(View.VISIBLE);
                topSearchLayout.getBackground().mutate().setAlpha(0);
                titleView.setVisibility(View.GONE);
                setStatusColor(R.color.transparent);
            }
        } else {
            // Once the strip reaches the bar, the bar turns opaque in the status color and the
            // pinned goneTabLayout takes over. topTabLayout becomes INVISIBLE rather than GONE, so
            // the layout keeps its space.
            topSearchLayout.setBackgroundColor(getResources().getColor(R.color.zt));
            topSearchLayout.getBackground().mutate().setAlpha(255);
            setStatusColor(R.color.zt);
            if (!goneTabLayout.isShown()) {
                goneTabLayout.setVisibility(View.VISIBLE);
                topTabLayout.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUserInfoLoaded(UserBean.UserInfoBean userInfoBean) {
        //用户信息
        ImageManager.getInstance().setCircularImage(icon, userInfoBean.getHeadpic());
        nameView.setText(userInfoBean.getNiceng());
        // Only a power of exactly 1 shows the tag badge.
        if (userInfoBean.getPower() == 1) {
            userTagView.setVisibility(View.VISIBLE);
        } else {
            userTagView.setVisibility(View.GONE);
        }
        titleView.setText(userInfoBean.getNiceng());
        describeView.setText(userInfoBean.getIntroduce());
        followNumberView.setText(userInfoBean.getFollows());
        fansNumberView.setText(userInfoBean.getBfollows() + "");
        followForumView.setText(userInfoBean.getForumFollows());
        //关注状态
        if (StringUtil.compare(userInfoBean.getIsFollow(), "0")) {
            followCheckBox.setChecked(false);
            followCheckBox.setText(getString(R.string.follow));
        } else if (StringUtil.compare(userInfoBean.getIsFollow(), "1")) {
            followCheckBox.setChecked(true);
            followCheckBox.setText(getString(R.string.follow_success));
        }
    }

    @Override
    public void showLoading(boolean followEnable) {
        // Lets the presenter set the checkbox and its label from followEnable, whatever state the
        // user's tap left it in.
        if (followEnable) {
            followCheckBox.setChecked(true);
            followCheckBox.setText(getString(R.string.follow_success));
        } else {
            followCheckBox.setChecked(false);
            followCheckBox.setText(getString(R.string.follow));
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.follow) {
            // A CheckBox toggles itself before onClick runs, so isChecked is the state just asked
            // for: checked means follow, unchecked means unfollow.
            if (followCheckBox.isChecked()) {
                presenter.followUser(userId);
            } else {
                presenter.unfollowUser(userId);
            }
        } else if (v.getId() == R.id.followForumLayout) {
            // All three list screens receive the shown user's id under the same "otherUserId" key.
            Bundle bundle = new Bundle();
            bundle.putString("otherUserId", userId);
            startActivity(FollowForumActivity.class, bundle, false);
        } else if (v.getId() == R.id.fansNumberLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("otherUserId", userId);
            startActivity(FollowFansActivity.class, bundle, false);
        } else if (v.getId() == R.id.followNumberLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("otherUserId", userId);
            startActivity(FollowPeopleActivity.class, bundle, false);
        }

    }

    @Override
    public void onLoadFinished(boolean isMore) {
        // Called back by the fragment given in onRefresh, and it ends the footer spinner whatever
        // isMore says.
        refreshScrollView.onRefreshComplete();
    }
}
