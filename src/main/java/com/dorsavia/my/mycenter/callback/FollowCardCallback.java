package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.FollowCardBean;

import java.util.ArrayList;

/**
 * Only a namespace for FollowCardView; every list method takes an ArrayList of
 * FollowCardBean.CardsBean.
 */
public interface FollowCardCallback {

    /**
     * onError takes only an int code, with no message text.
     */
    interface FollowCardView {

        //显示列表
        void showCards(ArrayList<FollowCardBean.CardsBean> followCardsList);

        //刷新
        void refreshCards(ArrayList<FollowCardBean.CardsBean> followCardsList);

        //加载更多
        void appendMoreCards(ArrayList<FollowCardBean.CardsBean> followCardsList);

        //错误
        void onError(int code);


    }

}
