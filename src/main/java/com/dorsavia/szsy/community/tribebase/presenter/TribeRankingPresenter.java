/*
 * Fetches the club ranking in one unpaged request and hands the ranking list to the view when the
 * reply has a bean. Failures only show a toast.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import com.dorsavia.szsy.community.tribebase.bean.TribeSortBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeClubsRefreshContract;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

public class TribeRankingPresenter implements RequestManager.RequestCallback {

    private TribeClubsRefreshContract.Callback view;

    public TribeRankingPresenter(TribeClubsRefreshContract.Callback view) {
        this.view = view;
    }

    public void loadRanking() {
        // The literal -1 is the only request code here and must match the case in success(). Any
        // other code is ignored there.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubRanking", TribeSortBean.class, -1, this, false, null);
    }

    @Override
    public void failure(String msg, int code) {
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T result, int code) {
        switch (code) {
            case -1:
                TribeSortBean bean = (TribeSortBean) result;
                if (bean != null) {
                    view.onClubsRefreshedList(bean.getClubRanking());
                }
                break;
        }
    }
}
