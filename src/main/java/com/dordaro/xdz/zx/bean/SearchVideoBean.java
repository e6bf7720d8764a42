/*
 * Holds a videos list whose element type is reused from VoideListBean.VideosBean.
 */
package com.dordaro.xdz.zx.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class SearchVideoBean extends BaseBean {

    private ArrayList<VoideListBean.VideosBean> videos;

    public ArrayList<VoideListBean.VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VoideListBean.VideosBean> videos) {
        this.videos = videos;
    }
}
