/*
 * Checks a contact value and submits a goods order through GameForumApi.orderGoods, then turns the
 * reply into view calls. submitQq either reports the hint string without sending anything or sends
 * a request tagged -1. Neither failure nor success reads the request code.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.callback.TextCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.ShoppingGoodsBean;
import com.dorsavia.szsy.community.api.GameForumApi;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;

/**
 * Presenter that submits a purchase order. Every outcome reaches the view through onResult, except
 * success, which uses onSuccess.
 */
public class ShoppingGoodsPresenter implements RequestManager.RequestCallback {
    private TextCallbacks.TextListener view;
    private Context context;
    public ShoppingGoodsPresenter(Context context, TextCallbacks.TextListener view) {
        this.view = view;
        this.context = context;
    }

    /**
     *
     *  发起购买
     */
    public void submitQq(NewsGoodsBean.NewGoodsBean newGoodsBean ,String qq) {
        // When StringUtil.compare returns false for qq, no request is made and the view gets the
        // post_qq_hint string.
        if(!StringUtil.compare(qq)){
            view.onResult(context.getString(R.string.post_qq_hint));
        }else {
            GameForumApi.orderGoods(context, newGoodsBean.getGoodsId(), newGoodsBean.getGoodsNumber(), qq, -1, this);
        }
    }

    @Override
    public void failure(String message, int requestCode) {
        view.onResult(message);
    }

    @Override
    public <T extends BaseBean> void success(T result, final int requestCode) {
      ShoppingGoodsBean goodsBean = (ShoppingGoodsBean) result;
        if (goodsBean != null) {
            // Only a state code of 1 counts as success. Any other code passes the server's message
            // to onResult.
            if (goodsBean.getStateCode()==1) {
                MyToast.getInstance().toast(result.getMessage());
                view.onSuccess();
            } else {
                view.onResult(goodsBean.getMessage());
            }
        } else {
            // A null reply reaches the view as an empty string.
            view.onResult("");
        }

    }
}
