/*
 * Shows a paged list of forums from ForumFollowPresenter, each row with a logo, a name, an
 * introduction, a follower count and a post count, and with pull-to-refresh and load-more. setData
 * creates the presenter, asks for the current page, and registers a broadcast receiver that
 * refreshes the list whenever "follow_forum_state_change" is sent. The presenter's callbacks feed
 * setForums, which builds the adapter once and appends after that. A refresh also happens when a
 * launched screen returns with request and result codes of 200. Tapping a row sends that row's
 * bean to the presenter as a JSON string.
 */
package com.dorsavia.my.mycenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.callback.FollowForumCallback;
import com.dorsavia.my.mycenter.presenter.ForumFollowPresenter;
import com.dorsavia.my.usercenter.bean.FollowForumBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.vo.TopSearchLayout;

public class MyFollowForumActivity extends BaseActivity implements FollowForumCallback.FollowForumView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfollow;
    }

    @Override
    protected void setStatus() {
        this.setStatusColor(R.color.zt);
    }

    private TopSearchLayout topSearchLayout;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter adapter;
    private BaseRecyclerAdapter<FollowForumBean.OtherFollowForumsBean> listAdapter;
    private ForumFollowPresenter presenter;
    /**
     * Set in setData and unregistered in onDestroy; while it is registered, each matching
     * broadcast triggers presenter.refresh.
     */
    private FollowForumStateReceiver stateReceiver;

    @Override
    protected void initView() {
        topSearchLayout = findViewById(R.id.topSearchLayout);
        recyclerView = findViewById(R.id.lRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.my_follow_forum), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        presenter = new ForumFollowPresenter(this, this);

        presenter.loadCurrentPage();
        IntentFilter intentFilter = new IntentFilter();
        // The filter holds only this action, so the receiver gets only this broadcast and
        // onReceive does not check it again.
        intentFilter.addAction("follow_forum_state_change");

        stateReceiver = new FollowForumStateReceiver();
        // By now the presenter is assigned, so a broadcast that arrives at any later time calls
        // refresh on a live presenter.
        registerReceiver(stateReceiver, intentFilter);
    }

    @Override
    public void showForums(ArrayList<FollowForumBean.OtherFollowForumsBean> list) {
        if (list != null) {
            setForums(list);
        }
    }

    @Override
    public void refreshForums(ArrayList<FollowForumBean.OtherFollowForumsBean> mDatas) {
        // The refresh indicator stops even when mDatas is null. A non-null result replaces the
        // adapter's list, or builds the adapter if no page has loaded yet.
        recyclerView.refreshComplete(0);
        if (mDatas != null) {
            if (listAdapter != null) {
                listAdapter.mDatas = mDatas;
                listAdapter.notifyDataSetChanged();
            } else {
                setForums(mDatas);
            }
        }
    }

    @Override
    public void appendMoreForums(ArrayList<FollowForumBean.OtherFollowForumsBean> list) {
        // A null or empty batch ends paging. Under 10 items, say 4, marks the last page, while 10
        // keeps load-more on. The footer state is set before the rows are appended.
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }

            setForums(list);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    private void setForums(ArrayList<FollowForumBean.OtherFollowForumsBean> list) {
        // The first list builds both adapters and binds the listeners. Any later list is appended
        // to mDatas.
        if (listAdapter == null) {

            listAdapter = new BaseRecyclerAdapter<FollowForumBean.OtherFollowForumsBean>(list, R.layout.adapter_he_follow_forum) {


                @Override
                public void convert(RecyclerViewHolder holder, FollowForumBean.OtherFollowForumsBean item, int position) {
                    bindItem(holder, item, position);
                }

                public void bindItem(final RecyclerViewHolder holder, final FollowForumBean.OtherFollowForumsBean follow, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), follow.getForumLogo(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, follow.getForumName());
                    holder.setText(R.id.content, follow.getForumIntroduction());
                    // String.format puts each count into the placeholder of its string resource,
                    // one for followers and one for posts.
                    holder.setText(R.id.followNumber, String.format(getString(R.string.followNumber), follow.getFollowAmount()));
                    holder.setText(R.id.cardNumber, String.format(getString(R.string.cardNumber), follow.getPostAmount()));

                    // The row layout is shared, and its follow button is hidden in this list.
                    holder.getView(R.id.follow).setVisibility(View.GONE);
                }

            };
            adapter = new LRecyclerViewAdapter(listAdapter);

            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);
            recyclerView.setAdapter(adapter);

            bindListeners();
        } else {
            listAdapter.mDatas.addAll(list);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FollowForumBean.OtherFollowForumsBean bean = listAdapter.mDatas.get(position);

                // The whole row bean is serialized with fastjson, so openForum receives every
                // field of the tapped forum as one JSON string.
                String value = JSONObject.toJSONString(bean);
                presenter.openForum(value);
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });


        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result where both codes equal 200 reloads the list. Any other result leaves the
        // list unchanged.
        if (requestCode == 200 && resultCode == 200) {
            presenter.refresh();
        }
    }

    /**
     * Declared as an inner class, not static, so that onReceive can reach the activity's
     * presenter.
     */
    public class FollowForumStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where setData never ran and no receiver was registered.
        if (stateReceiver != null)
            unregisterReceiver(stateReceiver);
    }
}
