/*
 * Lists the device's local videos in a three-column grid, each cell showing a thumbnail and a
 * name. setData shows a loading dialog and starts MediaLoadTask, either directly or from
 * onRequestPermissionsResult once storage access is granted. The task reports back through
 * onLoaded, which submits loadVideosTask to MyThreadPool. That background loop builds one
 * LocalVoideBean per VideoInfo and posts each bean to the main-thread handler, which appends it to
 * videoBeans and refreshes the adapter. onDestroy stops the loop, drops queued messages and
 * recycles the thumbnails.
 */
package com.dordaro.xdz.zx.ac;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.local.resources.MediaLoadTask;
import com.local.resources.bean.InfoBean;
import com.local.resources.bean.VideoInfo;
import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.bean.LocalVoideBean;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.app.MyApplication;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class VoideListActivity extends BaseActivity implements MediaLoadTask.LoadListener {
    private TopSearchLayout topSearchLayout;
    private MyDialog dialog;
    private RecyclerView recyclerView;

    /**
     * Result list from MediaLoadTask. A click on a damaged item removes the same index from this
     * list and from videoBeans, so the two lists stay index-aligned.
     */
    private ArrayList<VideoInfo> videoInfos;

    private BaseRecyclerAdapter<LocalVoideBean> adapter;
    /**
     * Backing list of the adapter, appended to only on the main thread by the handler.
     */
    private ArrayList<LocalVoideBean> videoBeans = new ArrayList<>();

    /**
     * UI线程消息通知，刷新列表
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the item index but is not read; order comes from the single loop
            // posting items in sequence to one looper.
            videoBeans.add((LocalVoideBean) msg.obj);
            refreshAdapter();

        }
    };


    private Runnable loadVideosTask = new Runnable() {
        @Override
        public void run() {

            // Works on a copy, so removals on click and the clear in onDestroy cannot change the
            // list size while the loop runs.
            final ArrayList<VideoInfo> infos = videoInfos != null ? new ArrayList<VideoInfo>(videoInfos) : null;
            if (infos != null) {
                for (int i = 0; i < infos.size(); i++) {
                    // Checked once per item; resetting the flag keeps it from stopping a later
                    // run.
                    if (cancelled) {
                        cancelled = false;
                        return;
                    }
                    VideoInfo videoInfo = infos.get(i);
                    // The thumbnail may be null; bindItem then shows the failure image, and a
                    // click treats the file as damaged.
                    Bitmap bitmap = ImageManager.getInstance().getVoideBit(videoInfo.getFilePath());
                    LocalVoideBean voideBean = new LocalVoideBean();
                    voideBean.setBitmap(bitmap);
                    voideBean.setFilePath(videoInfo.getFilePath());
                    voideBean.setName(videoInfo.getName());
                    // Read once into a local because onDestroy sets the field to null on the main
                    // thread; a null handler drops the item.
                    Handler h = handler;
                    if (h != null) {
                        h.obtainMessage(i, voideBean).sendToTarget();
                    }
                }
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voide_list;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        dialog = new MyDialog(this, 0);
        recyclerView = ((RecyclerView) findViewById(R.id.lRecyclerView));
        topSearchLayout = ((TopSearchLayout) findViewById(R.id.topSearchLayout));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.voide_list), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        dialog.setTitle(getString(R.string.data_get));
        dialog.setDialog();
        // Request code 1 must match the check in onRequestPermissionsResult. When this returns
        // true, loading starts there instead, after the grant.
        if (startGave(1, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        MediaLoadTask mediaLoadTask = new MediaLoadTask(MyApplication.getInstance().getAppContext(), this);
        // Results arrive in onLoaded because this activity is passed as the listener.
        mediaLoadTask.execute("V");

    }


    /**
     * The first call creates the adapter over the shared videoBeans list and attaches it. Later
     * calls tell the adapter that its rows changed.
     */
    private void refreshAdapter() {

        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<LocalVoideBean>(videoBeans, R.layout.adapter_voide_list_item) {
                @Override
                public void convert(RecyclerViewHolder holder, LocalVoideBean item, int postion) {
                    bindItem(holder, item, postion);
                }

                public void bindItem(final RecyclerViewHolder holder, final LocalVoideBean bean, final int position) {
                    Bitmap bitmap = bean.getBitmap();
                    if (bitmap != null) {
                        holder.setImageBitmap2(R.id.voide_iamge, bitmap);
                    } else {
                        holder.setImageResource2(R.id.voide_iamge, R.drawable.imageloader_fail);
                    }
                    // The title comes from videoInfos at the bound position, which relies on both
                    // lists holding the same order.
                    holder.setText(R.id.voide_title, videoInfos.get(position).getName());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getBitmap() == null) {
                                MyToast.getInstance().toast("该文件已损坏！");
                                // Uses the current adapter position, not the bound one, because
                                // earlier removals shift rows; an item bound at 5 sits at 4 after
                                // row 2 is removed.
                                int pos = holder.getAdapterPosition();
                                // NO_POSITION means the row is no longer in the adapter, so
                                // nothing is removed.
                                if (pos == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                videoBeans.remove(pos);
                                videoInfos.remove(pos);
                                adapter.notifyItemRemoved(pos);
                                return;
                            }
                            String filePath = bean.getFilePath();
                            Bundle bundle = new Bundle();
                            bundle.putString("filePath", filePath);
                            VoideListActivity.this.startActivity(UploadVoideActivity.class, bundle, true);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            // Each appended item rebinds every row.
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0], the read permission, is checked. An empty result array matches
        // neither branch, so the activity stays open without loading.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MediaLoadTask mediaLoadTask = new MediaLoadTask(MyApplication.getInstance().getAppContext(), this);
            mediaLoadTask.execute("V");
        } else if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            MyToast.getInstance().toast(getString(R.string.please_open_gave));
            finish();
        }

    }

    @Override
    public <T extends InfoBean> void onLoaded(List<T> list) {
        // The cast checks only that the list is an ArrayList; the element type is assumed to be
        // VideoInfo.
        videoInfos = (ArrayList<VideoInfo>) list;

        // Dismissed before any thumbnail is built, so the grid fills item by item afterwards.
        dialog.disMissFail();

        // A null list submits nothing, leaving the grid empty.
        if (videoInfos != null) {
            MyThreadPool.Instance().submit(loadVideosTask);
        }
    }


    /**
     * Set on the main thread in onDestroy and read by the background loop.
     */
    private boolean cancelled = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelled = true;
        // Removing queued messages first keeps any bean from being appended after its bitmaps are
        // recycled below.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (dialog != null) {
            dialog.disMissFail();
        }
        for (LocalVoideBean voideBean : videoBeans) {
            if (voideBean.getBitmap() != null) {
                voideBean.getBitmap().recycle();
                voideBean.setBitmap(null);
            }
        }
        videoBeans.clear();
        // The loop works on its own copy, so clearing this list does not disturb it.
        if (videoInfos != null) {
            videoInfos.clear();
            videoInfos = null;
            System.gc();
        }
    }
}
