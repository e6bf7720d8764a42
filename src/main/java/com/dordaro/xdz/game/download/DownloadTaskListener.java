/*
 * Forwards each FileDownloader event for one apk to a single ItemClickListener2 callback. This
 * lets the download keep running under the same listener while the screen showing it changes.
 * DownloadManager keeps one listener per apk id, and a screen calls bind to take over its events;
 * until bind is called, events are dropped.
 */
package com.dordaro.xdz.game.download;

import com.dordaro.xdz.game.callback.ItemClickListener2;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * FileDownloader listener of one apk; every event is forwarded to the screen bound to it.
 */
public class DownloadTaskListener extends FileDownloadListener {

    private String apkId;
    private ItemClickListener2 callback;

    public DownloadTaskListener() {
    }

    /**
     * The screen that shows the download of apkId. Binding again replaces the earlier screen.
     */
    public void bind(String apkId, ItemClickListener2 callback) {
        this.apkId = apkId;
        // Only one screen is served at a time: the last bind wins, and the earlier screen gets no
        // further events.
        this.callback = callback;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Each event checks for a bound callback, so events that arrive before bind are lost
        // rather than queued.
        if (callback != null) callback.pending(task, soFarBytes, totalBytes);
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        if (callback != null) callback.connected(task, etag, isContinue, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) callback.progress(task, soFarBytes, totalBytes);
    }

    @Override
    protected void blockComplete(BaseDownloadTask task) {
        if (callback != null) callback.blockComplete(task);
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        if (callback != null) callback.retry(task, ex, retryingTimes, soFarBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        if (callback != null) callback.completed(task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) callback.paused(task, soFarBytes, totalBytes);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (callback != null) callback.error(task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        if (callback != null) callback.warn(task);
    }
}
