/*
 * Wraps a url, title, description and optional thumbnail in a web page message and sends it
 * through the SDK client registered in the constructor. When the WeChat app is not installed, it
 * only shows a toast and sends nothing.
 */
package mibeTro.Util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat through the WeChat open SDK. scene 0 is a chat, 1 the moments
 * timeline.
 */
public class WeChatShare {

    //微信开放平台的AppID（占位，发布时替换）
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private Activity activity;
    private IWXAPI api;

    public WeChatShare(Activity activity) {
        this.activity = activity;
        // The client is created and registered once per instance, so one WeChatShare can send
        // several shares.
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public void shareWebpage(String url, String title, String description, Bitmap thumb, int scene) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1, not only 0, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

}
