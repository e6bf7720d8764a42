/*
 * Drives the goods list with keyword and type filtering. loadCurrentPage, refresh, search and
 * loadMore all call GameForumApi.getGoodsList with the constructor's keyword, the current page,
 * the caller's keyword, the type id as text and a request code (-1, -2, -10 or -3). success
 * switches on that code and turns empty replies into calls to failure. failure both shows a toast
 * and sets the view's final state, so it is where a failed or empty refresh or load more ends. The
 * page field is the state shared across these calls.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsInfoActivity;
import com.dorsavia.szsy.community.accountransaction.callback.NewGoodsCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.api.GameForumApi;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * name：NewsGoodsPresenter   商品P
 *
 */
public class NewsGoodsPresenter implements RequestManager.RequestCallback {
    public Context context;
    public NewGoodsCallbacks.NewGoodsListener view;
    /**
     * Fixed at construction and sent as the second argument of every request. It is separate from
     * the per-call keyword, which is passed fourth.
     */
    private String keyword;
    private int page = 1;

    public NewsGoodsPresenter(Context context, NewGoodsCallbacks.NewGoodsListener view, String keyword) {
        this.context = context;
        this.view = view;
        this.keyword = keyword;
    }

    /**
     * 加载当前页面第一次
     *
     * @param keyword
     * @param typeId
     */
    public void loadCurrentPage(String keyword, int typeId) {
        // typeId + "" sends the type as a decimal string, so 5 becomes "5". page is used as it
        // stands.
        GameForumApi.getGoodsList(context, this.keyword, page, keyword, typeId + "", -1, this);
    }

    /**
     * 刷新
     *
     * @param keyword
     * @param typeId
     */
    public void refresh(String keyword, int typeId) {
        page = 1;
        GameForumApi.getGoodsList(context, this.keyword, page, keyword, typeId + "", -2, this);
    }
    /**
     * 搜索
     *
     * @param keyword
     * @param typeId
     */

    public void search(String keyword, int typeId) {
        // Search restarts at page 1, so a following loadMore asks for page 2.
        page = 1;
        GameForumApi.getGoodsList(context, this.keyword, page, keyword, typeId + "", -10, this);
    }
    /**
     * 加载更多
     *
     * @param keyword
     * @param typeId
     */
    public void loadMore(String keyword, int typeId) {
        // Raised before sending. failure lowers it again when the page fails or comes back empty,
        // never below 1.
        page++;
        GameForumApi.getGoodsList(context, this.keyword, page, keyword, typeId + "", -3, this);
    }

    /**
     * 打开商品详情
     *
     * @param confBean
     */
    public void openGoodsInfo(NewsGoodsBean.NewGoodsBean confBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("newGoodsBean", confBean);
        ((BaseActivity) context).startActivity(GoodsInfoActivity.class, bundle, false);

    }

    @Override
    public void failure(String message, int requestCode) {
        // Codes -1 and -10 reach only this toast, and the view gets no further call for them.
        MyToast.getInstance().toast(message);
        // A failed refresh calls onLoadComplete and then onLoaded(null) on the view.
        if (requestCode == -2) {
            view.onLoadComplete();
            view.onLoaded(null);
        } else if (requestCode == -3) {
            if (page > 1) {
                page--;
            }
            view.onGoodsMoreLoaded(null);
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, final int requestCode) {
        switch (requestCode) {
            case -1://第一次
                NewsGoodsBean goodsBean = (NewsGoodsBean) result;
                // An empty or missing first page calls nothing on the view, unlike the other
                // branches.
                if (goodsBean != null && goodsBean.getNewGoods() != null && goodsBean.getNewGoods().size() > 0) {
                    view.onLoaded(goodsBean.getNewGoods());
                }
                break;
            case -2://刷新商品
                goodsBean = (NewsGoodsBean) result;
                if (goodsBean != null && goodsBean.getNewGoods() != null && goodsBean.getNewGoods().size() > 0) {
                    // A non-empty refresh reuses onLoaded, and onLoadComplete is called only from
                    // the failure path.
                    view.onLoaded(goodsBean.getNewGoods());
                } else {
                    // An empty refresh takes the failed-refresh path: a toast of the no-data
                    // string, then onLoadComplete, then onLoaded(null).
                    failure(context.getString(R.string.not_data), requestCode);
                }
                break;
            case -3:
                goodsBean = (NewsGoodsBean) result;
                if (goodsBean != null && goodsBean.getNewGoods() != null && goodsBean.getNewGoods().size() > 0) {
                    view.onGoodsMoreLoaded(goodsBean.getNewGoods());
                } else {
                    // Example: at page 2, loadMore sends 3 and the reply is empty. failure toasts
                    // no-more-data, restores page 2 and calls onGoodsMoreLoaded(null).
                    failure(context.getString(R.string.not_more_data), requestCode);
                }
                break;
           case -10://搜索
                goodsBean = (NewsGoodsBean) result;
                if (goodsBean != null && goodsBean.getNewGoods() != null && goodsBean.getNewGoods().size() > 0) {
                    // Search results go to onGoodsSearched, not onLoaded.
                    view.onGoodsSearched(goodsBean.getNewGoods());
                } else {
                  // Passing -2 rather than -10 makes an empty search end like an empty refresh,
                  // with onLoadComplete and onLoaded(null). A network failure of a search, by
                  // contrast, only toasts.
                  failure(context.getString(R.string.not_data), -2);

                }
                break;
        }
    }
}
