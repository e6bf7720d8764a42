/*
 * Shows the user's collected videos in an LRecyclerView fed by a VideoCollectPresenter created in
 * setData, which reports back through the FollowVideoView methods. The first non-null list builds
 * the adapter and attaches the refresh, load-more and item-click listeners. refreshVideos and
 * removeVideo then work on that adapter. A receiver for "video_collection_change", registered in
 * setData and unregistered in onDestroyView, updates collectState. onActivityResult uses that flag
 * with the remembered selectedVideo to drop the row after returning.
 */
package com.dorsavia.my.mycenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.callback.FollowVideoCallback;
import com.dorsavia.my.mycenter.presenter.VideoCollectPresenter;
import com.dorsavia.my.usercenter.bean.FollowVideoBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.TimeUtil;

/**
 * Lists collected videos with pull-to-refresh and paging. A row is removed through
 * removeVideo(position), or on return with requestCode 400 once a broadcast reports the video as
 * not collected.
 */
public class MyCollectionVideoFragment extends BaseFragment implements FollowVideoCallback.FollowVideoView {

    private LRecyclerView recyclerView;
    private BaseRecyclerAdapter<FollowVideoBean.MyPublishVideosBean>listAdapter;
    /**
     * Wraps listAdapter for LRecyclerView and reports row clicks; it is built once in initAdapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    private VideoCollectPresenter presenter;
    private CollectChangeReceiver collectReceiver;
    /**
     * Receives the index found by indexOf in onActivityResult and is used only there.
     */
    private int selectedPosition = 0;
    /**
     * The video last opened from the list, matched again by value in onActivityResult because
     * positions may have shifted.
     */
    private FollowVideoBean.MyPublishVideosBean selectedVideo;
    /**
     * Starts true and is reset when a video is opened. Only a "video_collection_change" broadcast
     * makes it false.
     */
    private boolean collectState = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mycollection;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setData() {
        presenter = new VideoCollectPresenter(mContext,this);
        // The loaded videos arrive through the FollowVideoView callbacks, starting with
        // showVideos.
        presenter.loadVideos();

        // register a receiver for collection changes
        collectReceiver = new CollectChangeReceiver();
        IntentFilter filter = new IntentFilter("video_collection_change");
        // Registered on mContext; onDestroyView unregisters it from the same context.
        mContext.registerReceiver(collectReceiver,filter);
    }

    @Override
    public void showVideos(ArrayList<FollowVideoBean.MyPublishVideosBean> list) {
        // A null list creates no adapter, so refresh, paging and clicks are not wired yet.
        if (list != null) {
            showVideoList(list);
        }
    }


    private void showVideoList(final ArrayList<FollowVideoBean.MyPublishVideosBean> list) {
        // Only the first list creates the adapter and its listeners; every later list is appended
        // to mDatas.
        if (listAdapter == null) {
            listAdapter = new BaseRecyclerAdapter(list
                ,R.layout.adapter_my_collection_video) {
                @Override
                public void convert(RecyclerViewHolder holder, Object item, int position) {
                    bindItem(holder, (FollowVideoBean.MyPublishVideosBean) item, position);
                }

                public void bindItem(RecyclerViewHolder holder, final FollowVideoBean.MyPublishVideosBean video, final int position) {
                    ImageManager.getInstance().setImage(MyCollectionVideoFragment.this.mContext,video.getVideoCover(),1,
                        (ImageView) holder.getView(R.id.videoImage));
                    holder.setText(R.id.videoTitle,video.getVideoTitle());
                    // The play count is turned into a string and placed into the play_number
                    // format resource.
                    holder.setText(R.id.playNumber,String.format(MyCollectionVideoFragment.this.mContext.getString(R.string.play_number),""+video.getPlayAmount()));
                    holder.setText(R.id.time, TimeUtil.compareTime(video.getPassTime()));
                    // 删除收藏
                    holder.getView(R.id.cancleCollection).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the position captured at bind time, so removeVideo has to
                            // rebind later rows to keep these positions correct.
                            presenter.deleteVideo(position,video.getId());
                        }
                    });

                }

            };
            initAdapter();
        }else {
            // Example: 10 rows plus a page of 8 inserts at index 10 with a count of 8, taken from
            // the new list's size.
            int size = listAdapter.mDatas.size();
            listAdapter.mDatas.addAll(list);
            listAdapter.notifyItemRangeInserted(size,list.size());
        }
    }

    /**
     * 初始化recyclerView及一些参数及监听事件
     */
    private void initAdapter() {
        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshVideos();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreVideos();
            }
        });

        // 设置列表点击事件
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Cleared before opening so that only a broadcast arriving after this click can
                // mark the video as uncollected.
                collectState = true;
                selectedVideo = listAdapter.mDatas.get(position);
                presenter.openVideo(selectedVideo);
            }
        });
    }

    @Override
    public void refreshVideos(ArrayList<FollowVideoBean.MyPublishVideosBean> mDatas) {
        // Ends the refresh state whether or not data came back.
        recyclerView.refreshComplete(0);
        // 刷新成功
        if (mDatas != null) {
            // Adopts the returned list object itself, so later appends and removals change that
            // list.
            listAdapter.mDatas = mDatas;
            listAdapter.notifyDataSetChanged();
        }else {
            // No data on refresh clears every row instead of showing old ones.
            listAdapter.mDatas.clear();
            listAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void appendMoreVideos(ArrayList<FollowVideoBean.MyPublishVideosBean> list) {
        if (list != null && list.size() > 0) {
            // A page under 10 items is treated as the last one: 4 items stop further loading,
            // while 10 keep it enabled.
            if (list.size() < 10) {
                recyclerView.setNoMore(true);
            }else {
                recyclerView.setNoMore(false);
            }
            showVideoList(list);
        }else {
            // An empty or null page ends paging without touching the rows.
            recyclerView.setNoMore(true);
        }
    }


    @Override
    public void removeVideo(int position) {
        listAdapter.mDatas.remove(position);
        listAdapter.notifyItemRemoved(position);
        // Later rows move up one place but keep listeners holding their old positions, so they are
        // rebound. Removing index 2 of 6 leaves 5 rows and rebinds indices 2 to 4. The call is
        // skipped when the last row was removed.
        if (position != listAdapter.mDatas.size()) {
            listAdapter.notifyItemRangeChanged(position,listAdapter.mDatas.size()-position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for requestCode 400, only while visible, and only after a broadcast marked the
        // video as not collected.
        if (requestCode == 400 && isVisibleToUser && ! collectState) {
            // Looks the video up by value; if indexOf gives -1 the list is left unchanged.
            if (listAdapter != null && (selectedPosition = listAdapter.mDatas.indexOf(selectedVideo)) >= 0) {
                listAdapter.notifyItemRemoved(selectedPosition);
                listAdapter.mDatas.remove(selectedPosition);
                if (selectedPosition != listAdapter.mDatas.size()) {
                    listAdapter.notifyItemRangeChanged(selectedPosition,listAdapter.mDatas.size()-selectedPosition);
                }
            }
        }
    }

    class CollectChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Unlike a missing extra in the game fragment's receiver, a missing "isCollection"
                // extra here counts as not collected.
                collectState = intent.getBooleanExtra("isCollection",false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is null until setData has run, and then nothing needs unregistering.
        if (collectReceiver != null)
            mContext.unregisterReceiver(collectReceiver);
    }
}
