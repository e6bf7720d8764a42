/*
 * Turns a piece of text into a link that fetches the notice details for one game and then opens
 * the game-info screen with them. A tap starts a GET request with a progress dialog, and this span
 * is the callback. The outcome returns through failure or success. The context must be a
 * BaseActivity, because success casts it to start the next screen.
 */
package com.hyphenate.easeui.onclick;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.bean.NoticeGameBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseUrl;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

public class NoticeGameClickableSpan extends ClickableSpan implements RequestManager.RequestCallback {

    private Context mContext;
    private String gameid;

    private static final String url = "sys/getNoticeDetails?messageType=game&serviceId=";

    public NoticeGameClickableSpan(Context context, String threadId) {

        // The thread id given here is used as the game id at the end of the request query.
        gameid = threadId;
        mContext = context;
    }

    @Override
    public void onClick(View widget) {
        // The query is the game id, then BaseUrl.USERID and the user key. The response is parsed
        // into a NoticeGameBean.
        RequestManager.getInstance().showDialog(mContext, "获取中...").get("http://203.0.113.10:8081/app/rest/sys/getNoticeDetails?messageType=game&serviceId=" + gameid + BaseUrl.USERID + UserState.getKey(),
                NoticeGameBean.class,
                0,
                this,
                false,null);
    }



    @Override
    public void updateDrawState(TextPaint ds) {
        // The paint keeps the link color, so the text still looks tappable without an underline.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void failure(String msg, int nid) {
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T t, int nid) {
        String content;
        NoticeGameBean bean = (NoticeGameBean) t;
        // A null bean or a null game gives the same toast and returns early, so no screen opens.
        if(bean!=null){
            if(bean.getGame()!=null){
                // The game is serialized to a JSON string so it can travel in the Bundle.
                content = JSONObject.toJSONString(bean.getGame());
            }else {
                MyToast.getInstance().toast("资源获取失败");
                return;
            }
        }else {
            MyToast.getInstance().toast("资源获取失败");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("otherMoudle",true);
        bundle.putString("forumContent",content);
        ((BaseActivity) mContext).startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gameInfo", bundle);
    }
}
