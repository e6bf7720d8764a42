/*
 * Builds one PUT request per file and sends it asynchronously on a single OkHttpClient owned by
 * the manager. Both the network failure and the HTTP status go back through report, which hops to
 * the main thread. A path that is not a file fails at once without a request. The listener is read
 * at report time, so a listener set after upload was called still hears about that upload.
 */
package mibeTro.Util.oss;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import mibeTro.Util.http.HttpHelper;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to an object store bucket: each file is PUT to bucketUrl + objectKey. A set
 * UploadListener is told, on the main thread, whether each file was stored.
 */
public class OssManager {

    private static final String TAG = "OssManager";
    private final String bucketUrl;
    private final OkHttpClient client = new OkHttpClient();
    private UploadListener listener;

    public interface UploadListener {
        void onUploaded(int index, boolean stored);
    }

    //bucketUrl 以"/"结尾的存储空间地址
    public OssManager(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    //index 为本批中的第几张
    public void upload(final String objectKey, String localPath, final int index) {
        File file = new File(localPath);
        if (!file.isFile()) {
            Log.e(TAG, "upload " + index + ": no file " + localPath);
            report(index, false);
            return;
        }
        // The body is always sent as image/jpeg whatever the file holds; with bucketUrl ending in
        // "/" and objectKey "a/1.jpg", the object is put at bucketUrl + "a/1.jpg".
        Request request = new Request.Builder()
                .url(HttpHelper.toServer(HttpUrl.parse(bucketUrl + objectKey)))
                .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload " + index + " failed: " + objectKey, e);
                report(index, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "upload " + index + " " + objectKey + ": " + response.code());
                // Only a 2xx status counts as stored, so a 403 or 500 reaches the listener as
                // false.
                report(index, response.isSuccessful());
                // Closing the response releases its connection back to the client's pool.
                response.close();
            }
        });
    }

    private void report(final int index, final boolean stored) {
        if (listener != null) {
            // The callback is posted, not called directly, so it runs after upload has returned,
            // even in the missing-file case.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUploaded(index, stored);
                }
            });
        }
    }

}
