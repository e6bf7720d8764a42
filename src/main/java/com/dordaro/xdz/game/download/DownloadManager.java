package com.dordaro.xdz.game.download;

import android.content.Context;

import com.dordaro.xdz.game.greendao.bean.ApkDownloadRecordBean;
import com.dordaro.xdz.game.greendao.dao.ApkDownloadRecordBeanDao;
import com.dordaro.xdz.game.greendao.util.SqlManager;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mibeTro.Util.app.MyApplication;
import mibeTro.Util.util.MyThreadPool;

/**
 * 下载管理: keeps one FileDownloader listener per apk id for as long as its download runs, and the
 * download records in the game database.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final Map<String, DownloadTaskListener> listeners = new HashMap<>();
    private final Map<String, Boolean> autoInstalled = new HashMap<>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized DownloadTaskListener getListener(String id) {
        return listeners.get(id);
    }

    public synchronized void putListener(String id, DownloadTaskListener listener) {
        listeners.put(id, listener);
    }

    /**
     * Starts (or resumes) the download of url into path; the apk id is the task's tag.
     */
    public int startTask(Context context, String id, String url, String path, DownloadTaskListener listener) {
        FileDownloader.setup(context.getApplicationContext());
        return FileDownloader.getImpl().create(url).setPath(path).setTag(id).setListener(listener).start();
    }

    public void pauseTask(int taskId) {
        FileDownloader.getImpl().pause(taskId);
    }

    /**
     * The download has ended, its listener is dropped so the next download binds a new one.
     */
    public synchronized void removeTask(String id) {
        listeners.remove(id);
    }

    public synchronized boolean hasAutoInstalled(String id) {
        return autoInstalled.containsKey(id) && autoInstalled.get(id);
    }

    public synchronized void setAutoInstalled(String id, boolean installed) {
        autoInstalled.put(id, installed);
    }

    /**
     * 保存下载记录: one row per key, an existing row is updated.
     */
    public void saveRecord(final ApkDownloadRecordBean record, final String key) {
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                Context context = MyApplication.getInstance().getAppContext();
                synchronized (DownloadManager.class) {
                    ApkDownloadRecordBeanDao dao = SqlManager.getInstances(context).getDaoSession().getApkDownloadRecordBeanDao();
                    List<ApkDownloadRecordBean> records = dao.queryBuilder().where(ApkDownloadRecordBeanDao.Properties.Key.eq(key)).list();
                    if (records.size() > 0) {
                        record.setId(records.get(0).getId());
                        dao.update(record);
                    } else {
                        dao.insert(record);
                    }
                }
            }
        });
    }
}
