/*
 * Wraps HttpHelper for screens: it sends a request, turns the reply into a bean, a raw string or a
 * saved file, and reports to one of three callback interfaces with the caller's tag. Callbacks
 * arrive on the main thread because HttpHelper posts them there, and each string request first
 * closes any dialog opened with showDialog. Failures are reported as text: a network-weak message
 * when the device has no connection, otherwise the text HttpHelper gave or a generic
 * request-failed string. One shared instance holds the single progress dialog.
 */
package mibeTro.Util.http.api;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.dordaro.xdzx.R;
import mibeTro.Util.app.MyApplication;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseMoudle;
import mibeTro.Util.http.HttpHelper;
import mibeTro.Util.util.FileHold;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.NetworkUtil;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyDialog;

import okhttp3.Call;

public class RequestManager {

    private static RequestManager instance;
    /**
     * At most one dialog at a time; dismissDialog drops it, so the next showDialog builds a new
     * one for the context it is given.
     */
    private MyDialog dialog;

    private RequestManager(){

    }

    public static RequestManager getInstance(){

        if (instance==null){
            instance=new RequestManager();
        }

        return instance;
    }

    //提交表单
    public < T extends BaseBean> void postModule(String url, BaseMoudle moudle, final Class t, final int tag, final RequestCallback callback, final boolean needProgress, final String loadText){

        // Null when a field cannot be read; HttpHelper.post then sends an empty form.
        final Map<String,String> map= ParamsBuilder.fieldsToMap(moudle);

        HttpHelper.post(url, map, new HttpHelper.StringCallback() {
            @Override
            public void onFailure(String t, IOException b,final int tag) {

                dismissDialog();
                Log.d("post_response","--Tag:"+tag+"requestFailure");
                if (callback!=null){

                    // Checked when the failure arrives, not when the request was sent, so the
                    // message reflects the connection at that moment.
                    if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getAppContext())) {
                        callback.failure(MyApplication.getInstance().getAppContext().getString(R.string.network_weak),tag);//网络异常
                    }else {
                        callback.failure(t==null?MyApplication.getInstance().getAppContext().getString(R.string.data_request_fail):t,tag);
                    }

                }
            }

            @Override
            public void onSuccess(String responseString,final int tag,int responseCode) {

                dismissDialog();

                if (callback!=null) {
                    try {

                        // The body is parsed before the status is checked, so an unparseable body
                        // ends in failure(null) even on a 200 or 201 reply.
                        T bean= (T) JSONObject.parseObject(responseString,t);//将返回结果中的数据转为相应实体类

                        // Only 200 and 201 count as success here, while get accepts only 200; any
                        // other status reports request_fail even when the body parsed.
                        if (responseCode == 200||responseCode == 201) {
                            callback.success(bean, tag);//返回数据实体类
                        } else {
                            callback.failure(MyApplication.getInstance().getAppContext().getString(R.string.request_fail), tag);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike the transport-failure path, no fallback text is supplied, so the
                        // message is null.
                        callback.failure(null,tag);
                    }

                }

            }

        },tag);
    }

    //无参数获取数据
    public <T extends BaseBean>void get(final String url, final Class t, final int tag, final RequestCallback callback,final boolean needProgress,final String loadingText){

        Log.d("getUrl",url);

        // No headers and no body; the interceptor in HttpHelper still sends the request to its
        // configured server.
        HttpHelper.get(url, null, new HttpHelper.StringCallback() {
            @Override
            public void onFailure(String t, IOException b, final int tag) {

                dismissDialog();

                if (callback!=null){

                    if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getAppContext())) {
                        callback.failure(MyApplication.getInstance().getAppContext().getString(R.string.network_weak),tag);//网络异常
                    }else {
                        callback.failure(t==null?MyApplication.getInstance().getAppContext().getString(R.string.data_request_fail):t,tag);
                    }

                }
            }

            @Override
            public void onSuccess(String responseString,final int tag,int responseCode) {

                dismissDialog();

                if (callback!=null) {
                    try {

                        BaseBean bean= (BaseBean) JSONObject.parseObject(responseString,t);
                        if (responseCode == 200) {
                            callback.success(bean, tag);
                        } else {
                            callback.failure(MyApplication.getInstance().getAppContext().getString(R.string.request_fail), tag);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.failure(null,tag);
                    }
                }

            }
        },tag);

    }

    public void download(String url,final String dir,final String name,final String suffex,final DownloadCallback callback,final Handler handler,final int tag,final SparseArray<Call> calls){

        // Null headers mean the request has no rs header, so a transport failure reaches onFailure
        // with a null t and the generic message is shown.
        HttpHelper.getStream(url, null, new HttpHelper.StreamCallback() {
            @Override
            public void onFailure(String t, IOException b, final int tag) {

                if (callback!=null){

                    if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getAppContext())) {
                        callback.downloadFail(MyApplication.getInstance().getAppContext().getString(R.string.network_weak),tag);//网络异常
                    }else {
                        callback.downloadFail(t==null?MyApplication.getInstance().getAppContext().getString(R.string.data_request_fail):t,tag);
                    }

                }
            }

            @Override
            public void onStreamSuccess(final InputStream inputStream, final long contentLength,final int tag) {

                    // onStreamSuccess runs on the main thread, so copying the open body to disk is
                    // moved to the pool; the callbacks below are therefore called from a pool
                    // thread, not the UI thread.
                    MyThreadPool.Instance().submit(new Runnable() {
                        @Override
                        public void run() {
                            // contentLength is passed on as received, which is -1 when the
                            // response had no length.
                            String filePath=new FileHold().StreamToFile(inputStream, dir, name, suffex, contentLength, handler,tag);
                            if (callback==null){
                                return;
                            }

                            // A path that StringUtil.compare rejects is reported as a
                            // storage-permission failure, the only failure text this branch gives.
                            if (StringUtil.compare(filePath)){
                                callback.downLoadsuccess(filePath,tag);
                            }else{
                                callback.downloadFail("请手动开启应用文件存储权限！",tag);
                            }
                        }
                    });

            }
        },tag,calls);

    }

    public interface RequestCallback{

        //请求成功时
        <T extends BaseBean> void success(T t, int tag);
        /**
         * failMsg may be null when the reply could not be parsed.
         */
        void failure(String failMsg,int tag);

    }

    public interface DownloadCallback{

        //请求成功时
        void downLoadsuccess(String filePath,int tag);
        void downloadFail(String failMsg,int tag);

    }

    public interface ResultCallback{

        void onFailure(String failureMsg,int tag);
        /**
         * resultString is the raw body of a 200 reply, left for the caller to parse.
         */
        void onSuccess(String resultString,int tag);

    }

    /**
     * Shows the dialog only for activity contexts; for any other context nothing is shown, and in
     * both cases the shared instance is returned, so a call can be chained as
     * getInstance().showDialog(context, text).get(...).
     */
    public RequestManager showDialog(Context context,String text){

        if (context instanceof BaseActivity ||context instanceof FragmentActivity){

            if (dialog==null){
            dialog=new MyDialog(context, 0);
        }

            dialog.setTitle(text);
            dialog.setDialog();
        }


        return instance;
    }

    public void dismissDialog(){

        if (dialog!=null){
            dialog.disMissFail();
            dialog=null;
        }

    }

    public void getBean( String url, final int tag, final ResultCallback callback,boolean needProgress,String loadText) {

        Log.d("getUrl", url);
        HttpHelper.get(url, null, new HttpHelper.StringCallback() {
            @Override
            public void onFailure(String t, IOException b, final int tag) {

                dismissDialog();

                if (callback != null) {

                    if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getAppContext())) {
                        callback.onFailure(MyApplication.getInstance().getAppContext().getString(R.string.network_weak) ,tag);
                    } else {
                        callback.onFailure( t == null ? MyApplication.getInstance().getAppContext().getString(R.string.data_request_fail) : t ,tag);
                    }

                }
            }

            @Override
            public void onSuccess(String responseString,final int tag,int responseCode) {

                dismissDialog();

                if (callback != null) {

                    // On 200 the body is returned untouched; on any other status it is read as a
                    // BaseBean so the server's own message can be shown, falling back to
                    // data_request_fail when parsing fails.
                    if (responseCode == 200) {

                        callback.onSuccess(responseString,tag);

                    } else {
                        BaseBean bean = null;
                        try {
                            bean = JSONObject.parseObject(responseString, BaseBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean!=null) {
                            callback.onFailure(bean.getMessage(),tag);
                        }else{
                            callback.onFailure(MyApplication.getInstance().getAppContext().getString(R.string.data_request_fail), tag);
                        }
                    }
                }

            }
        },tag);

    }
}
