/*
 * Feeds a paged list of the user's successful purchases, fetched through
 * GameForumApi.getMySellSuccess's sibling GameForumApi.getMyBuySuccess. Each loader tags its
 * request with -1 (first load), -2 (refresh) or -3 (load more), and failure and success switch on
 * that tag to choose onLoaded, onPurchasesRefreshed or onPurchasesMoreLoaded. The page counter is
 * shared between the loaders and the callbacks. refresh resets it to 1, loadMore raises it before
 * sending, and a failed or empty load more lowers it again, never below 1. openOrderInfo leaves
 * the list flow and starts the order detail screen.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.ac.Buy_Order_Info_Activity;
import com.dorsavia.szsy.community.accountransaction.callback.BuyListCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_SuccessBean;
import com.dorsavia.szsy.community.api.GameForumApi;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

public class BuySuccessPresenter implements RequestManager.RequestCallback {
    private BuyListCallbacks.BuyListListener view;
    private Context context;
    /**
     * Next page to request, kept at 1 or above by the guarded decrements.
     */
    private int page = 1;

    public BuySuccessPresenter(BuyListCallbacks.BuyListListener view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 加载当前页面第一次页面第一次
     *
     */
    public void loadCurrentPage() {
        // Uses page as it stands, without resetting it, so after earlier load-mores this asks for
        // that later page.
        GameForumApi.getMyBuySuccess(context,  page, -1, this);
    }

    /**
     * 刷新
     *
     */
    public void refresh() {
        page = 1;
        GameForumApi.getMyBuySuccess(context,  page, -2, this);
    }

    /**
     * 加载更多
     *
     */
    public void loadMore() {
        page++;
        // Raised before the request. For example, page 1 becomes 2 and page 2 is sent; if it fails
        // or is empty, page returns to 1.
        GameForumApi.getMyBuySuccess(context,  page, -3, this);
    }


    /**
     * 打开订单详情
     *
     * @param goodsBean
     */
    public void openOrderInfo(Buy_OrderBean.MyBuyGoodsBean goodsBean) {
        Bundle bundle = new Bundle();
        // The item travels as a Serializable under the key myBuyGoodsBean, and any screen reading
        // it back must use that same key. The context must be a BaseActivity for the cast below.
        bundle.putSerializable("myBuyGoodsBean", goodsBean);
        ((BaseActivity) context).startActivity(Buy_Order_Info_Activity.class,bundle,false);
    }

    /**
     * This shows the message. A failed load more steps the page back and tells the view it finished.
     */
    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // Here the view is told first and the page stepped back after. A failed first load (-1)
        // only shows the toast.
        if (requestCode == -3) {
            view.onPurchasesMoreLoaded(null);
            if (page > 1) {
                page--;
            }
        } else if (requestCode == -2) {
            view.onPurchasesRefreshed(null);
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, final int requestCode) {
        switch (requestCode) {
            case -1://第一次加载
                Buy_SuccessBean orderBean = (Buy_SuccessBean) result;
                // A null bean, a null list and an empty list all collapse to onLoaded(null).
                if (orderBean != null && orderBean.getMyBuySuccess()!= null && orderBean.getMyBuySuccess().size() > 0) {
                    view.onLoaded(orderBean.getMyBuySuccess());
                }else {
                    view.onLoaded(null);
                }
                break;
            case -2://刷新
                orderBean = (Buy_SuccessBean) result;
                if (orderBean != null && orderBean.getMyBuySuccess()!= null && orderBean.getMyBuySuccess().size() > 0) {
                    // A refresh goes to onPurchasesRefreshed, which replaces the rows and stops the
                    // indicator.
                    view.onPurchasesRefreshed(orderBean.getMyBuySuccess());
                }else {
                    view.onPurchasesRefreshed(null);
                }
                break;
            case -3: //加载更多
                orderBean = (Buy_SuccessBean) result;
                if (orderBean != null && orderBean.getMyBuySuccess()!= null && orderBean.getMyBuySuccess().size() > 0) {
                    // Load-more results go to onPurchasesMoreLoaded, which appends them.
                    view.onPurchasesMoreLoaded(orderBean.getMyBuySuccess());
                }else {
                    view.onPurchasesMoreLoaded(null);
                    // The toast here shows the fixed no-more-data string rather than a server
                    // message. For example, page 1 leads loadMore to send 2, the reply is empty,
                    // the toast shows and page returns to 1.
                    MyToast.getInstance().toast(context.getString(R.string.not_more_data));

                    if (page > 1) {
                        page--;
                    }
                }
                break;
        }
    }
}
