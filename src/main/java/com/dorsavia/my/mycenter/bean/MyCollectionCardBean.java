/*
 * Holds the user's collected cards as one list of FollowCardBean.CardsBean entries, with a plain
 * getter and setter; the list stays null until something sets it.
 */
package com.dorsavia.my.mycenter.bean;

import com.dorsavia.my.usercenter.bean.FollowCardBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 功能：我的收藏卡片列表
 */
public class MyCollectionCardBean extends BaseBean {

    private ArrayList<FollowCardBean.CardsBean> myConllectCards;

    public ArrayList<FollowCardBean.CardsBean> getMyConllectCards() {
        return myConllectCards;
    }

    public void setMyConllectCards(ArrayList<FollowCardBean.CardsBean> myConllectCards) {
        this.myConllectCards = myConllectCards;
    }

}
