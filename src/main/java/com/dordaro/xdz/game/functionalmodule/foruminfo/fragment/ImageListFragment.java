/*
 * Shows one folder's images in a grid and reports the tapped image's path to a listener. A caller
 * passes a list to loadImages, which decodes each cover at quarter scale on the thread pool,
 * removes entries that fail to decode, and then posts to the handler. The handler's showImages
 * builds the adapter on first use and afterwards swaps its data and refreshes. loadImages relies
 * on setData having run first, because that is where the shared decode options are created.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.local.resources.bean.ImageBean;
import com.dordaro.xdz.game.R;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;

/**
 * 图片列表
 */
public class ImageListFragment extends BaseFragment {

    /**
     * Shared by every decode in loadImages; stays null until setData runs.
     */
    private BitmapFactory.Options options;
    private GridView gridView;
    private CommonAdapter<ImageBean> adapter;
    private ArrayList<ImageBean> images;
    ImageSelectListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_imagelist;
    }

    @Override
    protected void initView(View rootView) {
        gridView = rootView.findViewById(R.id.imageList);
    }

    @Override
    protected void setData() {
        options = new BitmapFactory.Options();
        // A sample size of 4 quarters each side, so a 4000x3000 image decodes to 1000x750, one
        // sixteenth of the pixels.
        options.inSampleSize = 4;
    }

    public void loadImages(final ArrayList<ImageBean> images) {
        // The field and the worker share one list object, so removals made by the worker show up
        // in what showImages displays.
        this.images = images;
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < images.size(); i++) {
                    Bitmap bitmap = ImageManager.getInstance().localImageToBitmap(images.get(i)
                            .getCoverPath(), options);
                    if (null != bitmap) {
                        images.get(i).setThumbnail(bitmap);
                    } else {
                        images.remove(i);
                        // Steps back after a removal so the element shifted into slot i is not
                        // skipped.
                        i--;
                    }
                }
                handler.obtainMessage().sendToTarget();
            }
        });
    }

    /**
     * With no looper given, this Handler uses the looper of the thread that constructs the
     * fragment, and showImages runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showImages();
        }
    };

    private void showImages() {
        // Only the first load creates and attaches the adapter; later loads reuse it.
        if (adapter == null) {
            adapter = new CommonAdapter<ImageBean>(mContext, images, R.layout.adapter_photo) {
                @Override
                public void convert(CommonViewHolder holder, ImageBean o, int index) {
                    bindImageItem(holder, o, index);
                }

                public void bindImageItem(CommonViewHolder holder, ImageBean data, int index) {
                    holder.setImageFromSdCard(R.id.photo, data.getCoverPath());
                }
            };
            gridView.setAdapter(adapter);
        } else {
            // Points the existing adapter at the new list before notifying it, so the grid redraws
            // from the latest images.
            adapter.mDatas = images;
            adapter.notifyDataSetChanged();
        }
        // Set again on every load, replacing the previous click listener with an identical one.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.imageSelect(((ImageBean) adapter.getItem(position)).getCoverPath());
                }
            }
        });
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    public interface ImageSelectListener {
        void imageSelect(String path);
    }
}
