package com.dorsavia.szsy.community.accountransaction.callback;

/**
 * 商品详情
 */
public interface GoodsInfoView {

    interface GoodsDetailView {
        //取消收藏成功
        void onUncollectSuccess();
        //收藏成功
        void onCollectSuccess();
        //查询结果:已收藏
        void onCollectResult();
        //查询结果:未收藏
        void onUncollectResult();
        //商品已下架 关闭并通知列表移除
        void closeWithResult300();
        //商品状态有变 关闭并通知列表刷新
        void closeWithResult400();
    }
}
