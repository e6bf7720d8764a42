/*
 * Feeds the collected-videos page of My Collection by plugging a video request and view callbacks
 * into CollectPresenter's load, refresh and load-more flow. request builds the list URL from the
 * inherited page counter and the UserState key. rows pulls the video list out of each reply, and
 * show, refreshRows and appendMoreRows pass that list on to the matching view method. deleteVideo
 * sends the row position as its request code, and removed(position) tells the view to drop that
 * row.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.mycenter.bean.MyCollectionVideoBean;
import com.dorsavia.my.mycenter.callback.FollowVideoCallback;
import com.dorsavia.my.mycenter.m.CardCollectMoudle;
import com.dorsavia.my.usercenter.api.ApiUrls;
import com.dorsavia.my.usercenter.bean.FollowVideoBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;

/**
 * Describe : 我的收藏－视频presenter
 */
public class VideoCollectPresenter extends CollectPresenter<MyCollectionVideoBean, FollowVideoBean.MyPublishVideosBean> {

    private FollowVideoCallback.FollowVideoView view;

    public VideoCollectPresenter(Context context, FollowVideoCallback.FollowVideoView view) {
        super(context);
        this.view = view;
    }

    public void loadVideos() {
        load();
    }

    public void refreshVideos() {
        refresh();
    }

    public void loadMoreVideos() {
        loadMore();
    }

    @Override
    void request(int requestCode) {
        // The page counter comes from CollectPresenter, and the user key from UserState follows
        // ApiUrls.USERID in the query.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getCollectionVideo?page=" + page + ApiUrls.USERID + UserState.getKey(),
                MyCollectionVideoBean.class, requestCode, this, false, null);
    }

    //取消收藏视频
    public void deleteVideo(int position, String videoId) {
        // The row position is the request code, so the reply can be tied back to that row. Only
        // the video id and the user key are filled in the CardCollectMoudle.
        RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/video/deleteCollect",
                new CardCollectMoudle(null, videoId, null, UserState.getKey()), BaseBean.class, position, this, false, null);
    }

    //视频详情，返回时requestCode为400
    public void openVideo(FollowVideoBean.MyPublishVideosBean video) {
        Bundle bundle = new Bundle();
        // The video goes across as a fastjson string under videoBeanString, because the video
        // screen parses it back as its own bean type. 400 is the request code for the returned
        // result.
        bundle.putString("videoBeanString", JSONObject.toJSONString(video));
        ((BaseActivity) context).startIntent("com.dordaro.xdz.zx.ac.videoAc", bundle, 400);
    }

    @Override
    ArrayList<FollowVideoBean.MyPublishVideosBean> rows(MyCollectionVideoBean bean) {
        return bean.getMyConllectVideos();
    }

    @Override
    void show(ArrayList<FollowVideoBean.MyPublishVideosBean> rows) {
        view.showVideos(rows);
    }

    @Override
    void refreshRows(ArrayList<FollowVideoBean.MyPublishVideosBean> rows) {
        view.refreshVideos(rows);
    }

    @Override
    void appendMoreRows(ArrayList<FollowVideoBean.MyPublishVideosBean> rows) {
        view.appendMoreVideos(rows);
    }

    @Override
    void removed(int position) {
        view.removeVideo(position);
    }
}
