/*
 * Loads the people a user follows, as two lists: people followed in common with the signed-in
 * user, and the user's own follow list. It also opens a user's page and follows a user. loadPeople
 * and refreshPeople pick one of three paths by login state and by whether userId equals the
 * signed-in key. Their codes (-1 and -2 for a load, -4 and -5 for a refresh) decide in success
 * which view method gets each list. followUser sends the row position as its code, so its
 * successes fall to the default branch of success and reach onFollowed with that position.
 */
package com.dorsavia.my.usercenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.my.usercenter.ac.UserCenterActivity;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.OtherFollowPeople;
import com.dorsavia.my.usercenter.bean.TogetherFollowPeople;
import com.dorsavia.my.usercenter.contract.OtherFollowPeopleContract;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

public class FollowPeoplePresenter implements RequestManager.RequestCallback {
    private OtherFollowPeopleContract.OtherFollowListener view;
    private Context context;
    /**
     * The page starts at 1 and is reset only by refreshPeople. A failed -3 lowers it but not
     * below 1.
     */
    private int page = 1;

    public FollowPeoplePresenter(OtherFollowPeopleContract.OtherFollowListener view, Context context) {

        this.view = view;
        this.context = context;
    }

    /**
     * 加载关注
     */
    public void loadPeople(String userId) {

        if (UserState.isLogin())//已登陆
        {
            //不包含自己
            if (!StringUtil.compare(userId, UserState.getKey())) {
                // Signed in and viewing another user: the shared follows are requested under -2
                // and the main list under -1.
                UserCenterApi.getTogetherFollows(userId, -2, this);
                UserCenterApi.getOtherFollows(userId, page, -1, this);
            } else//如果是自己
            {
                // 清除top层原有的view
                view.onTogetherFollowsLoaded(null);
                // Own page: the shared area was just cleared, and the main list comes from
                // getOtherFollowsPaged. showAsSelf(true) is called right after the request is
                // sent.
                UserCenterApi.getOtherFollowsPaged(userId, page, -1, this);
                view.showAsSelf(true);

            }
        } else//未登陆
        {  // 清除top层原有的view

            view.onTogetherFollowsLoaded(null);
            // Signed out: only the main list is fetched, after the shared area is cleared.
            UserCenterApi.getOtherFollows(userId, page, -1, this);


        }
    }

    /**
     * 刷新关注
     *
     * @param userId
     */
    public void refreshPeople(String userId) {
        page = 1;
        if (UserState.isLogin())//已登陆
        {
            //不包含自己
            if (!StringUtil.compare(userId, UserState.getKey())) {
                // Refresh uses -5 and -4 so the replies reach the ...Refreshed view methods.
                UserCenterApi.getTogetherFollows(userId, -5, this);
                UserCenterApi.getOtherFollows(userId, page, -4, this);
            } else//如果是自己
            {
                // 清除top层原有的view
                view.onTogetherFollowsLoaded(null);
                // Same self path as loadPeople, but the reply comes back as -4.
                UserCenterApi.getOtherFollowsPaged(userId, page, -4, this);
                view.showAsSelf(true);

            }
        } else//未登陆
        {  // 清除top层原有的view

            view.onTogetherFollowsLoaded(null);
            UserCenterApi.getOtherFollows(userId, page, -4, this);


        }
    }

    /**
     * 进入用户中心
     *
     * @param otherFollowBean
     */
    public void openUserCenter(String otherFollowBean) {

        Bundle bundle = new Bundle();
        // The id is passed under "userId" to a new UserCenterActivity. The context must be a
        // BaseActivity for the cast.
        bundle.putString("userId", otherFollowBean);
        ((BaseActivity) context).startActivity(UserCenterActivity.class, bundle, false);
    }

    /**
     * 关注用户，结果以该行的位置为请求码回调
     */
    public void followUser(String userId, int position) {

        // The row's position is sent as the request code, so a success reaches onFollowed with
        // it.
        UserCenterApi.followUser(context, userId, position, this);
    }

    @Override
    public void failure(String message, int requestCode) {
        // Every failure is toasted, including a failed followUser whose code is a row position.
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -2:
                // A failed shared-list request clears that list with null, the same as a success
                // with no list.
                view.onTogetherFollowsLoaded(null);
                break;
            case -3:
                if (page > 1)
                    page--;
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {

        // For example, followUser(id, 2) returns here with requestCode 2. That matches no case, so
        // it goes to onFollowed(2).
        switch (requestCode) {
            case -1:
                OtherFollowPeople otherFollowPeople = (OtherFollowPeople) t;
                // On a first load the view is always called, with null when the bean or its list
                // is missing.
                if (otherFollowPeople != null && otherFollowPeople.getOtherFollows() != null)
                    view.onOtherFollowsLoaded(otherFollowPeople.getOtherFollows());
                else
                    view.onOtherFollowsLoaded(null);
                break;

            case -4:
                otherFollowPeople = (OtherFollowPeople) t;
                // On a refresh, a missing list makes no view call at all.
                if (otherFollowPeople != null && otherFollowPeople.getOtherFollows() != null)
                    view.onOtherFollowsRefreshed(otherFollowPeople.getOtherFollows());
                break;

            case -2:
                TogetherFollowPeople togetherFollowPeople = (TogetherFollowPeople) t;
                if (togetherFollowPeople != null && togetherFollowPeople.getTogetherFollows() != null)
                    view.onTogetherFollowsLoaded(togetherFollowPeople.getTogetherFollows());
                else
                    view.onTogetherFollowsLoaded(null);
                break;

            case -5:
                togetherFollowPeople = (TogetherFollowPeople) t;
                if (togetherFollowPeople != null && togetherFollowPeople.getTogetherFollows() != null)
                    view.onTogetherFollowsRefreshed(togetherFollowPeople.getTogetherFollows());
                break;

            // A -3 success is ignored and the page does not change.
            case -3:
                break;
            default:
                // This is where any followUser position that doesn't equal a code above ends up.
                view.onFollowed(requestCode);
                break;
        }
    }
}
