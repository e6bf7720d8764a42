/*
 * Drives a paged list of the user's bought-goods orders, fetched through
 * GameForumApi.getMyBuyGoods. Each loader tags its request with -1 (first load), -2 (refresh) or
 * -3 (load more), and failure and success switch on that tag to pick the view callback. The page
 * field is the only state the loaders and the callbacks share. loadMore raises it before sending,
 * and the callbacks lower it again when that page fails or comes back empty, so it tracks the last
 * page actually shown.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.ac.Buy_Order_Info_Activity;
import com.dorsavia.szsy.community.accountransaction.callback.BuyOrderCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;
import com.dorsavia.szsy.community.api.GameForumApi;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * name：BuyOrderPresenter
 */
public class BuyOrderPresenter implements RequestManager.RequestCallback {
    private BuyOrderCallbacks.BuyOrderListener view;
    private Context context;
    /**
     * Page number sent with the next request. It starts at 1, and the guarded decrements below
     * keep it from dropping under 1.
     */
    private int page = 1;

    public BuyOrderPresenter(BuyOrderCallbacks.BuyOrderListener view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 加载当前页面第一次页面第一次
     *
     */
    public void loadCurrentPage() {
        // This does not reset page, so it fetches whichever page is currently held, which is 1
        // until loadMore has run.
        GameForumApi.getMyBuyGoods(context,  page, -1, this);
    }

    /**
     * 刷新
     *
     */
    public void refresh() {
        page = 1;
        GameForumApi.getMyBuyGoods(context,  page, -2, this);
    }

    /**
     * 加载更多
     *
     */
    public void loadMore() {
        // Raised before sending so the callbacks can undo it. From page 2 this sends 3, and if
        // page 3 fails or is empty, page goes back to 2 so the next loadMore asks for 3 again.
        page++;
        GameForumApi.getMyBuyGoods(context,  page, -3, this);
    }


    /**
     * 打开订单详情
     *
     * @param goodsBean
     */
    public void openOrderInfo(Buy_OrderBean.MyBuyGoodsBean goodsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("myBuyGoodsBean", goodsBean);
        ((BaseActivity) context).startActivity(Buy_Order_Info_Activity.class,bundle,false);
    }

    /**
     * This shows the message. A failed load more also steps the page back and ends the view's
     * loading state.
     */
    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // A failed first load (-1) matches neither branch and only shows the toast.
        if (requestCode == -3) {
            if (page > 1) {
                page--;
            }
            view.onOrdersMoreLoaded(null);
        } else if (requestCode == -2) {
            view.onOrdersRefreshed(null);
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, final int requestCode) {
        switch (requestCode) {
            case -1://第一次加载
                Buy_OrderBean orderBean = (Buy_OrderBean) result;
                // A null bean, a null list and an empty list are all treated alike and reported to
                // the view as null.
                if (orderBean != null && orderBean.getMyBuyGoods()!= null && orderBean.getMyBuyGoods().size() > 0) {
                    view.onLoaded(orderBean.getMyBuyGoods());
                }else {
                    view.onLoaded(null);
                }
                break;
            case -2://刷新
                orderBean = (Buy_OrderBean) result;
                if (orderBean != null && orderBean.getMyBuyGoods()!= null && orderBean.getMyBuyGoods().size() > 0) {
                    // Refresh results go to onOrdersRefreshed. Load-more results go to
                    // onOrdersMoreLoaded.
                    view.onOrdersRefreshed(orderBean.getMyBuyGoods());
                }else {
                    view.onOrdersRefreshed(null);
                }
                break;
            case -3: //加载更多
                orderBean = (Buy_OrderBean) result;
                if (orderBean != null && orderBean.getMyBuyGoods()!= null && orderBean.getMyBuyGoods().size() > 0) {
                    view.onOrdersMoreLoaded(orderBean.getMyBuyGoods());
                }else {
                    view.onOrdersMoreLoaded(null);
                    // Because loadMore raised page first, page is normally at least 2 here, so the
                    // page is stepped back and the no-more-data toast shown. At page 1 neither
                    // happens.
                    if (page > 1) {
                        page--;
                        MyToast.getInstance().toast(context.getString(R.string.not_more_data));
                    }
                }
                break;
        }
    }
}
