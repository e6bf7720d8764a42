/*
 * Downloads game APKs in two stages keyed by the integer Tag extra. onStartCommand stores a
 * broadcast intent for the tag and posts the game id to the server. success then starts the file
 * download with the returned address and passes the main-thread handler, which rebroadcasts
 * current and MaxSize on the tag's stored intent. downLoadsuccess hands the finished file to an
 * ACTION_VIEW activity, and a start intent with isDownLoad true cancels the tag's call.
 */
package com.dordaro.xdz.game.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.SparseArray;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.m.ApkDownLadeMoudle;

import java.io.File;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;

import okhttp3.Call;

/**<p/>
 * 功能描述  : 下载App服务
 */

@SuppressLint("Registered")
public class DownloadApkService  extends Service implements RequestManager.RequestCallback ,RequestManager.DownloadCallback
{
    /**<p/>
     * 用途描述  :额外信息的Intent
     */
    private SparseArray<Intent> intentSparseArray = new SparseArray<>();
    /**<p/>
     * 用途描述  :网络请求的call
     */
    private SparseArray<Call> callSparseArray = new SparseArray<>();

    /**
     * Game id of the latest start request; success uses it only when the tag has no stored intent.
     */
    private String apkName;

    public DownloadApkService(){}

    @Nullable
    @Override
    public IBinder onBind(Intent intent){return null;}

    @Override
    public void onCreate(){
        super.onCreate();
    }

    /**
     * The handler reads msg.what as the tag and arg1/arg2 as progress. A tag with no stored
     * intent, for example one removed by cancel, is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            Intent intent = intentSparseArray.get(msg.what);
            if(intent != null)
            {
                intent.putExtra("current" ,msg.arg1);
                intent.putExtra("MaxSize" ,msg.arg2);
                sendBroadcast(intent);
            }
        }
    };


    @Override
    public int onStartCommand(Intent intent ,int flags ,int startId){
        if (intent != null) {
            boolean isDownLoad = intent.getBooleanExtra("isDownLoad" ,false);
            Log.d("isDownLoad" ,isDownLoad + "isDownload");
            // Requests without a Tag all use slot 0, so they replace each other's intent and call.
            int tag = intent.getIntExtra("Tag" ,0);
            if (!isDownLoad) {
                // Progress broadcasts reuse this intent, which carries only the action, id and
                // url, so receivers must filter on the start intent's action.
                Intent intents = new Intent(intent.getAction());
                intents.putExtra("id" ,intent.getStringExtra("id"));
                intents.putExtra("url" ,intent.getStringExtra("url"));

                apkName = intent.getStringExtra("id");
                intentSparseArray.put(tag ,intents);
                this.startDownLoad(intent ,tag);
                return super.onStartCommand(intents, flags, startId);
            } else {
                // Cancellation happens only when a Call is recorded for the tag. Removing the
                // intent stops later progress broadcasts for that tag.
                if(callSparseArray.get(tag) != null){
                    callSparseArray.get(tag).cancel();
                    intentSparseArray.remove(tag);
                }
            }
        }
        return super.onStartCommand(intent ,flags ,startId);
    }

    private void startDownLoad(Intent intent ,int tag){
                    RequestManager.getInstance( ).postModule("http://203.0.113.10:8081/app/rest/game/download" ,new ApkDownLadeMoudle(intent.getStringExtra("id"), "1"),
                            ApkDownLadeMoudle.ApkDownLadeBean.class ,tag ,this ,false, null);
    }


    @Override
    public void downloadFail(final String response ,int tag){
        // Posting to the main-looper handler lets the toast run on the UI thread whatever thread
        // calls this. The response is shown only when StringUtil.compare accepts it; otherwise the
        // generic failure string is shown.
        handler.postDelayed(new Runnable( )
        {
            public void run(){
                if (StringUtil.compare(response)) {
                    MyToast.getInstance( ).toast(response);
                } else {
                    MyToast.getInstance( ).toast(getString(R.string.download_apk_fail));
                }
            }
        } ,0);
    }

    @Override
    public void downLoadsuccess(String path ,int tag){
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= 24) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);


// 参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, getApplicationContext( )
                            .getPackageName( ) + ".provider",
                    file);
// 授予读取该URI的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, getContentResolver( ).getType(apkUri));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only this branch catches a missing viewer activity and reports it through
            // downloadFail.
            try {
                startActivity(intent);
            } catch (Exception e1) {
                downloadFail(getString(R.string.download_apk_fail), tag);
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void failure(String response, int tag) {
        MyToast.getInstance( ).toast(getString(R.string.get_info_fail));
    }

    @Override
    public <T extends BaseBean> void success(T bean, int tag) {
        ApkDownLadeMoudle.ApkDownLadeBean download_recommendBean = (ApkDownLadeMoudle.ApkDownLadeBean) bean;
        if (download_recommendBean != null) {
            if (download_recommendBean.getDownloadAddress() != null) {
                Intent tagIntent = intentSparseArray.get(tag);
                // The tag's stored id is preferred, because apkName holds only the latest
                // request's id when downloads overlap.
                String tagApkName = tagIntent != null ? tagIntent.getStringExtra("id") : apkName;
                // The file is saved under /apk/ with the game id as its name and .apk as its
                // suffix. callSparseArray is passed along; the cancel path in onStartCommand looks
                // up the tag's Call there.
                RequestManager.getInstance().download(download_recommendBean.getDownloadAddress(), tagApkName, "/apk/" ,".apk" ,this, handler, tag ,callSparseArray);
            }
            else {
                // Without an address, the bean's message is shown and nothing is downloaded.
                MyToast.getInstance().toast(download_recommendBean.getMessage());
            }
        }
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops pending progress messages and queued toasts, then clears both tag maps.
        handler.removeCallbacksAndMessages(null);
        intentSparseArray.clear();
        callSparseArray.clear();
    }
}
