/*
 * doInBackground reads the whole picture into memory and returns it base64-encoded, or null. It
 * reads from file when that is a regular file, and otherwise through the content resolver on uri.
 * onPostExecute then posts userId, name and data with HttpHelper, and its callback parses imgUrl
 * from the reply. The UploadCallback hears progress 50 once reading succeeds, and afterwards
 * success or fail unless the task was cancelled before the reply.
 */
package com.dordaro.xdz.game.task;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import io.github.yedaxia.richeditor.UploadEngine;
import mibeTro.Util.http.HttpHelper;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;

/**
 * 上传帖子图片: reads the picture off the main thread, posts it base64-encoded, and on success
 * keeps the returned url in describeUrl under uri + bindId for the post's cover pictures.
 */
public class ImageUploadTask extends AsyncTask<Void, Integer, String> {

    private static final String UPLOAD_URL = "http://203.0.113.10:8081/sanzang/rest/sys/uploadImage";

    private Uri uri;
    private UploadEngine.UploadCallback callback;
    private Activity activity;
    private File file;
    private Map<String, String> describeUrl;
    /**
     * bindId is appended to uri.toString() with no separator to form the describeUrl key.
     */
    private long bindId;

    public ImageUploadTask(Uri uri, UploadEngine.UploadCallback callback, Activity activity, File file, Map<String, String> describeUrl, long bindId) {
        this.uri = uri;
        this.callback = callback;
        this.activity = activity;
        this.file = file;
        this.describeUrl = describeUrl;
        this.bindId = bindId;
    }

    /**
     * @return the picture as base64, null when it cannot be read
     */
    @Override
    protected String doInBackground(Void... voids) {
        InputStream in = null;
        try {
            in = file != null && file.isFile() ? new FileInputStream(file) : activity.getContentResolver().openInputStream(uri);
            // openInputStream can return null, which is reported as a failed upload.
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Cancellation is checked between 8 KB chunks, so a cancelled task stops reading
            // early.
            while ((read = in.read(buffer)) != -1 && !isCancelled()) {
                out.write(buffer, 0, read);
            }
            // Fifty is the only progress value ever reported, and it marks the end of reading.
            publishProgress(50);
            // NO_WRAP keeps the base64 on one line, so the form field holds no newline characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onUploadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String imageData) {
        if (imageData == null) {
            callback.onUploadFail();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserState.getKey());
        // Without a file, the name comes from the last segment of uri's path.
        params.put("imageName", file != null ? file.getName() : uri.getLastPathSegment());
        params.put("imageData", imageData);
        HttpHelper.post(UPLOAD_URL, params, new HttpHelper.StringCallback() {
            @Override
            public void onSuccess(String responseString, int tag, int responseCode) {
                if (isCancelled()) {
                    return;
                }
                String url = null;
                try {
                    url = JSONObject.parseObject(responseString).getString("imgUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The upload needs both an HTTP 200 and a url that StringUtil.compare accepts; a
                // reply that is not JSON leaves url null and fails.
                if (responseCode == 200 && StringUtil.compare(url)) {
                    // The map entry is written before onUploadSuccess, so the caller can already
                    // find it there.
                    describeUrl.put(uri.toString() + bindId, url);
                    callback.onUploadSuccess(url);
                } else {
                    callback.onUploadFail();
                }
            }

            @Override
            public void onFailure(String failureMsg, IOException e, int tag) {
                if (!isCancelled()) {
                    callback.onUploadFail();
                }
            }
        }, 0);
    }
}
