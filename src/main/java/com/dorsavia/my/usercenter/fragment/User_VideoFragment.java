/*
 * Shows FollowVideoBean videos in a vertical list for the userId from the host activity's intent.
 * setData creates a FollowVideoPresenter and requests the first load, and results return through
 * the FollowVideoListener methods. showVideos builds the adapter and its LRecyclerViewAdapter
 * wrapper on the first batch and appends later batches to the adapter's data. Another page is
 * requested only from setLoadCallback, and onVideosMoreLoaded tells the stored callback whether it
 * had data.
 */
package com.dorsavia.my.usercenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.FollowVideoBean;
import com.dorsavia.my.usercenter.contract.FollowVideoContract;
import com.dorsavia.my.usercenter.presenter.FollowVideoPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.UtilLRecyclerView;

/**
 * Description: 他人关注的视频
 */
public class User_VideoFragment extends User_BaseFragment
        implements FollowVideoContract.FollowVideoListener {
    private UtilLRecyclerView recyclerView;
    /**
     * Null until the first showVideos call; showVideos and onVideosRefreshed test it to choose
     * between building and updating.
     */
    private BaseRecyclerAdapter<FollowVideoBean.MyPublishVideosBean> adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Created in setData; row click handlers and setLoadCallback call it, so they rely on setData
     * having run.
     */
    private FollowVideoPresenter presenter;
    private String userId;
    private LoadCallback loadCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_video;
    }

    @Override
    protected void initView(View rootView) {
        // The view with this id must be a UtilLRecyclerView, or the cast throws.
        recyclerView = (UtilLRecyclerView) rootView.findViewById(R.id.utilLrecyClerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFocusable(false);
    }

    @Override
    protected void setData() {
        // mContext must be the hosting Activity; any other Context makes this cast throw.
        Intent intent = ((Activity) mContext).getIntent();
        userId = intent.getStringExtra("userId");
        presenter = new FollowVideoPresenter(this, mContext);
        presenter.loadData(userId);
    }

    //显示适配器
    private void showVideos(ArrayList<FollowVideoBean.MyPublishVideosBean> videos) {
        // First batch: the adapter is built around the passed list, so that list becomes the
        // adapter's data.
        if (adapter == null) {
            adapter =
                    new BaseRecyclerAdapter<FollowVideoBean.MyPublishVideosBean>(videos, R.layout.adapter_follow_video_item) {
                        @Override
                        public void convert(RecyclerViewHolder holder, FollowVideoBean.MyPublishVideosBean videosBean, int position) {
                            bindData(holder, videosBean, position);
                        }

                        public void bindData(RecyclerViewHolder holder, final FollowVideoBean.MyPublishVideosBean video, int position) {
                            ImageManager.getInstance().setImage(mContext, video.getVideoCover(),
                                    1, (ImageView) holder.getView(R.id.videoImage));
                            holder.setText(R.id.videoTitle, video.getVideoTitle());
                            // The play count becomes a string and fills the play_number format;
                            // for example, 120 plays put "120" into that text.
                            holder.setText(R.id.playNumber, String.format(mContext.getString(R.string.play_number),
                                    video.getPlayAmount() + ""));
                            holder.setText(R.id.time, TimeUtil.compareTime(video.getPassTime()));

                            // The final video is captured on each bind, so a click opens the video
                            // currently bound to this row.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.openVideo(video);
                                }
                            });
                        }
                    };

            lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lRecyclerAdapter);
        } else {
            // If getItemCount returns 10 and 4 videos arrive, startPosition is 10 and the second
            // value is 14; the videos are appended to mDatas before setUpdate.
            int startPosition = adapter.getItemCount();
            int itemCount = videos.size() + startPosition;
            adapter.mDatas.addAll(videos);
            adapter.setUpdate(startPosition, itemCount);
        }
    }

    @Override
    public void onVideosLoaded(ArrayList<FollowVideoBean.MyPublishVideosBean> videosBeanList) {
        // Passed straight to showVideos, so with an adapter present the videos are appended to the
        // current rows.
        showVideos(videosBeanList);
    }

    @Override
    public void onVideosRefreshed(ArrayList<FollowVideoBean.MyPublishVideosBean> myPublishVideosBeanList) {
        // A refresh replaces the adapter's list with the new one and redraws all rows instead of
        // appending.
        if (adapter != null) {
            adapter.mDatas = myPublishVideosBeanList;
            adapter.notifyDataSetChanged();
        } else {
            showVideos(myPublishVideosBeanList);
        }
    }

    @Override
    public void onVideosMoreLoaded(ArrayList<FollowVideoBean.MyPublishVideosBean> videos) {
        if (videos != null) {
            // The callback hears true before the videos are appended, the reverse of the order in
            // the card and game fragments.
            loadCallback.onLoadFinished(true);
            showVideos(videos);
        } else {
            // A null page reports false and leaves the rows untouched.
            loadCallback.onLoadFinished(false);
        }
    }

    @Override
    public void setLoadCallback(LoadCallback callback) {
        // The callback is assigned before loadMore so onVideosMoreLoaded can use it. presenter
        // comes from setData, which must run first.
        loadCallback = callback;
        presenter.loadMore(userId);
    }
}
