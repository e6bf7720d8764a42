/*
 * Drives the goods detail screen: it queries and toggles the collect state, deletes the user's own
 * goods, and opens the order and edit screens. Each network call passes a fixed request code, and
 * success and failure switch on that code to pick the GoodsDetailView callback. A failed collect
 * or uncollect reports the state that still holds, so the view returns to it.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorsavia.szsy.community.accountransaction.ac.AgainEditGoodsActivity;
import com.dorsavia.szsy.community.accountransaction.ac.PostorderActivity;
import com.dorsavia.szsy.community.accountransaction.bean.GoodsInfoBean;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.accountransaction.callback.GoodsInfoView;
import com.dorsavia.szsy.community.api.GameForumApi;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;

/**
 * 商品详情
 * Request codes: 1 collect state, 2 collect, 3 cancel collect, 4 delete own goods.
 */
public class GoodsDetailPresenter implements RequestManager.RequestCallback {
    private Context context;
    private GoodsInfoView.GoodsDetailView view;

    public GoodsDetailPresenter(Context context, GoodsInfoView.GoodsDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 查询商品详情(是否已收藏) 未登录时不查询
     */
    public void loadGoodsDetail(String goodsId) {
        // The reply comes back in success under code 1, where only an isGoodsCollect value of "y"
        // counts as collected.
        GameForumApi.getGoodsDetails(context, goodsId, 1, this);
    }

    /**
     * 收藏商品
     */
    public void collectGoods(String goodsId) {
        GameForumApi.collectGoods(context, goodsId, 2, this);
    }

    /**
     * 取消收藏
     */
    public void cancelCollectGoods(String goodsId) {
        GameForumApi.cancelCollectGoods(context, goodsId, 3, this);
    }

    /**
     * 分享 商品还没有分享地址 不做处理
     */
    public void ignoreResult(String url) {
    }

    /**
     * 下单
     */
    public void openPostOrder(NewsGoodsBean.NewGoodsBean goodsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("newGoodsBean", goodsBean);
        ((BaseActivity) context).startActivity(PostorderActivity.class, bundle, false);
    }

    /**
     * 编辑自己的商品 详情页关闭 编辑的结果直接交给打开详情页的界面
     */
    public void openEditGoods(NewsGoodsBean.NewGoodsBean goodsBean) {
        // FLAG_ACTIVITY_FORWARD_RESULT hands this detail screen's result slot to the editor.
        // Because this screen finishes right after, the editor's result goes straight to the
        // screen that opened the details.
        Intent intent = new Intent(context, AgainEditGoodsActivity.class);
        intent.putExtra("newGoodsBean", goodsBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 下架自己的商品
     */
    public void deleteGoods(String goodsId) {
        GameForumApi.deleteMyGoods(context, goodsId, 4, this);
    }

    @Override
    public void failure(String message, int requestCode) {
        // A toast is shown only when StringUtil.compare(message) is true.
        if (StringUtil.compare(message)) {
            MyToast.getInstance().toast(message);
        }
        // Only codes 2 and 3 restore a state. Failures of codes 1 and 4 stop after the toast.
        switch (requestCode) {
            case 2://收藏失败 恢复未收藏
                view.onUncollectResult();
                break;
            case 3://取消失败 恢复已收藏
                view.onCollectResult();
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        // Code 1 is a silent query, so only the action codes show the server's message.
        if (requestCode != 1 && result != null) {
            MyToast.getInstance().toast(result.getMessage());
        }
        switch (requestCode) {
            case 1:
                GoodsInfoBean infoBean = (GoodsInfoBean) result;
                // A null reply, or any value other than "y", counts as not collected.
                if (infoBean != null && StringUtil.compare(infoBean.getIsGoodsCollect(), "y")) {
                    view.onCollectResult();
                } else {
                    view.onUncollectResult();
                }
                break;
            case 2:
                view.onCollectSuccess();
                break;
            case 3:
                view.onUncollectSuccess();
                break;
            // A successful delete closes the screen through closeWithResult300, with no further
            // work done here.
            case 4:
                view.closeWithResult300();
                break;
        }
    }
}
