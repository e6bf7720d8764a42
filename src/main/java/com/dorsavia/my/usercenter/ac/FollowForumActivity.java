/*
 * Shows the forums a user follows in two lists: forums shared with the viewer in a plain
 * RecyclerView, and all of that user's forums in a UtilLRecyclerView wrapped by an
 * LRecyclerViewAdapter. setData reads "otherUserId", has FollowForumPresenter load both lists, and
 * registers a receiver for the "follow_forum_state_change" broadcast, which onDestroy unregisters.
 * The FollowForumListener callbacks build each adapter once and hide a label when its first load
 * is empty. They also swap in refreshed data and move a row to the shared list on onFollowed. Row
 * taps pass the forum bean as fastjson text to presenter.openForumList, and the full list's follow
 * button calls presenter.followForum with the forum id and row position.
 */
package com.dorsavia.my.usercenter.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.FollowForumBean;
import com.dorsavia.my.usercenter.contract.FollowForumContract;
import com.dorsavia.my.usercenter.presenter.FollowForumPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.view.UtilLRecyclerView;
import mibeTro.Util.vo.TopSearchLayout;

public class FollowForumActivity extends BaseActivity implements FollowForumContract.FollowForumListener {
    private TopSearchLayout topSearchLayout;
    private RecyclerView sameFollowRecycler;
    private UtilLRecyclerView heAllFollowRecycler;
    private TextView sameFollowForumText;
    private TextView heAllFollowForumText;

    private FollowForumPresenter presenter;
    private LRecyclerViewAdapter wrapperAdapter;
    private BaseRecyclerAdapter<FollowForumBean.OtherFollowForumsBean> heAdapter;
    private BaseRecyclerAdapter<FollowForumBean.OtherFollowForumsBean> sameAdapter;
    private String otherUserId;
    /**
     * The full list reads this at bind time and hides the follow button when it is true. Rows
     * bound before showAsSelf runs keep their button until they are bound again.
     */
    private boolean isSelf = false;

