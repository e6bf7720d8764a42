/*
 * Shows the follow list of another user, whose id arrives as an intent extra, and lets the viewer
 * follow people from it. setData starts the load through FollowPeoplePresenter and passes this
 * activity as the listener for its results. Each list's adapter is built on the first non-empty
 * result; later results either append rows (same list) or replace the data. Following someone in
 * the he list moves that row into the same list via onFollowed. A returning activity whose request
 * and result codes are both 200 triggers a full refresh.
 */
package com.dorsavia.my.usercenter.ac;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.OtherFollowPeople;
import com.dorsavia.my.usercenter.contract.OtherFollowPeopleContract;
import com.dorsavia.my.usercenter.presenter.FollowPeoplePresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.view.UtilLRecyclerView;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Lists the people the user otherUserId follows, in two sections: the "same" list (plain
 * RecyclerView) and the "he" list (UtilLRecyclerView wrapped for a footer).
 * onTogetherFollowsLoaded and onTogetherFollowsRefreshed feed the same list; onOtherFollowsLoaded
 * and onOtherFollowsRefreshed feed the he list.
 */
public class FollowPeopleActivity extends BaseActivity implements OtherFollowPeopleContract.OtherFollowListener {
    private TopSearchLayout topSearchLayout;
    private TextView sameFollowForum;
    private TextView heFollowForum;
    private RecyclerView sameFollowRecycler;
    private UtilLRecyclerView heFollowRecycler;
    private LRecyclerViewAdapter footerAdapter;
    private BaseRecyclerAdapter<OtherFollowPeople.OtherFollowsBean> heAdapter;
    private BaseRecyclerAdapter<OtherFollowPeople.OtherFollowsBean> sameAdapter;
    private FollowPeoplePresenter presenter;

