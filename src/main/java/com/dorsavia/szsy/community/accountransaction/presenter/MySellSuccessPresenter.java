/*
 * Runs a paged list of the user's completed sales through GameForumApi.getMySellSuccess. The first
 * load, refresh and load more are tagged -1, -2 and -3, and failure and success route replies by
 * that tag. The shared page counter is reset by refresh, raised by loadMore before sending, and
 * lowered again in failure. Because failure also handles an empty load-more reply, one code path
 * restores the page and ends the view's loading state. openSellInfo marks the chosen sale and
 * opens the goods detail screen with it.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsInfoActivity;
import com.dorsavia.szsy.community.accountransaction.callback.MySellSuccessCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.MySellSuccess;
import com.dorsavia.szsy.community.api.GameForumApi;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

public class MySellSuccessPresenter implements RequestManager.RequestCallback {
    /**
     * These fields are public. The callbacks read them when a response arrives, so whatever they
     * hold at that moment receives the result.
     */
    public MySellSuccessCallbacks.MySellSuccessListener view;
    public Context context;
    /**
     * Page sent with the next request, starting at 1.
     */
    private int page = 1;

    public MySellSuccessPresenter(MySellSuccessCallbacks.MySellSuccessListener view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 加载当前页面第一次
     */
    public void loadCurrentPage() {
        // Fetches the currently held page, which is 1 unless loadMore has raised it.
        GameForumApi.getMySellSuccess(context, page, -1, this);
    }

    /**
     * 刷新
     */
    public void refresh() {
        page = 1;
        GameForumApi.getMySellSuccess(context, page, -2, this);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Raised before sending. For example, page 3 becomes 4, and if 4 fails or is empty,
        // failure brings it back to 3.
        page++;
        GameForumApi.getMySellSuccess(context, page, -3, this);
    }

    /**
     * 打开卖出详情窗口
     *
     * @param confBean
     */
    public void openSellInfo(MySellSuccess.MySellSuccessBean confBean) {
        // This sets typeTag to 2 on the caller's own bean object before it is bundled, so the
        // change is seen by anything else holding that bean.
        confBean.setTypeTag(2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newGoodsBean",confBean);
        ((BaseActivity) context).startActivity(GoodsInfoActivity.class, bundle, false);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // Code -3 steps the page back and closes with onSalesMoreLoaded(null). Code -2 closes with
        // onSalesRefreshed(null). Code -1 only shows the toast.
        switch (requestCode) {
            case -3://加载更多失败
                if (page > 1) {
                    page--;
                }
                view.onSalesMoreLoaded(null);
                break;
            case -2://刷新
                view.onSalesRefreshed(null);
                break;
            case -1://第一次加载
               break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, final int requestCode) {
        switch (requestCode) {
            case -1://第一次加载
                MySellSuccess goodsBean = (MySellSuccess) result;
                // A null bean, a null list and an empty list are all reported as onLoaded(null).
                if (goodsBean != null && goodsBean.getMySellSuccess() != null && goodsBean.getMySellSuccess().size() > 0) {
                    view.onLoaded(goodsBean.getMySellSuccess());
                } else {

                    view.onLoaded(null);
                }
                break;
            case -2://刷新
                goodsBean = (MySellSuccess) result;
                if (goodsBean != null && goodsBean.getMySellSuccess() != null && goodsBean.getMySellSuccess().size() > 0) {
                    // Refresh results go to onSalesRefreshed. Load-more results go to
                    // onSalesMoreLoaded.
                    view.onSalesRefreshed(goodsBean.getMySellSuccess());
                } else {
                  // An empty refresh passes null, and page stays at 1 as refresh set it.
                  view.onSalesRefreshed(null);
                }
                break;
            // Example: from page 3, loadMore sends page 4. An empty reply leaves page at 3 again,
            // and the toast shows the no-more-data string instead of a server message.
            case -3: //加载更多
                goodsBean = (MySellSuccess) result;
                if (goodsBean != null && goodsBean.getMySellSuccess() != null && goodsBean.getMySellSuccess().size() > 0) {
                    view.onSalesMoreLoaded(goodsBean.getMySellSuccess());
                } else {
                    // An empty load-more is routed through failure, which steps the page back and
                    // calls onSalesMoreLoaded(null).
                    failure(context.getString(R.string.not_more_data), requestCode);
                }
                break;
        }
    }
}
