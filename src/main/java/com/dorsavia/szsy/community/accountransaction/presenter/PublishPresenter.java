package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorsavia.szsy.community.accountransaction.bean.AgainEditGoodsBean;
import com.dorsavia.szsy.community.accountransaction.callback.MessageCallbacks;
import com.dorsavia.szsy.community.accountransaction.moudle.EditGoodsMoudle;
import com.dorsavia.szsy.community.api.AppConfig;
import com.dorsavia.szsy.community.api.GameForumApi;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.oss.OssManager;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * 发布商品
 * Local images are uploaded to the image store; their store addresses and the addresses already
 * on the net are sent, in the picked order, as the comma-separated goodsPrintscreen.
 */
public class PublishPresenter implements RequestManager.RequestCallback {
    protected Context context;
    private MessageCallbacks.MessageListener view;

    public PublishPresenter(Context context, MessageCallbacks.MessageListener view) {
        this.context = context;
        this.view = view;
    }

    public void publish(EditGoodsMoudle moudle) {
        ArrayList<String> images = moudle.getTemporary();
        ArrayList<String> imageUrls = new ArrayList<>();
        if (images != null && UserState.isLogin()) {
            OssManager ossManager = new OssManager(AppConfig.GOODS_IMAGE_URL);
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);
                if (path.startsWith("http")) {
                    imageUrls.add(path);
                } else {
                    String objectKey = "info/goods/img/" + TimeUtil.getData(System.currentTimeMillis(), "yyyy_MM_dd") + System.currentTimeMillis() + "_" + i + ".jpg";
                    ossManager.upload(objectKey, path, i);
                    imageUrls.add(AppConfig.GOODS_IMAGE_URL + objectKey);
                }
            }
        }
        moudle.setGoodsPrintscreen(TextUtils.join(",", imageUrls));
        // The paths are not a form field; null keeps them out of the request.
        moudle.setTemporary(null);
        send(moudle);
    }

    /**
     * 提交表单 没有登录时会先去登录
     */
    protected void send(EditGoodsMoudle moudle) {
        GameForumApi.sellGoods(context, moudle, -1, this);
    }

    @Override
    public void failure(String message, int requestCode) {
        view.onFailure(message);
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        // A refused goods keeps the form open; the message says why.
        if (result instanceof AgainEditGoodsBean && ((AgainEditGoodsBean) result).getStateCode() != 1) {
            view.onFailure(result.getMessage());
            return;
        }
        if (result != null) {
            MyToast.getInstance().toast(result.getMessage());
        }
        view.onSuccess();
    }
}
