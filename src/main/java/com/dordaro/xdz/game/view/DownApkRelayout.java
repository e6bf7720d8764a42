/*
 * Drives one app-list download button through two flows. In the first, setData with a
 * DownLoadInterFace stores the item and calls init. init shows a launch button if an installed
 * app's name matches appName, an open button if the APK for id is on disk, or a download button
 * whose taps start, stop or open through the interface. In the second, setData with game and icon
 * is followed by init and setFileDownloadListener: taps fetch a download address and run it
 * through DownloadManager, and the caller's listener reports back through setState, setTaskId,
 * changeProgress and the text setters.
 */
package com.dordaro.xdz.game.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.download.DownloadManager;
import com.dordaro.xdz.game.download.DownloadTaskListener;
import com.dordaro.xdz.game.m.ApkDownLadeMoudle;
import com.tencent.mm.opensdk.utils.Log;

import java.io.File;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.ApkUtil;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;

public class DownApkRelayout extends RelativeLayout {
    private Context mContext;
    /**
     * Item id. It is also the APK file name under the sdk path and the id sent to the server.
     */
    private String id;
    private String size;
    private ProgressBar progressBar;
    private TextView download;
    private DownLoadInterFace downLoadInterFace;
    /**
     * True once the app is installed, the file is present, or a download started through the
     * interface. Together with the button text, it picks which branch a tap in init takes.
     */
    private boolean isDownLoad;
    /**
     * List position, passed back to the interface and used as the request tag.
     */
    private int Tag;
    /**
     * Background restored on the button when a download is stopped.
     */
    private int DOWN_BG_ID;
    private ImageView iconImage;
    public String appName;
    /**
     * FileDownloader version (GameSortFragment): the game shown, kept for the download record.
     */
    public String gameName;
    public String iconUrl;
    private DownloadTaskListener fileDownloadListener;
    /**
     * 0 not started, 1 downloading, 2 paused, 5 completed, 6 failed
     */
    private int state;
    /**
     * Task id from startTask or setTaskId, used to pause the running task.
     */
    private int taskId;

    public DownApkRelayout(Context context) {
        super(context);
    }

