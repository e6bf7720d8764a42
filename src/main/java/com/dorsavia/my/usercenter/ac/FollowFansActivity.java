/*
 * Shows a user's fans in two lists: fans shared with the viewer in a plain RecyclerView, and all
 * of that user's fans in a UtilLRecyclerView whose adapter is wrapped by an LRecyclerViewAdapter.
 * setData reads the "otherUserId" extra and asks FollowFansPresenter to load. The
 * TogetherFansListener callbacks on this activity build each adapter once, or hide its label when
 * the first load is empty. Later callbacks swap in refreshed data or move one row from the full
 * list to the shared one. Tapping a row in either list passes its follow user to
 * presenter.openUserCenter, and a 200/200 activity result calls refreshFans for the same user.
 */
package com.dorsavia.my.usercenter.ac;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.TogetherFollowFansBean;
import com.dorsavia.my.usercenter.contract.TogetherFollowFansContract;
import com.dorsavia.my.usercenter.presenter.FollowFansPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.view.UtilLRecyclerView;
import mibeTro.Util.vo.TopSearchLayout;

public class FollowFansActivity extends BaseActivity implements TogetherFollowFansContract.TogetherFansListener {
    private TopSearchLayout topSearchLayout;
    private RecyclerView sameFollowRecycler;
    private UtilLRecyclerView heAllFollowRecycler;
    private TextView sameFollowForum;
    private TextView heAllFollowForum;

