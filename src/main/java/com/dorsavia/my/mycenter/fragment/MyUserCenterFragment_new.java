/*
 * Drives the user-center tab: it shows login state, profile and counters, and routes taps to the
 * matching screens. setData creates a UserCenterPresenter, which reports back through
 * onUserInfoLoaded and onUserCenterLoaded. setData also registers a receiver for five login and
 * follow broadcasts, each of which asks the presenter to reload. Taps on protected rows go through
 * checkLogin, which opens the login screen instead when no user is logged in. The tribe row makes
 * its own HTTP request, and the result arrives in success or failure with flag 10.
 */
package com.dorsavia.my.mycenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.mm.opensdk.utils.Log;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.contract.UserCenterContract;
import com.dorsavia.my.mycenter.activity.EditDataActivity;
import com.dorsavia.my.mycenter.activity.MyCollectionActivity;
import com.dorsavia.my.mycenter.activity.MyFansActivity;
import com.dorsavia.my.mycenter.activity.MyFollowForumActivity;
import com.dorsavia.my.mycenter.activity.MyFollowUserActivity;
import com.dorsavia.my.mycenter.activity.MyPackageActivity;
import com.dorsavia.my.mycenter.activity.MyintegralActivity;
import com.dorsavia.my.mycenter.activity.PublishedCardActivity;
import com.dorsavia.my.mycenter.activity.PublishedGameActivity;
import com.dorsavia.my.mycenter.activity.PublishedVideoActivity;
import com.dorsavia.my.mycenter.activity.SettingActivity;
import com.dorsavia.my.mycenter.presenter.UserCenterPresenter;
import com.dorsavia.my.mycenter.bean.MyUserCenterBean;
import com.dorsavia.my.mycenter.bean.TribeInfoBean;
import com.dorsavia.my.mycenter.packagemalls.activity.PackageMailsActivity;
import com.dorsavia.my.usercenter.bean.UserBean;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Plays three listener roles at once: view clicks, presenter callbacks, and raw HTTP responses for
 * the tribe lookup.
 */
public class MyUserCenterFragment_new extends BaseFragment implements View.OnClickListener, UserCenterContract.UserCenterCallback, HttpManager.ResponseListener {
    private ImageView loginButton;
    private ImageView userIconView;
    private TextView userNameText;
    private TextView followNumberText;
    private TextView fansNumberText;
    private TextView integralNumberText;
    private ImageView editUserIcon;
    private TextView invitationTv;
    private TextView settingTv;
    private TextView collectionNumberText;
    private LinearLayout followLayout;
    private LinearLayout fansLayout;
    private LinearLayout integralLayout;
    private LinearLayout signLayout;
    private LinearLayout packageLayout;
    private LinearLayout publishedCardLayout;
    private LinearLayout publishedVideoLayout;
    private TextView redSignOverText;
    private TextView packageNumberText;
    private TextView publishedCardNumberText;
    private TextView publishedVideoNumberText;
    private ImageView vipGradeIcon;
    private LinearLayout collectionLayout;
    private TextView tribeNumberText;
    private LinearLayout tribeLayout;
    private UserStateReceiver userStateReceiver;
    private TwinklingRefreshLayout refreshLayout;
    private View loginStateView;

