package io.github.yedaxia.richeditor;

import android.net.Uri;

/**
 * Stand-in for yedaxia RichEditor's upload engine interface: the app uploads each image the user
 * puts into the editor and reports back through the callback. bindId tells apart the editor's
 * images (the same picture may be inserted twice).
 */
public interface UploadEngine {
    void uploadImage(Uri uri, UploadCallback callback, long bindId);

    /**
     * The user removed an image whose upload is still running.
     */
    void cancelUpload(Uri uri, long bindId);

    /**
     * The user removed an image; whatever the app kept about it can go.
     */
    void cancelDescribeImage(Uri uri, long bindId);

    /**
     * Progress and result of one image upload; may be called from any thread.
     */
    interface UploadCallback {
        void onUploadProgress(int percent);

        void onUploadSuccess(String url);

        void onUploadFail();
    }
}
