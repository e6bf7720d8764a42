/*
 * Shows the user's followed forums in a four-column grid above a list of recommended forums, both
 * inside one ScrollView. Replies are routed by request code: -1 is the first followed-forum load,
 * -2 is a reload, -3 is recommendations, and any other code is the recommendation row position
 * from a follow toggle. setData registers a broadcast receiver and starts the first two requests;
 * onDestroyView unregisters the receiver. A successful follow toggle, a pull-to-refresh or a
 * follow_forum_state_change broadcast all reload the followed grid through code -2. When more than
 * eight forums are followed the grid is collapsed to eight cells, and handleForumAction can swap
 * the full list back in.
 */
package com.dorsavia.szsy.community.gameforum.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.api.ForumFollowApi;
import com.dorsavia.szsy.community.gameforum.ac.ForumRecommendActivity;
import com.dorsavia.szsy.community.gameforum.adapter.FollowForumAdapter;
import com.dorsavia.szsy.community.gameforum.listener.ForumActionListener;
import com.dorsavia.szsy.community.gameforum.bean.FollowForumBean;
import com.dorsavia.szsy.community.gameforum.bean.ForumListBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.CusRefreshLayout;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.RecyclerManager;

public class FollowForumFragment extends BaseFragment implements View.OnClickListener, ForumActionListener, HttpManager.ResponseListener {


    private RecyclerView followRecyclerView;
    private RecyclerView recommendRecyclerView;
    private TextView searchMoreTextView;
    private TextView emptyTextView;
    private ScrollView scrollView;
    private BaseRecyclerAdapter<ForumListBean.RecommendsBean> recommendAdapter;
    private FollowForumAdapter followAdapter;
    private CusRefreshLayout refreshLayout;
    /**
     * Full list from the last followed-forum reply, kept so a collapsed grid can be expanded to
     * every forum.
     */
    private ArrayList<FollowForumBean.MyFollowForumsBean> followForums;
    private FollowStateReceiver followStateReceiver;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_follow_forum;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (CusRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        followRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyTextView = (TextView) view.findViewById(R.id.notfollowforum);
        searchMoreTextView = (TextView) view.findViewById(R.id.searchMoreforum);
        searchMoreTextView.setOnClickListener(this);
        // Four columns; with the eight-cell cap, a collapsed grid shows two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setSmoothScrollbarEnabled(false);

        followRecyclerView.setLayoutManager(manager);


        scrollView = (ScrollView) view.findViewById(R.id.scrollView);


        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.forrumRecyclerView);
        RecyclerManager recyclerManager = new RecyclerManager(mContext);
        recyclerManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerManager.setScrollEnabled(false);
        recommendRecyclerView.setLayoutManager(recyclerManager);




