/*
 * Searches clubs by keyword with paging and reports the results to TribeClubsContract.Callback.
 * search checks the keyword, stores it already encoded and resets page to 1. loadMore and refresh
 * reuse that stored keyword, with loadMore advancing the page and refresh going back to page 1.
 * Request codes -1, -3 and -2 route each response. A next-page or refresh response that lacks
 * usable data is passed to failure, so it follows the same path as a network error.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;
import android.net.Uri;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.TribeBaseBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeClubsContract;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;

public class TribeSearchPresenter implements RequestManager.RequestCallback {

    private Context context;
    private TribeClubsContract.Callback view;
    private String keywordParamPrefix = "&keyWord=";
    /**
     * Stored already URL-encoded, so loadMore and refresh can append it without encoding it again.
     */
    private String currentKeyword;
    private int page = 1;

    public TribeSearchPresenter(Context context, TribeClubsContract.Callback view) {
        this.view = view;
        this.context = context;
    }

    // request codes: -1 first search, -3 next page, -2 refresh
    public void search(String keyword) {
        // If the keyword check fails, a toast is shown and no request is sent; the stored keyword
        // and page keep their previous values.
        if (StringUtil.compare(keyword)) {
            currentKeyword = Uri.encode(keyword);
            page = 1;
            RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getSearchClub?page=" + page + keywordParamPrefix + currentKeyword, TribeBaseBean.class, -1, this, false, null);
        } else {
            MyToast.getInstance().toast(context.getString(R.string.search_tribe_notNull_toast));
        }
    }

    public void loadMore() {
        page++;
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getSearchClub?page=" + page + keywordParamPrefix + currentKeyword, TribeBaseBean.class, -3, this, false, null);
    }

    public void refresh() {
        page = 1;
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getSearchClub?page=" + page + keywordParamPrefix + currentKeyword, TribeBaseBean.class, -2, this, false, null);
    }

    @Override
    public void failure(String errorMsg, int requestCode) {
        switch (requestCode) {
            case -1:
                view.onClubsLoaded(null);
                break;
            case -2:
                view.onClubsRefreshed(null);
                break;
            case -3:
                // Undoes loadMore's increment, so the next loadMore asks for the same page again.
                page--;
                view.onClubsMoreLoaded(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        // The response is cast once up front, because all three codes expect a TribeBaseBean.
        TribeBaseBean tribeBaseBean = (TribeBaseBean) bean;
        switch (requestCode) {
            case -1:
                if (tribeBaseBean != null) {
                    view.onClubsLoaded(tribeBaseBean.getClubs());
                } else {
                    view.onClubsLoaded(null);
                }
                break;
            case -3:
                if (tribeBaseBean != null && tribeBaseBean.getClubs() != null) {
                    view.onClubsMoreLoaded(tribeBaseBean.getClubs());
                } else {
                    // A missing list is routed through failure, which also rolls the page back;
                    // errorMsg is null here and failure does not read it.
                    failure(null, requestCode);
                }
                break;
            case -2:
                // A refresh needs a non-empty list. An empty result goes through failure and
                // reaches the view as onClubsRefreshed(null).
                if (tribeBaseBean != null && tribeBaseBean.getClubs() != null && tribeBaseBean.getClubs().size() > 0) {
                    view.onClubsRefreshed(tribeBaseBean.getClubs());
                } else {
                    failure(null, requestCode);
                }
                break;
        }
    }
}
