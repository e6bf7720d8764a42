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

import com.dordaro.xdz.game.R2;
import com.tencent.mm.opensdk.utils.Log;

import java.io.File;
import java.util.ArrayList;

import mibeTro.Util.util.ApkUtil;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;

/**
 * Button that downloads, installs or opens one app. Its state is kept in isDownLoad together with
 * the button text.
 */
public class DownApkRelayout extends RelativeLayout {
    private Context mContext;
    private String id;
    private String size;
    private ProgressBar progressBar;
    private TextView download;
    private DownLoadInterFace downLoadInterFace;
    private boolean isDownLoad;
    private int Tag;
    private int DOWN_BG_ID;
    private ImageView iconImage;
    private String appName;

    /**
     * The constructors do no setup. setData must be called before the button works, and mContext
     * is set only there.
     */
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
     * The child views are looked up once. If an installed app's name equals appName, the button
     * launches that package and the rest is skipped. This relies on the two ApkUtil lists being in
     * the same order.
     */
    private void init() {
        if (null == progressBar) {
            progressBar = findViewById(R2.IdRes.progressbar);
            download = findViewById(R2.IdRes.download);
        }
        final ArrayList<String> list = ApkUtil.getAllAppNames(getContext());
        final ArrayList<String> list1 = ApkUtil.getAllpackage(getContext());
        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.compare(list.get(i), appName)) {
                download.setText(mContext.getString(R2.StringRes.install_Already));
                isDownLoad = true;
                final String packageName = list1.get(i);
                download.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                        getContext().startActivity(intent);
                    }
                });
                return;
            }
        }
        // An APK already saved under its id puts the button straight into the open state.
        File file = new File(MyFilePaht.getSdkaPath() + "/apk/" + id + ".apk");
        Log.d("filePaht", MyFilePaht.getSdkaPath() + "/apk/" + id + ".apk");
        if (file.exists()) {
            isDownLoad = true;
            download.setText(mContext.getString(R2.StringRes.open));
        }
        // Clicks: if no download is running, start one, and startDownLoad's return says whether it
        // began. If the text reads open, launch or install. Any other text means a download is
        // running, so stop it and reset.
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downLoadInterFace != null && isDownLoad == false) {
                    isDownLoad = downLoadInterFace.startDownLoad(id, size, progressBar, download, Tag);
                    if (isDownLoad) {
                        downLoadInterFace.setAnimition(iconImage);
                        download.setBackgroundResource(R2.DrawableRes.textview_button_kkk);
                    }
                } else {
                    if (isDownLoad) {
                        if (StringUtil.compare(download.getText().toString(), mContext.getString(R2.StringRes.open))) {
                            String path = MyFilePaht.getSdkaPath() + "/apk/" + id + ".apk";
                            String pak = ApkUtil.packageName(path, mContext);
                            // An empty package name means the archive could not be read, so the
                            // user is told and may download again.
                            if (StringUtil.compare(pak)) {
                                // Already installed: launch it instead of installing again.
                                if (ApkUtil.checkApkExist(mContext, pak) != null) {
                                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pak);
                                    mContext.startActivity(intent);
                                } else {
                                    File file = new File(path);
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
                                        // Below API 24 a plain file URI is still accepted.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        Uri uri = Uri.fromFile(file);
                                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }
                                }
                            } else {
                                MyToast.getInstance().toast(mContext.getString(R2.StringRes.file_destroy));
                                download.setText(mContext.getString(R2.StringRes.againLoade));
                                isDownLoad = false;
                            }
                        } else {
                            if (downLoadInterFace != null) {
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

    /**
     * position is stored as Tag and passed back to every interface callback. Calling this again
     * reruns init and replaces the click listeners.
     */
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

    public interface DownLoadInterFace {
        boolean startDownLoad(String apkAddress, String apkSize, ProgressBar view, TextView downLoadText, int position);

        void stopDownLoad(int position);

        void setAnimition(ImageView imageView);
    }
}
