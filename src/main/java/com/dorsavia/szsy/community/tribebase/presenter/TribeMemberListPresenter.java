/*
 * Loads a tribe's member list page by page and reports each result to a paging view callback. One
 * page counter is shared by the three paging methods. loadMembers fetches whatever page is
 * current, loadNextPage advances the counter before fetching, and reloadMembers resets it to 1. A
 * separate admin-only fetch takes no page. Each request carries its own code, so success() and
 * failure() can route the reply to the matching view method.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;

import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeMemberPagingContract;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * 部落成员列表分页
 */
public class TribeMemberListPresenter implements RequestManager.RequestCallback {

    // request codes
    private static final int PAGE_FIRST_REQUEST = -1;
    /**
     * These negative codes identify the kind of request in the callbacks. FILTER_LIST_REQUEST is
     * the admin list.
     */
    private static final int PAGE_REFRESH_REQUEST = -2;
    private static final int PAGE_OTHER_REQUEST = -3;
    private static final int FILTER_LIST_REQUEST = -13;

    private int page = 1;
    private Context context;
    private TribeMemberPagingContract.Callback view;

    public TribeMemberListPresenter(TribeMemberPagingContract.Callback view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void loadMembers(String id) {
        // This uses the current page rather than page 1. After two loadNextPage calls (page 3), it
        // fetches page 3 again.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMembers?clubId=" + id + "&page=" + page, TribeMemberBean.class, PAGE_FIRST_REQUEST, this, false, null);
    }

    public void loadNextPage(String id) {
        // The counter is incremented before the request, and failure() undoes it: a failed move
        // from page 2 to 3 leaves the counter at 2 for the next try. A successful but empty page
        // keeps the increment.
        page++;
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMembers?clubId=" + id + "&page=" + page, TribeMemberBean.class, PAGE_OTHER_REQUEST, this, false, null);
    }

    public void reloadMembers(String id) {
        page = 1;
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMembers?clubId=" + id + "&page=" + page, TribeMemberBean.class, PAGE_REFRESH_REQUEST, this, false, null);
    }

    public void loadAdminMembers(String id) {
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubAdminMembers?clubId=" + id, TribeMemberBean.class, FILTER_LIST_REQUEST, this, false, null);
    }

    //回调
    @Override
    public void failure(String msg, int code) {
        MyToast.getInstance().toast(msg);
        // Only paging failures reach the view. A failed first load or admin fetch just shows the
        // toast.
        switch (code) {
            case PAGE_FIRST_REQUEST:
                break;
            case PAGE_OTHER_REQUEST:
                page--;
                view.onPageMoreLoaded(null);
                break;
            case PAGE_REFRESH_REQUEST:
                view.onPageRefreshed(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, int code) {
        switch (code) {
            case PAGE_FIRST_REQUEST:
                TribeMemberBean tribeMemberBean = (TribeMemberBean) result;
                if (tribeMemberBean != null) {
                    view.onPageLoaded(tribeMemberBean.getPtmembers());
                }
                break;
            case PAGE_OTHER_REQUEST:
                TribeMemberBean moreBean = (TribeMemberBean) result;
                // An empty or missing list is reported as null, so the view gets one signal
                // meaning there are no more members.
                if (moreBean != null && moreBean.getPtmembers() != null && moreBean.getPtmembers().size()>0) {
                    view.onPageMoreLoaded(moreBean.getPtmembers());
                } else {
                    view.onPageMoreLoaded(null);
                }
                break;
            case PAGE_REFRESH_REQUEST:
                TribeMemberBean refreshBean = (TribeMemberBean) result;
                if (refreshBean != null) {
                    view.onPageRefreshed(refreshBean.getPtmembers());
                } else {
                    view.onPageRefreshed(null);
                }
                break;
            case FILTER_LIST_REQUEST:
                TribeMemberBean adminMemberBean = (TribeMemberBean) result;
                // When the admin list is missing, the view is not called at all.
                if (adminMemberBean != null && adminMemberBean.getPtmembers() != null) {
                    view.onPageFiltered(adminMemberBean.getPtmembers());
                }
                break;
        }
    }
}
