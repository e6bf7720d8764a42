/*
 * setData reads filePath from the intent and closes the screen when it is not a file. It then
 * loads a preview frame on the thread pool and hands it to coverImage on the UI thread. publish
 * checks login, the file, title and tag, builds an object key, shows a progress dialog and starts
 * the OssManager upload. The upload listener then calls SocialApi.uploadVideo, whose outcome
 * arrives in success or failure under UPLOAD. failure also serves the local checks and always
 * dismisses the dialog before toasting; cover belongs to this activity and is recycled in
 * onDestroy.
 */
package com.dordaro.xdz.zx.ac;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.social.SocialApi;

import java.io.File;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.http.HttpHelper;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.oss.OssManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Publishes one video file, picked in VoideListActivity or recorded (extra "filePath"). The user
 * gives a title and a tag; the file goes to the object store and, once stored, SocialApi.uploadVideo
 * checks both and sends the video's data with the file's address there.
 */
public class UploadVoideActivity extends BaseActivity implements RequestManager.RequestCallback {
    /**
     * Request code passed to SocialApi.uploadVideo and also used by the local checks, so both end
     * in the same failure handling.
     */
    private static final int UPLOAD = 1;
    /**
     * The object store the video file is put in, under its ossKey, on the machine of the server
     * setting; the server keeps the address.
     */
    private static final String VIDEO_BUCKET = HttpHelper.SERVER + "oss/";
    private TopSearchLayout topSearchLayout;
    private ImageView coverImage;
    private TextView fileText;
    private MyEditText titleEdit, tagEdit;
    private String filePath;
    /**
     * The preview bitmap is set only on the UI thread and recycled in onDestroy.
     */
    private Bitmap cover;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_voide;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        coverImage = (ImageView) findViewById(R.id.videoCover);
        fileText = (TextView) findViewById(R.id.voide_title);
        titleEdit = (MyEditText) findViewById(R.id.uploadVideoTitle);
        tagEdit = (MyEditText) findViewById(R.id.uploadVideoTag);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.upload_video), R.id.top_bar_title_name, true);
        topSearchLayout.setTitle(getString(R.string.zx_publish), R.id.top_bar_right_confirm, true);
        topSearchLayout.getChildView(R.id.top_bar_right_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void setData() {
        filePath = getIntent().getStringExtra("filePath");
        // A missing extra, or a path that is not a regular file, closes the screen; the return
        // also skips loading the preview.
        if (filePath == null || !new File(filePath).isFile()) {
            MyToast.getInstance().toast(getString(R.string.upload_video_file_missing));
            finish();
            return;
        }
        fileText.setText(filePath);
        // The preview frame is read off the main thread, as VoideListActivity does.
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageManager.getInstance().getVoideBit(filePath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The frame can arrive after the user has left, so a finishing activity
                        // does not take the bitmap.
                        if (isFinishing()) {
                            return;
                        }
                        cover = bitmap;
                        if (bitmap != null) {
                            coverImage.setImageBitmap(bitmap);
                        } else {
                            coverImage.setImageResource(R.drawable.imageloader_fail);
                        }
                    }
                });
            }
        });
    }

    private void publish() {
        if (!UserState.isLogin()) {
            // When the user is not logged in, the login screen opens with request code 100 and
            // nothing is uploaded; the user must publish again.
            startIntent("com.dordaro.xdzx.login", null, 100);
            return;
        }
        final File file = new File(filePath);
        // Checked again because the file may have been removed since setData ran.
        if (!file.isFile()) {
            MyToast.getInstance().toast(getString(R.string.upload_video_file_missing));
            return;
        }
        final String title = titleEdit.getText().toString().trim();
        final String tag = tagEdit.getText().toString().trim();
        // uploadVideo's own refusals, told before the file goes to the store.
        if (!StringUtil.compare(title) || !StringUtil.compare(tag)) {
            // Message choice: if a title is present, the missing field must be the tag, so the tag
            // message shows; otherwise the title message shows, including when both are empty.
            failure(getString(StringUtil.compare(title) ? R.string.voide_tag_toast : R.string.voide_title_toast), UPLOAD);
            return;
        }
        String name = file.getName();
        // The extension is taken after the last dot: "clip.mp4" and "a.b.mp4" both give "mp4",
        // while "clip" gives an empty string, and the key then has no dot suffix. In the key, the
        // date and the millisecond time follow each other with no separator.
        final String extend = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "";
        // Object key in the form the app gives uploaded files: folder, date, then the time.
        final String ossKey = "info/video/" + TimeUtil.getData(System.currentTimeMillis(), "yyyy_MM_dd")
                + System.currentTimeMillis() + (extend.length() > 0 ? "." + extend : "");
        RequestManager.getInstance().showDialog(this, getString(R.string.upload_video_ing));
        OssManager ossManager = new OssManager(VIDEO_BUCKET);
        // The video is sent only once the store has kept its file.
        ossManager.setUploadListener(new OssManager.UploadListener() {
            @Override
            public void onUploaded(int index, boolean stored) {
                // A store failure ends the publish here, before any call to SocialApi; index is
                // not read.
                if (!stored) {
                    failure(getString(R.string.upload_video_fail), UPLOAD);
                    return;
                }
                // The file's address is the bucket plus ossKey, and its size in bytes is sent as a
                // decimal string.
                SocialApi.getInstance().uploadVideo(UploadVoideActivity.this, tag, title, "", VIDEO_BUCKET + ossKey,
                        String.valueOf(file.length()), extend, ossKey, UPLOAD, UploadVoideActivity.this);
            }
        });
        ossManager.upload(ossKey, filePath, 0);
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        // Once the publish request returns, the server message is toasted if there is a bean, and
        // the screen closes either way.
        if (requestCode == UPLOAD) {
            if (bean != null) {
                MyToast.getInstance().toast(bean.getMessage());
            }
            finish();
        }
    }

    @Override
    public void failure(String msg, int requestCode) {
        RequestManager.getInstance().dismissDialog();
        MyToast.getInstance().toast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cover != null) {
            // The view's drawable is cleared before recycling, so the ImageView is not left
            // pointing at a recycled bitmap.
            coverImage.setImageDrawable(null);
            cover.recycle();
            cover = null;
        }
    }
}
