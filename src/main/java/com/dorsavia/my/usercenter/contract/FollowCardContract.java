package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.FollowCardBean;

import java.util.ArrayList;

public interface FollowCardContract {
    /**
     * Unlike the other list listeners in this package, this one has no showLoading or
     * onCountChanged callback.
     */
    interface FollowCardListener{
        void onCached(ArrayList<FollowCardBean.CardsBean> cardsBeans);
        void onLoadedMore(ArrayList<FollowCardBean.CardsBean> cardsBeans);
        void onRefreshed(ArrayList<FollowCardBean.CardsBean> cardsBeans);
    }
}
