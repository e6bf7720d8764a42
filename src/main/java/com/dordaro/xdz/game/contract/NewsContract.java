package com.dordaro.xdz.game.contract;

import com.dordaro.xdz.game.bean.TodayNewsServiceItemBean;

import java.util.ArrayList;

/**
 * 今日新服 view 与 presenter 的约定
 */
public interface NewsContract {

    interface NewsView {
        /** 按日期分组的新服, null when the request failed */
        void showTodayNews(ArrayList<TodayNewsServiceItemBean> list);
    }
}
