/*
 * Drives the user-centre screen. setData creates a UserInfoPresenter with this fragment as its
 * view, asks it to load user info, and registers a receiver for five login and follow broadcasts.
 * The presenter reports back through showUserInfo, which switches between the logged-in and
 * not-logged-in layouts. Clicks route to activities through onClick, and most of them first pass
 * through isLoggedIn. The tribe entry instead sends a GET request whose reply comes back to
 * success with request code 10. onDestroy unregisters the receiver that setData registered.
 */
package com.dorsavia.my.mycenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.utils.Log;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.activity.EditDataActivity;
import com.dorsavia.my.mycenter.activity.MyCollectionActivity;
import com.dorsavia.my.mycenter.activity.MyFansActivity;
import com.dorsavia.my.mycenter.activity.MyFollowForumActivity;
import com.dorsavia.my.mycenter.activity.MyFollowUserActivity;
import com.dorsavia.my.mycenter.activity.MyPackageActivity;
import com.dorsavia.my.mycenter.activity.PublishedCardActivity;
import com.dorsavia.my.mycenter.activity.PublishedGameActivity;
import com.dorsavia.my.mycenter.activity.PublishedVideoActivity;
import com.dorsavia.my.mycenter.activity.SettingActivity;
import com.dorsavia.my.mycenter.bean.TribeInfoBean;
import com.dorsavia.my.mycenter.callback.UserInfoCallback;
import com.dorsavia.my.mycenter.packagemalls.activity.PackageMailsActivity;
import com.dorsavia.my.mycenter.presenter.UserInfoPresenter;
import com.dorsavia.my.usercenter.bean.UserBean;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * The fragment is its own click listener, its own presenter view and its own request callback, so
 * every reply arrives back in this class.
 */
