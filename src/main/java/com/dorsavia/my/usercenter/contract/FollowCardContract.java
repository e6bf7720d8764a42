package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.FollowCardBean;

import java.util.ArrayList;

public interface FollowCardContract {
    /**
     * Unlike the other list listeners in this package, this one has no showAsSelf or
     * onFollowed callback.
     */
    interface FollowCardListener{
        void onCardsMoreLoaded(ArrayList<FollowCardBean.CardsBean> cardsBeans);
        void onCardsRefreshed(ArrayList<FollowCardBean.CardsBean> cardsBeans);
        void onCardsLoaded(ArrayList<FollowCardBean.CardsBean> cardsBeans);
    }
}
