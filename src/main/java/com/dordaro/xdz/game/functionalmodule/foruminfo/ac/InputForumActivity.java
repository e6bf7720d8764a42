/*
 * An Android screen for writing a forum post with a title, a category picked from a popup grid,
 * and a rich-text body that can hold images from the gallery, the camera or the app's own picker.
 * Categories are requested on setup under request code 0 and again under code 1 if the popup is
 * opened without them; the post itself goes out under code -1, and success and failure branch on
 * these codes. Each image put into the editor is uploaded through an upload engine that starts one
 * task per URI. Uploaded description URLs collect in a shared map that replaceUrl reads when
 * posting. mCurrentPhotoFile is shared by image choosing, upload task creation and saved instance
 * state.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.ac;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.task.ImageUploadTask;
import com.dordaro.xdz.game.functionalmodule.foruminfo.request.CardRequests;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.PostingsSortBean;
import com.tencent.mm.opensdk.utils.Log;

import io.github.yedaxia.richeditor.RichTextEditor;
import io.github.yedaxia.richeditor.ImageLoader;
import io.github.yedaxia.richeditor.UploadEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.DeviceUtils;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyToast;

public class InputForumActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    //上传任务, key:uri
    private Map<Uri, AsyncTask> taskMap = new HashMap<Uri, AsyncTask>();
    //上传描述图片成功后获取的url. key:uri + bindId
    private Map<String, String> describeUrl = new HashMap<String, String>();

    private TextView top_bar_title_name, top_bar_right_confirm;
    private ImageView top_bar_left_image;
    //bold, wrap, newsTitle
    private  TextView bold,wrap, newsTitle;
    /**
     * Its tag holds the chosen category code, with "0" meaning none is chosen yet, and its checked
     * state is the inverse of the popup being shown.
     */
    private RadioButton edit_forum_sort_select;
    //帖子标题
    private MyEditText edit_forum_title;
    //帖子内容
    private RichTextEditor richTextEditor;
    //图片选择
    private ImageView select_photo;
    //调用相机
    private ImageView startCamera;
    private LinearLayout titleLayout;
    //提示框
    private MyDialog promptOperationDialog;

    private MyPopupWindow selectSortPop;
    //选帖子分类的数据
    private PostingsSortBean postingsSortBean;
    //上传提示框
    private MyDialog myDialog;
    /**
     * KEY_CONTENT names the intent extra with starting HTML; KEY_PHOTO_FILE names the bundle entry
     * for the photo path.
     */
    private static final String KEY_CONTENT = "key_content";
    private static final String KEY_PHOTO_FILE = "key_photo_file";
    /**
     * Read from the "isTop" intent extra, 1 when absent, and forwarded unchanged to postForumCard.
     */
    private int isTop;

    /**
     * Keeps the camera target path so that, if the activity is recreated while the camera app is
     * open, onActivityResult can still build the URI of the captured file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString(KEY_PHOTO_FILE, mCurrentPhotoFile.getAbsolutePath());
        }
    }

    /**
     * Without a saved path, mCurrentPhotoFile keeps whatever value it already has.
     */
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
        return R.layout.activity_inputforum;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    /**
     * The category button's tag starts as "0", the marker the publish check tests for.
     */
    @Override
    protected void initView() {
        top_bar_left_image = (ImageView) findViewById(R.id.top_bar_left_image);
        top_bar_title_name = (TextView) findViewById(R.id.top_bar_title_name);
        top_bar_right_confirm = (TextView) findViewById(R.id.top_bar_right_confirm);
        top_bar_left_image.setOnClickListener(this);
        top_bar_right_confirm.setOnClickListener(this);

        titleLayout = (LinearLayout)findViewById(R.id.titleLayout);
        select_photo = (ImageView) findViewById(R.id.select_photo);
        select_photo.setOnClickListener(this);
        startCamera = (ImageView) findViewById(R.id.startCamera);
        startCamera.setOnClickListener(this);
        edit_forum_title = (MyEditText) findViewById(R.id.edit_forum_title);
        edit_forum_sort_select = (RadioButton) findViewById(R.id.edit_forum_sort_select);
        edit_forum_sort_select.setTag("0");
        edit_forum_sort_select.setOnClickListener(this);
        //bold wrap newsTitle
        bold = (TextView) findViewById(R.id.bold);
        wrap = (TextView) findViewById(R.id.wrap);
        newsTitle = (TextView) findViewById(R.id.newsTitle);
        bold.setOnClickListener(this);
        wrap.setOnClickListener(this);
        newsTitle.setOnClickListener(this);
        //富文本
        richTextEditor = (RichTextEditor) findViewById(R.id.rich_editor);
        initRichEditor();
    }

    @Override
    protected void setTopNavi() {
        top_bar_title_name.setText(getString(R.string.postpostings));
        top_bar_title_name.setVisibility(View.VISIBLE);
        top_bar_right_confirm.setText(getString(R.string.release));
        top_bar_right_confirm.setVisibility(View.VISIBLE);
    }

    /**
     * The category request here uses code 0, whose success only stores the bean and whose failure
     * only toasts the message; opening the popup later reuses that result.
     */
    @Override
    protected void setData() {
        isTop = getIntent().getIntExtra("isTop", 1);
        myDialog = new MyDialog(this, 0);
        myDialog.setTitle(getString(R.string.post_ing));
        //获取帖子分类
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/forum/getCardType", PostingsSortBean.class, 0, this, false, null);
    }


    /**
     * The popup is built when there is none, and later calls just show or hide it. The list
     * adapter is attached only if the categories were already loaded when it was built.
     */
    private void setSelectSortPop() {
        if (selectSortPop == null) {
            selectSortPop = new MyPopupWindow(this, R.layout.pop_select_postings_sort, true);
            selectSortPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //pop显示状态的回调
            selectSortPop.statePop(new MyPopupWindow.PopState() {
                @Override
                public void state(boolean isShow) {
                    // Shown means unchecked, so onClick reads a checked button as a closed popup
                    // and opens it on the next tap.
                    edit_forum_sort_select.setChecked(!isShow);
                }
            });
            GridView listView = (GridView) selectSortPop.getView(R.id.selectSort);
            // The popup is still built, only with no adapter; the code-1 success then throws it
            // away and builds a new one with the loaded list.
            if (postingsSortBean == null) {
                RequestManager.getInstance().showDialog(this, getString(R.string.sort_get))
                        .get("http://203.0.113.10:8081/sanzang/rest/forum/getCardType", PostingsSortBean.class, 1, this, false, null);
            } else {
                final CommonAdapter<PostingsSortBean.CardTypesBean> myBaseAdapter = new CommonAdapter<PostingsSortBean.CardTypesBean>(this, postingsSortBean.getCardTypes(), R.layout.view_sort_select_item) {
                    @Override
                    public void convert(CommonViewHolder holder, PostingsSortBean.CardTypesBean sortBean, int posstion) {
                        TextView itemText = (TextView) holder.getView(R.id.itemText);
                        itemText.setText(sortBean.getTypename());
                        // Only the item at the adapter's selectPosstion gets the highlighted
                        // background and orange text; all others use the plain style.
                        if (posstion == selectPosstion) {
                            itemText.setBackgroundResource(R.drawable.postings_sort_select_bg);
                            itemText.setTextColor(getResources().getColor(R.color.pumpkinOrange));
                        } else {
                            itemText.setBackgroundResource(R.drawable.postings_sort_bg);
                            itemText.setTextColor(getResources().getColor(R.color.t102102102));
                        }
                    }
                };
                listView.setAdapter(myBaseAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        myBaseAdapter.selectPosstion = position;
                        myBaseAdapter.notifyDataSetChanged();
                        //设置选中结果
                        edit_forum_sort_select.setText(myBaseAdapter.getItem(position).getTypename());
                        //分类标签
                        edit_forum_sort_select.setTag(myBaseAdapter.getItem(position).getTypecode());
                        selectSortPop.dismissPop();
                        edit_forum_sort_select.setChecked(true);
                    }
                });
            }
        }
        // Every call toggles the popup's visibility, anchored under the title bar.
        selectSortPop.changePopupWindowState_As(titleLayout, Gravity.BOTTOM, false, 0f);
    }

    /**
     * 调用相机
     */
    protected void openCamera() {
        // A missing camera app raises ActivityNotFoundException, which is caught, so the tap
        // simply does nothing.
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上通过FileProvider提供uri
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mCurrentPhotoFile));
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
            } else {
                startActivityForResult(getTakePickIntent(mCurrentPhotoFile), REQUEST_CODE_CAPTURE_CAMEIA);

            }
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Builds the capture intent with a plain file URI, used only below Android 7.0.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /***
     * 使用照相机拍照获取图片
     */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1022;
    /***
     * 使用相册中的图片
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1023;

    /**
     * 拍照或从相册选中的图片文件
     */
    private File mCurrentPhotoFile;

    /**
     * Parent folder for camera shots, a "forum" folder under the path from MyFilePaht.getSdkaPath;
     * openCamera creates it with mkdirs before each shot.
     */
    private static final File PHOTO_DIR = new File(MyFilePaht.getSdkaPath() + "/forum");

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        // The name is the literal "IMG_", then the date and time to the second, then ".jpg"; two
        // shots in the same second get the same name, so the later one reuses that file.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the picker request and code 10 the camera request from onClick.
        if ((requestCode == 0 || requestCode == 10) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // After a granted request, the picker path opens ImageSelectActivity with code 200
            // instead of the system ACTION_PICK used when startGave returns false; its answer
            // comes back through the 200 branch of onActivityResult.
            if (requestCode == 0) {
                startActivityForResul(ImageSelectActivity.class, null, false, 200);
            } else if (requestCode == 10) {
                openCamera();
            }
        } else if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            MyToast.getInstance().toast(getString(R.string.please_open_gave));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_left_image) {
            setPromptDialog();
        } else if (v.getId() == R.id.edit_forum_sort_select) {//选择分类
            // Checked means the popup is closed, so this opens it or builds it first.
            if (edit_forum_sort_select.isChecked()) {
                setSelectSortPop();
                edit_forum_sort_select.setChecked(false);
            } else {
                selectSortPop.dismissPop();
                edit_forum_sort_select.setChecked(true);
            }
        } else if (v.getId() == R.id.top_bar_right_confirm) {
            // Checks run in order, title, then content, then category, and the first failing one
            // toasts and stops the post.
            if (!StringUtil.compare(edit_forum_title.getText().toString())) {
                MyToast.getInstance().toast(getString(R.string.upload_postings_toast_title));
            } else if (!StringUtil.compare(richTextEditor.getHtmlContent())) {
                MyToast.getInstance().toast(getString(R.string.upload_postings_toast_content));
            } else if (StringUtil.compare(edit_forum_sort_select.getTag() + "", "0")) {
                MyToast.getInstance().toast(getString(R.string.select_card_type));
            } else {
                // The upload dialog stays up until success or failure for code -1 closes it.
                myDialog.setDialog();
                //上传
                replaceUrl();
            }
        } else if (v.getId() == R.id.select_photo) {
            // The request codes 0 and 10 given to startGave match the branches in
            // onRequestPermissionsResult.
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


    /**
     * Code 1 shows an extra "no categories" toast, code -1 closes the upload dialog, and every
     * failure, code 0 included, also toasts the message.
     */
    @Override
    public void failure(String msg, int requestCode) {
        if (requestCode == 1) {
            MyToast.getInstance().toast(getString(R.string.not_sort));
        } else if (requestCode == -1) {
            myDialog.disMissFail();
        }
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {
        switch (requestCode) {
            case 0: {//分类
                // Only stored; the adapter is attached when the popup is first built.
                postingsSortBean = (PostingsSortBean) t;
            }
            break;
            case 1: {//分类
                // The retried fetch is kept, and the popup, built while the categories were
                // missing, is built again with them and opened.
                postingsSortBean = (PostingsSortBean) t;
                if (postingsSortBean == null) {
                    MyToast.getInstance().toast(getString(R.string.not_sort));
                } else {
                    selectSortPop.dismissPop();
                    selectSortPop = null;
                    onClick(edit_forum_sort_select);
                }
            }
            break;
            // The post succeeded: the dialog closes, the server message is shown, and the caller
            // gets result code 300 with the starting intent.
            case -1: {
                myDialog.disMissFail();
                MyToast.getInstance().toast(t.getMessage());
                setResult(300, getIntent());
                finish();
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The app's own picker answers under 200 with the file's "path".
        if (requestCode == 200 && resultCode == 200 && data.getStringExtra("path") != null) {
            mCurrentPhotoFile = new File(data.getStringExtra("path"));
            richTextEditor.insertImage(Uri.fromFile(mCurrentPhotoFile));
        }
        // RESULT_OK is -1, so the picker's result code 200 never enters this block; the two picker
        // routes are handled apart.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                Uri uri = data.getData();
                // The real file path is kept for the upload task, while the editor gets the
                // content URI itself.
                mCurrentPhotoFile = new File(MyFilePaht.getRealFilePath(this, uri));//相册选择时用
                //添加到文本编辑器中
                richTextEditor.insertImage(uri);
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                // The camera returns no data, so the URI is rebuilt from mCurrentPhotoFile, set in
                // openCamera or restored after recreation, in the same way as the one handed to
                // the camera.
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mCurrentPhotoFile);
                } else {
                    uri = Uri.fromFile(mCurrentPhotoFile);
                }
                //添加到文本编辑器中
                richTextEditor.insertImage(uri);
            }
        }
    }

    /**
     * 退出数据未保存挑对话框
     */
    private void setPromptDialog() {
        // The dialog is made once; the button listeners are set again on every call, each
        // replacing the last.
        if (promptOperationDialog == null) {
            promptOperationDialog = new MyDialog(this, R.layout.view_prompt_operation_dialog);
            promptOperationDialog.setText(R.id.promptContent, getString(R.string.Are_you_sure_abandon_upload_tingks));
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
                // Confirming discards the draft and closes the screen without saving anything.
                promptOperationDialog.disMissFail();
                finish();
            }
        });
        promptOperationDialog.setDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep their default handling. Back opens the discard prompt instead of
        // closing, so the activity only finishes through that prompt's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setPromptDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化编辑器
     */
    private void initRichEditor() {
        //设置加载图片的View的实现,
        richTextEditor.setImageLoader(new ImageLoader() {
            @Override
            public void loadIntoImageView(ImageView imageView, Uri resUri) {
                ImageManager.getInstance().setImaeView(InputForumActivity.this, imageView, resUri);
                int sScreenWidth = DeviceUtils.getScreenDispaly(InputForumActivity.this)[0];
                int[] imageSize = MyFilePaht.getImageSize(InputForumActivity.this, resUri);
                int sImageHeight = imageSize[1];
                int sImageWidth = imageSize[0];
                // Keeps the image's aspect ratio at full screen width: on a 1080-wide screen an
                // 800×600 image gives 600/800 × 1080 = 810. A 0×0 size gives NaN, cast to 0, so
                // the fallback of 1.2 × width applies, 1296 here.
                int height = (int) ((sImageHeight / (float) sImageWidth) * sScreenWidth);
                if (height <= 1) {
                    height = (int) (sScreenWidth * 1.2);
                }
                // Only the height is changed on the existing layout params; requestLayout makes
                // the change take effect.
                ViewGroup.LayoutParams p = imageView.getLayoutParams();
                p.height = height;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.requestLayout();
            }

        });
        //设置图片的上传引擎
        richTextEditor.setUploadEngine(new UploadEngine() {
            @Override
            public void uploadImage(Uri uri, UploadEngine.UploadCallback callback, long bindId) {
                // Each task gets the URI plus mCurrentPhotoFile as it is at this moment, the file
                // last set by openCamera, onActivityResult or restore, and the shared URL map with
                // the bindId.
                ImageUploadTask imageUploadTask =
                        new ImageUploadTask(uri, callback, InputForumActivity.this, mCurrentPhotoFile, describeUrl, bindId);
                taskMap.put(uri, imageUploadTask);
                imageUploadTask.execute();
            }

            @Override
            public void cancelUpload(Uri uri, long bindId) {
                // cancel(true) may interrupt a running task; the isCancelled check keeps an
                // already cancelled task from being cancelled twice.
                AsyncTask task = taskMap.get(uri);
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }
            }

            @Override
            public void cancelDescribeImage(Uri uri, long bindId) {
                // The key is the URI string followed directly by bindId, the same form the map's
                // keys take.
                Log.d("cancelUpload", uri.toString() + bindId);
                if (StringUtil.compare(describeUrl.get(uri.toString() + bindId))) {
                    describeUrl.remove(uri.toString() + bindId);
                }
            }
        });
        // Starting HTML from the intent is loaded only after the image loader and upload engine
        // are set, and only when StringUtil.compare accepts it.
        String content = getIntent().getStringExtra(KEY_CONTENT);
        if (StringUtil.compare(content)) {
            richTextEditor.setHtmlContent(content);
        }
    }


    /**
     * 上传帖子, 描述图片url最多取两个, 以分号分隔
     */
    private void replaceUrl() {
        // At most two URLs are joined, each followed by ";", then the last character is cut: URLs
        // a and b give "a;b;" and then "a;b", while an empty map leaves "".
        String content = richTextEditor.getHtmlContent();
        String describe = "";
        int count = 0;
        for (String key : describeUrl.keySet()) {
            if (count >= 2) {
                break;
            }
            describe += describeUrl.get(key) + ";";
            count++;
        }
        if (describe.length() > 1) {
            describe = describe.substring(0, describe.length() - 1);
        }

        // Sent with the forumId intent extra, the category code from the button's tag and request
        // code -1, so the answer lands in the -1 branches of success and failure.
        CardRequests.postForumCard(getIntent().getStringExtra("forumId"),
                edit_forum_title.getText().toString(), edit_forum_sort_select.getTag().toString(), content, describe, isTop, -1, this);
    }
}
