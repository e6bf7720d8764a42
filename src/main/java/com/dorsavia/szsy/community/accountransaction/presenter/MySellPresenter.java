/*
 * Runs the My Consignment list: the first load, pull-to-refresh and paging of the user's goods on
 * sale, plus publish-again, delete and opening the editor. page holds the last requested page. The
 * first load and the refresh reset it to 1, and load-more advances it before the call. success and
 * failure route on the request code. The negative codes name list actions, while a delete sends
 * the row position as its code, which the default branch hands to removeSellGoods.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.ac.AgainEditGoodsActivity;
import com.dorsavia.szsy.community.accountransaction.bean.SellBean;
import com.dorsavia.szsy.community.accountransaction.callback.SellCallbacks;
import com.dorsavia.szsy.community.api.GameForumApi;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * 我的寄卖
 * Request codes: -1 first load, -2 refresh, -3 load more, -5 publish again. A code of zero or
 * more is the list position of goods being deleted.
 */
public class MySellPresenter implements RequestManager.RequestCallback {
    private Context context;
    private SellCallbacks.SellListener view;
    /**
     * The last requested page, shared by all three list requests and starting at 1.
     */
    private int page = 1;

    public MySellPresenter(Context context, SellCallbacks.SellListener view) {
        this.context = context;
        this.view = view;
    }

    public void loadSellList() {
        page = 1;
        GameForumApi.getMySellGoods(context, page, -1, this);
    }

    public void reloadFirstPage() {
        page = 1;
        GameForumApi.getMySellGoods(context, page, -2, this);
    }

    public void loadNextPage() {
        page++;
        GameForumApi.getMySellGoods(context, page, -3, this);
    }

    /**
     * 再编辑 编辑成功返回500 列表刷新
     */
    public void openEditGoods(SellBean.MySellGoodsBean goodsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("newGoodsBean", goodsBean);
        ((BaseActivity) context).startActivityForResul(AgainEditGoodsActivity.class, bundle, false, 500);
    }

    /**
     * 重新发布 过期的商品
     */
    public void publishAgain(String goodsId) {
        GameForumApi.publishAgain(context, goodsId, -5, this);
    }

    /**
     * 撤销(删除)商品 成功后移除该行
     */
    public void updateGoodsState(String goodsId, int position) {
        // The position is the request code, so it must be zero or more. That way it reaches the
        // default branch of success instead of a list case.
        GameForumApi.deleteMyGoods(context, goodsId, position, this);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // Only refresh and load-more notify the view. Failures of the first load, publish-again or
        // a delete stop after the toast.
        switch (requestCode) {
            case -2:
                view.onSellGoodsRefreshed(null);
                break;
            case -3:
                // Rolls back the increment from loadNextPage but never goes below 1. For example,
                // if page 4 fails, page goes back to 3.
                if (page > 1) {
                    page--;
                }
                // Passing null still gives the view its append call, even though no rows came in.
                view.onSellGoodsAppended(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        SellBean sellBean;
        switch (requestCode) {
            case -1:
                sellBean = (SellBean) result;
                if (sellBean != null && sellBean.getMySellGoods() != null && sellBean.getMySellGoods().size() > 0) {
                    view.onSellGoodsLoaded(sellBean.getMySellGoods());
                } else {
                    // A missing or empty list also goes to onSellGoodsLoaded, as null.
                    view.onSellGoodsLoaded(null);
                }
                break;
            case -2:
                sellBean = (SellBean) result;
                if (sellBean != null && sellBean.getMySellGoods() != null && sellBean.getMySellGoods().size() > 0) {
                    view.onSellGoodsRefreshed(sellBean.getMySellGoods());
                } else {
                    // Nothing left on sale: empty the list and show the empty view.
                    view.onSellGoodsRefreshed(new ArrayList<SellBean.MySellGoodsBean>());
                    view.onSellGoodsLoaded(null);
                }
                break;
            case -3:
                sellBean = (SellBean) result;
                if (sellBean != null && sellBean.getMySellGoods() != null && sellBean.getMySellGoods().size() > 0) {
                    view.onSellGoodsAppended(sellBean.getMySellGoods());
                } else {
                    // An empty further page is handled as a failure with the no-more-data text,
                    // which toasts and rolls page back.
                    failure(context.getString(R.string.not_more_data), requestCode);
                }
                break;
            case -5:
                if (result != null) {
                    MyToast.getInstance().toast(result.getMessage());
                }
                // After publishing again, the whole list is reloaded instead of one row being
                // updated.
                view.reloadSellGoods();
                break;
            // Every code not listed above is a delete position. For example, deleting row 2 sends
            // code 2 and removes row 2 here, even when the result is null.
            default:
                if (result != null) {
                    MyToast.getInstance().toast(result.getMessage());
                }
                view.removeSellGoods(requestCode);
                break;
        }
    }
}
