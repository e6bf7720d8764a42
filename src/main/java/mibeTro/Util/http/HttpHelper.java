/*
 * Sends GET and form-POST requests through one shared OkHttp client and hands the results back on
 * the Android main thread. The public static methods get, post and getStream fetch the lazily made
 * singleton and enqueue the call; OkHttp runs it on its own threads, and the notify methods post
 * each result through a Handler bound to the main looper, so callbacks may touch views. Every
 * request passes an interceptor that moves it to SERVER's scheme, host and port, so callers may
 * pass any host. String results carry the HTTP status and go to onSuccess whatever that status is,
 * while stream results report a non-2xx status as a failure.
 */
package mibeTro.Util.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {

    /**
     * The backend's address, the one setting for the server: every request keeps the path and
     * query the code gives, and goes to this scheme, host and port instead of the one written in
     * the URL. Set with the system property "xdzx.server"; this machine by default.
     */
    public static final HttpUrl SERVER = HttpUrl.parse(System.getProperty("xdzx.server", "http://127.0.0.1:8081"));

    private OkHttpClient client;//定义核心方法请求对象
    private static HttpHelper instance;
    private Handler handler;

    /**
     * Creates the helper on first use and returns the same one afterwards, so all requests share
     * one client, its connection pool and its main-thread handler.
     */
    public static HttpHelper getInstance() {

        if (instance == null) {

            instance = new HttpHelper();

        }

        return instance;
    }

    private HttpHelper(){
        client=new OkHttpClient();
        // newBuilder shares the first client's pools while adding the 60 second connect timeout
        // and the redirect interceptor; only the built copy is kept and used.
        client=client.newBuilder()
                .connectTimeout(60L, TimeUnit.SECONDS)//超时时间60秒
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // An application interceptor, so it sees the request before any connection
                        // is chosen: a call for path /list?page=2 on any host is sent to SERVER's
                        // host and port with the same path and query, and the method, headers and
                        // body are kept.
                        return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
                    }
                })
                .build();
        // Bound to the main looper, so every notify method runs its callback on the UI thread
        // after the OkHttp worker thread has finished with the response.
        handler = new Handler(Looper.getMainLooper());
    }

    /** The same URL on the server that SERVER names. */
    public static HttpUrl toServer(HttpUrl url) {
        return url.newBuilder().scheme(SERVER.scheme()).host(SERVER.host()).port(SERVER.port()).build();
    }

    //get请求，传递参数设置请求头部
    private void getWithHeaders(String url, Map<String, String> headers, final StringCallback callback,final int tag) {

        Request.Builder builder = new Request.Builder();

        // A null map sends the request with no extra headers. Otherwise each entry goes to addHeader in
        // the map's iteration order.
        if (headers != null) {

            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {

                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey().toString();
                String value = entry.getValue() == null ? "" : entry.getValue().toString();
                builder.addHeader(key, value);

            }

        }

        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL; that happens here on the caller's thread, before anything is enqueued.
        Request request = builder.url(url).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only transport errors such as a timeout or a refused connection land here;
                    // the message argument is null, so callers fall back to their own text.
                    notifyFailure(null, e, callback, null,tag);
                    Log.d("请求失败啦-------", "失败原因：");
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into a string on the OkHttp thread, which also closes
                    // it; the status travels with it, so a 404 or 500 still reaches onSuccess and
                    // the caller must check responseCode.
                    notifySuccess(response.body().string(), callback, tag,response.code());
                }
            });

    }

    private void postForm(String url, Map<String, String> params, final StringCallback callback,final int tag) {

        // A null map still sends a POST, with an empty form body.
        if (params == null) {
            params = new HashMap();

        }

        FormBody.Builder builder = new FormBody.Builder();

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey().toString();
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            // Null values are sent as empty fields rather than dropped, so the server still sees
            // the key; FormBody url-encodes keys and values.
            builder.add(key, value);

        }

        FormBody body = builder.build();

        Request request = new Request.Builder().url(url).post(body).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyFailure(null, e, callback, null ,tag);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    notifySuccess(response.body().string(), callback, tag,response.code());
                    Log.d("RequestCode",""+response.code());
                }
            });

    }

    //get移入请求队列
    public static void get(String url,Map<String,String> headers,StringCallback callback,int tag){

        getInstance().getWithHeaders(url,headers,callback,tag);

    }

    //post移入请求队列
    public static void post(String url,Map params,StringCallback callback,int tag){

        getInstance().postForm(url,params,callback,tag);
    }

    private void notifyFailure(final String t, final IOException b, final StringCallback callback, final String rs, final int tag) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // tag is handed back unchanged, so one callback can tell several of its
                    // requests apart.
                    callback.onFailure(t,b,tag);
                }
            }
        });

    }

    private void notifySuccess(final String t, final StringCallback callback, final int tag,final int code) {

        handler.post(new Runnable() {
            @Override
            public void run() {

                if (callback != null) {
                    callback.onSuccess(t,tag,code);
                    Log.d("getSuccess",""+t);
                }
            }
        });

    }

    //请求结果回调方法
    public interface StringCallback{

        /**
         * responseString is the full body text; responseCode is the HTTP status, which may be any
         * value, not only 2xx.
         */
        void onSuccess(String responseString,int tag,int responseCode);//请求成功方法
        void onFailure(String t, IOException b, int tag);//请求有错误时

    }

    //文件流请求回调方法
    public interface StreamCallback{

        /**
         * inputStream is the still-open response body, so the receiver must read and close it;
         * contentLength is -1 when the server sent no length.
         */
        void onStreamSuccess(InputStream inputStream,long contentLength,int tag);//请求成功方法
        void onFailure(String t, IOException b, int tag);//请求有错误时

    }

    private void notifyError(final String t, final IOException b, final StreamCallback callback,final int tag) {

        handler.post(new Runnable() {
            @Override
            public void run() {

                if (callback != null) {
                    callback.onFailure(t,b,tag);//请求失败
                    Log.d("postSuccess",""+t);
                }

            }
        });

    }

    /**
     * The stream is passed on unread; since this posts to the main thread, reading it there would
     * block the UI, so the receiver moves the reading elsewhere, as RequestManager.download does
     * with its thread pool.
     */
    private void notifyStreamSuccess(final InputStream body, final long length, final StreamCallback callback,final int tag) {

        handler.post(new Runnable() {
            @Override
            public void run() {

                if (callback!=null){
                    callback.onStreamSuccess(body,length,tag);//请求成功
                }

            }
        });

    }

    //请求某个文件流
    public static void getStream(String url, Map<String, String> headers, StreamCallback callback, int tag, SparseArray<Call> calls) {

        // calls may be null, in which case the call is not recorded anywhere.
        getInstance().getStreamAndStoreCall(url,headers,callback,tag,calls);

    }

    //请求某个文件流，并将相关请求保存到队列中
    private void getStreamAndStoreCall(String url, Map<String, String> headers, StreamCallback callback, int tag, SparseArray<Call> calls) {


        Request.Builder builder = new Request.Builder();

        if (headers != null) {

            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {

                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey().toString();
                String value = entry.getValue() == null ? "" : entry.getValue().toString();
                builder.addHeader(key, value);

            }

        }

        Request request = builder.url(url).build();

        // The call is stored under tag on the calling thread before it is enqueued, so a request
        // still waiting can be found in calls. A later request with the same tag replaces the
        // earlier entry.
        Call streamCall = client.newCall(request);
        if (calls != null) {
            calls.put(tag, streamCall);
        }

        streamCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport error the failure text is the request's rs header, which is null
                // when the caller set no such header.
                notifyError(call.request().header("rs"), e, callback,tag);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // An error page is not a file: it is reported as a failure instead of being saved.
                if (!response.isSuccessful()) {
                    // The body is never handed on in this branch, so closing it releases the
                    // connection; the status code is still read afterwards from the Response
                    // object.
                    response.close();
                    notifyError(null, new IOException("HTTP " + response.code()), callback, tag);
                    return;
                }

                // The body is left open here; closing it falls to whoever consumes the stream.
                notifyStreamSuccess(response.body().byteStream(), response.body().contentLength(), callback,tag);

            }
        });

    }

}
