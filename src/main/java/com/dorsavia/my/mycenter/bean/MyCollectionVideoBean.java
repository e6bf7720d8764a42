/*
 * Holds the user's collected videos as one list of FollowVideoBean.MyPublishVideosBean entries,
 * with a plain getter and setter; nothing here copies, checks or fills the list, so it stays null
 * until set.
 */
package com.dorsavia.my.mycenter.bean;

import com.dorsavia.my.usercenter.bean.FollowVideoBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 功能：我的收藏视频列表
 */
public class MyCollectionVideoBean extends BaseBean {

    private ArrayList<FollowVideoBean.MyPublishVideosBean> myConllectVideos;

    public ArrayList<FollowVideoBean.MyPublishVideosBean> getMyConllectVideos() {
        return myConllectVideos;
    }

    public void setMyConllectVideos(ArrayList<FollowVideoBean.MyPublishVideosBean> myConllectVideos) {
        this.myConllectVideos = myConllectVideos;
    }

}
