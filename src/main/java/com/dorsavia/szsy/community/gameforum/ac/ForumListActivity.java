/*
 * Shows two lists of forums: a sideways strip of the forums the user follows and a vertical list
 * of recommended forums. GameForumApi fills both, and its replies come back through this
 * activity's success and failure callbacks. Each request carries a negative request code: -1 is
 * the first load of followed forums, -2 a reload of them, and -3 the recommended forums. The
 * callbacks switch on that code to pick what to draw. Both swipe-to-refresh and a broadcast
 * receiver, registered in setData and unregistered in onDestroy, send the -2 request again.
 */
package com.dorsavia.szsy.community.gameforum.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.api.GameForumApi;
import com.dorsavia.szsy.community.gameforum.bean.FollowForumBean;
import com.dorsavia.szsy.community.gameforum.bean.ForumListBean;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 游戏论坛
 */
public class ForumListActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    private TopSearchLayout topSearchLayout;//顶部搜索布局
    private LinearLayout searchLayout;//游戏搜索布局
    private RecyclerView followRecyclerView;//关注的论坛列表
    private TextView moreText;//更多
    private TextView notFollowForumText;//未关注论坛提示
    private TextView searchMoreForumText;//查找更多论坛
    private BaseRecyclerAdapter<FollowForumBean.MyFollowForumsBean> followAdapter;//关注的论坛适配器
    private SwipeRefreshLayout refreshLayout;
    private MyListView myListView;
    private RecyclerView recommendRecyclerView;//推荐论坛列表
    private BaseRecyclerAdapter<ForumListBean.RecommendsBean> recommendAdapter;//热门论坛适配器
    /**
     * Only the -3 request sends this, and nothing in this class changes it, so the recommended
     * list always asks for page 1.
     */
    private int page = 1;//页码
    /**
     * Stays null until setData registers it, which is why onDestroy checks it before
     * unregistering.
     */
    private FollowStateReceiver followStateReceiver;//更新关注状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gameforum;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);//顶部搜索布局
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        followRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);//展示关注的论坛列表
        notFollowForumText = (TextView) findViewById(R.id.notfollowforum);
        searchMoreForumText = (TextView) findViewById(R.id.searchMoreforum);
        searchLayout.setOnClickListener(this);
        searchMoreForumText.setOnClickListener(this);
        moreText = (TextView) findViewById(R.id.more);
        moreText.setOnClickListener(this);
        myListView = (MyListView) findViewById(R.id.myListView);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.forrumRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendRecyclerView.setLayoutManager(manager);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新监听
            @Override
            public void onRefresh() {
                // Code -2 rather than -1 makes success stop the spinner, and sends an empty result
                // through failure.
                GameForumApi.getFollowForum(ForumListActivity.this, -2, ForumListActivity.this);//刷新-关注列表
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.gameforum), R.id.top_bar_title_name, true);//游戏论坛标题
    }

    @Override
    protected void setData() {
        // Both requests share this activity as their callback, so only the codes -1 and -3 tell
        // their replies apart in success and failure.
        GameForumApi.getFollowForum(this, -1, this);//展示我关注的论坛列表
        GameForumApi.getForumList(page, -3, this);//展示推荐论坛列表
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action makes FollowStateReceiver reload the followed forums with
        // code -2.
        filter.addAction("follow_forum_state_change");
        followStateReceiver = new FollowStateReceiver();
        registerReceiver(followStateReceiver, filter);
    }

    /**
     * Builds the adapter on the first non-empty response. Later calls replace the adapter's data
     * with the new bean's list instead of appending to it, so the list always shows only the
     * latest response.
     */
    private void showRecommends(ForumListBean bean) {
        if (recommendAdapter == null) {
            recommendAdapter = new BaseRecyclerAdapter<ForumListBean.RecommendsBean>(bean.getRecommends(), R.layout.adapter_froum_sort) {
                @Override
                public void convert(RecyclerViewHolder holder, ForumListBean.RecommendsBean o, int i) {
                    bindRecommend(holder, o, i);
                }

                public void bindRecommend(RecyclerViewHolder holder, final ForumListBean.RecommendsBean recommend, int i) {
                    ImageView imageView = (ImageView) holder.getView(R.id.forumicon);
                    // The corner radius comes from the image_radio dimension, read as a pixel
                    // offset.
                    ImageManager.getInstance().setRectangleImage(imageView, recommend.getForumLogo(), getResources().getDimensionPixelOffset(R.dimen.image_radio));
                    holder.setText(R.id.forumName, recommend.getForumName());//论坛名称
                    // Adding "" turns the numeric follow count into the String argument for the
                    // format resource.
                    holder.setText(R.id.followNumber, String.format(getString(R.string.followNumber), recommend.getFollowAmount() + ""));//关注数量
                    holder.setText(R.id.cardNumber, String.format(getString(R.string.cardNumber, recommend.getPostAmount() + "")));//帖子数量
                    holder.setText(R.id.content, recommend.getForumIntroduction());//论坛介绍
                    // The go-to-forum button and the whole row both open the same forum.
                    holder.getView(R.id.goforum).setOnClickListener(new View.OnClickListener() {//进入论坛
                        @Override
                        public void onClick(View v) {
                            openForumInfo(recommend);
                        }
                    });

                    holder.itemView.setOnClickListener(new View.OnClickListener() {//点击条目进入论坛
                        @Override
                        public void onClick(View v) {
                            openForumInfo(recommend);
                        }
                    });
                }
            };
            recommendRecyclerView.setAdapter(recommendAdapter);
        } else {
            recommendAdapter.mDatas = bean.getRecommends();
            recommendAdapter.notifyDataSetChanged();
        }
        recommendRecyclerView.setFocusable(true);
    }

    /**
     * 展示空状态
     */
    private void showEmptyState() {
        // Hides the followed strip and shows the not-following hint and the find-more link. It
        // runs on any failure of -1 or -2 and on any empty followed list.
        followRecyclerView.setVisibility(View.GONE);
        notFollowForumText.setVisibility(View.VISIBLE);
        searchMoreForumText.setVisibility(View.VISIBLE);
    }

    /**
     * 展示用户关注的论坛列表
     **/
    private void showFollowForums(FollowForumBean bean) {
        // showEmptyState may have hidden the strip earlier, so it is shown again before new data
        // is bound.
        if (!followRecyclerView.isShown())
            followRecyclerView.setVisibility(View.VISIBLE);
        if (followAdapter == null) {
            followAdapter = new BaseRecyclerAdapter<FollowForumBean.MyFollowForumsBean>(bean.getMyFollowForums(), R.layout.adapter_followforum) {
                @Override
                public void convert(RecyclerViewHolder holder, FollowForumBean.MyFollowForumsBean o, int i) {
                    bindFollowForum(holder, o, i);
                }

                public void bindFollowForum(RecyclerViewHolder holder, final FollowForumBean.MyFollowForumsBean forum, int i) {
                    holder.setImageUrl(R.id.forumIcon, forum.getForumLogo());
                    holder.setText(R.id.forumName, forum.getForumName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openForumInfo(forum);
                        }
                    });
                }
            };
            // The layout manager is attached only once, together with the new adapter. Horizontal
            // orientation makes followed forums scroll sideways.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager.setSmoothScrollbarEnabled(false);
            followRecyclerView.setLayoutManager(manager);
            followRecyclerView.setAdapter(followAdapter);
        } else {
            // Each later response replaces the whole followed list instead of appending to it.
            followAdapter.mDatas = bean.getMyFollowForums();
            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Serialises the whole recommend bean to a JSON string with fastjson. It passes that under
     * "forumContent", with "otherMoudle" set to true, to startIntent under the given action
     * string.
     */
    private void openForumInfo(ForumListBean.RecommendsBean bean) {
        String s = JSONObject.toJSONString(bean);
        Bundle bundle = new Bundle();
        bundle.putBoolean("otherMoudle", true);
        bundle.putString("forumContent", s);
        startIntent("functionalmodule.foruminfo.ac.forumlist", bundle);
    }

    @Override
    public void failure(String url, int reqCode) {
        // The url argument is used as the toast text. On the empty-refresh path from success it is
        // null.
        MyToast.getInstance().toast(url);
        // Only the followed-forum codes change the layout. A -3 failure just toasts and leaves the
        // recommended list as it was.
        if (reqCode == -1) {
            showEmptyState();
        } else if (reqCode == -2) {
            refreshLayout.setRefreshing(false);
            showEmptyState();
        }
    }

    @Override
    public <T extends BaseBean> void success(T response, int reqCode) {
        switch (reqCode) {
            case -1://展示我关注的论坛
                FollowForumBean bean = (FollowForumBean) response;
                // A null bean, a null list and an empty list all count as no followed forums, so
                // each of them shows the empty state.
                if (bean != null && bean.getMyFollowForums() != null && bean.getMyFollowForums().size() > 0) {
                    showFollowForums(bean);
                } else
                    showEmptyState();
                break;
            case -2://刷新
                // The spinner stops before the content is checked, so it stops whether or not
                // forums came back.
                refreshLayout.setRefreshing(false);
                FollowForumBean followbean = (FollowForumBean) response;
                if (followbean != null && followbean.getMyFollowForums() != null && followbean.getMyFollowForums().size() > 0) {
                    showFollowForums(followbean);
                } else
                    failure(null, reqCode);
                break;
            case -3://展示推荐论坛列表
                ForumListBean listbean = (ForumListBean) response;
                // An empty recommendation response is ignored, and whatever list is already shown
                // stays.
                if (listbean != null && listbean.getRecommends() != null && listbean.getRecommends().size() > 0) {
                    showRecommends(listbean);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both links open ForumRecommendActivity and differ only in the "type" extra: "R" from the
        // empty-state link and "S" from More. That screen reads the extra to choose its title and
        // request.
        if (v.getId() == R.id.searchMoreforum) {//无关注论坛时点论坛热区
            Bundle bundle = new Bundle();
            bundle.putString("type", "R");
            startActivity(ForumRecommendActivity.class, bundle, false);
        } else if (R.id.more == v.getId()) {//更多
            Bundle bundle = new Bundle();
            bundle.putString("type", "S");
            startActivity(ForumRecommendActivity.class, bundle, false);
        } else if (R.id.searchLayout == v.getId()) {//搜索
            // The search screen opens with no extras.
            startActivity(SearchFroumActivity.class, null, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (followStateReceiver != null)
            unregisterReceiver(followStateReceiver);
    }

    /**
     * An inner, non-static class, so it can pass the enclosing activity as both context and
     * callback.
     */
    public class FollowStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            GameForumApi.getFollowForum(ForumListActivity.this, -2, ForumListActivity.this);//刷新-关注列表
        }
    }
}
