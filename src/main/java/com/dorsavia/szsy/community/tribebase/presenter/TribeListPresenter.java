/*
 * Pages through the club list and keeps a local flag about entering the club section. loadClubs,
 * refreshClubs and loadMoreClubs share the page counter and this object as their RequestManager
 * callback, told apart by codes -1, -2 and -3. A next-page request moves page forward before
 * sending, and a failure or empty body for it moves page back; an empty refresh body is also
 * handed to failure so the listener gets null. isFirst and markFirst work on the TribeIsFristBean
 * table through the greendao session, apart from the network calls.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;

import com.dorsavia.szsy.community.greendao.bean.TribeIsFristBean;
import com.dorsavia.szsy.community.greendao.util.SQL_operation;
import com.dorsavia.szsy.community.greendao.util.SqlManager;
import com.dorsavia.szsy.community.tribebase.bean.TribeBaseBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeClubsLoadContract;

import java.util.List;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;

/**
 * @Detial 部落列表
 */

public class TribeListPresenter implements RequestManager.RequestCallback {

    private TribeClubsLoadContract.Callback listener;
    private Context context;
    /**
     * Last page requested; starts at 1.
     */
    private int page = 1;

    public TribeListPresenter(TribeClubsLoadContract.Callback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * 是否第一次进入部落
     *
     * @return
     */
    public boolean isFirst() {
        // Reads the stored rows through the DAO helper on every call.
        List<TribeIsFristBean> list = SQL_operation.getInstances(SqlManager.getInstances(context).getDaoSession().getTribeIsFristBeanDao()).query();
        // True only when a first row exists and its flag is set; markFirst stores a row with the
        // flag set.
        return list != null && list.size() > 0 && list.get(0) != null
                && list.get(0).getIsFrist();
    }

    public void markFirst() {
        TribeIsFristBean tribeIsFristBean = new TribeIsFristBean();
        tribeIsFristBean.setIsFrist(true);
        // isFirst only looks at the first row the query returns.
        SQL_operation.getInstances(SqlManager.getInstances(context).getDaoSession().getTribeIsFristBeanDao()).insert(tribeIsFristBean);
    }

    /**
     * 加载部落
     */
    public void loadClubs() {
        // Uses the current page rather than 1, so after loadMoreClubs it repeats the latest page.
        RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubs?page=" + page, TribeBaseBean.class, -1, this, false, null);
    }

    /**
     * 加载更多
     */
    public void loadMoreClubs() {
        // Advanced before sending, e.g. page 3 becomes 4 and page=4 is requested.
        page++;
        RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubs?page=" + page, TribeBaseBean.class, -3, this, false, null);
    }

    /**
     * 刷新
     */
    public void refreshClubs() {
        page = 1;
        RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/club/getClubs?page=" + page, TribeBaseBean.class, -2, this, false, null);
    }

    @Override
    public void failure(String msg, int requestCode) {
        // A failed first load (-1) gets no callback.
        switch (requestCode) {
            case -3:
                // Rolls back the advance, e.g. a failed page 4 leaves page at 3 so the next call
                // asks for 4 again.
                page--;
                listener.onClubsPageAppended(null);
                break;
            case -2:
                listener.onClubsPageRefreshed(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        switch (requestCode) {
            case -1:
                TribeBaseBean tribeBaseBean = (TribeBaseBean) result;
                if (tribeBaseBean != null && tribeBaseBean.getClubs() != null) {
                    listener.onClubsPageLoaded(tribeBaseBean.getClubs());
                }
                break;
            case -2:
                TribeBaseBean refresh = (TribeBaseBean) result;
                if (refresh != null && refresh.getClubs() != null) {
                    listener.onClubsPageRefreshed(refresh.getClubs());
                } else {
                    // Routing through failure hands the listener null for the refresh.
                    failure(null, requestCode);
                }
                break;
            case -3:
                TribeBaseBean append = (TribeBaseBean) result;
                if (append != null && append.getClubs() != null) {
                    listener.onClubsPageAppended(append.getClubs());
                } else {
                    // Through failure page also steps back, so an empty page 4 leaves page at 3
                    // and the next call asks for 4 again.
                    failure(null, requestCode);
                }
                break;
        }
    }

}