    /**
     * This is kept so that onDestroy unregisters the same instance registered in setData. It stays
     * null if setData never ran.
     */
    private StateChangeReceiver stateReceiver;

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
        topSearchLayout = findViewById(R.id.topSearchLayout);
        sameFollowRecycler = findViewById(R.id.same_follwo_Recycler);
        heAllFollowRecycler = findViewById(R.id.he_all_follow_Recycler);
        sameFollowForumText = findViewById(R.id.same_follwo_forum);
        heAllFollowForumText = findViewById(R.id.he_all_follow_forum);
        // Each RecyclerView needs its own LinearLayoutManager, because one manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        heAllFollowRecycler.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Unlike the title, the two labels get no text here, so they show what activity_followlist
        // defines until showAsSelf changes the full list's label.
        sameFollowRecycler.setLayoutManager(layoutManager1);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.he_follow_forum), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        // This is null if the launcher put no "otherUserId" extra.
        otherUserId = getIntent().getStringExtra("otherUserId");
        presenter = new FollowForumPresenter(this, this);
        presenter.loadForums(otherUserId);
        // The receiver is registered after the presenter exists, since StateChangeReceiver calls
        // presenter.refreshForums. Every broadcast with this action received before onDestroy
        // triggers a refresh.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("follow_forum_state_change");
        stateReceiver = new StateChangeReceiver();
        registerReceiver(stateReceiver, intentFilter);
    }

    @Override
    public void onTogetherForumsLoaded(ArrayList<FollowForumBean.OtherFollowForumsBean> beans) {
        // A null or empty result hides the shared label and leaves sameAdapter null, and a later
        // initSameAdapter call shows the label again.
        if (beans != null && beans.size() > 0) {
            initSameAdapter(beans);
        } else {
            sameFollowForumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOtherForumsLoaded(ArrayList<FollowForumBean.OtherFollowForumsBean> beans) {
        // With nothing to show, the full list's label is hidden and heAdapter stays null until
        // onOtherForumsRefreshed builds it.
        if (beans != null && beans.size() > 0) {
            initHeAdapter(beans);
        } else {
            heAllFollowForumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAsSelf(boolean isSelf) {
        this.isSelf = isSelf;
        // Only the label changes here; rows bound after this point hide their follow button
        // through the isSelf field.
        if (isSelf) {
            heAllFollowForumText.setText(this.getString(R.string.you_follow_forum));
        }
    }

    // Moves the item at position from the full list into the shared list
    @Override
    public void onFollowed(int position) {
        // For example, with a full list [F1, F2, F3] and position 2, F3 is appended to the shared
        // list, and then the full list becomes [F1, F2]. The item is read before the remove so
        // that it comes from its old index.
        ArrayList<FollowForumBean.OtherFollowForumsBean> newSelfBeans = new ArrayList<>();
        newSelfBeans.add(heAdapter.mDatas.get(position));
        initSameAdapter(newSelfBeans);
        heAdapter.mDatas.remove(position);
        heAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTogetherForumsRefreshed(ArrayList<FollowForumBean.OtherFollowForumsBean> beans) {
        if (sameAdapter != null) {
            // This replaces the list reference instead of appending, so later onFollowed appends
            // go into the refreshed list.
            sameAdapter.mDatas = beans;
            sameAdapter.notifyDataSetChanged();
        } else {
            initSameAdapter(beans);
        }
    }

    @Override
    public void onOtherForumsRefreshed(ArrayList<FollowForumBean.OtherFollowForumsBean> beans) {
        if (heAdapter != null) {
            // After the swap, notifyDataSetChanged rebinds the rows, so each follow button
            // captures a position in the new data.
            heAdapter.mDatas = beans;
            heAdapter.notifyDataSetChanged();
        } else {
            initHeAdapter(beans);
        }
    }

    private void setItemClickListener() {
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole bean at this index of heAdapter.mDatas is serialized with fastjson,
                // and openForumList receives the JSON string, not the bean.
                String forum = JSONObject.toJSONString(heAdapter.mDatas.get(position));
                presenter.openForumList(forum);
            }
        });
    }

    private void initHeAdapter(ArrayList<FollowForumBean.OtherFollowForumsBean> beans) {
        // Builds the full list only once; later calls ignore beans, so further data comes through
        // onOtherForumsRefreshed.
        if (heAdapter == null) {
            // Each row binds the logo, name and introduction plus two counts formatted into string
            // resources. For example, if followNumber were "%s follows" and getFollowAmount
            // returned 12, the row would read "12 follows".
            heAdapter = new BaseRecyclerAdapter<FollowForumBean.OtherFollowForumsBean>(beans, R.layout.adapter_he_follow_forum) {
                @Override
                public void convert(RecyclerViewHolder holder, FollowForumBean.OtherFollowForumsBean item, int position) {
                    bind(holder, item, position);
                }

                // position is final so that the follow button's listener can capture it.
                public void bind(RecyclerViewHolder holder, final FollowForumBean.OtherFollowForumsBean bean, final int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), bean.getForumLogo(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, bean.getForumName());
                    holder.setText(R.id.content, bean.getForumIntroduction());
                    holder.setText(R.id.followNumber, String.format(getString(R.string.followNumber), bean.getFollowAmount()));
                    holder.setText(R.id.cardNumber, String.format(getString(R.string.cardNumber), bean.getPostAmount()));
                    // When isSelf is false, this bind leaves the follow button's visibility as it
                    // was.
                    if (isSelf) {
                        holder.getView(R.id.follow).setVisibility(View.GONE);
                    }
                    holder.getView(R.id.follow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured at bind time. After onFollowed removes a
                            // row, notifyDataSetChanged rebinds the rows, so later rows get their
                            // shifted positions again.
                            presenter.followForum(bean.getForumId(), position);
                        }
                    });
                }
            };
            wrapperAdapter = new LRecyclerViewAdapter(heAdapter);
            heAllFollowRecycler.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);
            heAllFollowRecycler.setAdapter(wrapperAdapter);
            // This must follow the wrapperAdapter assignment, because setItemClickListener
            // registers on that wrapper.
            setItemClickListener();
        }
    }

    private void initSameAdapter(ArrayList<FollowForumBean.OtherFollowForumsBean> beans) {
        // The first call builds the list, and later calls append, so onFollowed adds one row
        // at a time.
        if (sameAdapter == null) {
            // Shared rows hide the follow button and open the forum from an itemView click, since
            // a plain RecyclerView reports no item clicks.
            sameAdapter = new BaseRecyclerAdapter<FollowForumBean.OtherFollowForumsBean>(beans, R.layout.adapter_he_follow_forum) {
                @Override
                public void convert(RecyclerViewHolder holder, FollowForumBean.OtherFollowForumsBean item, int position) {
                    bind(holder, item, position);
                }

                public void bind(RecyclerViewHolder holder, final FollowForumBean.OtherFollowForumsBean bean, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.forumicon), bean.getForumLogo(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                    holder.setText(R.id.forumName, bean.getForumName());
                    holder.setText(R.id.content, bean.getForumIntroduction());
                    holder.setText(R.id.followNumber, String.format(getString(R.string.followNumber), bean.getFollowAmount()));
                    holder.setText(R.id.cardNumber, String.format(getString(R.string.cardNumber), bean.getPostAmount()));
                    holder.getView(R.id.follow).setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This serializes the bean captured at bind time in the same way as
                            // the full list's item click.
                            String forum = JSONObject.toJSONString(bean);
                            presenter.openForumList(forum);
                        }
                    });
                }
            };
            sameFollowRecycler.setAdapter(sameAdapter);
        } else {
            // This appends instead of replacing, which is how onFollowed adds one row at a time.
            // The beans list object itself is not kept.
            sameAdapter.mDatas.addAll(beans);
            sameAdapter.notifyDataSetChanged();
        }
        // Re-shows the label that an earlier empty onTogetherForumsLoaded may have hidden.
        if (!sameFollowForumText.isShown()) {
            sameFollowForumText.setVisibility(View.VISIBLE);
        }
    }

    // Reloads when the opened page returns with result code 200
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200. Any other request or result, including a cancel, leaves the
        // lists unchanged.
        if (requestCode == 200 && resultCode == 200) {
            presenter.refreshForums(otherUserId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null stateReceiver means registerReceiver ran, so this avoids unregistering a
        // receiver that was never registered, which throws IllegalArgumentException.
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
    }

    // Reloads the lists when a forum's follow state changes
    public class StateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // As a non-static inner class, the receiver can reach the activity's presenter and
            // otherUserId. The intent's contents are not read, and every matching broadcast
            // triggers the same refresh.
            presenter.refreshForums(otherUserId);
        }
    }
}
