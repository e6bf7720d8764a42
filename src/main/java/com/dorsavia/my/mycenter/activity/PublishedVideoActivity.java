/*
 * Lists the videos the current user has published, with cover, title, play count and elapsed time,
 * and opens a video when its row is tapped. setData creates a FollowVideoPresenter and asks for
 * the first page with the user key. Its replies arrive in onVideosLoaded, onVideosRefreshed and
 * onVideosMoreLoaded. initAdapter creates the adapter once and appends later pages to its mDatas
 * list, while a refresh swaps that list for a new one.
 */
package com.dorsavia.my.mycenter.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.FollowVideoBean;
import com.dorsavia.my.usercenter.contract.FollowVideoContract;
import com.dorsavia.my.usercenter.presenter.FollowVideoPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 我发布的视频
 */

public class PublishedVideoActivity extends BaseActivity implements FollowVideoContract.FollowVideoListener {

    private TopSearchLayout topSearchLayout;
    private LRecyclerView recyclerView;
    /**
     * Null until the first page arrives; the null checks in initAdapter and onVideosRefreshed use
     * it to choose between building the adapter and reusing it.
     */
    private BaseRecyclerAdapter<FollowVideoBean.MyPublishVideosBean> videoAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter;
    private FollowVideoPresenter videoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishedvideo;
    }

    @Override
    protected void setStatus() {

        setStatusColor(R.color.zt);

    }

    @Override
    protected void initView() {
        recyclerView = (LRecyclerView) findViewById(R.id.utilLrecyClerView);
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        // Refresh and load-more use the user key read at the time of the gesture, and rely on
        // videoPresenter already existing by then.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                videoPresenter.refresh(UserState.getKey());

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                videoPresenter.loadMore(UserState.getKey());

            }
        });

    }


    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.published_video), R.id.top_bar_title_name, true);

    }

    @Override
    protected void setData() {
        videoPresenter = new FollowVideoPresenter(this, this);
        videoPresenter.loadData(UserState.getKey());


    }

    @Override
    public void onVideosLoaded(ArrayList<FollowVideoBean.MyPublishVideosBean> videos) {
        // The first page goes straight to initAdapter, which creates the adapter when none exists
        // yet.
        initAdapter(videos);

    }

    @Override
    public void onVideosRefreshed(ArrayList<FollowVideoBean.MyPublishVideosBean> beanArrayList) {
        // Stops the refresh indicator. Then it either swaps in the new list and redraws all rows,
        // or builds the adapter if none exists yet.
        recyclerView.refreshComplete(0);
        if (videoAdapter != null) {

            videoAdapter.mDatas = beanArrayList;
            videoAdapter.notifyDataSetChanged();

        } else {
            initAdapter(beanArrayList);
        }

    }

    @Override
    public void onVideosMoreLoaded(ArrayList<FollowVideoBean.MyPublishVideosBean> videos) {
        // Here the no-more flag is set before the page is appended. Fewer than 10 videos marks the
        // last page: 3 videos stops load-more, while 10 keeps it on. A null or empty page stops it
        // too.
        if (videos != null && videos.size() > 0) {

            if (videos.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);


            }
            initAdapter(videos);

        } else {
            recyclerView.setNoMore(true);

        }
    }

    /**
     * The first call builds the adapter and installs it through LRecyclerViewAdapter; later calls
     * append. Example: 20 rows shown and 10 new videos give positionStart 20 and
     * itemCountAfterRefresh 30, passed to setUpdate.
     */
    private void initAdapter(final ArrayList<FollowVideoBean.MyPublishVideosBean> videos) {
        if (videoAdapter == null) {
            videoAdapter = new BaseRecyclerAdapter<FollowVideoBean.MyPublishVideosBean>(videos, R.layout.adapter_follow_video_item) {
                @Override
                public void convert(RecyclerViewHolder holder,  final FollowVideoBean.MyPublishVideosBean o, final int position) {
                    bindVideo(holder, (FollowVideoBean.MyPublishVideosBean) o, position);

                }

                public void bindVideo(RecyclerViewHolder holder, final FollowVideoBean.MyPublishVideosBean video, final int position) {

                     // The cover is loaded through ImageManager into the videoImage view, with
                     // this activity as context.
                     ImageManager.getInstance().setImage(PublishedVideoActivity.this, video.getVideoCover(), 1, (ImageView) holder.getView(R.id.videoImage));
                    holder.setText(R.id.videoTitle, video.getVideoTitle());
                    // The play count is turned into a string and inserted into the play_number
                    // format string; the pass time is shown as the text TimeUtil.compareTime
                    // returns.
                    holder.setText(R.id.playNumber, String.format(PublishedVideoActivity.this.getString(R.string.play_number), video.getPlayAmount() + ""));
                    holder.setText(R.id.time, TimeUtil.compareTime(video.getPassTime()));
                     // The whole row is clickable and opens the video through the presenter.
                     holder.itemView.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             videoPresenter.openVideo(video);
                         }
                     });

                }
            };
            recyclerViewAdapter = new LRecyclerViewAdapter(videoAdapter);
            recyclerView.setAdapter(recyclerViewAdapter);


        } else {
            int positionStart = videoAdapter.getItemCount();
            int itemCountAfterRefresh = videos.size() + positionStart;
            videoAdapter.mDatas.addAll(videos);
            videoAdapter.setUpdate(positionStart, itemCountAfterRefresh);

        }
    }


}
