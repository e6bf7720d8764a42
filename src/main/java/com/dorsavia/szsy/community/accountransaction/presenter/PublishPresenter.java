package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorsavia.szsy.community.R;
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
 * Local images are uploaded to the image store; once all are stored, their store addresses and the
 * addresses already on the net are sent, in the picked order, as the comma-separated
 * goodsPrintscreen.
 */
public class PublishPresenter implements RequestManager.RequestCallback {
    protected Context context;
    private MessageCallbacks.MessageListener view;

    public PublishPresenter(Context context, MessageCallbacks.MessageListener view) {
        this.context = context;
        this.view = view;
    }

    public void publish(final EditGoodsMoudle moudle) {
        ArrayList<String> images = moudle.getTemporary();
        ArrayList<String> imageUrls = new ArrayList<>();
        // Pictures not yet stored; the form is sent once the store has kept them all.
        final int[] waiting = {0};
        if (images != null && UserState.isLogin()) {
            OssManager ossManager = new OssManager(AppConfig.GOODS_IMAGE_URL);
            ossManager.setUploadListener(new OssManager.UploadListener() {
                @Override
                public void onUploaded(int index, boolean stored) {
                    if (waiting[0] == 0) {
                        // A picture that failed has been told already.
                        return;
                    }
                    if (!stored) {
                        waiting[0] = 0;
                        view.onFailure(context.getString(R.string.goods_image_upload_fail));
                    } else if (--waiting[0] == 0) {
                        send(moudle);
                    }
                }
            });
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);
                if (path.startsWith("http")) {
                    imageUrls.add(path);
                } else {
                    String objectKey = "info/goods/img/" + TimeUtil.getData(System.currentTimeMillis(), "yyyy_MM_dd") + System.currentTimeMillis() + "_" + i + ".jpg";
                    ossManager.upload(objectKey, path, i);
                    waiting[0]++;
                    imageUrls.add(AppConfig.GOODS_IMAGE_URL + objectKey);
                }
            }
        }
        moudle.setGoodsPrintscreen(TextUtils.join(",", imageUrls));
        // The paths are not a form field; null keeps them out of the request.
        moudle.setTemporary(null);
        if (waiting[0] == 0) {
            send(moudle);
        }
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
