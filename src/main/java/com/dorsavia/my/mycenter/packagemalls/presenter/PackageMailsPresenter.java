/*
 * Loads the paged list of games that have gifts, passes each answer to a GiftsListener, and opens
 * the gift list, my-gifts and search screens. All three loaders share the page field. refresh
 * resets it to 1 and loadNextPage raises it before sending. A failed or empty next page steps it
 * back, so the same page is asked for again.
 */
package com.dorsavia.my.mycenter.packagemalls.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.my.mycenter.activity.MyPackageActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.PackageListActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.SearchGamePackageActivity;
import com.dorsavia.my.mycenter.packagemalls.bean.PackageMailsBean;
import com.dorsavia.my.mycenter.packagemalls.callbacks.PackageMailsCallbacks;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 全部礼包presenter。Request codes are -1 first load, -2 refresh and -3 next page.
 */
public class PackageMailsPresenter implements RequestManager.RequestCallback {

    /**
     * Cast to BaseActivity by each open method, so it must be one.
     */
    private Context context;
    private PackageMailsCallbacks.GiftsListener listener;
    /**
     * Page of the last request, starting at 1.
     */
    private int page = 1;

    public PackageMailsPresenter(Context context, PackageMailsCallbacks.GiftsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the current page instead of resetting it, so after paging it reloads that page, not
     * page 1.
     */
    public void loadCurrentPage() {
        requestGifts(-1);
    }

    public void refresh() {
        page = 1;
        requestGifts(-2);
    }

    public void loadNextPage() {
        page++;
        requestGifts(-3);
    }

    private void requestGifts(int requestCode) {
        // page is read when the URL is built, so it must be set before this call, as refresh and
        // loadNextPage do; each page asks for 10 rows.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/gifts/getHotOrMoreGameGifts?page=" + page + "&row=10",
                PackageMailsBean.class, requestCode, this, false, null);
    }

    //进入某一游戏的礼包列表，"ganmeName"与PackageListActivity读取的键一致
    public void openPackageList(String gameId, String gameName) {
        Bundle bundle = new Bundle();
        bundle.putString("ganmeName", gameName);
        bundle.putString("gameId", gameId);
        ((BaseActivity) context).startActivity(PackageListActivity.class, bundle, false);
    }

    //我的礼包
    public void openMyPackage() {
        ((BaseActivity) context).startActivity(MyPackageActivity.class, null, false);
    }

    //搜索礼包
    public void openSearchPackage() {
        ((BaseActivity) context).startActivity(SearchGamePackageActivity.class, null, false);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // A failed first load only shows the toast; no listener method runs.
        switch (requestCode) {
            case -2:
                // The listener gets null here, the same as for a refresh that returns no rows.
                listener.replaceGifts(null);
                break;
            case -3:
                // Keeps page at least 1; for example, a failed page 3 request sets page back to 2.
                if (page > 1) {
                    page--;
                }
                listener.appendGifts(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        PackageMailsBean mailsBean = (PackageMailsBean) bean;
        boolean hasGifts = mailsBean != null && mailsBean.getHostGifts() != null && mailsBean.getHostGifts().size() > 0;
        switch (requestCode) {
            case -1:
                // An empty first page calls no listener method, whereas refresh and next page pass
                // null.
                if (hasGifts) {
                    listener.showGifts(mailsBean.getHostGifts());
                }
                break;
            case -2:
                listener.replaceGifts(hasGifts ? mailsBean.getHostGifts() : null);
                break;
            case -3:
                // For example, if page 2 comes back empty, page returns to 1 and the next
                // loadNextPage asks for 2 again.
                if (!hasGifts && page > 1) {
                    page--;
                }
                listener.appendGifts(hasGifts ? mailsBean.getHostGifts() : null);
                break;
        }
    }
}
