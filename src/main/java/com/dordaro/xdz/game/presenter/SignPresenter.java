/*
 * loadSignData sends three GETs for the current user's sign info, exchange gifts and this month's
 * records. loadMonthSignRecords fetches any other month, and sign posts today's check-in, behind a
 * progress dialog, with points from DAY_INTEGRAL. Every response returns through success or
 * failure, routed by negative tags, and success passes a null bean on to failure with no message.
 * Only the sign request reports a failed outcome to the view.
 */
package com.dordaro.xdz.game.presenter;

import android.content.Context;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.SignInfoBean;
import com.dordaro.xdz.game.bean.SignPackageBean;
import com.dordaro.xdz.game.bean.SignRecordBean;
import com.dordaro.xdz.game.contract.SignContract;
import com.dordaro.xdz.game.m.SignModule;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * 每日签到p层
 */
public class SignPresenter implements RequestManager.RequestCallback {

    private static final String HOST = "http://203.0.113.10:8081/sanzang/rest/sign/";
    /**
     * The two month-record tags keep this month's records, which load with the rest, apart from a
     * browsed month's, which go to a different view method.
     */
    private static final int SIGN_INFO = -1;
    private static final int SIGN_GIFTS = -2;
    private static final int SIGN = -3;
    private static final int MONTH_RECORDS = -4;
    private static final int OTHER_MONTH_RECORDS = -5;
    /**
     * 连续签到第1到7天获得的积分
     */
    private static final int[] DAY_INTEGRAL = {5, 6, 7, 8, 9, 10, 20};

    private SignContract.SignView view;
    private Context mContext;

    public SignPresenter(SignContract.SignView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * 签到信息, 兑换礼包和本月的签到记录
     */
    public void loadSignData() {
        RequestManager.getInstance().get(HOST + "getSignInfo?userId=" + UserState.getKey(), SignInfoBean.class, SIGN_INFO, this, false, null);
        RequestManager.getInstance().get(HOST + "getSignGifts", SignPackageBean.class, SIGN_GIFTS, this, false, null);
        // Year and month come from a single reading of the clock, so they cannot straddle a month
        // boundary.
        long now = System.currentTimeMillis();
        RequestManager.getInstance().get(HOST + "getMonthSign?userId=" + UserState.getKey() + "&signYear=" + TimeUtil.getData(now, "yyyy")
                + "&signMonth=" + TimeUtil.getData(now, "M"), SignRecordBean.class, MONTH_RECORDS, this, false, null);
    }

    /**
     * @param orderDay 已经连续签到的天数, today is day orderDay + 1
     */
    public void sign(int orderDay) {
        // The streak runs in 7-day cycles
        int day = orderDay % DAY_INTEGRAL.length + 1;
        // Worked cycle: orderDay 0 gives day 1 and 5 points, orderDay 6 gives day 7 and 20 points,
        // and orderDay 7 wraps to day 1 and 5 points again. Both day and points go to the server
        // as strings.
        int integral = DAY_INTEGRAL[day - 1];
        RequestManager.getInstance().showDialog(mContext, mContext.getString(R.string.request_post_ing))
                .postModule(HOST + "doSign", new SignModule(UserState.getKey(), integral + "", day + ""),
                        SignModule.SignSuccess.class, SIGN, this, false, null);
    }

    public void loadMonthSignRecords(int year, int month) {
        RequestManager.getInstance().get(HOST + "getMonthSign?userId=" + UserState.getKey() + "&signYear=" + year
                + "&signMonth=" + month, SignRecordBean.class, OTHER_MONTH_RECORDS, this, false, null);
    }

    @Override
    public <T extends BaseBean> void success(T bean, int tag) {
        if (bean == null) {
            // A null bean is reported as a failure without a message, so for a sign request the
            // view still gets showSignResult(false).
            failure(null, tag);
            return;
        }
        switch (tag) {
            case SIGN_INFO:
                view.showSignInfo((SignInfoBean) bean);
                break;
            case SIGN_GIFTS:
                // A null gift list leaves the view as it was.
                if (((SignPackageBean) bean).getGifts() != null) {
                    view.showGifts(((SignPackageBean) bean).getGifts());
                }
                break;
            case SIGN:
                // Only an isSignSuccess of "1" counts; otherwise the server's message is toasted
                // when StringUtil.compare accepts it, before the view gets false.
                boolean success = StringUtil.compare(((SignModule.SignSuccess) bean).getIsSignSuccess(), "1");
                if (!success && StringUtil.compare(bean.getMessage())) {
                    MyToast.getInstance().toast(bean.getMessage());
                }
                view.showSignResult(success);
                break;
            case MONTH_RECORDS:
                view.showMonthRecords(((SignRecordBean) bean).getMonthSign());
                break;
            case OTHER_MONTH_RECORDS:
                view.showOtherMonthRecords(((SignRecordBean) bean).getMonthSign());
                break;
        }
    }

    @Override
    public void failure(String failMsg, int tag) {
        if (StringUtil.compare(failMsg)) {
            MyToast.getInstance().toast(failMsg);
        }
        // Failed info, gift and record requests only toast; the view hears about a failure only
        // for sign.
        if (tag == SIGN) {
            view.showSignResult(false);
        }
    }
}
