/*
 * View contract for a followed-videos list. It has show, refresh and append-more callbacks, plus
 * removeVideo, which takes the position of a row whose collection was cancelled.
 */
package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.FollowVideoBean;

import java.util.ArrayList;

public interface FollowVideoCallback {

    interface FollowVideoView {

        //显示关注的视频列表
        void showVideos(ArrayList<FollowVideoBean.MyPublishVideosBean> videoList);

        //刷新
        void refreshVideos(ArrayList<FollowVideoBean.MyPublishVideosBean> videoList);

        //加载更多
        void appendMoreVideos(ArrayList<FollowVideoBean.MyPublishVideosBean> videoList);

        //取消收藏成功，移除该行
        void removeVideo(int position);



    }

}
