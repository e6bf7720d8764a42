/*
 * Fetches live-stream pages with GameForumApi.getOtherLive and routes each answer to the view by
 * request type: -1 for the first page, -2 for refresh and -3 for the next page. All three share
 * the page field: refresh resets it to 1, next page raises it before the request, and a failed or
 * empty next page lowers it again. Both success and failure switch on the type, so the type sent
 * with a request decides which view callback gets the result.
 */
package com.dorsavia.szsy.community.playerlive.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dordaro.xdz.zx.ac.LivePlayActivity;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.api.GameForumApi;
import com.dorsavia.szsy.community.playerlive.bean.LiveBean;
import com.dorsavia.szsy.community.playerlive.callback.LiveListContract;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * Description:直播列表的数据控制层
 */
public class LivePresenter implements RequestManager.RequestCallback {
    private LiveListContract.Callback view;
    private Context context;
    private int page = 1;

    public LivePresenter(Context context, LiveListContract.Callback liveListContract) {
        this.context = context;
        view = liveListContract;
    }

    public void loadFirstPage() {
        // Uses the current page, which is 1 unless a refresh or next-page request has changed it.
        GameForumApi.getOtherLive(context, page, -1, this);
    }

    public void refresh() {
        page = 1;
        GameForumApi.getOtherLive(context, page, -2, this);
    }

    public void loadNextPage() {
        // Raised before the request and lowered again by failure, so a failed load of page 3 sets
        // page back to 2 and the next attempt asks for page 3 again.
        page += 1;
        GameForumApi.getOtherLive(context, page, -3, this);
    }

    public void openLive(LiveBean.LivesBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", data.getLiveAddress());
        bundle.putString("name", data.getZbName());
        bundle.putString("icoUrl", data.getZbHeadpic());
        bundle.putString("liveCover", data.getLiveCover());
        bundle.putString("liveId", data.getLiveId());
        ((BaseActivity) context).startActivity(LivePlayActivity.class, bundle, false);
    }

    @Override
    public void failure(String errorMsg, int type) {
        MyToast.getInstance().toast(errorMsg);
        switch (type) {
            case -1:
                // A failed first page only shows the toast and does not call the view.
                break;
            case -2:
                // A null list ends the refresh in the view, as an empty refresh result does.
                view.onMoreLivesLoaded(null);
                break;
            case -3:
                page -= 1;
                view.onLivesRefreshed(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T data, int type) {
        // The cast assumes that each response passed to this callback is a LiveBean.
        LiveBean bean = (LiveBean) data;
        switch (type) {
            case -1:
                if (bean != null && bean.getLives() != null && bean.getLives().size() > 0) {
                    view.onLivesLoaded(bean.getLives());
                } else {
                    view.onLivesLoaded(null);
                }
                break;
            case -2:
                if (bean != null && bean.getLives() != null && bean.getLives().size() > 0) {
                    view.onMoreLivesLoaded(bean.getLives());
                } else {
                    view.onMoreLivesLoaded(null);
                }
                break;
            case -3:
                if (bean != null && bean.getLives() != null && bean.getLives().size() > 0) {
                    view.onLivesRefreshed(bean.getLives());
                } else {
                    // An empty next page is handled as a failure: it shows the no-more-data text,
                    // steps page back and makes the view stop load-more.
                    failure(context.getString(R.string.not_more_data), type);
                }
                break;
        }
    }
}
