/*
 * Checks a server for a newer app version and offers to download it and start its install.
 * checkVersion sends the request; success compares the server's version code with the installed
 * one and shows a dialog only when the server's is higher. The update button asks for storage
 * permissions through the hosting BaseActivity, then starts a download whose progress messages
 * reach handler and drive a progress dialog. A finished or failed download resets the button. A
 * finished file is installed only if its signing certificates match the installed app's, and is
 * deleted otherwise.
 */
package com.dorsavia.my.mycenter.update;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.bean.VersionInfoBean;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.ApkUtil;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyToast;

public class VersionUpdater implements RequestManager.RequestCallback, RequestManager.DownloadCallback {

    private MyDialog versionDialog;
    private MyDialog apkLoaderDialog;
    private Context context;
    /**
     * Only the value 1 shows the "already latest" toast; any other value stays silent.
     */
    private int toastMode;
    private ProgressBar progressBar;

    /**
     * The context must be a BaseActivity for the update button to work, since its click handler
     * casts it.
     */
    public VersionUpdater(Context context, int toastMode) {
        this.context = context;
        this.toastMode = toastMode;
    }

    public void checkVersion() {
        // Uses request code 0; the reply is parsed as VersionInfoBean and arrives in success or
        // failure.
        RequestManager.getInstance().get("http://203.0.113.54:8081/app/rest/sys/getMobileVersion?versionType=1", VersionInfoBean.class, 0, this, false, null);
    }


    @Override
    public void failure(String message, int requestCode) {

    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        VersionInfoBean versionInfoBean = (VersionInfoBean) bean;
        // A null bean or a missing version shows nothing.
        if (versionInfoBean != null && versionInfoBean.getVersion() != null) {
            showVersionDialog(context, versionInfoBean.getVersion());
        }
    }

    private void showVersionDialog(Context context, VersionInfoBean.VersionBean versionBean) {
        Log.d("setMyDailog", "setMyDailog");
        try {
            int latestVersionCode = versionBean.getVersionCode();
            // The installed version code (ApkUtil answers it as text) is compared with the server's.
            int currentVersionCode = Integer.valueOf(ApkUtil.getVersionName(this.context, "com.dordaro.xdzx"));
            // Example: server 12 and installed 12 means no dialog; 13 against 12 goes on to show
            // it. Any exception, such as version text that does not parse, also ends silently.
            if (latestVersionCode <= currentVersionCode) {
                if (toastMode == 1) {
                    MyToast.getInstance().toast(this.context.getString(R.string.current_latest_version));
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }

        // The dialog is reused across checks, while its text and listeners are set again on each
        // call.
        if (versionDialog == null) {
            versionDialog = new MyDialog(context, R.layout.view_version_dialog);
        }
        versionDialog.setDialog();
        TextView cancelTextView = (TextView) versionDialog.getView(R.id.cancel);
        // Stored in a field so the handler can re-enable the button when the download ends.
        updateButton = (TextView) versionDialog.getView(R.id.update);
        TextView contentTextView = (TextView) versionDialog.getView(R.id.content);
        View lineView = versionDialog.getView(R.id.lineView);

        contentTextView.setText(versionBean.getVersionDescribe());

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.disMissFail();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                BaseActivity baseActivity = ((BaseActivity) VersionUpdater.this.context);
                // When startGave returns true, the tap ends here and no download starts.
                if (baseActivity.startGave(1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }

                // The file is named after the version code and placed under "/apk/" with ".apk";
                // the 10 passed with handler matches the what value that handler treats as
                // progress.
                RequestManager.getInstance().download(versionBean.getDownloadAddress(), versionBean.getVersionCode() + "", "/apk/", ".apk", VersionUpdater.this, handler, 10, null);
                updateButton.setText("数据更新中...");

                // Stays disabled until a message with what 1 re-enables it.
                updateButton.setEnabled(false);
            }
        });


        // Upgrade way "1" hides the cancel button and its divider, so the dialog offers only the
        // update; "0" leaves both visible.
        if (StringUtil.compare(versionBean.getUpgradeWay(), "1")) {
            lineView.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
        } else if (StringUtil.compare(versionBean.getUpgradeWay(), "0")) {

        }
    }

    TextView updateButton = null;
    /**
     * Created without a Looper argument, so it runs on the thread that built this updater; arg1
     * carries the progress value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    updateProgress(msg.arg1);
                    break;
                // Ends the download state by restoring the button and closing the loader dialog,
                // then falls into default, which only breaks.
                case 1:
                    if (updateButton != null) {
                        updateButton.setEnabled(true);
                        updateButton.setText("更新");
                    }
                    if (apkLoaderDialog != null) {
                        apkLoaderDialog.disMissFail();
                        apkLoaderDialog = null;
                    }

                default:
                    break;
            }
        }
    };

    /**
     * 更新下载进度条
     */
    private void updateProgress(int progress) {
        // The loader dialog is created on the first progress message, and the progress bar is
        // looked up once with it.
        if (apkLoaderDialog == null) {
            apkLoaderDialog = new MyDialog(context, R.layout.view_apk_loader_dialog);
            apkLoaderDialog.setDialog();
            progressBar = (ProgressBar) apkLoaderDialog.getView(R.id.progressbar);
        }

        if (progressBar != null) {
            // With a max of 100, a value of 99 moves the bar and 100 closes the dialog; a later
            // progress message would open a new one.
            if (progress < progressBar.getMax()) {
                progressBar.setProgress(progress);
            } else {
                apkLoaderDialog.disMissFail();
                apkLoaderDialog = null;
            }
        }
    }


    @Override
    public void downloadFail(String filePath, int requestCode) {

        // The button and dialog are reset through handler, so the UI is touched on the handler's
        // thread.
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void downLoadsuccess(String filePath, int requestCode) {

        // The UI reset is sent before the signature check, so the button recovers even when the
        // file is rejected.
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessage(message);

        File file = new File(filePath);

        // A downloaded file signed differently from the installed app is deleted, and no installer
        // is opened.
        if (!hasSameSignature(filePath)) {
            file.delete();
            return;
        }

        if (Build.VERSION.SDK_INT >= 24) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String packageName = context.getApplicationContext().getPackageName();
            Uri uri = FileProvider.getUriForFile(context, packageName + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, context.getContentResolver().getType(uri));
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // A failure to start the installer is reported like a failed download, which
                // resets the UI again.
                downloadFail(filePath, requestCode);
                e.printStackTrace();
            }


        }
    }

    private boolean hasSameSignature(String filePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing archive, no archive signatures, or no installed signatures all count as a
            // mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            // Compared as sets, so order and repeats do not matter, but both sides must hold
            // exactly the same certificates.
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