    /**
     * Read from the "otherUserId" extra in setData and reused by onActivityResult for the refresh,
     * so it must be set before either presenter call.
     */
    private String otherUserId;
    /**
     * Read by the he list's bindItem to hide the follow button. showAsSelf does not refresh the
     * adapter, so only rows bound after the flag changes show the new value.
     */
    private boolean alreadyFollowed = false;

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
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        sameFollowRecycler = (RecyclerView) findViewById(R.id.same_follwo_Recycler);
        heFollowRecycler = (UtilLRecyclerView) findViewById(R.id.he_all_follow_Recycler);
        sameFollowForum = (TextView) findViewById(R.id.same_follwo_forum);
        heFollowForum = (TextView) findViewById(R.id.he_all_follow_forum);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        heFollowRecycler.setLayoutManager(layoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        sameFollowRecycler.setLayoutManager(linearLayoutManager);
        sameFollowForum.setText(getString(R.string.same_people));
        heFollowForum.setText(getString(R.string.he_all_people));
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.he_follow_people), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        otherUserId = getIntent().getStringExtra("otherUserId");
        presenter = new FollowPeoplePresenter(this, this);
        presenter.loadPeople(otherUserId);
    }

    @Override
    public void onTogetherFollowsLoaded(ArrayList<OtherFollowPeople.OtherFollowsBean> beans) {
        // A null or empty list hides the same header; initSameAdapter shows it again if rows
        // arrive later through onFollowed or a refresh.
        if (beans != null && beans.size() > 0) {
            initSameAdapter(beans);
        } else {
            sameFollowForum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOtherFollowsLoaded(ArrayList<OtherFollowPeople.OtherFollowsBean> beans) {
        // A null or empty result hides the header and leaves heAdapter null, so onFollowed and
        // row clicks need a non-empty result first.
        if (beans != null && beans.size() > 0) {
            initHeAdapter(beans);
        } else {
            heFollowForum.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAsSelf(boolean followEnable) {
        alreadyFollowed = followEnable;
        // Only a true value changes the header text; false leaves the text that initView set.
        if (followEnable) {
            heFollowForum.setText(getString(R.string.you_follow_people));
        }
    }

    @Override
    public void onFollowed(final int position) {
        // Moves the followed row from the he list to the same list, reading the bean before it is
        // removed. For example, with he = [A, B, C] and position 1, B is appended to the same list
        // (or becomes its only row if sameAdapter is still null), and he becomes [A, C].
        ArrayList<OtherFollowPeople.OtherFollowsBean> sameBeanArrayList = new ArrayList<>();
        sameBeanArrayList.add(heAdapter.mDatas.get(position));
        initSameAdapter(sameBeanArrayList);
        heAdapter.mDatas.remove(position);
        heAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTogetherFollowsRefreshed(ArrayList<OtherFollowPeople.OtherFollowsBean> mDatas) {
        if (sameAdapter != null) {
            // A refresh swaps in the new list reference, while initSameAdapter appends. The create
            // branch covers a first load that came back empty and so never built the adapter.
            sameAdapter.mDatas = mDatas;
            sameAdapter.notifyDataSetChanged();
        } else {
            initSameAdapter(mDatas);
        }
    }

    @Override
    public void onOtherFollowsRefreshed(ArrayList<OtherFollowPeople.OtherFollowsBean> mDatas) {
        // The same replace-or-create rule as the same list. A first load that was empty leaves
        // heAdapter null, so the refresh builds it here.
        if (heAdapter != null) {
            heAdapter.mDatas = mDatas;
            heAdapter.notifyDataSetChanged();
        } else {
            initHeAdapter(mDatas);
        }
    }

    private void bindItemClick() {
        // The listener goes on the wrapping footerAdapter because that is the adapter the
        // RecyclerView holds. This call must therefore run after footerAdapter exists, which
        // initHeAdapter arranges.
        footerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.openUserCenter(heAdapter.mDatas.get(position).getBfollowUser());
            }
        });
    }

    private void initHeAdapter(ArrayList<OtherFollowPeople.OtherFollowsBean> beans) {
        // Only the first call builds the adapter; a later call finds heAdapter set and ignores its
        // beans, so list updates go through onOtherFollowsRefreshed.
        if (heAdapter == null) {
            heAdapter = new BaseRecyclerAdapter<OtherFollowPeople.OtherFollowsBean>(beans,R.layout.adapter_he_follow_forum) {
                @Override
                public void convert(RecyclerViewHolder holder, OtherFollowPeople.OtherFollowsBean item, int position) {
                    bindItem(holder, item, position);
                }

                public void bindItem(RecyclerViewHolder holder, final OtherFollowPeople.OtherFollowsBean bean, final int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), bean.getHeadpic(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, bean.getNiceng());
                    holder.setText(R.id.content, bean.getIntroduce());
                    // Visibility is set in both branches because recycled holders keep whatever
                    // state the row they last showed left on them.
                    if (alreadyFollowed) {
                        holder.getView(R.id.follow).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.follow).setVisibility(View.VISIBLE);
                    }
                    holder.getView(R.id.follow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.followUser(bean.getBfollowUser(), position);
                        }
                    });
                }
            };
            // heAdapter is wrapped so the UtilLRecyclerView can show a footer, and the footer
            // colors are set before the wrapped adapter is attached.
            footerAdapter = new LRecyclerViewAdapter(heAdapter);
            heFollowRecycler.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);
            heFollowRecycler.setAdapter(footerAdapter);
            bindItemClick();
        }
    }

    /**
     * The first call makes sameBeans the adapter's data; later calls append to it. Either way the
     * header is made visible again, undoing a GONE from onTogetherFollowsLoaded.
     */
    private void initSameAdapter(ArrayList<OtherFollowPeople.OtherFollowsBean> sameBeans) {
        if (sameAdapter == null) {
            sameAdapter = new BaseRecyclerAdapter<OtherFollowPeople.OtherFollowsBean>(sameBeans,R.layout.adapter_he_follow_forum) {
                @Override
                public void convert(RecyclerViewHolder holder, OtherFollowPeople.OtherFollowsBean item, int position) {
                    bindItem(holder, item, position);
                }

                public void bindItem(RecyclerViewHolder holder, final OtherFollowPeople.OtherFollowsBean bean, final int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), bean.getHeadpic(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, bean.getNiceng());
                    holder.setText(R.id.content, bean.getIntroduce());
                    // Rows in this list never show a follow button; a tap anywhere on the row
                    // opens that user's center instead.
                    holder.getView(R.id.follow).setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.openUserCenter(bean.getBfollowUser());
                        }
                    });
                }
            };
            sameFollowRecycler.setAdapter(sameAdapter);
        } else {
            // Appending rather than replacing is what lets onFollowed add one row at a time.
            sameAdapter.mDatas.addAll(sameBeans);
            sameAdapter.notifyDataSetChanged();
        }
        if (!sameFollowForum.isShown()) {
            sameFollowForum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list refreshes only when both the request code and the result code equal 200; any
        // other result, including a cancel, leaves both lists unchanged.
        if (requestCode == 200 && resultCode == 200) {
            presenter.refreshPeople(otherUserId);
        }

    }
}
