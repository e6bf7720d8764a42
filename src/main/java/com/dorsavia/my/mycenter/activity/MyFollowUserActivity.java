/*
 * Shows a paged list of followed users from FollowPresenter, each row with an avatar, a nickname
 * and an introduction, and with pull-to-refresh and load-more. setData creates the presenter,
 * calls loadData, and registers a receiver for "follow_user_state_change" that refreshes the list.
 * The presenter's callbacks feed setUsers, which builds the adapter on the first list and appends
 * after that. Listeners, including the tap that opens a user through presenter.openUser, are bound
 * only once that adapter exists. The receiver lives from setData until onDestroy.
 */
package com.dorsavia.my.mycenter.activity;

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
import com.dorsavia.my.mycenter.callback.OtherFollowCallback;
import com.dorsavia.my.mycenter.presenter.FollowPresenter;
import com.dorsavia.my.usercenter.bean.OtherFollowPeople;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

public class MyFollowUserActivity extends BaseActivity implements OtherFollowCallback.OtherFollowView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfollow;
    }

    @Override
    protected void setStatus() {
        this.setStatusColor(R.color.zt);
    }

    /**
     * Null until setData registers it. onDestroy checks for null before unregistering.
     */
    private FollowUserStateReceiver stateReceiver;
    private TopSearchLayout topSearchLayout;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter adapter;
    private BaseRecyclerAdapter<OtherFollowPeople.OtherFollowsBean> listAdapter;
    private FollowPresenter presenter;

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
        topSearchLayout.setTitle(getString(R.string.my_follow_user), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        presenter = new FollowPresenter(this, this);

        // This presenter names its calls loadData and loadMore, where the other list screens use
        // loadCurrentPage and loadNextPage.
        presenter.loadData();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("follow_user_state_change");

        stateReceiver = new FollowUserStateReceiver();
        registerReceiver(stateReceiver, intentFilter);
    }

    @Override
    public void showFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> list) {
        // A null first result builds no adapter, so the list stays empty and has no listeners yet.
        if (list != null) {
            setUsers(list);
        }
    }

    @Override
    public void refreshFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> mDatas) {
        // The indicator stops before the null check. A non-null list replaces mDatas, so the
        // refreshed page drops any appended pages, and it builds the adapter if none exists yet.
        recyclerView.refreshComplete(0);
        if (mDatas != null) {
            if (listAdapter != null) {
                listAdapter.mDatas = mDatas;
                listAdapter.notifyDataSetChanged();
            } else {
                setUsers(mDatas);
            }
        }
    }

    @Override
    public void appendMoreFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> list) {
        // Null or empty ends paging. Fewer than 10 users, for example 3, marks the last page,
        // while exactly 10 lets the footer ask for more.
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }
            setUsers(list);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    private void setUsers(ArrayList<OtherFollowPeople.OtherFollowsBean> list) {
        // The first list builds the adapters and the listeners. After that each list is appended
        // with addAll and the rows are redrawn.
        if (listAdapter == null) {

            listAdapter = new BaseRecyclerAdapter<OtherFollowPeople.OtherFollowsBean>(list, R.layout.adapter_he_follow_forum) {
                @Override
                public void convert(RecyclerViewHolder holder, OtherFollowPeople.OtherFollowsBean item, int position) {
                    bindItem(holder, item, position);
                }

                public void bindItem(final RecyclerViewHolder holder, final OtherFollowPeople.OtherFollowsBean follow, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), follow.getHeadpic(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, follow.getNiceng());
                    holder.setText(R.id.content, follow.getIntroduce());
                    // The follow button in the shared row layout is hidden.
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
                // Reads the current mDatas at the tapped position and passes that entry's
                // getBfollowUser value to openUser.
                presenter.openUser(listAdapter.mDatas.get(position).getBfollowUser());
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
                presenter.loadMore();
            }
        });
    }

    public class FollowUserStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again with StringUtil.compare before refresh runs, even though
            // the filter holds this one action.
            if (StringUtil.compare(intent.getAction(), "follow_user_state_change")) {
                presenter.refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stateReceiver != null)
            unregisterReceiver(stateReceiver);
    }
}