public class MyUserCenterFragment extends BaseFragment implements View.OnClickListener, UserInfoCallback.UserInfoView, RequestManager.RequestCallback {
    /**
     * Created in setData before the receiver is registered, so the receiver never sees it as null.
     */
    private UserInfoPresenter userPresenter;
    private RelativeLayout notLoginLayout, loginLayout;
    private LinearLayout followLayout;
    private ImageView iconView;
    private TextView nameView;
    private ImageView userTagView;
    private TextView describeView, updateView, forthwithLoginView;
    private ImageView setting1View, setting2View;
    private TextView followNumberView, fansNumberView, followForumView;
    private LinearLayout followNumberLayout, fansNumberLayout, followForumLayout;
    private TextView packageMallView, myPackageView, publishedVideoView, publishedCardView, myGameView;
    private TextView myCollectionView, myTribeView;
    /**
     * Registered on mContext in setData and unregistered on the same context in onDestroy.
     */
    private UserStateReceiver stateReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myusercenter;
    }

    @Override
    protected void initView(View view) {
        notLoginLayout = (RelativeLayout) view.findViewById(R.id.notRelayout);
        loginLayout = (RelativeLayout) view.findViewById(R.id.loginRelayout);
        followLayout = (LinearLayout) view.findViewById(R.id.followLayout);
        iconView = (ImageView) view.findViewById(R.id.icon);
        nameView = (TextView) view.findViewById(R.id.name);
        userTagView = (ImageView) view.findViewById(R.id.userTag);
        describeView = (TextView) view.findViewById(R.id.describe);
        updateView = (TextView) view.findViewById(R.id.update);
        forthwithLoginView = (TextView) view.findViewById(R.id.forthwith_Login);
        setting1View = (ImageView) view.findViewById(R.id.setting1);
        setting2View = (ImageView) view.findViewById(R.id.setting2);
        followNumberLayout = (LinearLayout) view.findViewById(R.id.followNumberLayout);
        fansNumberLayout = (LinearLayout) view.findViewById(R.id.fansNumberLayout);
        followForumLayout = (LinearLayout) view.findViewById(R.id.followForumLayout);
        followNumberView = (TextView) view.findViewById(R.id.followNumber);
        fansNumberView = (TextView) view.findViewById(R.id.fansNumber);
        followForumView = (TextView) view.findViewById(R.id.followForum);
        packageMallView = (TextView) view.findViewById(R.id.package_Mall);
        myPackageView = (TextView) view.findViewById(R.id.mypackage);
        publishedVideoView = (TextView) view.findViewById(R.id.published_video);
        publishedCardView = (TextView) view.findViewById(R.id.published_card);
        myGameView = (TextView) view.findViewById(R.id.myGame);
        myCollectionView = (TextView) view.findViewById(R.id.myCollection);
        myTribeView = (TextView) view.findViewById(R.id.myTribe);
        setting1View.setOnClickListener(this);
        setting2View.setOnClickListener(this);
        followNumberLayout.setOnClickListener(this);
        fansNumberLayout.setOnClickListener(this);
        followForumLayout.setOnClickListener(this);
        publishedVideoView.setOnClickListener(this);
        publishedCardView.setOnClickListener(this);
        packageMallView.setOnClickListener(this);
        myPackageView.setOnClickListener(this);
        myGameView.setOnClickListener(this);
        updateView.setOnClickListener(this);
        forthwithLoginView.setOnClickListener(this);
        myCollectionView.setOnClickListener(this);
        myTribeView.setOnClickListener(this);

        // The tag is shown only when the user is logged in and the video power equals "1". The
        // receiver later shows it on loginSuccess and hides it on exitLogin.
        if (UserState.isLogin() && StringUtil.compare(UserState.getVideoPower(), "1")) {
            userTagView.setVisibility(View.VISIBLE);
        } else {
            userTagView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setData() {
        userPresenter = new UserInfoPresenter(mContext, this);
        // Called with true here and on loginSuccess, and with false on exitLogin.
        userPresenter.loadUserInfo(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("loginSuccess");
        filter.addAction("follow_forum_state_change");
        filter.addAction("exitLogin");
        filter.addAction("login_update");
        filter.addAction("follow_user_state_change");
        stateReceiver = new UserStateReceiver();
        // From API 33 (TIRAMISU) the RECEIVER_NOT_EXPORTED flag is passed so that only this app's
        // broadcasts reach the receiver. Apps targeting API 34 or higher must state an export flag
        // when they register receivers like this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(stateReceiver, filter);
        }
    }

    @Override
    public void showUserInfo(UserBean.UserInfoBean userInfoBean) {
        // A null bean means there is no user to show. The not-logged-in layout replaces the
        // profile, and the follow counts are hidden.
        if (userInfoBean != null) {
            ImageManager.getInstance().setCircularImage(iconView, userInfoBean.getHeadpic());
            nameView.setText(userInfoBean.getNiceng());
            // Values that fail the single-argument StringUtil.compare check fall back to "" for
            // the introduction and "0" for the counts. The fans count is instead concatenated with
            // "" to turn it into text.
            describeView.setText(StringUtil.compare(userInfoBean.getIntroduce()) ? userInfoBean.getIntroduce() : "");
            followNumberView.setText(StringUtil.compare(userInfoBean.getFollows()) ? userInfoBean.getFollows() : "0");
            fansNumberView.setText("" + userInfoBean.getBfollows());
            followForumView.setText(StringUtil.compare(userInfoBean.getForumFollows()) ? userInfoBean.getForumFollows() : "0");
            notLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.VISIBLE);
        } else {
            notLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The package mall, the three follow/fans/forum counters, login and both settings icons
        // open without a check. The other entries go through isLoggedIn first.
        if (view.getId() == R.id.package_Mall) {
            startActivity(PackageMailsActivity.class, null, false);
        } else if (view.getId() == R.id.mypackage) {
            if (isLoggedIn()) {
                startActivity(MyPackageActivity.class, null, false);
            }
        } else if (view.getId() == R.id.published_video) {
            if (isLoggedIn()) {
                startActivity(PublishedVideoActivity.class, null, false);
            }
        } else if (view.getId() == R.id.published_card) {
            if (isLoggedIn()) {
                startActivity(PublishedCardActivity.class, null, false);
            }
        } else if (view.getId() == R.id.myGame) {
            if (isLoggedIn()) {
                startActivity(PublishedGameActivity.class, null, false);
            }
        } else if (view.getId() == R.id.myCollection) {
            if (isLoggedIn()) {
                startActivity(MyCollectionActivity.class, null, false);
            }
        } else if (view.getId() == R.id.followNumberLayout) {
            startActivity(MyFollowUserActivity.class, null, false);
        } else if (view.getId() == R.id.fansNumberLayout) {
            startActivity(MyFansActivity.class, null, false);
        } else if (view.getId() == R.id.followForumLayout) {
            startActivity(MyFollowForumActivity.class, null, false);
        } else if (view.getId() == R.id.update) {
            if (isLoggedIn()) {
                startActivity(EditDataActivity.class, null, false);
            }
        } else if (view.getId() == R.id.forthwith_Login) {
            // Opens the login screen through an intent action with request code 200, the same call
            // that isLoggedIn makes.
            startIntent("com.dordaro.xdzx.login", null, 200);
        } else if (view.getId() == R.id.setting1) {
            startActivity(SettingActivity.class, null, false);
        } else if (view.getId() == R.id.setting2) {
            startActivity(SettingActivity.class, null, false);
        }else if (view.getId() == R.id.myTribe) {
            if (isLoggedIn()) {
                RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/club/getClubDetails?userId=" +UserState.getKey(), TribeInfoBean.class, 10, this, false, null);
            }

        }
    }
    /**
     * Has a side effect: when the user is not logged in it already launches the login screen, so
     * callers only need to skip their own navigation on false.
     */
    private boolean isLoggedIn() {
        if (!UserState.isLogin()) {
            startIntent("com.dordaro.xdzx.login", null, 200);
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void failure(String s, int i) {
        MyToast.getInstance().toast(s);
    }

    @Override
    public <T extends BaseBean> void success(T t, int i) {
        // Only request code 10 (the tribe lookup) is handled here. Replies with any other code are
        // ignored.
        switch (i) {
            case 10:
                TribeInfoBean bean=(TribeInfoBean)t;
                // isAddClub "1" opens the tribe screen through an intent action with an empty
                // Bundle. Any other value shows the server message. A null bean does nothing.
                if(bean!= null && StringUtil.compare(bean.getIsAddClub(),"1")){
                    startIntent("accountransaction.ac.TribeInfoActivity",new Bundle(),false);
                }else if (bean != null){
                    MyToast.getInstance().toast(bean.getMessage());
                }
                break;
        }
    }

    /***
     * 登录环信
     */
    private void loginHuanXin() {
        // Logs in to EMClient using the user key as the username. On success it loads all groups
        // and conversations. Errors are only logged; nothing retries and the user is not told.
        Log.d("loginHX", "loginHX:" + UserState.getKey());
        EMClient.getInstance().login(UserState.getKey(), "HX_PASSWORD_PLACEHOLDER", new EMCallBack() {

            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                com.umeng.socialize.utils.Log.d("HXLoginFail", "code:" + code + "message:" + message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setData, on the same mContext.
        mContext.unregisterReceiver(stateReceiver);
    }

    public class UserStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After login the profile is reloaded, EMClient is logged in only if it has no earlier
            // session, and the tag is shown under the same rule as in initView.
            if (StringUtil.compare(intent.getAction(), "loginSuccess")) {
                userPresenter.loadUserInfo(true);
                //环信未登录时登录环信
                if (!EMClient.getInstance().isLoggedInBefore()) {
                    loginHuanXin();
                }
                if (UserState.isLogin() && StringUtil.compare(UserState.getVideoPower(), "1")) {
                    userTagView.setVisibility(View.VISIBLE);
                }
            } else if (StringUtil.compare(intent.getAction(), "follow_forum_state_change") || StringUtil.compare(intent.getAction(), "follow_user_state_change")) {
                if (UserState.isLogin()) {
                    userPresenter.requestUserInfo(UserState.getKey());
                }
            } else if (StringUtil.compare(intent.getAction(), "exitLogin")) {
                // On logout the presenter is asked to load with false and the tag is hidden. The
                // tag is not hidden anywhere else after initView.
                userPresenter.loadUserInfo(false);
                userTagView.setVisibility(View.GONE);
            } else if (StringUtil.compare(intent.getAction(), "login_update")) {
                // Unlike the follow branch, this refresh runs without checking the login state.
                userPresenter.requestUserInfo(UserState.getKey());
            }
        }
    }
}
