/*
 * Mirrors the FileDownloadListener callbacks with the same arguments, one method per event, so a
 * screen can receive one apk's download events through DownloadTaskListener. Implementers must
 * handle all nine methods.
 */
package com.dordaro.xdz.game.callback;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 下载任务回调, the FileDownloader events of one apk forwarded by DownloadTaskListener.
 */
public interface ItemClickListener2 {
    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void blockComplete(BaseDownloadTask task);

    void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes);

    void completed(BaseDownloadTask task);

    void error(BaseDownloadTask task, Throwable e);

    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void warn(BaseDownloadTask task);
}
