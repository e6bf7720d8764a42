package com.dordaro.xdzx.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

/**
 * The advert page that ContainerActivity shows before the main screen: it loads the "url" extra,
 * and after a few seconds sends "advertisementChange" so the container turns to the main page.
 */
public class AdvertisementActivity extends Activity {
    private static final long SHOW_TIME = 3000;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("advertisementChange");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        }, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
