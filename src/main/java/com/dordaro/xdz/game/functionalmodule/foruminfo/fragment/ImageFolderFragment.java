/*
 * Lists the device's local image folders in a grid, each with a decoded cover thumbnail and its
 * image count, and hands the tapped folder's image list to a registered listener. setData starts
 * MediaLoadTask with "M" only when startGave returns false. Otherwise the load starts from
 * onRequestPermissionsResult once request code 10 comes back granted. onLoaded stores the result
 * and submits loadTask to the thread pool. loadTask decodes covers, drops folders whose cover
 * fails to decode, and signals the main-looper handler, which calls showFolders to close the
 * dialog and bind the grid.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.local.resources.MediaLoadTask;
import com.local.resources.bean.ImageBean;
import com.local.resources.bean.ImageFolderBean;
import com.local.resources.bean.InfoBean;
import com.dordaro.xdz.game.R;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.app.MyApplication;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyToast;

/**
 * 图片文件夹列表
 */
public class ImageFolderFragment extends BaseFragment implements MediaLoadTask.LoadListener {
    /**
     * Created in initView, shown by setData before loading starts, and closed by showFolders
     * through disMissFail.
     */
    private          MyDialog                          dialog;
    private          GridView                          gridView;
    private          CommonAdapter<ImageFolderBean>    folderAdapter;
    private          ArrayList<ImageFolderBean>        folders;
    /**
     * May stay null, in which case taps on a folder do nothing.
     */
    FolderSelectListener                               listener;
    /**
     * Runs on a pool worker and edits the shared folders list in place, so the list the adapter
     * later shows holds only folders with a decoded thumbnail.
     */
    private          Runnable                          loadTask    = new Runnable() {
        @Override
        public void run() {
            // If onLoaded has not set folders yet, nothing is posted and showFolders never runs
            // for this pass.
            if (null != folders) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // A sample size of 2 halves width and height, so a 4000x3000 cover decodes to
                // 2000x1500, a quarter of the pixels.
                option.inSampleSize = 2;
                for (int i = 0; i < folders.size(); i++) {
                    ImageFolderBean bean   = folders.get(i);
                    Bitmap          bitmap = ImageManager.getInstance().localImageToBitmap(bean.getCoverPath(), option);
                    if (null != bitmap) {
                        bean.setThumbnail(bitmap);
                    } else {
                        folders.remove(i);
                        // Removing index i shifts later folders left, so i is stepped back to test
                        // the one that moved in; with three folders and a failure at 1, the old
                        // index 2 is checked next at 1.
                        i--;
                    }
                }
                // The empty message only moves control to the main thread; the data travels
                // through the folders field.
                handler.obtainMessage().sendToTarget();
            }

        }
    };
    /**
     * Bound to the main looper, so showFolders touches views on the UI thread whichever thread
     * posts the message.
     */
    private Handler handler     = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showFolders();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_imagefolderfragment;
    }

    @Override
    protected void initView(View rootView) {
        dialog = new MyDialog(mContext, 0);
        dialog.setTitle(getString(R.string.local_image_update));
        gridView = rootView.findViewById(R.id.imageList);
    }

    @Override
    protected void setData() {
        // Request code 10 must match the one tested in onRequestPermissionsResult.
        if (!startGave(10, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            dialog.setDialog();
            new MediaLoadTask(MyApplication.getInstance().getAppContext(), this).execute("M");
        }
    }

    @Override
    public <T extends InfoBean> void onLoaded(List<T> data) {
        // Unchecked cast: a list that is not an ArrayList throws ClassCastException here, while
        // the element type is not checked at this point.
        folders = (ArrayList<ImageFolderBean>) data;
        MyThreadPool.Instance().submit(loadTask);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // 0 and -1 are the Android granted and denied codes; only the first requested permission's
        // result is looked at.
        if (permsRequestCode == 10
                && grantResults.length > 0 && grantResults[0] == 0) {
            MyToast.getInstance().toast("权限已打开");
            new MediaLoadTask(MyApplication.getInstance().getAppContext(), this).execute("M");
        } else if (permsRequestCode == 10
                && grantResults.length > 0 && grantResults[0] == -1) {
            MyToast.getInstance().toast(getString(R.string.please_open_gave));
        }
    }

    private void showFolders() {
        dialog.disMissFail();
        // A new adapter is built on every call over the same folders list.
        folderAdapter = new CommonAdapter<ImageFolderBean>(mContext, folders, R.layout.adapter_image_folder_item) {
            @Override
            public void convert(CommonViewHolder holder, ImageFolderBean o, int index) {
                bindFolderItem(holder, o, index);
            }

            public void bindFolderItem(CommonViewHolder holder, ImageFolderBean data, int index) {
                holder.setImageBitmap3(R.id.image, data.getThumbnail());
                // A folder named Camera holding 12 images is labelled "Camera(12)".
                holder.setText(R.id.folderName, data.getFolderName() + "(" + data.getImages().size() + ")");
            }

        };
        gridView.setAdapter(folderAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.selectFolder(((ImageFolderBean) folderAdapter.getItem(position)).getImages());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; only the last one set receives folder picks.
     */
    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    public interface FolderSelectListener {
        void selectFolder(ArrayList<ImageBean> images);
    }
}
