package mibeTro.Util.oss;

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
 * Uploads local files to an object store bucket: each file is PUT to bucketUrl + objectKey.
 */
public class OssManager {

    private static final String TAG = "OssManager";
    private final String bucketUrl;
    private final OkHttpClient client = new OkHttpClient();

    //bucketUrl 以"/"结尾的存储空间地址
    public OssManager(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    //index 为本批中的第几张
    public void upload(final String objectKey, String localPath, final int index) {
        File file = new File(localPath);
        if (!file.isFile()) {
            Log.e(TAG, "upload " + index + ": no file " + localPath);
            return;
        }
        Request request = new Request.Builder()
                .url(HttpHelper.toServer(HttpUrl.parse(bucketUrl + objectKey)))
                .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload " + index + " failed: " + objectKey, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "upload " + index + " " + objectKey + ": " + response.code());
                response.close();
            }
        });
    }

}
