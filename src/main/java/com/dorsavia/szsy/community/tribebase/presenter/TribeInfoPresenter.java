/*
 * Loads a club's details and first page of sign-in members, sends sign-in requests, and walks a
 * logged-in user through a confirm dialog before a join request. Each request uses this object as
 * its RequestManager callback with its own code: -1 details, -10 join, -11 sign-in, -12 sign-in
 * members; success branches on that code, while failure only toasts the message. requestJoin
 * stores the club id and name in fields, and the dialog built in showJoinDialog reads them when
 * its confirm button is clicked. A guest who asks to join is sent to the login screen instead.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.api.AppConfig;
import com.dorsavia.szsy.community.tribebase.bean.AddTribeBean;
import com.dorsavia.szsy.community.tribebase.bean.SignBean;
import com.dorsavia.szsy.community.tribebase.bean.TribeInfoBean;
import com.dorsavia.szsy.community.tribebase.bean.TribeSignMemberBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeInfoContract;
import com.dorsavia.szsy.community.tribebase.postMoudle.AddTribeMoudle;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;

/**
 * @Detial 部落详情
 */

public class TribeInfoPresenter implements RequestManager.RequestCallback {

    private TribeInfoContract.Callback listener;
    private Context context;
    /**
     * Set by requestJoin and read later by showJoinDialog and its confirm click handler.
     */
    private String clubId, clubName;
    /**
     * Created on first use and reused for every later join prompt.
     */
    private MyDialog joinDialog;

    public TribeInfoPresenter(TribeInfoContract.Callback listener, Context context) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 加载部落详情
     *
     * @param clubId
     */
    public void loadTribeInfo(String clubId) {
        // A logged-in user's key is added to the query; a guest sends only clubId.
        if (UserState.isLogin()) {
            // When StringUtil.compare(clubId) holds, the URL carries clubId followed by
            // AppConfig.USERID and the user key; otherwise only the user key is sent as userId.
            if (StringUtil.compare(clubId)) {
                RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubDetails?clubId=" + clubId + AppConfig.USERID + UserState.getKey(), TribeInfoBean.class, -1, this,
                        false, null);
            } else {
                RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubDetails?userId=" + UserState.getKey(), TribeInfoBean.class, -1, this,
                        false, null);
            }
        } else {
            // For a guest clubId goes into the URL without the StringUtil.compare check.
            RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubDetails?clubId=" + clubId, TribeInfoBean.class, -1, this,
                    false, null);
        }
    }

    /**
     * 加入部落
     */
    public void requestJoin(String clubId, String clubName) {
        // Without a login the context is cast to BaseActivity to open the login screen, so it must
        // be a BaseActivity or a ClassCastException is thrown.
        if (UserState.isLogin()) {
            // Kept in fields because the dialog's click handler posts the join request later,
            // using the values stored at click time.
            this.clubId = clubId;
            this.clubName = clubName;
            showJoinDialog();
        } else {
            ((BaseActivity) context).startIntent("com.dordaro.xdzx.login", null);
        }
    }

    /**
     * Same sign-in request as in SignPresenter; here the day count goes to onInfoCount.
     */
    public void sign(String clubId) {
        RequestManager.getInstance().postModule("http://203.0.113.54:8081/app/rest/club/doClubMemberSign",
                new AddTribeMoudle(clubId, UserState.getKey()), SignBean.class, -11, this, false, null);
    }

    public void loadSignMembers(String clubId) {
        // Always fetches page 1; when the StringUtil.compare check fails, the list is queried by
        // the user key instead of the club id.
        if (StringUtil.compare(clubId)) {
            RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubSign?page=1&clubId=" + clubId,
                    TribeSignMemberBean.class, -12, this, false, null);
        } else {
            RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubSign?page=1&userId=" + UserState.getKey(),
                    TribeSignMemberBean.class, -12, this, false, null);
        }

    }

    @Override
    public void failure(String msg, int requestCode) {
        // Every code just toasts the message; no listener method is called, so a failed details or
        // member load leaves the view as it was.
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        switch (requestCode) {
            case -1:
                TribeInfoBean infoBean = (TribeInfoBean) result;
                // Passed on even when null, so the listener has to handle a missing body.
                listener.onInfoLoaded(infoBean);
                break;
            case -10:
                AddTribeBean addTribeBean = (AddTribeBean) result;
                if (addTribeBean != null) {
                    // Code "0" counts as accepted and shows the success string; any other code
                    // shows the message from the response.
                    if (StringUtil.compare(addTribeBean.getAddMemberCode(), "0")) {
                        MyToast.getInstance().toast(context.getString(R.string.successful_application));
                    } else {
                        MyToast.getInstance().toast(addTribeBean.getMessage());
                    }
                } else {
                    // A null body shows the create_fail string.
                    MyToast.getInstance().toast(context.getString(R.string.create_fail));
                }
                break;
            case -11:
                SignBean signBean = (SignBean) result;
                if (signBean != null) {
                    // Inflated with no parent and filled with contribution and integral, then
                    // handed to MyToast as its toast view.
                    View v = LayoutInflater.from(context).inflate(R.layout.view_sign_toast, null);
                    ((TextView) v.findViewById(R.id.contribution)).setText(context.getString(R.string.add_contribution, signBean.getContribute()));
                    ((TextView) v.findViewById(R.id.integral)).setText(context.getString(R.string.add_integral, signBean.getGetIntegral()));
                    MyToast.getInstance().setToastView(v);
                    listener.onInfoCount(signBean.getOrderDays());
                } else {
                    // A null body goes to failure, which toasts the fixed message.
                    failure("签到失败", requestCode);
                }
                break;
            case -12:
                TribeSignMemberBean tribeSignMemberBean = (TribeSignMemberBean) result;
                // A null or empty member list sends nothing, so the listener keeps whatever it
                // showed before.
                if (tribeSignMemberBean != null && tribeSignMemberBean.getMemberSigns() != null && tribeSignMemberBean.getMemberSigns().size() > 0) {
                    listener.onSignMembersLoaded(tribeSignMemberBean.getMemberSigns(), tribeSignMemberBean.getSignAmount());
                }

                break;
        }
    }

    private void showJoinDialog() {
        // Built once; later calls only refresh its texts and handlers.
        if (joinDialog == null) {
            joinDialog = new MyDialog(context, R.layout.view_add_tribe_dialog);
        }
        ((TextView) joinDialog.getView(R.id.title)).setText(context.getString(R.string.add_trible_message_hint, clubName));
        ((TextView) joinDialog.getView(R.id.message)).setText(Html.fromHtml(context.getString(R.string.add_trible_message_hint_one, clubName)));
        // The consider button closes the dialog without any request.
        joinDialog.getView(R.id.consider).setOnClickListener(v -> joinDialog.disMissFail());
        joinDialog.getView(R.id.i_need_add).setOnClickListener(v -> {
            // Reads the clubId field as it stands at click time; the answer arrives in success
            // under -10.
            RequestManager.getInstance().postModule("http://203.0.113.54:8081/app/rest/club/doAddClubMember",
                    new AddTribeMoudle(clubId, UserState.getKey()), AddTribeBean.class, -10, this, false, null);
            // Closed right after posting, before the join answer arrives.
            joinDialog.disMissFail();
        });
        // Shown only after title, message and both handlers are set for the current club.
        joinDialog.setDialog();
    }
}
