/*
 * Fetches the signed-in user's gifts page by page with GET requests built from a fixed base
 * address, the page counter and the user key, and copies text to the clipboard on request. As in
 * the other list presenters, request code -1 loads the current page, -2 refreshes from page 1 and
 * -3 loads the next page. The callbacks route results to showGifts, refreshGifts or
 * appendMoreGifts. Failures show no toast here, and a next page that arrives without a list is
 * handled like a failed one.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.text.ClipboardManager;

import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.bean.MyPackageBean;
import com.dorsavia.my.mycenter.callback.GiftCallback;
import com.dorsavia.my.usercenter.api.ApiUrls;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 我的礼包presenter
 */
public class MyPackagePresenter implements RequestManager.RequestCallback {

    private GiftCallback.GiftView view;

    private Context context;

    /**
     * Shared by all three loaders; their URLs differ only in this value.
     */
    private int page = 1;

    public MyPackagePresenter(GiftCallback.GiftView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void loadCurrentPage() {
        // The page goes straight into the query string, followed by ApiUrls.USERID and the user
        // key, so a page of 2 yields "getMyGifts?page=2" plus those parts.
        RequestManager.getInstance().get("http://203.0.113.54:8081/sanzang/rest/gifts/getMyGifts?page=" + page + ApiUrls.USERID + UserState.getKey(),
                MyPackageBean.class, -1, this, false, null);
    }

    public void refresh() {
        page = 1;
        RequestManager.getInstance().get("http://203.0.113.54:8081/sanzang/rest/gifts/getMyGifts?page=" + page + ApiUrls.USERID + UserState.getKey(),
                MyPackageBean.class, -2, this, false, null);
    }

    public void loadNextPage() {
        page++;
        // Raising the counter first means the URL asks for the next page; e.g. from 1 it requests
        // page=2.
        RequestManager.getInstance().get("http://203.0.113.54:8081/sanzang/rest/gifts/getMyGifts?page=" + page + ApiUrls.USERID + UserState.getKey(),
                MyPackageBean.class, -3, this, false, null);
    }


    /**
     * Uses android.text.ClipboardManager, whose setText stores plain text, then confirms with a
     * toast of the cope_success string.
     */
    public void copyToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content);
        MyToast.getInstance().toast(context.getString(R.string.cope_success));
    }

    @Override
    public void failure(String message, int requestCode) {
        // A code -1 failure leaves the view untouched, so a first load that fails shows nothing
        // new.
        switch (requestCode) {
            case -1:
                break;
            case -2:
                view.refreshGifts(null);
                break;
            case -3:
                if (page > 1) {
                    page--;
                }
                view.appendMoreGifts(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {

        switch (requestCode) {
            case -1:
                MyPackageBean myPackageBean = (MyPackageBean) bean;
                // When the body or its list is null, the view is not called for code -1.
                if (myPackageBean != null && myPackageBean.getMyGifts() != null) {
                    view.showGifts(myPackageBean.getMyGifts());
                }
                break;
            case -2:
                MyPackageBean brandBean = (MyPackageBean) bean;
                if (brandBean != null && brandBean.getMyGifts() != null) {
                    view.refreshGifts(brandBean.getMyGifts());
                } else {
                    view.refreshGifts(null);
                }
                break;
            case -3:
                MyPackageBean brandBean2 = (MyPackageBean) bean;
                if (brandBean2 != null && brandBean2.getMyGifts() != null) {
                    view.appendMoreGifts(brandBean2.getMyGifts());
                } else {
                    // A missing next page rolls the counter back the same way a failure does, so
                    // scrolling again asks for that page once more; e.g. page 4 returning no list
                    // sets the counter back to 3.
                    if (page > 1) {
                        page--;
                    }
                    view.appendMoreGifts(null);
                }
                break;

        }
    }

}