    public DownApkRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownApkRelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs mContext, id and appName from a setData call first. The views are looked up once and
     * reused on later calls.
     */
    public void init() {
        if (null == progressBar) {
            progressBar = findViewById(R.id.progressbar);
            download = findViewById(R.id.download);
        }
        final ArrayList<String> list = ApkUtil.getAllAppNames(getContext());
        final ArrayList<String> list1 = ApkUtil.getAllpackage(getContext());
        // The app-name list and the package list are indexed together, so the package at index i
        // is the one launched for the name matching at i.
        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.compare(list.get(i), appName)) {
                download.setText(mContext.getString(R.string.install_Already));
                isDownLoad = true;
                final String packageName = list1.get(i);
                download.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                        getContext().startActivity(intent);
                    }
                });
                // An installed app ends setup here, so the download listener below is never
                // attached.
                return;
            }
        }
        File file = new File(MyFilePaht.getSdkaPath() + "/apk/" + id + ".apk");
        Log.d("filePaht", MyFilePaht.getSdkaPath() + "/apk/" + id + ".apk");
        if (file.exists()) {
            isDownLoad = true;
            download.setText(mContext.getString(R.string.open));
        } else {
            isDownLoad = false;
            download.setText("下载");
        }
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not yet downloading: startDownLoad's result becomes isDownLoad, and only a true
                // result animates the icon and sets the busy background.
                if (downLoadInterFace != null && isDownLoad == false) {
                    isDownLoad = downLoadInterFace.startDownLoad(id, size, progressBar, download, Tag);
                    if (isDownLoad) {
                        downLoadInterFace.setAnimition(iconImage);
                        download.setBackgroundResource(R.drawable.textview_button_kkk);
                    }
                } else {
                    if (isDownLoad) {
                        // With isDownLoad true, the open text means the file is on disk; any other
                        // text means a download is running, and the tap stops it.
                        if (StringUtil.compare(download.getText().toString(), mContext.getString(R.string.open))) {
                            String path = MyFilePaht.getSdkaPath() + "/apk/" + id + ".apk";
                            // The package name is read from the APK itself. If that package is
                            // installed the app is launched; otherwise the file is handed to the
                            // installer.
                            String pak = ApkUtil.packageName(path, mContext);
                            if (StringUtil.compare(pak)) {
                                if (ApkUtil.checkApkExist(mContext, pak) != null) {
                                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pak);
                                    mContext.startActivity(intent);
                                } else {
                                    File file = new File(path);
                                    // From API 24 a plain file URI may not be passed to another
                                    // app, so the file goes out through the FileProvider whose
                                    // authority is the package name plus ".provider", with a read
                                    // grant.
                                    if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                                        Uri apkUri = FileProvider.getUriForFile(mContext,
                                                mContext.getApplicationContext().getPackageName() + ".provider", file);
                                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.setDataAndType(apkUri, mContext.getContentResolver().getType(apkUri));
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        Uri uri = Uri.fromFile(file);
                                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }
                                }
                            } else {
                                // The package could not be read from the file, so the button
                                // offers a fresh download and isDownLoad is cleared.
                                MyToast.getInstance().toast(mContext.getString(R.string.file_destroy));
                                download.setText(mContext.getString(R.string.againLoade));
                                isDownLoad = false;
                            }
                        } else {
                            if (downLoadInterFace != null) {
                                // Stopping resets the button to its idle text, its original
                                // background and zero progress.
                                downLoadInterFace.stopDownLoad(Tag);
                                isDownLoad = false;
                                download.setText("下载");
                                download.setBackgroundResource(DOWN_BG_ID);
                                progressBar.setProgress(0);
                            }
                        }
                    }
                }
            }
        });
    }

    public ProgressBar getprogressBar() {
        return progressBar;
    }

    public TextView getisDownLoad() {
        return download;
    }

    public void setData(Context context, ImageView iconImage, String id, String size, DownLoadInterFace downLoadInterFace, int position, int DOWN_BG_ID, String appName) {
        mContext = context;
        this.iconImage = iconImage;
        this.id = id;
        this.size = size;
        this.downLoadInterFace = downLoadInterFace;
        this.Tag = position;
        this.DOWN_BG_ID = DOWN_BG_ID;
        this.appName = appName;
        init();
    }
    public void setButtonText(String text){
        if (download != null && StringUtil.compare(text)){
            download.setText(text);
        }
    }

    /**
     * FileDownloader version: call init() next, then setFileDownloadListener.
     */
    public void setData(Context context, String id, int position, String appName, String gameName, String iconUrl) {
        mContext = context;
        this.id = id;
        this.Tag = position;
        this.appName = appName;
        this.gameName = gameName;
        this.iconUrl = iconUrl;
    }

    /**
     * Downloads through FileDownloader: a tap starts or resumes the download, pauses a running
     * one, and installs a finished one. An installed app keeps the launch tap set by init().
     */
    public void setFileDownloadListener(DownloadTaskListener listener) {
        this.fileDownloadListener = listener;
        if (StringUtil.compare(download.getText().toString(), mContext.getString(R.string.install_Already))) {
            return;
        }
        // Checks run in this order. An existing file wins over state, so a finished APK is
        // installed even if state is stale. State 1 pauses the task. Any other state, such as 0, 2
        // or 6, requests a new download address.
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new File(apkPath()).exists()) {
                    installApkOnClick();
                } else if (state == 1) {
                    DownloadManager.getInstance().pauseTask(taskId);
                } else {
                    startFileDownload();
                }
            }
        });
    }

    private String apkPath() {
        return MyFilePaht.getSdkaPath() + "/apk/" + id + ".apk";
    }

    /**
     * Posts id to the download endpoint behind a progress dialog. A reply with an address starts a
     * DownloadManager task writing to apkPath and keeps the returned task id. A reply without an
     * address shows its message, and a failure shows the failure text.
     */
    private void startFileDownload() {
        RequestManager.getInstance().showDialog(mContext, mContext.getString(R.string.get_info)).postModule("http://203.0.113.10:8081/app/rest/game/download",
                new ApkDownLadeMoudle(id, "1"), ApkDownLadeMoudle.ApkDownLadeBean.class, Tag, new RequestManager.RequestCallback() {
                    @Override
                    public <T extends BaseBean> void success(T t, int tag) {
                        ApkDownLadeMoudle.ApkDownLadeBean bean = (ApkDownLadeMoudle.ApkDownLadeBean) t;
                        if (bean != null && StringUtil.compare(bean.getDownloadAddress())) {
                            // Set before the listener reports anything, so a second tap pauses the
                            // task instead of requesting again.
                            state = 1;
                            taskId = DownloadManager.getInstance().startTask(mContext, id, bean.getDownloadAddress(), apkPath(), fileDownloadListener);
                        } else if (bean != null) {
                            MyToast.getInstance().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void failure(String failMsg, int tag) {
                        MyToast.getInstance().toast(failMsg);
                    }
                }, false, null);
    }

    public void setDownloadText(String text) {
        if (download != null) {
            download.setText(text);
        }
    }

    public void setDownloadTextBG(int resId) {
        if (download != null) {
            download.setBackgroundResource(resId);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * @param progress 0 to 100
     */
    public void changeProgress(int progress) {
        if (progressBar != null) {
            // Max is reset on every call so progress maps straight to percent: 45 fills 45 of 100
            // and the button shows "45%".
            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
        setDownloadText(progress + "%");
    }

    /**
     * 安装下载好的apk
     */
    public void installApkOnClick() {
        File file = new File(apkPath());
        // A missing file only shows the damaged-file message; state and button text are left as
        // they are.
        if (!file.exists()) {
            MyToast.getInstance().toast(mContext.getString(R.string.file_destroy));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 24 and up gets a FileProvider content URI with a read grant; older versions get the
        // plain file URI. Both use the fixed APK MIME type.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * Callbacks for the first flow. init stores startDownLoad's result as isDownLoad, stopDownLoad
     * is called with the list position, and setAnimition receives the icon view.
     */
    public interface DownLoadInterFace {
        boolean startDownLoad(String apkAddress, String apkSize, ProgressBar view, TextView downLoadText, int position);

        void stopDownLoad(int position);

        void setAnimition(ImageView imageView);
    }
}
