/*
 * Screen for writing a rich-text reply to a forum post and sending it. Images come from the system
 * gallery, the in-app ImageSelectActivity or the camera, and each is inserted into the
 * RichTextEditor. The editor's UploadEngine starts one ImageUploadTask per image, keeps it in
 * taskMap by Uri, and hands it the describeUrl map that replaceUrl reads later. Tapping release
 * checks for content, login and a one-minute gap since the last comment, then sends the HTML and
 * up to two describeUrl values through CardRequests. That reply comes back to success or failure
 * under request code -1. Both back routes go through a discard dialog.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.ac;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.task.ImageUploadTask;
import com.dordaro.xdz.game.functionalmodule.foruminfo.request.CardRequests;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.PostingsSortBean;

import io.github.yedaxia.richeditor.RichTextEditor;
import io.github.yedaxia.richeditor.UploadEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.DeviceUtils;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyToast;

public class CommentCardActivity extends BaseActivity implements View.OnClickListener
        , RequestManager.RequestCallback {

    /**
     * Minimum gap between two comments, in milliseconds: 60 × 1000 = 60,000.
     */
    public static final long COMMENT_TIME = 60 * 1000L;
    private ImageView top_bar_left_image, select_photo, startCamera;
    private TextView top_bar_title_name;
    private TextView top_bar_right_confirm, bold, wrap, newsTitle;
    private RichTextEditor richTextEditor;
    private MyDialog promptOperationDialog;
    private MyDialog myDialog;
    /**
     * Shared with every ImageUploadTask and read by replaceUrl; cancelDescribeImage shows that
     * keys are the Uri string followed by the editor's index.
     */
    private Map<String, String> describeUrl = new HashMap<>();
    /**
     * One task per image Uri, so cancelUpload can find it; a second upload of the same Uri
     * replaces the earlier entry.
     */
    private Map<Uri, AsyncTask> taskMap = new HashMap<>();
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1022;
    private static final int REQUEST_CODE_PICK_IMAGE = 1023;
    /**
     * Static, so the path is built once when the class loads, not each time the camera opens.
     */
    private static final File PHOTO_DIR = new File(MyFilePaht.getSdkaPath() + "/forum");
    /**
     * Set before each insertImage call, and passed as it stands to the next ImageUploadTask; it
     * also names the file the camera is asked to write.
     */
    private File mCurrentPhotoFile;
    /**
     * Intent extra holding HTML to preload into the editor; KEY_PHOTO_FILE below is the
     * saved-state key for the camera file path.
     */
    private static final String KEY_CONTENT = "key_content";
    private static final String KEY_PHOTO_FILE = "key_photo_file";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can run while this activity is destroyed, and the file path exists only
        // in memory, so it is saved to rebuild the result Uri in onActivityResult.
        if (mCurrentPhotoFile != null) {
            outState.putString(KEY_PHOTO_FILE, mCurrentPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString(KEY_PHOTO_FILE);
        if (path != null) {
            mCurrentPhotoFile = new File(path);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_card;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        top_bar_left_image = (ImageView) findViewById(R.id.top_bar_left_image);
        top_bar_title_name = (TextView) findViewById(R.id.top_bar_title_name);
        top_bar_right_confirm = (TextView) findViewById(R.id.top_bar_right_confirm);
        bold = (TextView) findViewById(R.id.bold);
        wrap = (TextView) findViewById(R.id.wrap);
        newsTitle = (TextView) findViewById(R.id.newsTitle);
        top_bar_left_image.setOnClickListener(this);
        top_bar_right_confirm.setOnClickListener(this);
        select_photo = (ImageView) findViewById(R.id.select_photo);
        select_photo.setOnClickListener(this);
        startCamera = (ImageView) findViewById(R.id.startCamera);
        startCamera.setOnClickListener(this);
        bold.setOnClickListener(this);
        wrap.setOnClickListener(this);
        newsTitle.setOnClickListener(this);


        richTextEditor = (RichTextEditor) findViewById(R.id.rich_editor);
        initRichEditor();

    }

    @Override
    protected void setTopNavi() {
        top_bar_title_name.setText(getString(R.string.comment_lz));
        top_bar_title_name.setVisibility(View.VISIBLE);

        top_bar_right_confirm.setText(getString(R.string.release));
        top_bar_right_confirm.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setData() {
        myDialog = new MyDialog(this, 0);
        myDialog.setTitle(getString(R.string.upload_ing));
        // The response arrives under request code 0, which success does not handle.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getCardType", PostingsSortBean.class, 0, this, false, null);
    }

    private void initRichEditor() {
        richTextEditor.setImageLoader(new io.github.yedaxia.richeditor.ImageLoader() {
            @Override
            public void loadIntoImageView(ImageView paramImageView, Uri paramUri) {
                ImageManager.getInstance().setImaeView(CommentCardActivity.this, paramImageView, paramUri);
                int[] scr = DeviceUtils.getScreenDispaly(CommentCardActivity.this);
                int[] imgWH = MyFilePaht.getImageSize(CommentCardActivity.this, paramUri);
                // Height keeps the image's aspect ratio at the first screen dimension: an 800×600
                // image (index 0 = 800, index 1 = 600) on a 1080 screen gives 600 / 800 × 1080 =
                // 810.
                int height = (int) (((float) imgWH[1] / imgWH[0]) * scr[0]);
                // If the size read gives 0×0, the float ratio is NaN and casts to 0, so this
                // fallback uses 1.2 × screen, e.g. 1296 for 1080.
                if (height <= 1) {
                    height = (int) (scr[0] * 1.2);
                }
                paramImageView.getLayoutParams().height = height;
                paramImageView.requestLayout();
            }
        });
        richTextEditor.setUploadEngine(new UploadEngine() {
            @Override
            public void uploadImage(Uri paramUri, UploadEngine.UploadCallback paramImageUploadListener, long paramIndex) {
                // Receives the current mCurrentPhotoFile and the shared describeUrl map, so
                // mCurrentPhotoFile must be set before insertImage triggers this.
                ImageUploadTask uploadTask = new ImageUploadTask(paramUri, paramImageUploadListener, CommentCardActivity.this, mCurrentPhotoFile, describeUrl, paramIndex);
                taskMap.put(paramUri, uploadTask);
                uploadTask.execute();
            }

            @Override
            public void cancelUpload(Uri paramUri, long paramIndex) {
                AsyncTask task = taskMap.get(paramUri);
                // Skips tasks that are missing or already cancelled; the entry stays in taskMap.
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }
            }

            @Override
            public void cancelDescribeImage(Uri paramUri, long paramIndex) {
                // Removes the entry only when StringUtil.compare accepts the stored value.
                if (StringUtil.compare(describeUrl.get(paramUri.toString() + paramIndex))) {
                    describeUrl.remove(paramUri.toString() + paramIndex);
                }
            }
        });

        String content = getIntent().getStringExtra(KEY_CONTENT);
        if (StringUtil.compare(content)) {
            richTextEditor.setHtmlContent(content);
        }
    }

    protected void openCamera() {
        try {
            PHOTO_DIR.mkdirs();
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri mCurrentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider", mCurrentPhotoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentUri);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
            } else {
                Intent intent = getTakePickIntent(mCurrentPhotoFile);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
            }
        } catch (ActivityNotFoundException anfe) {
            MyToast.getInstance().toast("请开启相关权限");
        }
    }

    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Literal IMG, an underscore, the date, then the time to the second; two photos in the
        // same second get the same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date) + ".jpg";
    }

    //距上次评论是否已超过 COMMENT_TIME
    private boolean setCommentTime() {
        // Passes when nothing has been recorded yet (0) or the last comment is older than 60 s:
        // last at 1,000,000 and now 1,050,000 gives 1,000,000 < 990,000, which is false, so the
        // comment is refused.
        if (UserState.getCommentTime() == 0 || UserState.getCommentTime() < System.currentTimeMillis() - COMMENT_TIME)
            return true;
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 comes from select_photo and code 10 from startCamera; only a denial under code 10
        // shows a toast.
        if ((requestCode == 0 || requestCode == 10) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                // After a fresh grant the in-app picker opens under request 200, not the system
                // picker used when permission was already held.
                startActivityForResul(ImageSelectActivity.class, null, false, 200);
            } else if (requestCode == 10) {
                openCamera();
            }
        } else if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            //失败
            MyToast.getInstance().toast(getString(R.string.please_open_gave));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_left_image) {
            setPromptDialog();
        } else if (v.getId() == R.id.top_bar_right_confirm) {
            if (!StringUtil.compare(richTextEditor.getHtmlContent())) {
                MyToast.getInstance().toast(getString(R.string.upload_postings_toast_content));
                return;
            }
            if (UserState.isLogin()) {
                if (setCommentTime()) {
                    myDialog.setDialog();
                    replaceUrl();
                } else {
                    MyToast.getInstance().toast(getString(R.string.comment_time));
                }
            } else {
                // Not logged in: the login screen opens under request 200, the same code the
                // in-app picker uses.
                startIntent("com.dordaro.xdzx.login", null, 200);
            }
        } else if (v.getId() == R.id.select_photo) {
            // When startGave returns false the action runs at once; otherwise it waits for
            // onRequestPermissionsResult under the same code.
            if (!startGave(0, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            }
        } else if (v.getId() == R.id.startCamera) {
            if (!startGave(10, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openCamera();
            }
        } else if (v.getId() == R.id.bold) {
            richTextEditor.toggleBold();
        } else if (v.getId() == R.id.newsTitle) {
            richTextEditor.setHeading(1);
        } else if (v.getId() == R.id.wrap) {
            richTextEditor.insertLineBreak();
        }
    }

    @Override
    public void failure(String t, int requestCode) {
        myDialog.disMissFail();
        MyToast.getInstance().toast(t);
    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {
        switch (requestCode) {
            // Code -1 is the reply sent by replaceUrl; finish() does not end this method, so the
            // comment time is still recorded after it.
            case -1:
                myDialog.disMissFail();
                MyToast.getInstance().toast(t.getMessage());
                // Result code 70 with the original intent is what the caller receives on a
                // successful reply.
                setResult(70, getIntent());
                finish();
                UserState.setCommentTime(System.currentTimeMillis());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The app's own picker answers under 200 with the file's "path".
        if (requestCode == 200 && resultCode == 200 && data.getStringExtra("path") != null) {
            // The picked file becomes mCurrentPhotoFile before insertion so the upload task gets
            // this file.
            mCurrentPhotoFile = new File(data.getStringExtra("path"));
            richTextEditor.insertImage(Uri.fromFile(mCurrentPhotoFile));
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                Uri uri = data.getData();
                // The gallery returns a content Uri; the real path is resolved for the upload task
                // while the editor displays the Uri itself.
                mCurrentPhotoFile = new File(MyFilePaht.getRealFilePath(this, uri));
                richTextEditor.insertImage(uri);
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                Uri mCurrentUri;
                if (Build.VERSION.SDK_INT >= 24) {
                   // Rebuilds the same Uri that openCamera sent, from the restored or still-held
                   // mCurrentPhotoFile.
                   mCurrentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider", mCurrentPhotoFile);
                }else {
                   mCurrentUri = Uri.fromFile(mCurrentPhotoFile);
                }
                richTextEditor.insertImage(mCurrentUri);
            }
        }
    }

    private void setPromptDialog() {
        // The dialog is built once; its button listeners are set again on every call.
        if (promptOperationDialog == null) {
            promptOperationDialog = new MyDialog(this, R.layout.view_prompt_operation_dialog);
            promptOperationDialog.setText(R.id.promptContent, getString(R.string.Are_you_sure_abandon_comment));
        }
        promptOperationDialog.setOnClikc(R.id.operaCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptOperationDialog.disMissFail();
            }
        });
        promptOperationDialog.setOnClikc(R.id.operaConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptOperationDialog.disMissFail();
                // Confirming leaves without sending or keeping the draft.
                finish();
            }
        });

        promptOperationDialog.setDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep their default handling. Back goes through the confirmation
        // dialog instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setPromptDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void replaceUrl() {
        String url = "";
        int i = 0;
        // Joins at most two values with ";" in HashMap iteration order, which does not follow
        // insertion order.
        for (String key : describeUrl.keySet()) {
            if (i == 2) {
                break;
            }
            url += describeUrl.get(key) + ";";
            i++;
        }

        // Drops the trailing ";": "a;b;" becomes "a;b"; an empty string stays empty.
        if (url.length() > 1) {
            url = url.substring(0, url.length() - 1);
        }

        String txt = richTextEditor.getHtmlContent();


        // Card id, post author and card title come from the launching intent; -1 is the request
        // code that success handles.
        CardRequests.replyToCard(this,
                getIntent().getStringExtra("cardId"),
                txt,
                url,
                getIntent().getStringExtra("postUser"),
                getIntent().getStringExtra("cardTitle"),
                -1, this);
    }
}
