package com.dorsavia.my.mycenter.packagemalls.callbacks;

import com.dorsavia.my.mycenter.packagemalls.bean.PackageMailsBean;

import java.util.ArrayList;

/**
 * 包包mall回调
 */
public interface PackageMailsCallbacks {

    /**
     * 全部礼包监听
     */
    interface GiftsListener {

        //显示礼包
        void showGifts(ArrayList<PackageMailsBean.HostGiftsBean> beans);

        //刷新礼包
        void replaceGifts(ArrayList<PackageMailsBean.HostGiftsBean> beans);

        //加载更多礼包
        void appendGifts(ArrayList<PackageMailsBean.HostGiftsBean> beans);
    }
}
