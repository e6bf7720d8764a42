/*
 * View contract for a gift list. It declares show, refresh and append-more callbacks over
 * MyGiftsBean items and nothing else.
 */
package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.mycenter.bean.MyPackageBean;

import java.util.ArrayList;

public interface GiftCallback {

    interface GiftView {

        //显示列表
        void showGifts(ArrayList<MyPackageBean.MyGiftsBean> giftsList);

        //刷新
        void refreshGifts(ArrayList<MyPackageBean.MyGiftsBean> giftsList);

        //加载更多
        void appendMoreGifts(ArrayList<MyPackageBean.MyGiftsBean> giftsList);

    }

}
