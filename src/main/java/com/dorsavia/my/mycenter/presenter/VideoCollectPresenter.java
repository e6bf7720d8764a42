package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.mycenter.bean.MyCollectionVideoBean;
import com.dorsavia.my.mycenter.callback.FollowVideoCallback;
import com.dorsavia.my.mycenter.m.CardCollectMoudle;
import com.dorsavia.my.usercenter.api.ApiUrls;
import com.dorsavia.my.usercenter.bean.FollowVideoBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 我的收藏－视频presenter
 */
public class VideoCollectPresenter implements RequestManager.RequestCallback {

    private Context context;
    private FollowVideoCallback.FollowVideoView view;
    /**
     * Page of the last list request, starting at 1.
     */
    private int page = 1;

    public VideoCollectPresenter(Context context, FollowVideoCallback.FollowVideoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * List request codes are -1 first load, -2 refresh and -3 next page. A delete uses the row
     * position as its code.
     */
    public void loadVideos() {
        requestVideos(-1);
    }

    public void refreshVideos() {
        page = 1;
        requestVideos(-2);
    }

    public void loadMoreVideos() {
        page++;
        requestVideos(-3);
    }

    private void requestVideos(int requestCode) {
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getCollectionVideo?page=" + page + ApiUrls.USERID + UserState.getKey(),
                MyCollectionVideoBean.class, requestCode, this, false, null);
    }

    //取消收藏视频
    public void deleteVideo(int position, String videoId) {
        RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/video/deleteCollect",
                new CardCollectMoudle(null, videoId, null, UserState.getKey()), BaseBean.class, position, this, false, null);
    }

    //视频详情，返回时requestCode为400
    public void openVideo(FollowVideoBean.MyPublishVideosBean video) {
        Bundle bundle = new Bundle();
        bundle.putString("videoBeanString", JSONObject.toJSONString(video));
        ((BaseActivity) context).startIntent("com.dordaro.xdz.zx.ac.videoAc", bundle, 400);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -2:
                view.appendVideos(null);
                break;
            case -3:
                if (page > 1) {
                    page--;
                }
                view.prependVideos(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        if (requestCode >= 0) {
            // 取消收藏成功，移除该行
            if (bean != null) {
                MyToast.getInstance().toast(bean.getMessage());
            }
            view.onError(requestCode);
            return;
        }
        MyCollectionVideoBean videoBean = (MyCollectionVideoBean) bean;
        switch (requestCode) {
            case -1:
                view.showVideos(videoBean != null ? videoBean.getMyConllectVideos() : null);
                break;
            case -2:
                view.appendVideos(videoBean != null ? videoBean.getMyConllectVideos() : null);
                break;
            case -3:
                if (videoBean == null || videoBean.getMyConllectVideos() == null || videoBean.getMyConllectVideos().size() == 0) {
                    if (page > 1) {
                        page--;
                    }
                }
                view.prependVideos(videoBean != null ? videoBean.getMyConllectVideos() : null);
                break;
        }
    }
}
