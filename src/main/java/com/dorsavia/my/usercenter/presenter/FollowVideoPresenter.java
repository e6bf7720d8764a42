/*
 * Fetches the videos a user has published, page by page, and hands each result to the view. The
 * request code marks the kind of request: -1 for a first load, -2 for a refresh and -3 for a load
 * more. Because every request names this presenter as its callback, success and failure route each
 * reply by that code to onVideosLoaded, onVideosRefreshed or onVideosMoreLoaded. The methods share
 * the page field: loadMore raises it before sending, refresh resets it to 1, and a failed load
 * more steps it back. openVideo passes one video as a JSON string to the video screen.
 */
package com.dorsavia.my.usercenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.FollowVideoBean;
import com.dorsavia.my.usercenter.contract.FollowVideoContract;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

public class FollowVideoPresenter implements RequestManager.RequestCallback {

    private FollowVideoContract.FollowVideoListener view;
    private Context context;
    /**
     * Page sent with each request, starting at 1. loadData sends its current value, which may be
     * past 1 after some load mores.
     */
    private int page = 1;

    public FollowVideoPresenter(FollowVideoContract.FollowVideoListener view, Context context) {

        this.view = view;
        this.context = context;
    }

    /**
     * 加载页面资源
     *
     * @param userId
     */
    public void loadData(String userId) {

        UserCenterApi.getPublishVideo(context, userId, page, -1, this);
    }

    /**
     * 加载更多资源
     *
     * @param userId
     */
    public void loadMore(String userId) {

        // The page is raised before the call, so the first load more asks for page 2. A failure
        // lowers it again for the next try.
        page++;
        UserCenterApi.getPublishVideo(context, userId, page, -3, this);
    }

    /**
     * 刷新资源
     *
     * @param userId
     */
    public void refresh(String userId) {

        page = 1;
        UserCenterApi.getPublishVideo(context, userId, page, -2, this);
    }

    /**
     * 阅读视频请求
     *
     * @param videosBean
     */
    public void openVideo(FollowVideoBean.MyPublishVideosBean videosBean) {

        Bundle bundle = new Bundle();
        // The video bean goes under "videoBeanString" as a fastjson string, and the screen is
        // opened by its action string. The context must be a BaseActivity for the cast.
        bundle.putString("videoBeanString", JSONObject.toJSONString(videosBean));
        ((BaseActivity) context).startIntent("com.dordaro.xdz.zx.ac.videoAc", bundle);
    }

    @Override
    public void failure(String message, int requestCode) {
        // Every failure is toasted. Only -3 also calls the view and changes the page.
        MyToast.getInstance().toast(message);
        // -3：加载更多
        if (requestCode == -3) {
            // The view still gets a load more callback when the request fails. For example, page 3
            // drops to 2 here.
            view.onVideosMoreLoaded(null);
            if (page > 1)
                page--;
        }
    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {

        switch (requestCode) {
            case -3:
                FollowVideoBean videoBean = (FollowVideoBean) t;
                // An empty or missing list on a load more is turned into a failure with
                // not_more_data. That toasts the text, calls onVideosMoreLoaded(null) and lowers
                // the page.
                if (videoBean != null && videoBean.getMyPublishVideos() != null && videoBean.getMyPublishVideos().size() > 0) {
                    view.onVideosMoreLoaded(videoBean.getMyPublishVideos());
                } else
                    failure(context.getString(R.string.not_more_data), requestCode);
                break;
            case -1:
                videoBean = (FollowVideoBean) t;
                // On a first load or a refresh, a null bean or an empty list makes no view call.
                if (videoBean != null && videoBean.getMyPublishVideos() != null && videoBean.getMyPublishVideos().size() > 0)
                    view.onVideosLoaded(videoBean.getMyPublishVideos());
                break;

            case -2:
                videoBean = (FollowVideoBean) t;
                if (videoBean != null && videoBean.getMyPublishVideos() != null && videoBean.getMyPublishVideos().size() > 0)
                    view.onVideosRefreshed(videoBean.getMyPublishVideos());
                break;
        }
    }
}
