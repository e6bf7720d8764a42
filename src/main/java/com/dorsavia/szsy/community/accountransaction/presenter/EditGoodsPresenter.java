/*
 * Reuses PublishPresenter's publish flow and overrides only send, so the finished module is
 * submitted through GameForumApi.updateGoods with request code -1.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;

import com.dorsavia.szsy.community.accountransaction.callback.MessageCallbacks;
import com.dorsavia.szsy.community.accountransaction.moudle.EditGoodsMoudle;
import com.dorsavia.szsy.community.api.GameForumApi;

/**
 * 编辑已发布的商品 图片处理与发布相同 只是提交到更新接口
 */
public class EditGoodsPresenter extends PublishPresenter {

    public EditGoodsPresenter(Context context, MessageCallbacks.MessageListener view) {
        super(context, view);
    }

    @Override
    protected void send(EditGoodsMoudle moudle) {
        GameForumApi.updateGoods(context, moudle, -1, this);
    }
}
