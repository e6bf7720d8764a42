/*
 * Searches a club's members by keyword with paging and reports the results to
 * TribeMemberContract.Callback. search stores the keyword and resets page to 1; loadMore and
 * refresh reuse the stored keyword, with loadMore moving to the next page and refresh returning to
 * page 1. The keyword is URL-encoded each time a URL is built. Each request code routes its
 * response to the matching callback, and a failed next-page load rolls the page back.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;
import android.net.Uri;

import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeMemberContract;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

public class TribeMemberSearchPresenter implements RequestManager.RequestCallback {

    private Context context;
    private int page = 1;
    /**
     * Holds the raw keyword. search sets it, and loadMore and refresh encode it again for each
     * request, so they depend on search having run first.
     */
    private String keyword;

    private TribeMemberContract.Callback view;

    public TribeMemberSearchPresenter(TribeMemberContract.Callback view, Context context) {
        this.context = context;
        this.view = view;
    }

    // request codes: -1 first search, -3 next page, -2 refresh
    public void search(String tribeId, String key) {
        keyword = key;
        page = 1;
        // Uri.encode escapes the keyword for the query string, for example "a b" becomes "a%20b".
        String url = "http://203.0.113.10:8081/app/rest/club/getSearchClubMember?page=" + page + "&clubId=" + tribeId + "&keyWord=" + Uri.encode(key);
        RequestManager.getInstance().get(url, TribeMemberBean.class, -1, this, false, null);
    }

    public void loadMore(String tribeId) {
        page++;
        String url = "http://203.0.113.10:8081/app/rest/club/getSearchClubMember?page=" + page + "&clubId=" + tribeId + "&keyWord=" + Uri.encode(keyword);
        RequestManager.getInstance().get(url, TribeMemberBean.class, -3, this, false, null);
    }

    public void refresh(String tribeId) {
        page = 1;
        String url = "http://203.0.113.10:8081/app/rest/club/getSearchClubMember?page=" + page + "&clubId=" + tribeId + "&keyWord=" + Uri.encode(keyword);
        RequestManager.getInstance().get(url, TribeMemberBean.class, -2, this, false, null);
    }

    @Override
    public void failure(String errorMsg, int requestCode) {
        MyToast.getInstance().toast(errorMsg);
        switch (requestCode) {
            case -3:
                // Undoes the increment made in loadMore, so a retry asks for the same page.
                page--;
                view.onMembersMoreLoaded(null);
                break;
            case -2:
                view.onMembersRefreshed(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -1:
                TribeMemberBean frist = (TribeMemberBean) bean;
                if (frist != null) {
                    // The first search forwards getPtmembers as it is, even if that list is null.
                    view.onMembersLoaded(frist.getPtmembers());
                }
                break;
            case -3:
                TribeMemberBean more = (TribeMemberBean) bean;
                if (more != null) {
                    view.onMembersMoreLoaded(more.getPtmembers());
                } else {
                    view.onMembersMoreLoaded(null);
                }
                break;
            case -2:
                TribeMemberBean refresh = (TribeMemberBean) bean;
                if (refresh != null) {
                    view.onMembersRefreshed(refresh.getPtmembers());
                } else {
                    view.onMembersRefreshed(null);
                }
                break;
        }
    }
}
