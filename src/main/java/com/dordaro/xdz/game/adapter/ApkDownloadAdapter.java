/*
 * Shows saved download records as list rows. BaseRecyclerAdapter holds the record list and the row
 * layout and calls convert for each row, which loads the icon, sets the name and progress, and
 * turns the numeric state into text.
 */
package com.dordaro.xdz.game.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.greendao.bean.ApkDownloadRecordBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.imageUtil.ImageManager;

/**
 * 下载记录列表: icon, game name, state and progress of each download.
 */
public class ApkDownloadAdapter extends BaseRecyclerAdapter<ApkDownloadRecordBean> {

    private Context mContext;

    public ApkDownloadAdapter(Context context, ArrayList<ApkDownloadRecordBean> records) {
        super(records, R.layout.adapter_apk_download);
        this.mContext = context;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ApkDownloadRecordBean item, int position) {
        ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.apkIcon), item.getApkIcon(),
                mContext.getResources().getDimensionPixelSize(R.dimen.image_radio));
        holder.setText(R.id.gameName, item.getGameName());
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressbar);
        // setMax comes before setProgress because ProgressBar clamps progress to the current max,
        // and a recycled row may still hold the previous record's max. A record with maxSize 0
        // gets a max of 100, so its bar is measured against 100.
        progressBar.setMax(item.getMaxSize() > 0 ? item.getMaxSize() : 100);
        progressBar.setProgress(item.getDownloadSize());
        // States as the download listener saves them: 1 downloading, 2 paused, 5 completed, 6 failed
        int state;
        switch (item.getState()) {
            case 1:
                state = R.string.downloading;
                break;
            case 2:
                state = R.string.download_paused;
                break;
            case 5:
                state = R.string.download_complete;
                break;
            // Every state other than 1, 2 and 5, including 6, reads as failed.
            default:
                state = R.string.download_apk_fail;
                break;
        }
        holder.setText(R.id.downloadState, mContext.getString(state));
    }
}
