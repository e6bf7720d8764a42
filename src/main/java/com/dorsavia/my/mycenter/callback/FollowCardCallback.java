package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.FollowCardBean;

import java.util.ArrayList;

/**
 * Only a namespace for FollowCardView; every list method takes an ArrayList of
 * FollowCardBean.CardsBean.
 */
public interface FollowCardCallback {

    /**
     * removeCard takes the position of the row whose collect was cancelled.
     */
    interface FollowCardView {

        //显示列表
        void showCards(ArrayList<FollowCardBean.CardsBean> followCardsList);

        //刷新
        void refreshCards(ArrayList<FollowCardBean.CardsBean> followCardsList);

        //加载更多
        void appendMoreCards(ArrayList<FollowCardBean.CardsBean> followCardsList);

        //取消收藏成功，移除该行
        void removeCard(int position);


    }

}
