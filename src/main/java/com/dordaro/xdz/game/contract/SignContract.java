/*
 * Lists the calls a sign-in presenter makes on its view: current sign-in info, exchangeable gifts,
 * the result of signing in, and the records of this month or another month.
 */
package com.dordaro.xdz.game.contract;

import com.dordaro.xdz.game.bean.SignInfoBean;
import com.dordaro.xdz.game.bean.SignPackageBean;
import com.dordaro.xdz.game.bean.SignRecordBean;

import java.util.ArrayList;

/**
 * 签到 view 与 presenter 的约定
 */
public interface SignContract {

    interface SignView {
        /** 签到信息: 积分, 连续签到天数, 今日是否签到 */
        void showSignInfo(SignInfoBean signInfo);

        /** 可兑换的礼包 */
        void showGifts(ArrayList<SignPackageBean.GiftsBean> gifts);

        /** 签到结果 */
        void showSignResult(boolean success);

        /** 本月签到记录 */
        void showMonthRecords(ArrayList<SignRecordBean.MonthSignBean> records);

        /** 翻到的月份的签到记录 */
        void showOtherMonthRecords(ArrayList<SignRecordBean.MonthSignBean> records);
    }
}
