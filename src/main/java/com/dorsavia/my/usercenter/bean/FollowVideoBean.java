package com.dorsavia.my.usercenter.bean;

import com.dordaro.xdz.zx.bean.VoideListBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 功能：用户发布的视频列表
 */
public class FollowVideoBean extends BaseBean {

    private ArrayList<MyPublishVideosBean> myPublishVideos;

    public ArrayList<MyPublishVideosBean> getMyPublishVideos() {
        return myPublishVideos;
    }

    public void setMyPublishVideos(ArrayList<MyPublishVideosBean> myPublishVideos) {
        this.myPublishVideos = myPublishVideos;
    }

    /**
     * A published video has the same shape as a video of the zx feed. The item is handed to the
     * video screen as JSON and parsed back there as VoideListBean.VideosBean.
     */
    public static class MyPublishVideosBean extends VoideListBean.VideosBean {
    }
}