    private UserCenterPresenter userCenterPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myusercenter_new;
    }

    @Override
    protected void initView(View parent) {
        refreshLayout = (TwinklingRefreshLayout) parent.findViewById(R.id.twinklingRefreshLayout);
        // Refresh and load-more are both off and only over-scroll stays on, so the layout gives a
        // bounce but never triggers a data reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScroll(true);
        loginStateView = parent.findViewById(R.id.loginStateView);
        editUserIcon = (ImageView) parent.findViewById(R.id.toEditUser);
        userNameText = (TextView) parent.findViewById(R.id.userName);
        followLayout = (LinearLayout) parent.findViewById(R.id.follow_layout);
        followNumberText = (TextView) parent.findViewById(R.id.followNumber);
        fansNumberText = (TextView) parent.findViewById(R.id.fansNumber);
        integralNumberText = (TextView) parent.findViewById(R.id.myIntegralNumber);
        vipGradeIcon = (ImageView) parent.findViewById(R.id.vip_grade_icon);
        userIconView = (ImageView) parent.findViewById(R.id.userIcon);
        loginButton = (ImageView) parent.findViewById(R.id.loginButton);
        signLayout = (LinearLayout) parent.findViewById(R.id.sigin_layout);
        redSignOverText = (TextView) parent.findViewById(R.id.red_sign_over);
        packageLayout = (LinearLayout) parent.findViewById(R.id.mypackage_layout);
        packageNumberText = (TextView) parent.findViewById(R.id.mypackage_Number);
        publishedCardLayout = (LinearLayout) parent.findViewById(R.id.mypublished_card_layout);
        fansLayout = (LinearLayout) parent.findViewById(R.id.fansNumber_layout);
        integralLayout = (LinearLayout) parent.findViewById(R.id.myIntegral_layout);
        publishedCardNumberText = (TextView) parent.findViewById(R.id.mypublished_card_Number);
        publishedVideoLayout = (LinearLayout) parent.findViewById(R.id.mypublished_video_layout);
        publishedVideoNumberText = (TextView) parent.findViewById(R.id.mypublished_video_Number);
        tribeLayout = (LinearLayout) parent.findViewById(R.id.myTribe_layout);
        tribeNumberText = (TextView) parent.findViewById(R.id.myTribeNumber);
        collectionLayout = (LinearLayout) parent.findViewById(R.id.myCollection_layout);
        collectionNumberText = (TextView) parent.findViewById(R.id.collectionNumber);
        invitationTv = (TextView) parent.findViewById(R.id.invitation_tv);
        settingTv = (TextView) parent.findViewById(R.id.setting_tv);
        // This first pass reads UserState directly; onUserInfoLoaded later sets both views from
        // the presenter's result.
        if (UserState.isLogin()) {
            loginButton.setVisibility(View.GONE);
        } else {
            loginStateView.setVisibility(View.GONE);
        }
        bindClickListeners();
    }

    /**
     * Every clickable view routes to the single onClick, which dispatches by view id.
     */
    private void bindClickListeners() {
        signLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        packageLayout.setOnClickListener(this);
        publishedCardLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        publishedVideoLayout.setOnClickListener(this);
        tribeLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        settingTv.setOnClickListener(this);
        invitationTv.setOnClickListener(this);
        editUserIcon.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // The presenter reports back to this fragment. The true argument matches what the receiver
        // passes after a login, while exitLogin passes false.
        userCenterPresenter = new UserCenterPresenter(mContext, this);
        userCenterPresenter.loadUserInfo(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginSuccess");
        intentFilter.addAction("follow_forum_state_change");
        intentFilter.addAction("exitLogin");
        intentFilter.addAction("login_update");
        intentFilter.addAction("follow_user_state_change");
        userStateReceiver = new UserStateReceiver();
        // The receiver is registered on mContext rather than on the fragment, so onDestroy must
        // unregister it on the same context. onReceive handles exactly these five actions.
        mContext.registerReceiver(userStateReceiver, intentFilter);
    }

    @Override
    public void onUserInfoLoaded(UserBean.UserInfoBean userInfoBean) {
        // A null bean is taken as logged out: the profile block hides and the login button shows,
        // the reverse of the non-null case.
        if (userInfoBean != null) {
            loginStateView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            ImageManager.getInstance().setCircularImage(userIconView, userInfoBean.getHeadpic());
            userNameText.setText(userInfoBean.getNiceng());
        } else {
            loginStateView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onUserCenterLoaded(MyUserCenterBean.MyBean myBean) {
        // A null bean leaves every counter as it was.
        if (myBean != null) {
            followNumberText.setText(myBean.getFollows());
            fansNumberText.setText(myBean.getBfollows());
            integralNumberText.setText(myBean.getIntegral());
            // Only a value of "1" hides the red marker. Nothing in this fragment shows it again,
            // so it stays hidden until the view is rebuilt.
            if (StringUtil.compare("1", myBean.getIsSign())) {
                redSignOverText.setVisibility(View.GONE);
            }
            packageNumberText.setText(myBean.getGifts());
            publishedCardNumberText.setText(myBean.getCards());
            publishedVideoNumberText.setText(myBean.getVideos());
            collectionNumberText.setText(myBean.getCollections());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.myIntegral_layout) {
            Bundle bundle = new Bundle();
            // The integral screen gets the count as it is displayed right now, not a fresh value,
            // under the key it reads in setData.
            bundle.putString("integralNumber", integralNumberText.getText().toString());
            startActivity(MyintegralActivity.class, bundle, false);

        } else if (id == R.id.sigin_layout) {
            // Sign-in is started by class-name string and only for a logged-in user.
            if (checkLogin()) {
                startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.SignActivity", null, false);
            }

        } else if (id == R.id.package_Mall) {
            startActivity(PackageMailsActivity.class, null, false);

        } else if (id == R.id.mypackage_layout) {
            if (checkLogin()) {
                startActivity(MyPackageActivity.class, null, false);
            }
        } else if (id == R.id.mypublished_video_layout) {
            if (checkLogin()) {
                startActivity(PublishedVideoActivity.class, null, false);
            }

        } else if (id == R.id.mypublished_card_layout) {
            if (checkLogin()) {
                startActivity(PublishedCardActivity.class, null, false);
            }

        } else if (id == R.id.myGame) {
            if (checkLogin()) {
                startActivity(PublishedGameActivity.class, null, false);
            }

        } else if (id == R.id.myCollection_layout) {
            if (checkLogin()) {
                startActivity(MyCollectionActivity.class, null, false);
            }
        } else if (id == R.id.follow_layout) {
            // Follow and fans screens open without a login check, unlike most other rows.
            startActivity(MyFollowUserActivity.class, null, false);
        } else if (id == R.id.fansNumber_layout) {
            startActivity(MyFansActivity.class, null, false);
        } else if (id == R.id.followForumLayout) {
            startActivity(MyFollowForumActivity.class, null, false);
        } else if (id == R.id.userIcon) {
            if (checkLogin()) {
                startActivity(EditDataActivity.class, null, false);
            }
        } else if (v.getId() == R.id.toEditUser) {
            if (checkLogin()) {
                startActivity(EditDataActivity.class, null, false);
            }
        } else if (id == R.id.loginButton) {
            // Request code 200 is the same one checkLogin uses for the login screen.
            startIntent("com.dordaro.xdzx.login", null, 200);
        } else if (id == R.id.setting_tv) {
            startActivity(SettingActivity.class,null,false);
        } else if (v.getId() == R.id.myTribe_layout) {
            if (checkLogin()){
            // Flag 10 tags this request so success can tell its response apart; the current user
            // key is the only query parameter.
            HttpManager.getInstance().request("http://203.0.113.10:8081/sanzang/rest/club/getClubDetails?userId=" + UserState.getKey(), TribeInfoBean.class, 10, this);
            }
        } else if (v.getId() ==R.id.invitation_tv) {
            MyToast.getInstance().toast("暂未开放");
        }
    }

    /**
     * Returns true when a user is logged in. Otherwise it starts the login screen with request
     * code 200 and returns false, so callers just skip their own navigation.
     */
    private boolean checkLogin() {
        if (!UserState.isLogin()) {
            startIntent("com.dordaro.xdzx.login", null, 200);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void failure(String err, int type, int flag) {
        // Any request error, including one from the tribe lookup, is only shown as a toast.
        MyToast.getInstance().toast(err);
    }

    @Override
    public <T extends BaseBean> void success(T data, int flag) {
        // Only flag 10 is handled; responses with any other flag are ignored.
        switch (flag) {
            case 10:
                TribeInfoBean userBean = (TribeInfoBean) data;
                // Membership is signalled by isAddClub equal to "1", which opens the tribe info
                // screen with an empty bundle. Any other value shows the message carried in the
                // response.
                if (userBean != null && StringUtil.compare(userBean.getIsAddClub(),"1")) {
                   startIntent("accountransaction.ac.TribeInfoActivity",new Bundle(),false);
                } else {
                    MyToast.getInstance().toast(userBean.getMessage());
                }
                break;
        }
    }

    /**
     * Logs the current user into the Hyphenate chat client, with the user key as the account name.
     * On success all groups and conversations are loaded into memory. On error the code and
     * message are only logged, with no retry.
     */
    private void loginEaseMob() {
        Log.d("loginHX", "loginHX:" + UserState.getKey());
        EMClient.getInstance().login(UserState.getKey(), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // 加载所有会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {
                com.umeng.socialize.utils.Log.d("HXLoginFail", "code:" + code + "message:" + message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setData on the same mContext.
        mContext.unregisterReceiver(userStateReceiver);
    }

    public class UserStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After a login the profile is reloaded, and chat login happens only if the chat
            // client has no earlier session.
            if (StringUtil.compare(intent.getAction(), "loginSuccess")) {
                userCenterPresenter.loadUserInfo(true);
                if (!EMClient.getInstance().isLoggedInBefore()) {
                    loginEaseMob();
                }

                if (UserState.isLogin()) {
                    if (StringUtil.compare(UserState.getVideoPower(),"1")){
                    }
                }
            } else if (StringUtil.compare(intent.getAction(), "follow_forum_state_change") || StringUtil.compare(intent.getAction(), "follow_user_state_change")) {
                // Follow changes refresh the counters only while a user is logged in.
                if (UserState.isLogin()){
                    userCenterPresenter.loadUserCenterData(UserState.getKey());
                }
            } else if (StringUtil.compare(intent.getAction(), "exitLogin")) {
                // Logout reloads user info with false, where the setData and login paths pass
                // true.
                userCenterPresenter.loadUserInfo(false);
            } else if (StringUtil.compare(intent.getAction(), "login_update")) {
                // Unlike the follow branch, login_update reloads the counters without checking
                // login state.
                userCenterPresenter.loadUserCenterData(UserState.getKey());
            }

        }
    }
}
