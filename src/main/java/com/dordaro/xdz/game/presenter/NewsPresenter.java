/*
 * Each loadTodayNews call shows a progress dialog and requests today's opened servers once, and
 * the response list goes to showTodayNews. A null bean and a failure both end in
 * showTodayNews(null), and a failure also toasts its message, so the view has a single empty case.
 */
package com.dordaro.xdz.game.presenter;

import android.content.Context;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.TodayNewsServiceBean;
import com.dordaro.xdz.game.contract.NewsContract;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * 今日新服p层
 */
public class NewsPresenter implements RequestManager.RequestCallback {

    private NewsContract.NewsView view;
    private Context mContext;

    public NewsPresenter(NewsContract.NewsView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    public void loadTodayNews() {
        // Tag -1 is passed, but neither callback reads it.
        RequestManager.getInstance().showDialog(mContext, mContext.getString(R.string.get_info))
                .get("http://203.0.113.10:8081/app/rest/game/getTodayOpens", TodayNewsServiceBean.class, -1, this, false, null);
    }

    @Override
    public <T extends BaseBean> void success(T bean, int tag) {
        view.showTodayNews(bean != null ? ((TodayNewsServiceBean) bean).getTodayOpens() : null);
    }

    @Override
    public void failure(String failMsg, int tag) {
        MyToast.getInstance().toast(failMsg);
        view.showTodayNews(null);
    }
}
