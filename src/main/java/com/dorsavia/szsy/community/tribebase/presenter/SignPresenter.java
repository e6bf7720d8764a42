/*
 * Sends club sign-in requests and pages through the club's sign-in member list, handing results to
 * a SignMemberContract.Callback. Every request uses this object as its RequestManager callback,
 * and the request code picks the branch in success or failure: -1 first load, -2 refresh, -3 next
 * page, -11 sign-in. The page field is the only state the list calls share: it moves forward
 * before a next-page request and back when that request fails, and refresh resets it to 1. A
 * successful sign-in sets a custom toast view showing the earned contribution and integral.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.SignBean;
import com.dorsavia.szsy.community.tribebase.bean.SignMemberListBean;
import com.dorsavia.szsy.community.tribebase.callback.SignMemberContract;
import com.dorsavia.szsy.community.tribebase.postMoudle.AddTribeMoudle;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * @Detial 签到成员列表获取
 */

public class SignPresenter implements RequestManager.RequestCallback {

    private SignMemberContract.Callback listener;
    private Context context;
    /**
     * Page number of the member list last requested; starts at 1 and is changed only by
     * loadMoreSignMembers, refreshSignMembers and failure.
     */
    private int page = 1;

    public SignPresenter(SignMemberContract.Callback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    // 签到
    public void sign(String clubId) {
        // Posts the club id with the current user key; the answer comes back through success or
        // failure under code -11.
        RequestManager.getInstance().postModule("http://203.0.113.54:8081/app/rest/club/doClubMemberSign",
                new AddTribeMoudle(clubId, UserState.getKey()), SignBean.class, -11, this, false, null);
    }

    /**
     * 加载签到人员获取
     *
     * @param clubId
     */
    public void loadSignMembers(String clubId) {
        // Asks for whatever page currently holds, not page 1, so after two loadMoreSignMembers
        // calls it requests page 3.
        RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubSign?page=" + page + "&clubId=" + clubId,
                SignMemberListBean.class, -1, this, false, null);
    }

    /**
     * 加载签到人员更多
     *
     * @param clubId
     */
    public void loadMoreSignMembers(String clubId) {
        // Advanced before the URL is built so the request carries the new number; failure under -3
        // undoes it, e.g. page 2 fails, page returns to 1 and the next call asks for 2 again.
        page++;
        RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubSign?page=" + page + "&clubId=" + clubId,
                SignMemberListBean.class, -3, this, false, null);
    }

    /**
     * 刷新签到人员
     * @param clubId
     */
    public void refreshSignMembers(String clubId) {
        // Reset before building the URL so later next-page calls count on from page 1.
        page = 1;
        RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubSign?page=" + page + "&clubId=" + clubId,
                SignMemberListBean.class, -2, this, false, null);
    }

    @Override
    public void failure(String msg, int requestCode) {
        // Codes not listed here, including -1, get no callback on failure, so a failed first load
        // leaves the listener untouched.
        switch (requestCode) {
            case -3:
                page--;
                listener.onSignsMoreLoaded(null);
                break;
            case -2:
                listener.onSignsRefreshed(null);
                break;
            case -11:
                MyToast.getInstance().toast(msg);
                break;

        }
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        switch (requestCode) {
            case -1: // 加载
                SignMemberListBean bean = (SignMemberListBean) result;
                // A null bean or null list sends nothing for a first load.
                if (bean != null && bean.getMemberSigns() != null) {
                    listener.onSignsLoaded(bean.getMemberSigns());
                }
                break;
            case -2: // 刷新
                SignMemberListBean refresh = (SignMemberListBean) result;
                if (refresh != null && refresh.getMemberSigns() != null) {
                    listener.onSignsRefreshed(refresh.getMemberSigns());
                } else {
                    // A missing body is reported as null, the same value failure sends for a
                    // failed refresh.
                    listener.onSignsRefreshed(null);
                }
                break;
            case -3: // 追加
                SignMemberListBean append = (SignMemberListBean) result;
                if (append != null && append.getMemberSigns() != null) {
                    listener.onSignsMoreLoaded(append.getMemberSigns());
                } else {
                    // Reported as null, the same value failure sends for code -3, but page is not
                    // changed on this path.
                    listener.onSignsMoreLoaded(null);
                }
                break;
            case -11: // 签到
                SignBean signBean = (SignBean) result;
                if (signBean != null) {
                    // The view is inflated with no parent and filled from the response; MyToast
                    // then takes it as its toast view.
                    View v = LayoutInflater.from(context).inflate(R.layout.view_sign_toast, null);
                    ((TextView) v.findViewById(R.id.contribution)).setText(context.getString(R.string.add_contribution, signBean.getContribute()));
                    ((TextView) v.findViewById(R.id.integral)).setText(context.getString(R.string.add_integral, signBean.getGetIntegral()));
                    MyToast.getInstance().setToastView(v);
                    // The order-day count from the response goes to the listener only after the
                    // toast view is set.
                    listener.onSignCount(signBean.getOrderDays());
                } else {
                    // A null body is routed into failure under -11, so the user sees a toast with
                    // a fixed message.
                    failure("签到失败", requestCode);
                }
                break;
        }
    }

}