        scrollView.smoothScrollTo(0, 0);
        // Swipe-to-refresh is enabled only when the ScrollView is at the very top, so pulling down
        // mid-page scrolls instead of refreshing.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(scrollView.getScrollY() == 0);
                }
            }
        });

        // Pull-to-refresh reloads only the followed forums; recommendations are not requested
        // again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFollowForums();
            }
        });

    }



    @Override
    protected void setData() {
        //注册关注论坛状态变化的广播
        IntentFilter followStateFilter = new IntentFilter();
        // Registered here and unregistered in onDestroyView; any broadcast with this action
        // reloads the followed grid.
        followStateFilter.addAction("follow_forum_state_change");
        followStateReceiver = new FollowStateReceiver();
        mContext.registerReceiver(followStateReceiver, followStateFilter);

        ForumFollowApi.getFollowForums(mContext, -1, this);
        // Recommendations are requested for page 1 only, with code -3.
        ForumFollowApi.getRecommendForums(1, -3, this);
    }


    private void refreshFollowForums() {
        ForumFollowApi.getFollowForums(mContext, -2, this);
    }

    /**
     * The first call builds the adapter and attaches it; later calls replace mDatas with the new
     * list instead of appending.
     */
    private void showRecommends(final ForumListBean forumListBean) {
        if (recommendAdapter == null) {
            recommendAdapter = new BaseRecyclerAdapter(forumListBean.getRecommends(), R.layout.adapter_froum_sort) {
                @Override
                public void convert(RecyclerViewHolder viewHolder, Object item, int position) {
                    bindItem(viewHolder, (ForumListBean.RecommendsBean) item, position);

                }

                public void bindItem(RecyclerViewHolder holder, final ForumListBean.RecommendsBean forumBean, final int position) {
                    holder.getView(R.id.goforum).setVisibility(View.GONE);
                    holder.getView(R.id.followLayout).setVisibility(View.VISIBLE);
                    ImageView forumicon = (ImageView) holder.getView(R.id.forumicon);
                    ImageManager.getInstance().setRectangleImage(forumicon, forumBean.getForumLogo(), 8, 0);
                    holder.setText(R.id.forumName, forumBean.getForumName());

                    holder.setText(R.id.followNumber, String.format(getString(R.string.followNumber), forumBean.getFollowAmount() + ""));
                    holder.setText(R.id.cardNumber, String.format(getString(R.string.cardNumber, forumBean.getPostAmount() + "")));
                    if (StringUtil.compare(forumBean.getIsFollowForum(), "1")) {
                        holder.getView(R.id.add_vector_11).setVisibility(View.GONE);
                        holder.getView(R.id.follow).setEnabled(false);
                        holder.setText(R.id.follow, FollowForumFragment.this.mContext.getString(R.string.follow_ing));
                        holder.getView(R.id.followLayout).setBackgroundResource(R.drawable.follow_froum_layout_bg_true);
                    } else {
                        holder.getView(R.id.add_vector_11).setVisibility(View.VISIBLE);
                        holder.getView(R.id.follow).setEnabled(true);
                        holder.setText(R.id.follow, FollowForumFragment.this.mContext.getString(R.string.follow));
                        holder.getView(R.id.followLayout).setBackgroundResource(R.drawable.follow_froum_layout_bg);
                    }
                    // Same optimistic toggle as the grid rows: the flag is flipped first and the
                    // position is passed so failure can revert it or success can redraw the row.
                    holder.getView(R.id.followLayout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserState.isLogin()) {
                                if (!StringUtil.compare(forumBean.getIsFollowForum(), "1")) {
                                    //未关注   去关注
                                    forumBean.setIsFollowForum("1");
                                    ForumFollowApi.followForum(FollowForumFragment.this.mContext, position, FollowForumFragment.this, forumBean.getForumId());
                                } else {
                                    //已关注  去取消
                                    forumBean.setIsFollowForum("0");
                                    ForumFollowApi.unfollowForum(FollowForumFragment.this.mContext, position, FollowForumFragment.this, forumBean.getForumId());
                                }
                            } else {
                                startIntent("com.dordaro.xdzx.login", null, false);
                            }
                        }
                    });
                    // Row taps go through handleForumAction with isOpen true, the same entry point
                    // FollowForumAdapter is given through the listener argument.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = JSONObject.toJSONString(forumBean);
                            handleForumAction(s, true);

                        }
                    });
                }
            };
            recommendRecyclerView.setAdapter(recommendAdapter);
            recommendRecyclerView.setFocusable(false);
        } else {
            recommendAdapter.mDatas = forumListBean.getRecommends();
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the grid and shows the empty message and the search-more link; it does nothing if
     * initView has not yet set followRecyclerView.
     */
    private void showEmptyState() {
        if (followRecyclerView != null) {
            followRecyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            searchMoreTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers only pass a non-empty list. With 12 forums the grid gets items 0–6 plus a null
     * eighth cell, and totalCount is 12. With 8 or fewer, the list is used as is.
     */
    private void showFollowForums(FollowForumBean followForumBean) {
        if (!followRecyclerView.isShown()) {
            followRecyclerView.setVisibility(View.VISIBLE);
        }
        if (emptyTextView.getVisibility() == View.VISIBLE) {
            emptyTextView.setVisibility(View.GONE);
            searchMoreTextView.setVisibility(View.GONE);
        }
        followForums = followForumBean.getMyFollowForums();
        if (followAdapter == null) {
            ArrayList<FollowForumBean.MyFollowForumsBean> datas = new ArrayList<>();
            // The cutoff is strictly greater than 8, so exactly 8 forums are shown in full with no
            // null cell.
            if (followForums.size() > 8) {
                for (int i = 0; i < 7; i++) {
                    datas.add(followForums.get(i));
                }
                // The null entry fills the eighth cell, and totalCount tells the adapter the real
                // number of forums.
                datas.add(null);
                followAdapter = new FollowForumAdapter(datas, mContext, this);
                followAdapter.totalCount = followForums.size();
            } else {
                followAdapter = new FollowForumAdapter(followForums, mContext, this);

            }

            followRecyclerView.setAdapter(followAdapter);

        } else {
            ArrayList<FollowForumBean.MyFollowForumsBean> datas = new ArrayList<>();
            if (followForums.size() > 8) {
                for (int i = 0; i < 7; i++) {
                    datas.add(followForums.get(i));
                }
                datas.add(null);
                followAdapter.totalCount = followForums.size();
                followAdapter.forums = datas;
                followAdapter.notifyDataSetChanged();
            } else {
                followAdapter.forums = followForums;
            }

            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * isOpen true opens the forum list screen with the serialized bean. False puts the full
     * followForums list into the grid, which expands a collapsed view; this needs showFollowForums
     * to have run first.
     */
    @Override
    public void handleForumAction(String serializedForumBean, boolean isOpen) {
        if (isOpen) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("otherMoudle", true);
            bundle.putString("forumContent", serializedForumBean);
            startIntent("functionalmodule.foruminfo.ac.forumlist", bundle, false);
        } else {
            followAdapter.forums = followForums;
            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always toasts the error. A failed first load or reload shows the empty state, and a reload
     * failure also stops the refresh spinner. A failed recommendation load changes nothing on
     * screen.
     */
    @Override
    public void failure(String error, int requestCode, int how) {
        MyToast.getInstance().toast(error);
        switch (requestCode) {
            case -1:
                showEmptyState();
                break;
            case -2:
                refreshLayout.setRefreshing(false);
                showEmptyState();
                break;
            case -3:
                break;
            default:
                // Reverts the optimistic flip: "0" goes back to "1" and anything else goes to "0",
                // then only that recommendation row is redrawn.
                if (StringUtil.compare(recommendAdapter.mDatas.get(requestCode).getIsFollowForum(), "0")) {
                    recommendAdapter.mDatas.get(requestCode).setIsFollowForum("1");
                } else {
                    recommendAdapter.mDatas.get(requestCode).setIsFollowForum("0");
                }
                recommendAdapter.notifyItemChanged(requestCode);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -1:
                FollowForumBean followForumBean = (FollowForumBean) bean;
                // An empty or missing followed list is shown as the empty state rather than as an
                // error.
                if (followForumBean != null && followForumBean.getMyFollowForums() != null && followForumBean.getMyFollowForums().size() > 0) {
                    showFollowForums(followForumBean);
                } else {
                    showEmptyState();
                }
                break;
            case -2:
                refreshLayout.setRefreshing(false);
                FollowForumBean followForumBean2 = (FollowForumBean) bean;
                if (followForumBean2 != null && followForumBean2.getMyFollowForums() != null && followForumBean2.getMyFollowForums().size() > 0) {
                    showFollowForums(followForumBean2);
                } else {
                    // An empty reload is routed through failure, which toasts a null message and
                    // switches to the empty state.
                    failure(null, requestCode, 4);
                }
                break;
            case -3:
                ForumListBean forumListBean = (ForumListBean) bean;

                if (forumListBean != null && forumListBean.getRecommends() != null && forumListBean.getRecommends().size() > 0) {
                    showRecommends(forumListBean);
                }
                break;
            default:
                // A follow toggle changed the followed set, so the grid is reloaded as well as the
                // recommendation row being redrawn.
                refreshFollowForums();
                recommendAdapter.notifyItemChanged(requestCode);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search-more link uses this handler; it opens ForumRecommendActivity with type
        // "R".
        if (v.getId() == R.id.searchMoreforum) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "R");
            startActivity(ForumRecommendActivity.class, bundle, false);
        }
    }


    /**
     * Ignores the intent's contents; every matching broadcast triggers the same reload as
     * pull-to-refresh.
     */
    public class FollowStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ForumFollowApi.getFollowForums(mContext, -2, FollowForumFragment.this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers the case where setData never ran, leaving nothing registered.
        if (followStateReceiver != null) {
            mContext.unregisterReceiver(followStateReceiver);
        }
    }
}
