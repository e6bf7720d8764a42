/*
 * Shows a paged list of fan entries from OtherFansPresenter, each row with an avatar, a nickname
 * and an introduction, and with pull-to-refresh and load-more. setData creates the presenter and
 * asks for the current page. The presenter answers through showFans, refreshFans or
 * appendMoreFans, and all three lead into setFans, which builds the adapter on the first non-null
 * list and appends to it after that. The refresh, load-more and item-tap listeners are bound only
 * when the adapter is built, so none of them work until a first list has arrived.
 */
package com.dorsavia.my.mycenter.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.callback.TogetherFansCallback;
import com.dorsavia.my.mycenter.presenter.OtherFansPresenter;
import com.dorsavia.my.usercenter.bean.TogetherFollowFansBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.vo.TopSearchLayout;

public class MyFansActivity extends BaseActivity implements TogetherFansCallback.TogetherFansView {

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
    /**
     * Stays null until the first non-null list arrives. Its mDatas is the live list that both the
     * rows and the click handler read.
     */
    private BaseRecyclerAdapter<TogetherFollowFansBean.TogetherFansBean> listAdapter;
    private OtherFansPresenter presenter;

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
        topSearchLayout.setTitle(getString(R.string.my_fans), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        // The presenter takes this activity as both context and view. It must be assigned before
        // loadCurrentPage, and the list listeners call into it later.
        presenter = new OtherFansPresenter(this, this);

        presenter.loadCurrentPage();
    }

    @Override
    public void showFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> list) {
        // A null list is ignored, so no adapter is built and the screen stays empty.
        if (list != null) {
            setFans(list);
        }
    }

    @Override
    public void refreshFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> mDatas) {
        // The refresh indicator is stopped before the null check, so it also stops when the
        // refresh returns null.
        recyclerView.refreshComplete(0);
        if (mDatas != null) {
            if (listAdapter != null) {
                // The list reference is replaced rather than extended, so the refreshed page
                // supersedes all earlier pages, and later appends go into this new list.
                listAdapter.mDatas = mDatas;
                listAdapter.notifyDataSetChanged();
            } else {
                // If no page has loaded yet, the refreshed list builds the adapter instead.
                setFans(mDatas);
            }
        }
    }

    @Override
    public void appendMoreFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> list) {
        // A null or empty batch ends paging. A batch smaller than 10 is treated as the last page:
        // 7 rows are appended and the footer shows no more, while exactly 10 rows keep load-more
        // enabled.
        if (list != null && list.size() > 0) {
            setFans(list);
            if (list.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }
        } else {
            recyclerView.setNoMore(true);
        }
    }

    private void setFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> list) {
        // On the first call the list becomes the adapter's data and is wrapped in the
        // LRecyclerViewAdapter that the LRecyclerView is given. Later calls only append.
        if (listAdapter == null) {

            listAdapter = new BaseRecyclerAdapter<TogetherFollowFansBean.TogetherFansBean>(list, R.layout.adapter_he_follow_forum) {


                @Override
                public void convert(RecyclerViewHolder holder, TogetherFollowFansBean.TogetherFansBean item, int position) {
                    bindItem(holder, item, position);
                }

                public void bindItem(final RecyclerViewHolder holder, final TogetherFollowFansBean.TogetherFansBean follow, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), follow.getHeadpic(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, follow.getNiceng());
                    holder.setText(R.id.content, follow.getIntroduce());
                    // The shared row layout has a follow button, which is hidden in this list.
                    holder.getView(R.id.follow).setVisibility(View.GONE);
                }

            };
            adapter = new LRecyclerViewAdapter(listAdapter);

            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);
            recyclerView.setAdapter(adapter);

            // Listeners are bound here, once, because setOnItemClickListener needs the wrapper
            // adapter to exist.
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
                // The position indexes the current mDatas, which after a refresh is the replaced
                // list.
                presenter.openUserCenter(listAdapter.mDatas.get(position).getFollowUser());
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
}
