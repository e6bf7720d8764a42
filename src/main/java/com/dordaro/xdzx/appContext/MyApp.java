/*
 * Application class that sets up the chat SDK and its UI kit with one shared options object, with
 * invitations not auto-accepted and debug mode off, then starts crash reporting.
 */
package com.dordaro.xdzx.appContext;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApp extends mibeTro.Util.app.MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initRichText();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initRichText() {
        EMOptions options = new EMOptions();
        // 不自动同意邀请
        options.setAcceptInvitationAlways(false);
        // 调用初始化方法初始化sdk
        EMClient.getInstance().init(this, options);
        // 关闭debug模式
        EMClient.getInstance().setDebugMode(false);
        //初始化
        EaseUI.getInstance().init(this, options);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes in secondary dex files are available when the SDKs
        // are initialized there.
        MultiDex.install(this);
    }
}