    private FollowFansPresenter presenter;
    private LRecyclerViewAdapter wrapperAdapter;
    private BaseRecyclerAdapter<TogetherFollowFansBean.TogetherFansBean> heAllFollowAdapter;
    private BaseRecyclerAdapter<TogetherFollowFansBean.TogetherFansBean> sameFollowAdapter;
    /**
     * Read from the launching Intent in setData and reused by onActivityResult, so a refresh asks
     * for the same user that was first loaded.
     */
    private String otherUserId;
    private boolean isSelf = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_followlist;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        // Every view field is looked up here, so setTopNavi and all the callbacks below need
        // initView to have run first.
        topSearchLayout = findViewById(R.id.topSearchLayout);
        sameFollowRecycler = findViewById(R.id.same_follwo_Recycler);
        heAllFollowRecycler = findViewById(R.id.he_all_follow_Recycler);
        sameFollowForum = findViewById(R.id.same_follwo_forum);
        heAllFollowForum = findViewById(R.id.he_all_follow_forum);
        // Each RecyclerView gets its own LinearLayoutManager, because one manager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        heAllFollowRecycler.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        sameFollowRecycler.setLayoutManager(layoutManager1);
        // These are the default label texts; showAsSelf may later replace the full list's label.
        sameFollowForum.setText(getString(R.string.same_fans));
        heAllFollowForum.setText(getString(R.string.he_all_fans));
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.he_fans), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        // This is null if the launcher put no "otherUserId" extra, and the value goes to the
        // presenter unchanged.
        otherUserId = getIntent().getStringExtra("otherUserId");
        presenter = new FollowFansPresenter(this, this);
        presenter.loadFans(otherUserId);
    }

    @Override
    public void onTogetherFansLoaded(ArrayList<TogetherFollowFansBean.TogetherFansBean> beans) {
        // A null or empty result hides the shared label and leaves sameFollowAdapter null, so a
        // later refresh or follow builds it through initSameAdapter.
        if (beans != null && beans.size() > 0) {
            initSameAdapter(beans);
        } else {
            sameFollowForum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOtherFansLoaded(ArrayList<TogetherFollowFansBean.TogetherFansBean> beans) {
        // The same rule holds for the full list: with nothing to show its label is hidden, and
        // heAllFollowAdapter stays null until onOtherFansRefreshed builds it.
        if (beans != null && beans.size() > 0) {
            initHeAdapter(beans);
        } else {
            heAllFollowForum.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAsSelf(boolean isSelf) {
        this.isSelf = isSelf;
        // Only true changes the label; false keeps the he_all_fans text set in initView.
        if (isSelf) {
            heAllFollowForum.setText(this.getString(R.string.you_fans));
        }
    }

    // Moves the item at position from the full list into the shared list
    @Override
    public void onFollowed(int position) {
        // For example, with a full list [A, B, C] and position 1, B is appended to the shared list
        // (or starts it if it has no adapter yet), and then the full list becomes [A, C]. The get
        // runs before the remove, so the item is read at its old index.
        ArrayList<TogetherFollowFansBean.TogetherFansBean> newSelfBeans = new ArrayList<>();
        newSelfBeans.add(heAllFollowAdapter.mDatas.get(position));
        initSameAdapter(newSelfBeans);
        heAllFollowAdapter.mDatas.remove(position);
        heAllFollowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTogetherFansRefreshed(ArrayList<TogetherFollowFansBean.TogetherFansBean> beans) {
        if (sameFollowAdapter != null) {
            // This replaces the adapter's list reference instead of appending as initSameAdapter
            // does, so later appends from onFollowed go into this new list.
            sameFollowAdapter.mDatas = beans;
            sameFollowAdapter.notifyDataSetChanged();
        } else {
            initSameAdapter(beans);
        }
    }

    @Override
    public void onOtherFansRefreshed(ArrayList<TogetherFollowFansBean.TogetherFansBean> beans) {
        if (heAllFollowAdapter != null) {
            // After the swap, positions used by onFollowed and by the click listener index the
            // refreshed data.
            heAllFollowAdapter.mDatas = beans;
            heAllFollowAdapter.notifyDataSetChanged();
        } else {
            initHeAdapter(beans);
        }
    }

    private void setItemClickListener() {
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes heAllFollowAdapter's data, the list wrapped by wrapperAdapter.
                // This runs only from initHeAdapter, after wrapperAdapter is set.
                presenter.openUserCenter(heAllFollowAdapter.mDatas.get(position).getFollowUser());
            }
        });
    }

    private void initHeAdapter(ArrayList<TogetherFollowFansBean.TogetherFansBean> beans) {
        // Builds the full list only once; later calls ignore beans, so further data reaches it
        // through onOtherFansRefreshed.
        if (heAllFollowAdapter == null) {
            // Each row loads getHeadpic into forumicon through ImageManager with the dp_6
            // dimension, fills forumName and content from getNiceng and getIntroduce, and hides
            // the follow button. Taps are handled by wrapperAdapter's listener, not by the row
            // view.
            heAllFollowAdapter = new BaseRecyclerAdapter<TogetherFollowFansBean.TogetherFansBean>(beans, R.layout.adapter_he_follow_forum) {
                @Override
                public void convert(RecyclerViewHolder holder, TogetherFollowFansBean.TogetherFansBean item, int position) {
                    bind(holder, item, position);
                }

                public void bind(RecyclerViewHolder holder, final TogetherFollowFansBean.TogetherFansBean bean, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), bean.getHeadpic(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, bean.getNiceng());
                    holder.setText(R.id.content, bean.getIntroduce());
                    holder.getView(R.id.follow).setVisibility(View.GONE);

                }
            };
            // The UtilLRecyclerView is given this wrapper around heAllFollowAdapter rather than
            // the inner adapter itself.
            wrapperAdapter = new LRecyclerViewAdapter(heAllFollowAdapter);
            heAllFollowRecycler.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);
            heAllFollowRecycler.setAdapter(wrapperAdapter);
            setItemClickListener();
        }
    }

    private void initSameAdapter(ArrayList<TogetherFollowFansBean.TogetherFansBean> beans) {
        if (sameFollowAdapter == null) {
            // Shared rows bind the same fields as the full list, but they set their own click
            // listener on itemView, since this plain RecyclerView has no wrapper to report item
            // clicks.
            sameFollowAdapter = new BaseRecyclerAdapter<TogetherFollowFansBean.TogetherFansBean>(beans, R.layout.adapter_he_follow_forum) {
                @Override
                public void convert(RecyclerViewHolder holder, TogetherFollowFansBean.TogetherFansBean item, int position) {
                    bind(holder, item, position);
                }

                public void bind(RecyclerViewHolder holder, final TogetherFollowFansBean.TogetherFansBean bean, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), bean.getHeadpic(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, bean.getNiceng());
                    holder.setText(R.id.content, bean.getIntroduce());
                    holder.getView(R.id.follow).setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.openUserCenter(bean.getFollowUser());
                        }
                    });
                }
            };
            sameFollowRecycler.setAdapter(sameFollowAdapter);
        } else {
            // This appends instead of replacing, which is how onFollowed adds one row at a time.
            // The beans list object itself is not kept.
            sameFollowAdapter.mDatas.addAll(beans);
            sameFollowAdapter.notifyDataSetChanged();
        }
        // Re-shows the label that an earlier empty onTogetherFansLoaded may have hidden.
        if (!sameFollowForum.isShown()) {
            sameFollowForum.setVisibility(View.VISIBLE);
        }
    }

    // Reloads when the opened page returns with result code 200
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200. Any other request or result, including a cancel, leaves the
        // lists unchanged.
        if (requestCode == 200 && resultCode == 200) {
            presenter.refreshFans(otherUserId);
        }
    }
}
